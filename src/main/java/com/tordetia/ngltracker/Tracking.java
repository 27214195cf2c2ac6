/*
 * Shows the tracking details for one bill of lading. On creation the "BOL" extra is put into the
 * search field and Search posts it to the tracking API. A response fills the header views, the
 * itinerary list shown through TrackingAdapter, and the static map fields on MapsFragment. The
 * email button sends the JobId saved by the last search that returned a body, together with the
 * typed address, so it does nothing until such a search has run. Both requests share the
 * ProgressDialog and the call field. Errors and missing connections show up as changed hints whose
 * colour a background thread fades out, posting each step to a main-thread Handler.
 */
package com.tordetia.ngltracker;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordetia.ngltracker.Adapter.TrackingAdapter;
import com.tordetia.ngltracker.Api.NGLTrackerApiService;
import com.tordetia.ngltracker.Fragments.MapsFragment;
import com.tordetia.ngltracker.Helper.CheckInternetConnection;
import com.tordetia.ngltracker.Helper.Utils;
import com.tordetia.ngltracker.Model.DeliveryFromDetail;
import com.tordetia.ngltracker.Model.PUDelAddr;
import com.tordetia.ngltracker.Model.PlannedItinerary;
import com.tordetia.ngltracker.Model.TrackingBean;
import com.tordetia.ngltracker.Model.TrackingListData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Both requests run asynchronously, and their callbacks write to the views and fields declared
 * below.
 */
public class Tracking extends AppCompatActivity {

    ImageView imageViewLogo;
    ImageButton imageButtonEmail;
    ImageButton imageButtonBack;
    EditText editTextEmail;
    TextInputEditText editTextSearch;
    ListView listViewTracking;
    TextView textViewExpectedDate;
    TextView textViewAddressLocation;
    TextView textViewBOL;
    TextView textViewDelayed;
    TextView textViewQty;
    TextView textViewGoing;
    LinearLayout linearLayout;
    CardView cardView;

    /**
     * The same list instance is handed to the adapter, so Search clears and refills it in place
     * rather than replacing it, then calls notifyDataSetChanged.
     */
    ArrayList<TrackingListData> trackingListDatas = new ArrayList<>();
    TrackingBean trb;
    TrackingAdapter trackingAdapter;
    /**
     * Text form of the job id from the last search that returned a body, or "null" when that
     * response had no id. The email button parses it with Integer.valueOf.
     */
    String JobId;
    String DeadLine;
    String FullAddress;
    ProgressDialog progress;
    /**
     * Holds the most recently started request, which may be the search or the email send. The
     * dialog's Cancel button cancels whichever one this is.
     */
    Call<TrackingBean> call;
    TextInputLayout editTextSearchLayout;

    Handler handler = new Handler();
    /**
     * Assigned and started only in the failure path of Search.
     */
    Thread fadeout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        // Pan mode moves the window so the focused field stays visible above the keyboard, instead
        // of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_tracking);
        imageViewLogo = findViewById(R.id.Logo);
        imageButtonEmail = findViewById(R.id.buttonEmail);
        // Starts disabled. Only the text watcher below enables it, when the whole email text
        // matches Utils.EMAIL_ADDRESS_PATTERN.
        imageButtonEmail.setEnabled(false);
        imageButtonBack = findViewById(R.id.imageButtonBack);
        editTextEmail = findViewById(R.id.email);
        editTextSearch = findViewById(R.id.tracking_id);
        editTextSearchLayout = findViewById(R.id.tracking_idLayout);
        listViewTracking = findViewById(R.id.listViewTracking);
        textViewExpectedDate = findViewById(R.id.expectedTime);
        textViewAddressLocation = findViewById(R.id.adress_location);
        textViewBOL = findViewById(R.id.show_Bol_no);
        textViewQty = findViewById(R.id.textViewQty);
        textViewGoing = findViewById(R.id.textViewGoing);
        textViewDelayed = findViewById(R.id.textViewDelayed);
        linearLayout = findViewById(R.id.linearLayoutTracking);
        cardView = findViewById(R.id.cardViewList);

