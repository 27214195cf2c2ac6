/*
 * Shows the signed-in customer's active shipments as a vertical list of cards loaded from the
 * server, and opens a DashboardFragment when a card is tapped. onCreateView sets the screen's four
 * state views to their starting layout and starts getData. It then binds the RecyclerView to an
 * adapter over the shared list field. getData sends a TrackingBean built from SessionManager
 * values through Retrofit, and its callback picks which of the welcome, cards, error and no-data
 * views to show. On success the callback refills list in place and notifies the adapter. Tapping
 * the error view detaches and reattaches this fragment, which rebuilds its view and so sends the
 * request again.
 */
package com.tordetia.ngltracker.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.tordetia.ngltracker.Adapter.ActiveShipmentAdapter;
import com.tordetia.ngltracker.Api.NGLTrackerApiService;
import com.tordetia.ngltracker.Helper.CheckInternetConnection;
import com.tordetia.ngltracker.Helper.SessionManager;
import com.tordetia.ngltracker.Helper.Utils;
import com.tordetia.ngltracker.Model.TrackingBean;
import com.tordetia.ngltracker.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself with ActiveShipmentAdapter as the card click listener, so the adapter reports
 * taps through OnCardClicked with the tapped position.
 */
public class ActiveShipmentsFragment  extends Fragment implements ActiveShipmentAdapter.OnCardClickListner{

    public final OkHttpClient client = new OkHttpClient();

    private RecyclerView rvActiveShipment;

    ActiveShipmentAdapter ad;

    /**
     * The same list instance is handed to the adapter in onCreateView, so the response callback
     * must change its contents rather than assign a new list, or the adapter would keep showing
     * the old one.
     */
    public List<TrackingBean> list = new ArrayList<>();
    private String res;
    TextView textViewBlueActiveShipment;
    LinearLayout errorView, welcomeView, noDataView;
    Intent refresh;
    /**
     * A no-argument Handler is bound to the looper of the thread that creates the fragment, and
     * runnables posted from the response callback run on that thread.
     */
    Handler handler = new Handler();
    private JSONObject json = new JSONObject();
    CardView activeCards;
    private String[] splited;
    private String bol;
    /**
     * Set to true on every tap and passed to DashboardFragment as the "callFromActive" argument.
     */
    private Boolean callFromActive = false;
    DashboardFragment frag;

