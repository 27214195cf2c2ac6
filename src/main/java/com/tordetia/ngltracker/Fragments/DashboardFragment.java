/*
 * Shows one shipment's detail screen for the BOL passed in the fragment arguments, and lets the
 * user register an email address for delivery notifications. onCreateView sets up a blocking
 * progress dialog, starts the detail request through getData, looks up and wires the views, then
 * returns. The detail callback fills the header texts and the itinerary list. It also publishes
 * pickup and delivery coordinates and the travel mode into MapsFragment's static fields, which
 * MapsFragment reads in onMapReady. The single Call field is reused by the detail request and the
 * email request, so the dialog's Cancel button aborts whichever started last.
 */
package com.tordetia.ngltracker.Fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tordetia.ngltracker.Adapter.TrackingAdapter;
import com.tordetia.ngltracker.Api.NGLTrackerApiService;
import com.tordetia.ngltracker.Helper.CheckInternetConnection;
import com.tordetia.ngltracker.Helper.Utils;
import com.tordetia.ngltracker.Model.DeliveryFromDetail;
import com.tordetia.ngltracker.Model.PUDelAddr;
import com.tordetia.ngltracker.Model.PlannedItinerary;
import com.tordetia.ngltracker.Model.TrackingBean;
import com.tordetia.ngltracker.Model.TrackingListData;
import com.tordetia.ngltracker.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardFragment extends Fragment {

    ListView listViewTracking;
    String FullAddress;
    /**
     * Holds the most recently started request, either the detail fetch or the email send; the
     * progress dialog's Cancel button cancels whatever this points to at click time.
     */
    Call<TrackingBean> call;
    private ProgressDialog progress;
    String DeadLine;
    private String bol;
    private Boolean check, callFromActive, callFromCompleted;
    /**
     * Filled by the detail response, one row per itinerary entry, and handed directly to the list
     * adapter.
     */
    ArrayList<TrackingListData> trackingListDatas = new ArrayList<TrackingListData>();
    private String[] splited;
    private String res;
    View rootView;
    TextView textViewBOL;
    TextView textViewQty;
    TextView textViewGoing;
    TextView textViewExpectedDate;
    TextView textViewAddressLocation;
    TextView textViewDelayed;
    EditText editTextSearch;
    EditText editTextEmail;
    ImageButton imageButtonBack;
    ImageButton imageButtonEmail;
    CardView cardView;
    public final static MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public final OkHttpClient client = new OkHttpClient();
    public JSONObject json = new JSONObject();
    JSONObject jsonObject;
    /**
     * Text form of the job id from the detail response; stays null until that response arrives,
     * which keeps the email button from sending.
     */
    String JobId;
    String PLatitude, PLongitude, DLatitude, DLongitude;

    public DashboardFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Moves focus to a view in the activity layout, away from the activity's search field.
        getActivity().findViewById(R.id.focusabletextview).requestFocus();

        // Clears the highlight on both the Active and Completed tabs while the detail screen is
        // open; the back button later restores blue on the tab it returns to.
        getActivity().findViewById(R.id.linearLayoutActive).setBackgroundColor(
                ContextCompat.getColor(getActivity(), android.R.color.transparent));

        getActivity().findViewById(R.id.linearLayoutCompleted).setBackgroundColor(
                ContextCompat.getColor(getActivity(), android.R.color.transparent));

        // Pans the window instead of resizing it when the keyboard opens for the email field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);


        progress = new ProgressDialog(getActivity());
        progress.setMessage("Loading...");
        progress.setIndeterminate(false);
        // The dialog can't be dismissed by back or an outside touch, so Cancel is the only way the
        // user can leave it early.
        progress.setCancelable(false);

        progress.setButton(DialogInterface.BUTTON_NEGATIVE,
                "Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Aborts the in-flight request, then leaves the screen through the same
                        // path as the back button; imageButtonBack is read at click time, after it
                        // has been looked up below.
                        call.cancel();
                        dialog.dismiss();

                        imageButtonBack.performClick();

                    }
                });

        progress.show();

        // The request is only enqueued here. Its callback is delivered later on the main thread,
        // after onCreateView returns, so the views it fills are already assigned by the lookups
        // that follow.
        getData();

        imageButtonBack = rootView.findViewById(R.id.imageButtonBack);
        editTextSearch = getActivity().findViewById(R.id.tracking_id);
        textViewBOL = rootView.findViewById(R.id.show_Bol_no);
        textViewQty = rootView.findViewById(R.id.textViewQty);
        textViewGoing = rootView.findViewById(R.id.textViewGoing);
        textViewExpectedDate = rootView.findViewById(R.id.expectedTime);
        textViewAddressLocation = rootView.findViewById(R.id.adress_location);
        textViewDelayed = rootView.findViewById(R.id.textViewDelayed);
        listViewTracking = rootView.findViewById(R.id.listViewTracking);
        cardView = rootView.findViewById(R.id.cardViewList);
        imageButtonEmail = rootView.findViewById(R.id.buttonEmail);
        editTextEmail = rootView.findViewById(R.id.email);

        // Empties the activity's search field while this screen is shown.
        editTextSearch.setText("");

        // Hides the keyboard on any touch and returns false so the touch still reaches the card
        // and the list for normal handling.
        cardView.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        InputMethodManager imm1 = (InputMethodManager) view.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm1 != null) {
                            imm1.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        return false;
                    }
            });

        listViewTracking.setOnTouchListener(
            new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    InputMethodManager imm1 = (InputMethodManager) view.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm1 != null) {
                        imm1.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    return false;
                }
            });

        imageButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The fragment currently in R.id.container is this detail screen. It is removed in
                // the same transaction that shows the list fragment again.
                FragmentManager fragmentManager = getFragmentManager();
                Fragment fr = fragmentManager.findFragmentById(R.id.container);

                String currentFrag = Utils.CurrentFrag;

                // Utils.CurrentFrag names the list the user came from, and the fragment with that
                // tag is shown again. If it names neither list, the click does nothing.
                if(currentFrag.matches("ActiveShipmentsFragment")) {

                    getActivity().findViewById(R.id.linearLayoutActive).setBackgroundColor(ContextCompat.getColor(getActivity(),
                            R.color.blue));

                    Fragment fragment1 = fragmentManager.findFragmentByTag("ActiveShipmentsFragment");
                    fragmentManager.beginTransaction().show(fragment1).remove(fr).commit();

                } else if(currentFrag.matches("CompletedShipmentsFragment")) {

                    getActivity().findViewById(R.id.linearLayoutCompleted).setBackgroundColor(ContextCompat.getColor(getActivity(),
                            R.color.blue));

                    Fragment fragment1 = fragmentManager.findFragmentByTag("CompletedShipmentsFragment");
                    fragmentManager.beginTransaction().show(fragment1).remove(fr).commit();
                }

            }
        });


        // Starts disabled; only the text watcher below enables it, once the field holds a valid
        // address.
        imageButtonEmail.setEnabled(false);
        editTextEmail.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Re-checks the whole field against Utils.EMAIL_ADDRESS_PATTERN on every edit,
            // toggling both the icon (grey or green) and the enabled state together.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!Utils.EMAIL_ADDRESS_PATTERN.matcher(editTextEmail.getText().toString()).matches()) {
                    imageButtonEmail.setBackgroundResource(R.drawable.check_grey);
                    imageButtonEmail.setEnabled(false);
                } else {
                    imageButtonEmail.setBackgroundResource(R.drawable.check_green);
                    imageButtonEmail.setEnabled(true);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        editTextEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    v.setBackgroundResource(R.drawable.style_active_textview);
                else
                    v.setBackgroundResource(R.drawable.style_textview);
            }
        });

        editTextEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The keyboard's Done key sends only when the button is enabled. Returning true
                // marks every editor action as handled, so the default IME handling for that
                // action does not run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (imageButtonEmail.isEnabled()) {
                        imageButtonEmail.performClick();
                    }
                }
                return true;
            }
        });



        imageButtonEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Created on the UI thread during the click, so the fade thread below can post
                // view changes back to it.
                final Handler handler = new Handler();

                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                boolean conn = new CheckInternetConnection(getActivity()).checkConnection();

                if(conn) {

                    // JobId is set only after the detail response has arrived; without it there
                    // is no job to send.
                    if (JobId == null || JobId.equals("null")) {
                        return;
                    }

                    progress.show();

                    TrackingBean trackingBean = new TrackingBean();
                    // Turns the stored text back into the integer id the send request needs.
                    trackingBean.setJobId(Integer.valueOf(JobId));
                    trackingBean.setToEmail(editTextEmail.getText().toString());

                    // Overwrites the shared call so the progress dialog's Cancel button now aborts
                    // the email send.
                    call = new NGLTrackerApiService(getActivity()).getNglTrackerApi().sendShipDetail(trackingBean);

                    call.enqueue(new Callback<TrackingBean>() {
                        @Override
                        public void onResponse(Call<TrackingBean> call, Response<TrackingBean> response) {
                            // The dialog is dismissed before the success check, so it closes on
                            // every response.
                            progress.dismiss();

                            // An HTTP error, like onFailure, skips the confirmation.
                            if (!response.isSuccessful()) {
                                return;
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                            // Setting Dialog Title
                            builder.setTitle("DELIVERY NOTIFICATIONS WILL BE SENT TO EMAIL ID");

                            // Setting Dialog Message
                            builder.setMessage(editTextEmail.getText());

                            builder.setCancelable(true);

                            final AlertDialog dialog = builder.create();

                            dialog.show();
                            // Close the dialog automatically after three seconds
                            final Timer timer = new Timer();
                            // The task runs once after 3000 ms on the Timer's own thread, then
                            // cancels the Timer so its thread ends.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    timer.cancel();
                                }
                            }, 3000);

                            // Clearing the field makes the text watcher fail the pattern, which
                            // greys out and disables the button again.
                            editTextEmail.setText("");
                        }

                        @Override
                        public void onFailure(Call<TrackingBean> call, Throwable t) {
                            progress.dismiss();
                        }
                    });




                } else {

                    // Offline case: the typed address is dropped and the red error style and hint
                    // are shown in its place.
                    editTextEmail.setText("");
                    editTextEmail.setBackgroundResource(R.drawable.style_error_textview);
                    editTextEmail.setHint("INTERNET NOT AVAILABLE");

                    // The stroke that fades belongs to the search field's background, which must
                    // be a GradientDrawable for this cast.
                    final GradientDrawable bgShape = (GradientDrawable)editTextSearch.getBackground();

                    // Fade the red error hint and stroke out, then restore the default hint
                    Thread t = new Thread() {

                        public void run() {
                            // Steps the alpha from 255 down to 10, which is 246 steps 10 ms apart,
                            // so the red hint and stroke fade over roughly 2.5 seconds. Each step
                            // is posted to the UI thread.
                            for (int i = 255; i >= 10; i--){
                                final int alpha = i;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        editTextEmail.setHintTextColor(Color.argb(alpha, 255, 0, 0));
                                        bgShape.setStroke(4, Color.argb(alpha, 255, 0, 0));
                                    }
                                });
                                try {
                                    sleep(10);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Runs after the last fade step has been queued, so the default hint,
                            // background and grey hint colour replace the faded red.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    editTextEmail.setHint("ENTER AN EMAIL ADDRESS");
                                    editTextEmail.setBackgroundResource(R.drawable.style_textview);
                                    editTextEmail.setHintTextColor(Color.parseColor("#ffD8D8D8"));
                                }
                            });

                        }
                    };

                    t.start();

                }

            }

        });

        return rootView;
    }

    /**
     * Reads the fragment arguments and enqueues the detail request for the BOL. It returns the
     * shared list at once, before the response has added any rows.
     */
    private List getData() {

        Bundle bundle = getArguments();

        // The three flags are read inside the try. If an exception is thrown, the Boolean fields
        // keep their null default.
        try {
            check = bundle.getBoolean("checkSearchClick");

            callFromActive = bundle.getBoolean("callFromActive");
            callFromCompleted = bundle.getBoolean("callFromCompleted");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The BOL is sent in the request and later shown in the header as "BOL# " followed by the
        // value.
        bol = bundle.getString("BOL");

        TrackingBean trackingBean = new TrackingBean();
        trackingBean.setBOL(bol);

        call = new NGLTrackerApiService(getActivity()).getNglTrackerApi().getWholeItem(trackingBean);

        call.enqueue(new Callback<TrackingBean>() {
            @Override
            public void onResponse(Call<TrackingBean> call, final Response<TrackingBean> response) {

                // body() is null for unsuccessful HTTP responses, which are handled as a failure.
                TrackingBean trackingBean = response.body();
                if (trackingBean == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }

                // If getJobId returns null, String.valueOf gives the text "null", which the email
                // button treats the same as no job.
                JobId = String.valueOf(trackingBean.getJobId());
                DeadLine = trackingBean.getStrOrgTzQtDeadline();

                DeliveryFromDetail deliveryFromDetail = trackingBean.getDeliveryFromDetail();

                textViewQty.setText(trackingBean.getPieces());

                Log.d("TAGG", "PlannedItinerary" + trackingBean.getPlannedItinerary().size());

                // A delayed flag wins: its text is shown and the date gets the orange background.
                // Otherwise, a first itinerary entry reading "Job Completed" changes the heading
                // to "WHERE IT WENT" with a blue background. In any other case the layout defaults
                // stay.
                if(trackingBean.getIsDelayed() != null) {
                    textViewDelayed.setText(trackingBean.getIsDelayed());
                    textViewExpectedDate.setBackgroundDrawable(getResources().getDrawable(R.drawable.style_orange_back));
                } else if(trackingBean.getPlannedItinerary().size() > 0 && trackingBean.getPlannedItinerary().get(0).getDescription().trim().equals("Job Completed")) {
                    textViewGoing.setText("WHERE IT WENT");
                    textViewExpectedDate.setBackgroundDrawable(getResources().getDrawable(R.drawable.style_blue_back));
                }

                // Joins the delivery address parts with single spaces, adding the company name in
                // front only when it is present, giving "AddrLine1 City StateAbbr ZipCode" or
                // "CompanyName AddrLine1 City StateAbbr ZipCode".
                if(deliveryFromDetail.getCompanyName() == null)
                {
                    FullAddress = deliveryFromDetail.getAddrLine1() + " " + deliveryFromDetail.getCity() + " " + deliveryFromDetail.getStateAbbr() + " " + deliveryFromDetail.getZipCode();
                }
                else
                {
                    FullAddress = deliveryFromDetail.getCompanyName() + " " + deliveryFromDetail.getAddrLine1() + " " + deliveryFromDetail.getCity() + " " + deliveryFromDetail.getStateAbbr() + " " + deliveryFromDetail.getZipCode();
                }

                for (PlannedItinerary itinerary : trackingBean.getPlannedItinerary()) {

                    // When the first entry is "Order Received", every row shows the overall status
                    // instead of its own description. For example, three entries with status "In
                    // Transit" give three "In Transit" rows, each keeping its own completed time.
                    String Description = trackingBean.getPlannedItinerary().get(0).getDescription().trim().equals("Order Received") ? trackingBean.getStatus() : itinerary.getDescription();
                    String StrCompleted = itinerary.getStrCompleted();

                    trackingListDatas.add(new TrackingListData(Description, StrCompleted));
                }

                // This default remains if reading the pickup/delivery block throws, so the map
                // then draws a road route.
                String transModeCode = "GROUND";

                try
                {

                    // These coordinates go into MapsFragment's static fields, which its onMapReady
                    // reads later. If anything here throws, TrackingAdapter.mapLoad is set to true
                    // instead of false, and the static fields may still hold coordinates from an
                    // earlier load.
                    PUDelAddr pu = trackingBean.getPUDelAddr();

                    MapsFragment.PLatitude = pu.getPLatitude();
                    MapsFragment.PLongitude = pu.getPLongitude();
                    MapsFragment.DLatitude = pu.getDLatitude();
                    MapsFragment.DLongitude = pu.getDLongitude();
                    transModeCode = pu.getTransModeCode();
                    TrackingAdapter.mapLoad = false;
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    TrackingAdapter.mapLoad = true;
                }

                // Only an exact "GROUND" or no mode code is treated as a road trip. Every other mode
                // code draws a straight dashed flight line instead of a route.
                if(transModeCode == null || transModeCode.matches("GROUND"))
                {
                    MapsFragment.IsFlight = false;
                }
                else
                {
                    MapsFragment.IsFlight = true;
                }

                // Applies the header texts and the list adapter together and dismisses the
                // progress dialog in the same step.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();

                        textViewBOL.setText("BOL# " + bol);
                        textViewAddressLocation.setText(FullAddress);
                        textViewExpectedDate.setText(DeadLine);

                        // The adapter is built over the same list filled by the loop above, one
                        // row per itinerary entry.
                        TrackingAdapter adapter = new TrackingAdapter(getActivity(), trackingListDatas);
                        listViewTracking.setAdapter(adapter);
                    }
                });
            }

            @Override
            public void onFailure(Call<TrackingBean> call, Throwable t) {
                Log.e("IOException", "");
                // On failure, including a cancelled call or the null-body case above, only the
                // dialog is dismissed. The screen keeps the layout's default texts and an empty
                // list.
                progress.dismiss();
            }
        });

        // The caller in onCreateView ignores this value. The rows reach the screen only through
        // the adapter set in the callback.
        return trackingListDatas;
    }


}
