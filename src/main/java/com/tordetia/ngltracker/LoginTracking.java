/*
 * Hosts the signed-in screen: a navigation drawer, a container for the shipment list fragments and
 * a BOL search field. onCreate sends the user back to Login when there is no connection; otherwise
 * it binds the views, clears notifications, builds a cancellable progress dialog and adds
 * ActiveShipmentsFragment. Search() sends the typed BOL through the API's getWholeItem call and,
 * on a response, lays a DashboardFragment over the current list. Empty input, failures and a
 * missing connection instead show a hint that fades out on a worker thread. onBackPressed asks
 * before exiting from the top-level fragments, and otherwise brings back the hidden list fragment
 * named by Utils.CurrentFrag.
 */
package com.tordetia.ngltracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordetia.ngltracker.Api.NGLTrackerApiService;
import com.tordetia.ngltracker.Fragments.ActiveShipmentsFragment;
import com.tordetia.ngltracker.Fragments.CompletedShipmentsFragment;
import com.tordetia.ngltracker.Fragments.ContactUsFragment;
import com.tordetia.ngltracker.Fragments.DashboardFragment;
import com.tordetia.ngltracker.Helper.CheckInternetConnection;
import com.tordetia.ngltracker.Helper.SessionManager;
import com.tordetia.ngltracker.Helper.Utils;
import com.tordetia.ngltracker.Model.TrackingBean;
import com.tordetia.ngltracker.Service.MyService;

