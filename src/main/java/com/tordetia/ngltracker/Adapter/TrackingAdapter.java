/*
 * Backs a ListView of tracking events, one row per TrackingListData, showing its name and date. A
 * name of "Job Completed" gets a distinct colour, and the last row hides its bottom border. The
 * first row also hosts a MapsFragment, placed into its frame through the activity's fragment
 * manager while the static mapLoad flag is false. For that to work, the context passed in must be
 * an AppCompatActivity.
 */
package com.tordetia.ngltracker.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.tordetia.ngltracker.Fragments.MapsFragment;
import com.tordetia.ngltracker.Model.TrackingListData;
import com.tordetia.ngltracker.R;

import java.util.ArrayList;

public class TrackingAdapter extends BaseAdapter
{
    ArrayList<TrackingListData> trackingListDataArrayList;
    /**
     * Static, so it is shared by every adapter instance. This adapter only reads it, to decide
     * whether the first row shows the map frame.
     */
    public static boolean mapLoad;
    Context context;
    int index = 0;

    public TrackingAdapter(Context context, ArrayList<TrackingListData> trackingListDataArrayList)
    {
        this.context = context;
        this.trackingListDataArrayList = trackingListDataArrayList;
    }

    @Override
    public int getCount() {
        return trackingListDataArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return trackingListDataArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first equal element, so rows whose data are equal share the id of
        // the earliest one; for distinct items the id equals the position.
        return trackingListDataArrayList.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final TrackingListData trackingListData = trackingListDataArrayList.get(position);
        // Rows are recycled, so every branch below sets visibility, colour and text explicitly
        // rather than relying on the inflated defaults.
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so layout params declared on the row layout's root are
            // not applied.
            convertView = inflater.inflate(R.layout.tracking_item1, null);
        }
        final FrameLayout frameLayout = convertView.findViewById(R.id.frag);
        // The map is shown only in the first row, until it has been loaded
        if (trackingListData.equals(trackingListDataArrayList.get(0))) {
            if (!mapLoad)
            {
                // replace swaps out whatever fragment is in R.id.frag, and commit only schedules
                // the change, so it runs after getView returns. Each call while mapLoad is false
                // adds a fresh MapsFragment.
                frameLayout.setVisibility(View.VISIBLE);
                ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction().replace(R.id.frag, new MapsFragment()).commit();
            } else
                frameLayout.setVisibility(View.GONE);
        }
        else
            frameLayout.setVisibility(View.GONE);
        TextView name = convertView.findViewById(R.id.Name);
        TextView date = convertView.findViewById(R.id.Date);
        View lastBorder = convertView.findViewById(R.id.bottomborder);

        // Trimmed so that leading or trailing spaces still match the exact text "Job Completed".
        if(trackingListData.getName().trim().equals("Job Completed"))
        {
            name.setTextColor(ContextCompat.getColor(context, R.color.colorNsBlue));
        }
        else
            name.setTextColor(ContextCompat.getColor(context, R.color.headers));
        // INVISIBLE hides the border on the last row only while keeping its space, so the last
        // row's height stays the same as the others.
        if(position == getCount() -1)
        {
            lastBorder.setVisibility(View.INVISIBLE);
        }
        else
        {
            lastBorder.setVisibility(View.VISIBLE);
        }
        date.setText(trackingListData.getDate());
        name.setText(trackingListData.getName());
        return convertView;
    }
}
