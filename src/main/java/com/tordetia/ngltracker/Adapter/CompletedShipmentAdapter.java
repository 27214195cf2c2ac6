/*
 * Feeds a RecyclerView with cards for completed shipments using the card_completed_shipment
 * layout. It follows the active-shipment adapter's pattern but has no delay colouring or delay
 * label. Each card's position is tagged under R.string.app_name, and onClick reads it back to call
 * the listener set through setOnCardClickListner with the view, position and full list.
 */
package com.tordetia.ngltracker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tordetia.ngltracker.Model.TrackingBean;
import com.tordetia.ngltracker.R;

import java.util.List;

public class CompletedShipmentAdapter extends RecyclerView.Adapter<CompletedShipmentAdapter.ActiveShipmentHolder> implements View.OnClickListener
{
    /**
     * Keeps the caller's list reference, so the caller's later edits show up after the
     * RecyclerView is notified.
     */
    List<TrackingBean> list;
    private Context context;
    OnCardClickListner onCardClickListner;
    public interface OnCardClickListner
    {
        void OnCardClicked(View view, int position, List<TrackingBean> list);
    }
    public CompletedShipmentAdapter(List<TrackingBean> list, Context context)
    {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ActiveShipmentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflates with the parent but without attaching, as RecyclerView requires, so the card
        // still gets the parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.card_completed_shipment, parent, false);
        return new ActiveShipmentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActiveShipmentHolder holder, int position)
    {
        TrackingBean bean = list.get(position);
        holder.textViewGoing.setText(bean.getDLCity() + " " + bean.getDLStateAbbr());
        holder.textViewStatus.setText(bean.getStatus());
        // Setting text in both branches stops a recycled card from showing another shipment's
        // date; a null date shows "N/A".
        if (bean.getStrDeliveryDate() == null)
            holder.textViewETD.setText("N/A");
        else
            holder.textViewETD.setText(bean.getStrDeliveryDate());
        holder.textViewQty.setText(bean.getQty());
        // A null BOL still writes the bare "BOL#" label, clearing any number left on a recycled
        // card.
        if (bean.getBOL() != null)
            holder.bol.setText("BOL# " + bean.getBOL());
        else
            holder.bol.setText("BOL#");
        // The tag is rewritten on every bind because a recycled card can move to another position.
        holder.cv.setOnClickListener(this);
        holder.cv.setTag(R.string.app_name, position);
        // Only the exact string "Y" shows the modified icon; any other value hides it.
        if (bean.getIsModified().matches("Y"))
            holder.imageViewIsModified.setVisibility(View.VISIBLE);
        else
            holder.imageViewIsModified.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View view)
    {
        // Unboxes the Integer position stored by onBindViewHolder for this card.
        int val =  (int)view.getTag(R.string.app_name);
        onCardClickListner.OnCardClicked(view, val, list);
    }

    public class ActiveShipmentHolder extends RecyclerView.ViewHolder
    {
        TextView textViewGoing, textViewStatus, textViewETD, textViewQty, bol, textViewDelayed;
        CardView cv;
        ImageView imageViewIsModified;
        public ActiveShipmentHolder(@NonNull View itemView)
        {
            super(itemView);
            textViewGoing = itemView.findViewById(R.id.textViewGoing);
            textViewStatus = itemView.findViewById(R.id.textViewStatus);
            textViewETD = itemView.findViewById(R.id.textViewETD);
            bol = itemView.findViewById(R.id.bol);
            textViewQty = itemView.findViewById(R.id.textViewQty);
            cv = itemView.findViewById(R.id.cv);
            imageViewIsModified = itemView.findViewById(R.id.imageViewIsModified);
            textViewDelayed = itemView.findViewById(R.id.textViewDelayed);
        }
    }

    public void setOnCardClickListner(OnCardClickListner cardClickListner)
    {
        this.onCardClickListner = cardClickListner;
    }
}
