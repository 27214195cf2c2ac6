/*
 * Shows the signed-in customer's completed shipments as a vertical list of cards loaded from the
 * server, and opens a DashboardFragment when a card is tapped. onCreateView sets the starting
 * visibility of the welcome, cards, error and no-data views, calls getData and attaches an adapter
 * over the shared list field. getData posts a TrackingBean built from session values to the
 * completed-shipments endpoint. The Retrofit callback picks the visible state and, on success,
 * refills list in place and notifies the adapter. The error view acts as a retry button by
 * detaching and reattaching the fragment, which runs onCreateView and the request again.
 */
package com.tordetia.ngltracker.Fragments;

import android.content.Context;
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
import com.tordetia.ngltracker.Adapter.CompletedShipmentAdapter;
import com.tordetia.ngltracker.Api.NGLTrackerApiService;
import com.tordetia.ngltracker.Helper.CheckInternetConnection;
import com.tordetia.ngltracker.Helper.SessionManager;
import com.tordetia.ngltracker.Helper.Utils;
import com.tordetia.ngltracker.Model.TrackingBean;
import com.tordetia.ngltracker.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as CompletedShipmentAdapter's card click listener, receiving the tapped position and the
 * adapter's list in OnCardClicked.
 */
public class CompletedShipmentsFragment extends Fragment implements CompletedShipmentAdapter.OnCardClickListner {

    public final OkHttpClient client = new OkHttpClient();

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private RecyclerView rvCompletedShipment;

    CompletedShipmentAdapter ad;

    /**
     * Shared with the adapter as one instance, so updates must clear and refill it instead of
     * replacing the reference.
     */
    public List<TrackingBean> list = new ArrayList<>();
    private String res;
    public JSONObject json = new JSONObject();
    TextView textViewBlueCompletedShipment;
    LinearLayout welcomeView, noDataView, errorView;
    /**
     * Bound to the looper of the creating thread; the response callback posts its view updates
     * through it.
     */
    Handler handler = new Handler();
    CardView completedCards;
    private String[] splited;
    private String bol;
    /**
     * Set to true on each tap and passed on as the "callFromCompleted" argument.
     */
    private Boolean callFromCompleted = false;
    DashboardFragment frag;