import java.util.ArrayList;
import java.util.Timer;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginTracking extends AppCompatActivity {
    public static String JobId;
    ImageView imageViewLogo;
    TextInputEditText editTextSearch;
    TextInputLayout editTextSearchLayout;
    LinearLayout linearLayout, linearLayoutActive, linearLayoutCompleted, linearLayoutContactUS, linearLayoutLogOut;
    DrawerLayout drawerLayout;
    public TextView textViewActive, textViewCompleted, textViewContactUs, textViewSignOut, focusabletextview;
    public TextView textViewUserName,textIntialName;
    ListView listViewBol;
    /**
     * Set to true on a successful search response and passed to DashboardFragment in its arguments
     * bundle.
     */
    Boolean checkSearchClick = false;
    /**
     * Written to SessionManager in onStop, but only when it is non-empty.
     */
    ArrayList<String> BOLLIST = new ArrayList<>();
    ProgressDialog progress;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Holds the in-flight search request so the progress dialog's Cancel button can cancel it.
     */
    Call<TrackingBean> call;
    /**
     * Copied from the field when the request starts, because the field is cleared before the
     * response builds the dashboard arguments.
     */
    String searchedBOL;
    /**
     * Worker thread that runs the hint fade after a failed search.
     */
    Thread fadeout = null;
    private boolean dataRecieved=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_tracking);
        getSupportActionBar().hide();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // With no connection the user is sent to Login with CLEAR_TOP and NEW_TASK, and this
        // activity finishes, so none of the views below are bound in that case.
        if (!new CheckInternetConnection(LoginTracking.this).checkConnection()) {
            Intent intent = new Intent(LoginTracking.this, Login.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            imageViewLogo = findViewById(R.id.Logo);
            editTextSearch = findViewById(R.id.tracking_id);
            editTextSearchLayout = findViewById(R.id.tracking_idLayout);
            linearLayoutActive = findViewById(R.id.linearLayoutActive);
            linearLayoutCompleted = findViewById(R.id.linearLayoutCompleted);
            linearLayoutContactUS = findViewById(R.id.linearLayoutContactUS);
            linearLayoutLogOut = findViewById(R.id.linearLayoutLogOut);
            linearLayout = findViewById(R.id.linearLayoutTracking);
            drawerLayout = findViewById(R.id.drawer_layout);
            textViewActive = findViewById(R.id.textViewActive);
            textViewCompleted = findViewById(R.id.textViewCompleted);
            textViewContactUs = findViewById(R.id.textViewContactUs);
            textViewSignOut = findViewById(R.id.textViewSignOut);
            textViewUserName = findViewById(R.id.textViewUserName);
            focusabletextview = findViewById(R.id.focusabletextview);
            textIntialName=findViewById(R.id.textIntialName);

            // Only Active starts highlighted, matching the ActiveShipmentsFragment added to the
            // container further down.
            linearLayoutActive.setBackgroundColor(ContextCompat.getColor(LoginTracking.this, R.color.blue));
            linearLayoutCompleted.setBackgroundColor(ContextCompat.getColor(LoginTracking.this, android.R.color.transparent));
            linearLayoutContactUS.setBackgroundColor(ContextCompat.getColor(LoginTracking.this, android.R.color.transparent));
            linearLayoutLogOut.setBackgroundColor(ContextCompat.getColor(LoginTracking.this, android.R.color.transparent));
            textViewUserName.setText(new SessionManager(LoginTracking.this).getUserName());


            String userName=new SessionManager(LoginTracking.this).getUserName();
            Log.e("okkkkkkkkkk","oooo"+ userName+ "okkkkkk"+ userName.charAt(0));
            textIntialName.setText(userName);

            // Gives focus to a separate view so the search field does not start out focused.
            focusabletextview.requestFocus();
            // The logo opens the drawer from the left and hides the soft keyboard so it does not
            // cover the drawer.
            imageViewLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawerLayout.openDrawer(Gravity.LEFT);
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                }
            });
            // Hides the keyboard on any touch of the tracking area, then returns false so the
            // touch is still delivered as usual.
            linearLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    return false;
                }
            });

            // removing push notification badge icon
            ShortcutBadger.removeCount(getBaseContext());
            // Clears every notification this app has posted, together with the launcher badge
            // count removed just above.
            NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nMgr.cancelAll();

            progress = new ProgressDialog(this);
            progress.setMessage("Loading...");
            progress.setIndeterminate(false);
            // With setCancelable(false), the Cancel button is the only way the user can close the
            // dialog, and it also cancels the request.
            progress.setCancelable(false);
            progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                        call.cancel();
                    dialogInterface.dismiss();
                }
            });

            // The tag is the class's simple name, which onBackPressed later looks up with
            // findFragmentByTag("ActiveShipmentsFragment").
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new ActiveShipmentsFragment(), ActiveShipmentsFragment.class.getSimpleName())
                    .addToBackStack(null)
                    .commit();

            editTextSearch.setOnTouchListener(new View.OnTouchListener() {

                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Reacts only on finger lift, so a single tap triggers at most one search.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // tap on the trailing search icon
                        if (event.getRawX() >= (editTextSearch.getRight() - editTextSearch.getCompoundDrawables()[2].getBounds().width())) {
                            Search();
                            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                            return true;
                        }
                    }
                    return false;
                }

            });

            // Every editor action is consumed by returning true, but only IME_ACTION_SEARCH runs a
            // search and drops focus from the field.
            editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    switch (actionId) {

                        case EditorInfo.IME_ACTION_SEARCH:
                            Search();
                            editTextSearch.clearFocus();
                            return true;
                    }
                    return true;
                }
            });


            // Logout clears the badge and notifications and sets MyService.isServiceOn to false,
            // which is the flag used to stop the notification service. It then logs the session
            // out through SessionManager and finishes the activity.
            linearLayoutLogOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShortcutBadger.removeCount(LoginTracking.this);
                    NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    nMgr.cancelAll();
                    //To stop notification service
                    MyService.isServiceOn=false;
                    SessionManager sessionManager=new SessionManager(LoginTracking.this);
                    sessionManager.logoutUser();
                    Timer timer=new Timer();
                    timer.cancel();
                    finish();
                }
            });

            // Each drawer entry paints itself blue and the other three transparent, closes the
            // drawer and replaces the container's content. Each change is added to the back stack.
            linearLayoutActive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linearLayoutActive.setBackgroundColor(ContextCompat.getColor(LoginTracking.this, R.color.blue));
                    linearLayoutCompleted.setBackgroundColor(ContextCompat.getColor(LoginTracking.this, android.R.color.transparent));
                    linearLayoutContactUS.setBackgroundColor(ContextCompat.getColor(LoginTracking.this, android.R.color.transparent));
                    linearLayoutLogOut.setBackgroundColor(ContextCompat.getColor(LoginTracking.this, android.R.color.transparent));
                    drawerLayout.closeDrawers();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, new ActiveShipmentsFragment(), ActiveShipmentsFragment.class.getSimpleName())
                            .addToBackStack(null)
                            .commit();
                }
            });
            linearLayoutCompleted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linearLayoutActive.setBackgroundColor(ContextCompat.getColor(LoginTracking.this, android.R.color.transparent));
                    linearLayoutCompleted.setBackgroundColor(ContextCompat.getColor(LoginTracking.this, R.color.blue));
                    linearLayoutContactUS.setBackgroundColor(ContextCompat.getColor(LoginTracking.this, android.R.color.transparent));
                    linearLayoutLogOut.setBackgroundColor(ContextCompat.getColor(LoginTracking.this, android.R.color.transparent));
                    drawerLayout.closeDrawers();
                    // Tagged with its simple name so onBackPressed can find it again with
                    // findFragmentByTag.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, new CompletedShipmentsFragment(), CompletedShipmentsFragment.class.getSimpleName())
                            .addToBackStack(null)
                            .commit();
                }
            });
            linearLayoutContactUS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    linearLayoutActive.setBackgroundColor(ContextCompat.getColor(LoginTracking.this, android.R.color.transparent));
                    linearLayoutCompleted.setBackgroundColor(ContextCompat.getColor(LoginTracking.this, android.R.color.transparent));
                    linearLayoutContactUS.setBackgroundColor(ContextCompat.getColor(LoginTracking.this, R.color.blue));
                    linearLayoutLogOut.setBackgroundColor(ContextCompat.getColor(LoginTracking.this, android.R.color.transparent));
                    drawerLayout.closeDrawers();
                    // Contact Us is added without a tag, so onBackPressed cannot find it by tag;
                    // it is only matched by its type.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, new ContactUsFragment())
                            .addToBackStack(null)
                            .commit();

                }
            });
        }
    }


    public void Search() {

        // Takes focus off the search field before handling the query.
        focusabletextview.requestFocus();
        Log.e("serched bol","" + editTextSearch.getText().toString());
        // Created on the calling UI thread, so the worker threads below post every view change
        // through it instead of touching views themselves.
        final Handler handler = new Handler();
        if (new CheckInternetConnection(LoginTracking.this).checkConnection()) {
            // matches("") is a full regex match, so only a completely empty field counts as empty.
            // Text made only of spaces is still sent as a BOL.
            if (editTextSearch.getText().toString().matches("")) {
                editTextSearchLayout.setHint("ENTER A BOL#");
                // to change the text color of the layout hint
                editTextSearchLayout.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#ff0000")));
                // to change the text color of the edit text hint
                Thread timer = new Thread() {
                    public void run() {
                        // Steps the hint alpha from 255 down to 10, which is 246 steps with a 10
                        // ms sleep each, so the fade lasts at least about 2.5 seconds.
                        for (int i = 255; i >= 10; i--) {
                            final int fi = i;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    editTextSearch.setHintTextColor(Color.argb(fi, 255, 0, 0));
                                }
                            });

                            try {
                                sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        handler.post(new Runnable() {
                            public void run() {
                                // After the fade, the hint text and its default color are put back
                                // to their normal values.
                                editTextSearchLayout.setHint("BOL#");
                                editTextSearchLayout.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#ffD8D8D8")));
                            }
                        });

                    }
                };
                timer.start();
            } else {
                // The dialog is shown before the request is queued, and each callback dismisses it
                // first.
                progress.show();
                    TrackingBean trackingBean=new TrackingBean();
                    searchedBOL=editTextSearch.getText().toString();
                    trackingBean.setBOL(searchedBOL);

                NGLTrackerApiService nglTrackerApiService=new NGLTrackerApiService(LoginTracking.this);
                 // Stored in the field so the dialog's Cancel button can reach it. enqueue runs
                 // the request off the main thread and delivers the callbacks back on it.
                 call = nglTrackerApiService.getNglTrackerApi().getWholeItem(trackingBean);
                call.enqueue(new Callback<TrackingBean>() {
                    @Override
                    public void onResponse(Call<TrackingBean> call, Response<TrackingBean> response) {
                        // Retrofit calls this for any HTTP response the server returns. The body
                        // is not read here; the dashboard only gets the searched BOL string.
                        progress.dismiss();
                        focusabletextview.requestFocus();
                        editTextSearch.setText("");
                        DashboardFragment dashboardFragment = new DashboardFragment();
                        checkSearchClick = true;
                        Bundle bundle = new Bundle();
                        bundle.putString("BOL", searchedBOL);
                        bundle.putBoolean("checkSearchClick", checkSearchClick);
                        dashboardFragment.setArguments(bundle);
                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                        FragmentManager fragmentManager = getSupportFragmentManager();

                        // A list fragment is hidden rather than removed, so onBackPressed can show
                        // it again by tag. Any other content, such as an earlier dashboard or
                        // Contact Us, is removed. commitAllowingStateLoss lets the transaction go
                        // through even if the response arrives after the activity's state was
                        // saved.
                        if ((fragment instanceof ActiveShipmentsFragment) || (fragment instanceof CompletedShipmentsFragment)) {
                            fragmentManager.beginTransaction().hide(fragment)
                                    .add(R.id.container, dashboardFragment)
                                    .commitAllowingStateLoss();
                        } else {
                            fragmentManager.beginTransaction().remove(fragment)
                                    .add(R.id.container, dashboardFragment)
                                    .commitAllowingStateLoss();
                        }

                    }

                    @Override
                    public void onFailure(Call<TrackingBean> call, Throwable t) {
                        progress.dismiss();

                        // A JsonMappingException means the reply could not be mapped to
                        // TrackingBean, and this is shown as an invalid BOL. Every other failure
                        // is reported as a network error, which keeps the hint's current default
                        // color.
                        if (t.getClass() != null && t instanceof JsonMappingException) {
                            editTextSearchLayout.setHint("INVALID BOL#");
                            // to change the text color of the layout hint
                            editTextSearchLayout.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#EACD6B")));
                        } else {
                            editTextSearchLayout.setHint("NETWORK ERROR. TRY AGAIN");
                        }
                        // The same 246-step, 10 ms fade as for empty input, but the hint is tinted
                        // with Color.argb(fi, 255, 165, 0).
                        fadeout = new Thread() {
                            public void run() {
                                for (int i = 255; i >= 10; i--) {
                                    final int fi = i;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            editTextSearch.setHintTextColor(Color.argb(fi, 255, 165, 0));
                                        }
                                    });
                                    try {
                                        sleep(10);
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

                        // The field is emptied so the error hint is visible while it fades.
                        editTextSearch.setText("");
                        fadeout.start();
                    }
                });
            }
        } else {
            // With no connection nothing is sent: the field is cleared and the connection message
            // fades out the same way.
            editTextSearch.setText("");
            editTextSearchLayout.setHint("INTERNET NOT AVAILABLE");
            // to change the text color of the edit text hint
            Thread timer = new Thread() {
                public void run() {
                    for (int i = 255; i >= 10; i--) {
                        final int fi = i;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                editTextSearch.setHintTextColor(Color.argb(fi, 255, 0, 0));
                            }
                        });

                        try {
                            sleep(10);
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
            timer.start();
        }
    }

    @Override
    protected void onStop() {
        // An empty list is never written, so a value SessionManager already holds is not replaced
        // by an empty one.
        if (!BOLLIST.isEmpty()) {
            new SessionManager(LoginTracking.this).setAllBol(BOLLIST);
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Decides by the fragment currently in the container, not by the back stack.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // From a top-level screen, Back asks for confirmation. Exit finishes the activity and
        // Cancel just closes the dialog.
        if ((fragment instanceof ActiveShipmentsFragment) || (fragment instanceof CompletedShipmentsFragment) || (fragment instanceof ContactUsFragment)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(LoginTracking.this);
            builder.setMessage(Html.fromHtml("Do you want to exit?"))
                    .setCancelable(false)
                    .setPositiveButton("Exit",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int id) {
                                    finish();
                                }
                            })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();


        } else {
            // Any other fragment here, such as a dashboard, is removed, and the list named by
            // Utils.CurrentFrag is shown again. matches is a full regex match, so these names
            // compare as exact strings. If the name matches neither list, nothing happens, and
            // since super is not called, the press is consumed.
            if (Utils.CurrentFrag.matches("ActiveShipmentsFragment")) {
                linearLayoutActive.setBackgroundColor(ContextCompat.getColor(LoginTracking.this, R.color.blue));
                Fragment fragment1 = getSupportFragmentManager().findFragmentByTag("ActiveShipmentsFragment");
                getSupportFragmentManager().beginTransaction().show(fragment1).remove(fragment).commit();
            } else if (Utils.CurrentFrag.matches("CompletedShipmentsFragment")) {
                linearLayoutCompleted.setBackgroundColor(ContextCompat.getColor(LoginTracking.this, R.color.blue));
                Fragment fragment1 = getSupportFragmentManager().findFragmentByTag("CompletedShipmentsFragment");
                getSupportFragmentManager().beginTransaction().show(fragment1).remove(fragment).commit();
            }
        }
    }
}