        trackingAdapter = new TrackingAdapter(this, trackingListDatas);
        listViewTracking.setAdapter(trackingAdapter);

        // Because the dialog is not cancelable, the back key and outside touches leave it open.
        // Only the Cancel button or code can close it.
        progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setIndeterminate(false);
        progress.setCancelable(false);

        // Cancels the pending request before leaving for the Search screen, so its callback has no
        // request left to wait on.
        progress.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (call != null) {
                    call.cancel();
                }
                dialog.dismiss();
                Intent intent = new Intent(Tracking.this, Search.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // The dialog is shown before Search runs at the end of onCreate; if Search starts no
        // request, Search closes it.
        progress.show();

        // The logo and the back button both start Search and finish this activity, so this screen
        // is not kept behind it.
        imageViewLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Tracking.this, Search.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        imageButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Tracking.this, Search.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // This listener and the next two hide the keyboard when the background, the card or the
        // list is touched. Returning false lets the touch carry on to the view's own handling,
        // such as list scrolling.
        linearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputManager = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(),
                            0);
                }
                return false;
            }
        });

        cardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputManager = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(),
                            0);
                }
                return false;
            }
        });

        listViewTracking.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputManager = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(),
                            0);
                }
                return false;
            }
        });


        editTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The whole field text is checked again on every change, so deleting a character
                // can disable the button once more.
                if (Utils.EMAIL_ADDRESS_PATTERN.matcher(editTextEmail.getText().toString()).matches()) {
                    imageButtonEmail.setBackgroundResource(R.drawable.check_green);
                    imageButtonEmail.setEnabled(true);
                } else {
                    imageButtonEmail.setBackgroundResource(R.drawable.check_grey);
                    imageButtonEmail.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editTextEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    v.setBackgroundResource(R.drawable.style_active_textview);
                else
                    v.setBackgroundResource(R.drawable.style_textview);
            }
        });

        editTextSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    v.setBackgroundResource(R.drawable.style_active_textview);
                else
                    v.setBackgroundResource(R.drawable.style_textview);
            }
        });

        // Only the search action runs Search. Returning true for every action means the keyboard
        // action is consumed either way.
        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Search();
                }
                return true;
            }
        });

        editTextEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Done acts like a click only while the button is enabled, that is, while the
                // address matches the pattern.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (imageButtonEmail.isEnabled())
                        imageButtonEmail.performClick();
                }
                return true;
            }
        });

        editTextSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The active background is set on touch, before focus arrives. Returning false
                // still lets the field take focus and place the cursor.
                editTextSearch.setBackgroundResource(R.drawable.style_active_textview);
                return false;
            }
        });

        imageButtonEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Moving focus to the BOL view takes it away from the edit fields, so their focus
                // listeners switch them back to the normal background.
                textViewBOL.requestFocus();
                // Created inside onClick, which runs on the main thread, so runnables posted to it
                // from the fade thread run on the main thread.
                final Handler handler = new Handler();
                InputMethodManager inputManager = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(),
                            0);

                }
                CheckInternetConnection cc = new CheckInternetConnection(Tracking.this);

                if (cc.checkConnection()) {
                    // Without a shipment from a successful search there is no job to send.
                    if (JobId == null || JobId.equals("null")) {
                        return;
                    }
                    // Shown again for the send; both callbacks dismiss it.
                    progress.show();
                    TrackingBean trackingBean = new TrackingBean();
                    // JobId holds the text of a number, for example 12345 becomes "12345", which
                    // Integer.valueOf turns back into 12345.
                    trackingBean.setJobId(Integer.valueOf(JobId));
                    trackingBean.setToEmail(editTextEmail.getText().toString());
                    // Stored in the call field so the dialog's Cancel button reaches this request.
                    call = new NGLTrackerApiService(Tracking.this).getNglTrackerApi().sendShipDetail(trackingBean);

                    call.enqueue(new retrofit2.Callback<TrackingBean>() {
                        @Override
                        public void onResponse(Call<TrackingBean> call, Response<TrackingBean> response) {

                            progress.dismiss();
                            // An error status sent nothing: as on a failure, the email stays.
                            if (!response.isSuccessful()) {
                                return;
                            }

                            // The dialog shows the address that was typed, read before the field
                            // is cleared below.
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    Tracking.this);
                            builder.setTitle("DELIVERY NOTIFICATIONS WILL BE SENT TO EMAIL ID");
                            builder.setMessage(editTextEmail.getText());
                            builder.setCancelable(true);
                            final AlertDialog dialog = builder.create();

                            dialog.show();
                            // The Timer closes the dialog 3000 ms later unless the user has
                            // already closed it, since it is cancelable.
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {

                                    dialog.dismiss();
                                    timer.cancel();
                                }
                            }, 3000);
                            // The field is cleared only after a successful send; the text watcher
                            // then checks the empty text again.
                            editTextEmail.setText("");

                        }

                        @Override
                        public void onFailure(Call<TrackingBean> call, Throwable t) {
                            progress.dismiss();
                        }
                    });
                } else {
                    // Without a connection the typed address is dropped and the field shows an
                    // error style and hint until the fade below ends.
                    editTextEmail.setText("");
                    editTextEmail.setBackgroundResource(R.drawable.style_error_textview);
                    editTextEmail.setHint("INTERNET NOT AVAILABLE");
                    final GradientDrawable bgShape = (GradientDrawable) editTextSearch.getBackground();
                    // The fade runs 246 steps, with alpha going from 255 down to 10, each followed
                    // by a 10 ms sleep, about 2.5 s in all. Every step is posted to the handler
                    // because views may be changed only on the main thread.
                    new Thread() {
                        public void run() {

                            for (int i = 255; i >= 10; i--) {
                                // A final copy of the loop counter is needed so the posted
                                // Runnable can capture it.
                                final int fi = i;
                                handler.post(new Runnable() {
                                    public void run() {
                                        editTextEmail.setHintTextColor(Color.argb(fi, 255, 0, 0));
                                        bgShape.setStroke(4, Color.argb(fi, 255, 0, 0));
                                    }
                                });
                                try {
                                    Thread.sleep(10); // here u can set the time interval. Currently 10 millis
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Posted after all the fade steps, so it runs after them in queue
                            // order and restores the normal hint, background and colour.
                            handler.post(new Runnable() {
                                public void run() {
                                    editTextEmail.setHint("ENTER AN EMAIL ADDRESS");
                                    editTextEmail.setBackgroundResource(R.drawable.style_textview);
                                    editTextEmail.setHintTextColor(Color.parseColor("#ffD8D8D8"));
                                }
                            });
                        }
                    }.start();
                }

            }
        });

        Intent intent = getIntent();
        // When the extra is missing, setText(null) leaves the field empty, and Search then takes
        // its "ENTER A BOL#" branch and closes the dialog.
        editTextSearch.setText(intent.getStringExtra("BOL"));
        Search();
        // Clears the launcher icon badge count through ShortcutBadger.
        ShortcutBadger.removeCount(Tracking.this);

    }

    /**
     * Checks the connection first and then the field. It either shows a hint that fades out or
     * posts the BOL and fills the screen from the reply. onCreate and the search key both call it.
     */
    public void Search(){

        textViewBOL.requestFocus();
        final Handler handler = new Handler();

        CheckInternetConnection cc = new CheckInternetConnection(Tracking.this);
        if (cc.checkConnection()) {
            // matches("") is true only for empty text, so text made only of spaces is still sent
            // as a search.
            if (editTextSearch.getText().toString().matches("")) {

                // The dialog shown in onCreate is closed here because no request will follow.
                progress.dismiss();
                editTextSearchLayout.setHint("ENTER A BOL#");
                editTextSearchLayout.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#ff0000")));

                // The same 246-step, 10 ms fade as the email path, this time on the search hint in
                // red, ending with the plain "BOL#" hint.
                new Thread() {
                    public void run() {

                        for (int i = 255; i >= 10; i--) {
                            final int fi = i;
                            handler.post(new Runnable() {
                                public void run() {
                                    editTextSearch.setHintTextColor(Color.argb(fi, 255, 0, 0));
                                }
                            });
                            try {
                                Thread.sleep(10); // here u can set the time interval. Currently 10 millis
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        handler.post(new Runnable() {
                            public void run() {
                                editTextSearchLayout.setHint("BOL#");
                                editTextSearchLayout.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#ffD8D8D8")));
                            }
                        });
                    }
                }.start();

            } else {

                // Shown again for a search started from the keyboard; both callbacks dismiss it.
                progress.show();
                TrackingBean trackingBean = new TrackingBean();
                trackingBean.setBOL(editTextSearch.getText().toString());
                // Replaces any earlier call in the field, so Cancel now targets this search.
                call = new NGLTrackerApiService(Tracking.this).getNglTrackerApi().getWholeItem(trackingBean);

                call.enqueue(new retrofit2.Callback<TrackingBean>() {
                    @Override
                    public void onResponse(Call<TrackingBean> call, Response<TrackingBean> response) {
                        // An error status carries no shipment and is shown as a failure.
                        if (response.body() == null) {
                            // Passing an IOException sends this case into the "NETWORK ERROR"
                            // branch of onFailure, not the invalid-BOL branch.
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        // Old rows are cleared only once a body has arrived. A failed search
                        // leaves the previous list in place.
                        trackingListDatas.clear();
                        Log.e("okkkkkkkkkkkk", "" + String.valueOf(response.body()));
                        TrackingBean listData = response.body();


                        // String.valueOf turns a missing id into the text "null", which the email
                        // button checks for.
                        JobId = String.valueOf(listData.getJobId());
                        DeadLine = listData.getStrOrgTzQtDeadline();

                        textViewQty.setText(listData.getPieces());

                        // A delay notice takes priority. The "Job Completed" check on the first
                        // trimmed itinerary entry runs only when there is no delay. If neither
                        // holds, the going label and date background stay as they were.
                        if (listData.getIsDelayed() != null) {
                            textViewDelayed.setText(listData.getIsDelayed());
                            textViewExpectedDate.setBackgroundDrawable(getResources().getDrawable(R.drawable.style_orange_back));
                        } else if (listData.getPlannedItinerary().size() > 0 && listData.getPlannedItinerary().get(0).getDescription().trim().equals("Job Completed")) {
                            textViewGoing.setText("WHERE IT WENT");
                            textViewExpectedDate.setBackgroundDrawable(getResources().getDrawable(R.drawable.style_blue_back));
                        }

                        DeliveryFromDetail detail = listData.getDeliveryFromDetail();

                        // The parts are joined with single spaces. The company name is put in
                        // front only when it is present.
                        if (detail.getCompanyName() == null)
                            FullAddress = detail.getAddrLine1() + " " + detail.getCity() + " " + detail.getStateAbbr() + " " + detail.getZipCode();
                        else
                            FullAddress = detail.getCompanyName() + " " + detail.getAddrLine1() + " " + detail.getCity() + " " + detail.getStateAbbr() + " " + detail.getZipCode();

                        // One list row per itinerary entry, in the order the response gives them.
                        for (PlannedItinerary i : listData.getPlannedItinerary()) {
                            trackingListDatas.add(new TrackingListData(i.getDescription(), i.getStrCompleted()));

                        }

                        String TransModeCode;
                        // Any exception while reading the pickup and delivery data, including a
                        // missing object, makes the code fall back to GROUND with mapLoad true.
                        // Reading it without error sets mapLoad false.
                        try {
                            PUDelAddr req = listData.getPUDelAddr();
                            // These static fields are written before notifyDataSetChanged, so they
                            // hold the new coordinates when the list is redrawn.
                            MapsFragment.PLatitude = req.getPLatitude();
                            MapsFragment.PLongitude = req.getPLongitude();
                            MapsFragment.DLatitude = req.getDLatitude();
                            MapsFragment.DLongitude = req.getDLongitude();
                            TransModeCode = req.getTransModeCode();
                            trackingAdapter.mapLoad = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            TransModeCode = "GROUND";
                            trackingAdapter.mapLoad = true;
                        }

                        // Only the exact text "GROUND" or no mode code counts as ground travel;
                        // every other mode code, including other letter cases, sets IsFlight to true.
                        if (TransModeCode == null || TransModeCode.matches("GROUND"))
                            MapsFragment.IsFlight = false;
                        else
                            MapsFragment.IsFlight = true;

                        // The dialog closes only after every field from the response has been
                        // read.
                        progress.dismiss();
                        textViewBOL.setText("BOL# " + listData.getBOL());
                        textViewBOL.requestFocus();
                        textViewAddressLocation.setText(FullAddress);
                        textViewExpectedDate.setText(DeadLine);

                        // Makes the list redraw from the refilled trackingListDatas.
                        trackingAdapter.notifyDataSetChanged();
                        // Clears the field so the next search starts from empty text.
                        editTextSearch.setText("");
                    }

                    @Override
                    public void onFailure(Call<TrackingBean> call, final Throwable t) {
                        Log.e("IOException", "" + t.toString());
                        progress.dismiss();

                        if (t.getClass() != null) {
                            // A JsonMappingException, which the Jackson converter raises when the
                            // body cannot be mapped, is shown as an invalid BOL with an amber
                            // hint. Every other failure gets the network error hint.
                            if (t instanceof JsonMappingException) {
                                editTextSearchLayout.setHint("INVALID BOL#");
                                editTextSearchLayout.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#EACD6B")));
                            } else
                                editTextSearchLayout.setHint("NETWORK ERROR. TRY AGAIN");
                        }

                        // The cast below needs this background to be a GradientDrawable; any other
                        // drawable type would throw ClassCastException.
                        editTextSearch.setBackgroundResource(R.drawable.style_invalid_textview);

                        final GradientDrawable bgShape = (GradientDrawable) editTextSearch.getBackground();

                        Log.e("inside wrong call", "");

                        // Kept in the fadeout field. It fades the hint and the field border in
                        // orange over the same 246 steps of 10 ms, then restores the plain hint.
                        fadeout = new Thread() {
                            public void run() {

                                for (int i = 255; i >= 10; i--) {
                                    final int fi = i;
                                    handler.post(new Runnable() {
                                        public void run() {
                                            editTextSearch.setHintTextColor(Color.argb(fi, 255, 165, 0));
                                            bgShape.setStroke(4, Color.argb(fi, 255, 165, 0));
                                        }
                                    });
                                    try {
                                        Thread.sleep(10); // here u can set the time interval. Currently 10 millis
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }

                                handler.post(new Runnable() {
                                    public void run() {
                                        editTextSearchLayout.setHint("BOL#");
                                        editTextSearchLayout.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#ffD8D8D8")));
                                    }
                                });
                            }
                        };
                        // The field is emptied before the fade starts so the error hint is visible
                        // while it fades.
                        editTextSearch.setText("");
                        fadeout.start();

                    }

                });
            }

        } else {

            // With no connection no request is made, so the dialog from onCreate is closed and the
            // field is emptied to show the hint.
            progress.dismiss();
            editTextSearch.setText("");
            editTextSearchLayout.setHint("INTERNET NOT AVAILABLE");

            // Fades the "INTERNET NOT AVAILABLE" hint in red over the same 246 steps, then puts
            // the "BOL#" hint back.
            new Thread() {
                public void run() {

                    for (int i = 255; i >= 10; i--) {
                        final int fi = i;
                        handler.post(new Runnable() {
                            public void run() {
                                editTextSearch.setHintTextColor(Color.argb(fi, 255, 0, 0));
                            }
                        });
                        try {
                            Thread.sleep(10); // here u can set the time interval. Currently 10 millis
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    handler.post(new Runnable() {
                        public void run() {
                            editTextSearchLayout.setHint("BOL#");
                            editTextSearchLayout.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#ffD8D8D8")));
                        }
                    });
                }
            }.start();
        }
    }
}