    /**
     * Holds the most recently enqueued Retrofit request for this screen.
     */
    Call<List<TrackingBean>> call;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_completed_shipments, container, false);
        // Stores the current screen's name in a static field other code can read.
        Utils.CurrentFrag = "CompletedShipmentsFragment";

        // Marks this screen's tab in the host activity's layout, outside this fragment's own view.
        getActivity().findViewById(R.id.linearLayoutCompleted).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blue));

        errorView = v.findViewById(R.id.errorView);
        noDataView = v.findViewById(R.id.noDataView);
        welcomeView = v.findViewById(R.id.welcomeView);
        completedCards = v.findViewById(R.id.completedCards);
        
        // refresh on internet connection error
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires that this fragment was added with the tag "CompletedShipmentsFragment".
                Fragment frg = getFragmentManager().findFragmentByTag("CompletedShipmentsFragment");
                final FragmentTransaction ft = getFragmentManager().beginTransaction();
                // Since fragment 1.3 a detach and an attach in one transaction cancel out, so the
                // detach runs in a transaction of its own first.
                getFragmentManager().beginTransaction().detach(frg).commitNow();
                ft.attach(frg);
                ft.commit();
            }
        });

        // Starting layout shown while the request is pending.
        welcomeView.setVisibility(View.VISIBLE);
        completedCards.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);

        // Called before the RecyclerView, title view and adapter fields are set. enqueue returns
        // immediately and Retrofit delivers the callback on the main thread afterwards, so those
        // fields are assigned by then.
        getData();

        rvCompletedShipment = v.findViewById(R.id.rvCompletedShipment);
        textViewBlueCompletedShipment = v.findViewById(R.id.textViewBlueCompletedShipment);
        rvCompletedShipment.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvCompletedShipment.setLayoutManager(llm);

        // Adapter over the shared list, empty on a fresh view until the response fills it.
        ad = new CompletedShipmentAdapter(list, getActivity());
        rvCompletedShipment.setAdapter(ad);
        ad.setOnCardClickListner(this);

        return v;
    }

    /**
     * The returned list is the field as it stands before the asynchronous response. With no
     * connection only a toast appears and the views keep their starting state.
     */
    private List getData() {
        if (new CheckInternetConnection(getActivity()).checkConnection()) {
            SessionManager session = new SessionManager(getActivity());
            TrackingBean trackingBean = new TrackingBean();
            trackingBean.setCustCode(session.getCustCode());
            trackingBean.setSchdate(getSchDateTime());
            trackingBean.setUserId(session.getUserId());
            trackingBean.setIsNLUser(session.getIsNLUser());
            // The request is serialized only for logging; a failure there is printed and does not
            // stop the request.
            try {
                ObjectMapper mapperObj = new ObjectMapper();
                String jsonStr = mapperObj.writeValueAsString(trackingBean);
                Log.e("request", jsonStr);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

            NGLTrackerApiService apiService = new NGLTrackerApiService(getActivity());
            // Same request body as the active screen, sent to the completed-shipments endpoint.
            call = apiService.getNglTrackerApi().completedShipments(trackingBean);
            call.enqueue(new Callback<List<TrackingBean>>() {
                @Override
                public void onResponse(Call<List<TrackingBean>> call, Response<List<TrackingBean>> response) {
                    try {
                        ObjectMapper mapper = new ObjectMapper();
                        String jsonInString = mapper.writeValueAsString(response.body());
                        Log.e("response", jsonInString);
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }

                    // A null body means error, an empty list means no data, a first item whose
                    // status contains "Timeout expired" means error, and any other list is shown.
                    if (response.body() == null) {
                        welcomeView.setVisibility(View.GONE);
                        completedCards.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                    } else if (response.body().size() == 0) {
                        welcomeView.setVisibility(View.GONE);
                        completedCards.setVisibility(View.VISIBLE);
                        errorView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    } else {
                        // The server reports a timeout as the status of the first list item, so
                        // only that item is checked.
                        if (response.body().get(0).getStatus().contains("Timeout expired")){
                            welcomeView.setVisibility(View.GONE);
                            completedCards.setVisibility(View.GONE);
                            errorView.setVisibility(View.VISIBLE);
                            noDataView.setVisibility(View.GONE);
                        } else {
                            // The title shows the number of items received, for example five give
                            // "COMPLETED SHIPMENTS (5)".
                            textViewBlueCompletedShipment.setText("COMPLETED SHIPMENTS (" + response.body().size() + ")");

                            // Clears and refills the adapter's own list so notifyDataSetChanged
                            // sees the new rows.
                            list.clear();
                            list.addAll(response.body());
                            // update data
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        rvCompletedShipment.setAdapter(ad);
                                        ad.notifyDataSetChanged();
                                        welcomeView.setVisibility(View.GONE);
                                        completedCards.setVisibility(View.VISIBLE);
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
                    completedCards.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    noDataView.setVisibility(View.GONE);
                }
            });

        }
        else{
            // The request is skipped entirely, and list is left unchanged.
            Toast.makeText(getActivity(), "Internet not avialable", Toast.LENGTH_SHORT).show();
        }
        return list;
    }

    @Override
    public void OnCardClicked(View v, int pos, List<TrackingBean> list) {

        // Closes the soft keyboard before switching screens.
        final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        // Uses the list supplied by the adapter at the tapped position.
        TrackingBean tb = list.get(pos);
        callFromCompleted = true;
        bol = tb.getBOL();

        // Taps on cards without a BOL are ignored.
        if(bol!=null){
            frag = new DashboardFragment();
            Bundle bundle = new Bundle();
            bundle.putString("BOL", bol);
            bundle.putBoolean("callFromCompleted", callFromCompleted);
            frag.setArguments(bundle);
            Fragment old_frag = getFragmentManager().findFragmentByTag("CompletedShipmentsFragment");
            // This fragment is hidden rather than replaced, so its view and loaded list survive
            // while DashboardFragment is added to R.id.container.
            getFragmentManager().beginTransaction().hide(old_frag).
                    add(R.id.container, frag).commit();
        }
    }

    /**
     * Returns the current epoch time in milliseconds as a decimal string, a value that is the same
     * in every time zone.
     */
    private String getSchDateTime() {
        // Return a Calendar instance using the current time zone
        Calendar cal = Calendar.getInstance();
        return String.valueOf(cal.getTimeInMillis());
    }

}