    /**
     * Holds the most recently enqueued Retrofit request for this screen.
     */
    Call<List<TrackingBean>> call;
    LinearLayout linearLayoutActiveShipments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_active_shipments, container, false);
        // Records in a static field shared across screens which fragment is currently shown.
        Utils.CurrentFrag = "ActiveShipmentsFragment";

        // Highlights this screen's tab, a view in the host activity's layout rather than in this
        // fragment's view.
        getActivity().findViewById(R.id.linearLayoutActive).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blue));

        errorView = v.findViewById(R.id.errorView);
        welcomeView = v.findViewById(R.id.welcomeView);
        noDataView = v.findViewById(R.id.noDataView);
        activeCards = v.findViewById(R.id.activeCards);

        // refresh on internet connection error
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on this fragment having been added to the fragment manager under the tag
                // "ActiveShipmentsFragment".
                Fragment frg = getFragmentManager().findFragmentByTag("ActiveShipmentsFragment");
                final FragmentTransaction ft = getFragmentManager().beginTransaction();
                // Since fragment 1.3 a detach and an attach in one transaction cancel out, so the
                // detach runs in a transaction of its own first.
                getFragmentManager().beginTransaction().detach(frg).commitNow();
                ft.attach(frg);
                ft.commit();
            }
        });

        // Starting state until the server answers: welcome and cards shown, error and no-data
        // hidden.
        welcomeView.setVisibility(View.VISIBLE);
        activeCards.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);

        // Runs before rvActiveShipment, the title view and ad are assigned. This works because
        // enqueue returns at once and Retrofit delivers the callback later on the main thread,
        // after these fields are set.
        getData();

        rvActiveShipment = v.findViewById(R.id.rvActiveShipment);
        textViewBlueActiveShipment = v.findViewById(R.id.textViewBlueActiveShipment);
        rvActiveShipment.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvActiveShipment.setLayoutManager(llm);

        // The adapter reads the shared list field, which is still empty on a fresh view and is
        // filled when the response arrives.
        ad = new ActiveShipmentAdapter(list, getActivity());
        rvActiveShipment.setAdapter(ad);
        ad.setOnCardClickListner(this);

        return v;
    }

    /**
     * Returns the list field straight away, before any response, so the return value never holds
     * the new data. Without a connection it only shows a toast, and the views stay in their
     * starting state.
     */
    private List getData() {
        if (new CheckInternetConnection(getActivity()).checkConnection()) {
            SessionManager session = new SessionManager(getActivity());
            TrackingBean trackingBean = new TrackingBean();
            trackingBean.setCustCode(session.getCustCode());
            trackingBean.setSchdate(getSchDateTime());
            trackingBean.setUserId(session.getUserId());
            trackingBean.setIsNLUser(session.getIsNLUser());
            // Serializes the request only to log it; a serialization failure is printed and the
            // request is still sent.
            try {
                ObjectMapper mapperObj = new ObjectMapper();
                String jsonStr = mapperObj.writeValueAsString(trackingBean);
                Log.e("request", jsonStr);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

            NGLTrackerApiService apiService = new NGLTrackerApiService(getActivity());
            call = apiService.getNglTrackerApi().activeShipments(trackingBean);
            call.enqueue(new Callback<List<TrackingBean>>() {
                @Override
                public void onResponse(Call<List<TrackingBean>> call, Response<List<TrackingBean>> response) {
                    try {
                        ObjectMapper mapper = new ObjectMapper();
                        // Logs the body; a null body is written as the JSON literal null.
                        String jsonInString = mapper.writeValueAsString(response.body());
                        Log.e("response", jsonInString);
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }

                    // Four outcomes: a null body shows the error view; an empty list shows the
                    // no-data view inside the cards area; a first item whose status contains
                    // "Timeout expired" shows the error view; anything else fills the list.
                    if (response.body() == null) {
                        welcomeView.setVisibility(View.GONE);
                        activeCards.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                    } else if (response.body().size() == 0) {
                        welcomeView.setVisibility(View.GONE);
                        activeCards.setVisibility(View.VISIBLE);
                        errorView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    } else {
                        // Only the first item's status is checked, so the server's timeout report
                        // arrives as an ordinary list item rather than as an HTTP failure.
                        if (response.body().get(0).getStatus().contains("Timeout expired")){
                            welcomeView.setVisibility(View.GONE);
                            activeCards.setVisibility(View.GONE);
                            errorView.setVisibility(View.VISIBLE);
                            noDataView.setVisibility(View.GONE);

                        }else {
                            // update text
                            textViewBlueActiveShipment.setText("ACTIVE SHIPMENTS (" + response.body().size() + ")");

                            // update list
                            list.clear();
                            // Clearing and refilling keeps the adapter's list reference valid; the
                            // views are updated in the posted runnable below.
                            list.addAll(response.body());

                            // update data
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        rvActiveShipment.setAdapter(ad);
                                        ad.notifyDataSetChanged();

                                        welcomeView.setVisibility(View.GONE);
                                        activeCards.setVisibility(View.VISIBLE);
                                        errorView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.GONE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<TrackingBean>> call, Throwable t) {
                    welcomeView.setVisibility(View.GONE);
                    activeCards.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                }
            });

        }
        else{
            // No request is sent in this case, and list keeps whatever it held before.
            Toast.makeText(getActivity(), "Internet not avialable", Toast.LENGTH_SHORT).show();
        }
        return list;
    }

    @Override
    public void OnCardClicked(View v, int pos, List<TrackingBean> list) {

        // Hides the soft keyboard before moving to the next screen.
        final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        // Reads from the list the adapter passes in, not from the fragment's field, using the
        // tapped position.
        TrackingBean tb = list.get(pos);
        callFromActive = true;
        bol = tb.getBOL();

        // A card whose BOL is null does nothing when tapped.
        if(bol!=null){
            frag = new DashboardFragment();
            Bundle bundle = new Bundle();
            bundle.putString("BOL", bol);
            bundle.putBoolean("callFromActive", callFromActive);
            frag.setArguments(bundle);
            Fragment old_frag = getFragmentManager().findFragmentByTag("ActiveShipmentsFragment");
            // Hiding instead of replacing keeps this fragment and its loaded list in the fragment
            // manager while DashboardFragment is added to R.id.container on top.
            getFragmentManager().beginTransaction().hide(old_frag).
                    add(R.id.container, frag).commit();
        }
    }

    /**
     * Returns the current time as milliseconds since the epoch in decimal form; that value is the
     * same in every time zone.
     */
    private String getSchDateTime() {
        // Return a Calendar instance using the current time zone
        Calendar cal = Calendar.getInstance();
        return String.valueOf(cal.getTimeInMillis());
    }
}
