/*
 * Feeds a RecyclerView with one card per active shipment, taken from a list of TrackingBean
 * objects. onBindViewHolder fills each card with destination, status, delivery date, quantity, BOL
 * and the delay and modified flags. It also stores the card's position as a view tag under
 * R.string.app_name. The single onClick handler reads that tag back and passes the view, position
 * and whole list to the listener set through setOnCardClickListner, which must be registered
 * before a card is tapped.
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

public class ActiveShipmentAdapter extends RecyclerView.Adapter<ActiveShipmentAdapter.ActiveShipmentHolder> implements View.OnClickListener
{
    /**
     * Holds the caller's list reference as given, so later changes by the caller appear once the
     * RecyclerView is notified.
     */
    List<TrackingBean> list;
    private Context context;
    OnCardClickListner onCardClickListner;
    public interface OnCardClickListner
    {
        /**
         * The whole list is passed along with the position, so the handler can look up the tapped
         * bean itself.
         */
        void OnCardClicked(View view, int position, List<TrackingBean> list);
    }
    public ActiveShipmentAdapter(List<TrackingBean> list, Context context)
    {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ActiveShipmentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.card_active_shipment, parent, false);
        return new ActiveShipmentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActiveShipmentHolder holder, int position)
    {
        TrackingBean bean = list.get(position);
        holder.textViewGoing.setText(bean.getDLCity() + " " + bean.getDLStateAbbr());
        holder.textViewStatus.setText(bean.getStatus());
        // Both branches set the text, so a recycled holder never keeps the previous shipment's
        // date; a null date shows "N/A".
        if (bean.getStrDeliveryDate() == null)
            holder.textViewETD.setText("N/A");
        else
            holder.textViewETD.setText(bean.getStrDeliveryDate());
        // Any non-null delay value, even an empty one, counts as delayed: the date turns orange
        // and the value is shown. Null means green text and a hidden delay label.
        if (bean.getIsDelayed() == null)
        {
            holder.textViewETD.setTextColor(context.getResources().getColor(R.color.colorNsGreen));
            holder.textViewDelayed.setVisibility(View.GONE);
        }
        else
        {
            holder.textViewETD.setTextColor(context.getResources().getColor(R.color.orange));
            holder.textViewDelayed.setVisibility(View.VISIBLE);
            holder.textViewDelayed.setText(bean.getIsDelayed());
        }
        holder.textViewQty.setText(bean.getQty());
        if (bean.getBOL() != null)
            holder.bol.setText("BOL# " + bean.getBOL());
        else
            holder.bol.setText("BOL#");
        // The adapter itself is the click listener, and the tag is reset on every bind because
        // recycled cards move to new positions.
        holder.cv.setOnClickListener(this);
        holder.cv.setTag(R.string.app_name, position);
        // matches("Y") needs the whole string to be exactly "Y"; values such as "y" or "YES" hide
        // the modified icon.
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
        // The position was boxed as an Integer when it was tagged in onBindViewHolder, so this
        // cast unboxes it back.
        int val =  (int)view.getTag(R.string.app_name);
        onCardClickListner.OnCardClicked(view, val, list);
    }

    /**
     * Looks up each child view once, when the card is inflated, so binding does not search the
     * layout again.
     */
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
