/*
 * A login screen: it reads a username and password, checks for a network connection, and signs the
 * user in through the tracker API. A sign-in tap, or the keyboard action that triggers it, first
 * checks that both fields are filled and flashes a red hint on the first empty one. Otherwise it
 * sends the credentials asynchronously while a cancellable progress dialog is shown. On success
 * the user details go to SessionManager, the service flag is raised, a broadcast goes to
 * MyServiceReceiver, and the screen hands off to LoginTracking and closes. Two text links lead to
 * the Search screen without a login and to a password-reset page in the browser.
 */
package com.tordetia.ngltracker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dynatrace.android.callback.Callback;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tordetia.ngltracker.Api.NGLTrackerApiService;
import com.tordetia.ngltracker.Helper.CheckInternetConnection;
import com.tordetia.ngltracker.Helper.SessionManager;
import com.tordetia.ngltracker.Model.UserBean;
import com.tordetia.ngltracker.Service.MyService;

import retrofit2.Call;
import retrofit2.Response;

public class Login extends AppCompatActivity  {
    /**
     * Holds the server's error text from the last rejected login, which is then shown in a
     * Snackbar.
     */
    String message;
    TextView textViewTracking,textViewForgot,textViewVersion;
    TextInputEditText editTextUsername,editTextPassword;
    TextInputLayout editTextUsernameLayout,editTextPasswordLayout;
    Button buttonSignIn;
    LinearLayout linearLayoutLogin;
    /**
     * A new dialog is created on each accepted sign-in tap; the Cancel button and both response
     * callbacks dismiss it.
     */
    ProgressDialog progress;
    /**
     * The login request in flight, kept as a field so the progress dialog's Cancel button can
     * reach it.
     */
    Call<UserBean> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getSupportActionBar().hide();
        setContentView(R.layout.activity_login);
        // The window shrinks rather than pans when the keyboard opens, so the fields stay visible.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        textViewTracking=findViewById(R.id.textViewTracking);
        textViewForgot=findViewById(R.id.textViewForgot);
        editTextUsername=findViewById(R.id.editTextUserName);
        editTextPassword=findViewById(R.id.editTextPassword);
        editTextUsernameLayout=findViewById(R.id.editTextUserNameLayout);
        editTextPasswordLayout=findViewById(R.id.editTextPasswordLayout);
         buttonSignIn=findViewById(R.id.buttonSignIn);
        linearLayoutLogin = findViewById(R.id.linearLayoutLogin);
        // Both hints start white; the validation branches below turn them red and then set them
        // back to this same white.
        editTextUsernameLayout.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
        editTextPasswordLayout.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));


        // This check only warns: the screen stays usable offline, and the sign-in listener checks
        // the connection again on each tap.
        if(!new CheckInternetConnection(Login.this).checkConnection()) {

            Snackbar snackbar = Snackbar.make(linearLayoutLogin, "INTERNET NOT AVAILABLE", Snackbar.LENGTH_LONG);
            Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
            layout.setBackgroundColor(Color.parseColor("#df013A"));
            TextView textView = layout.findViewById(R.id.snackbar_text);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            snackbar.show();

        }




       // The keyboard action for the password field gets the sign-in label under IME_ACTION_DONE,
       // which the editor-action listener below checks for.
       editTextPassword.setImeActionLabel(getString(R.string.sign_in),EditorInfo.IME_ACTION_DONE);


        textViewTracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                Callback.onClick_enter(view);
                // The finally block pairs every Callback.onClick_enter with onClick_exit, even if
                // the handler body throws; the other click handlers here use the same bracket.
                try {
                    // Opens the Search screen with no login required, and finishes this activity
                    // so Back does not return to it.
                    Intent intent=new Intent(Login.this,Search.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
                    finish();
                } finally {
                    Callback.onClick_exit();
                }
            }

        });


        textViewForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    // ACTION_VIEW with an https URI hands the password-reset page to a browser app
                    // chosen by the system.
                    Intent myIntent = new Intent(Intent.ACTION_VIEW);
                    myIntent.setData(Uri.parse("https://tracking-portal.example/Login/ForgotPassword"));
                    startActivity(myIntent);
                } finally {
                    Callback.onClick_exit();
                }

            }
        });


        buttonSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Callback.onClick_enter(v);
                try {

                // The Handler is created on the UI thread during the click. Runnables that the
                // worker threads below post to it therefore run on that thread, which is the only
                // one allowed to touch the views.
                final Handler handler = new Handler();
                if(new CheckInternetConnection(Login.this).checkConnection()) {

                    // matches("") is true only for a completely empty field, so a field holding
                    // only spaces passes on. The username is checked first, so an empty password
                    // is flagged only once a username is present.
                    if (editTextUsername.getText().toString().matches("")) {
                        editTextUsernameLayout.setHint("ENTER USERNAME");
                        editTextUsernameLayout.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#FFFF0000")));
                        // The worker thread counts i from 255 down to 10. That is 246 rounds with
                        // a 10 ms sleep each, so the red hint lasts about 2.5 seconds before the
                        // white hint is restored. Unlike the password branch, each round posts the
                        // same opaque red rather than a fading one.
                        new Thread() {
                            @Override
                            public void run() {
                                int i;
                                for (i = 255; i >= 10; i--) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            editTextUsername.setHintTextColor(Color.parseColor("#FFFF0000"));
                                        }
                                    });
                                    try {
                                        Thread.sleep(10);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        editTextUsernameLayout.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
                                        editTextUsernameLayout.setHint("ENTER USERNAME");

                                    }
                                });

                            }
                        }.start();

                    } else if(editTextPassword.getText().toString().matches("")){
                        editTextPasswordLayout.setHint("ENTER A PASSWORD");
                        editTextPasswordLayout.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#FFFF0000")));
                        new Thread() {
                            @Override
                            public void run() {
                                int i;
                                for (i = 255; i >= 10; i--) {
                                    // The copy is needed because an anonymous Runnable can only
                                    // capture an effectively final variable. Each posted colour
                                    // uses it as the alpha, so the hint fades from opaque red
                                    // (alpha 255) to nearly transparent (alpha 10) over about 2.5
                                    // seconds.
                                    final int finalI = i;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            editTextPassword.setHintTextColor(Color.argb(finalI,255,0,0));

                                        }
                                    });
                                    try {
                                        Thread.sleep(10);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        editTextPasswordLayout.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
                                        editTextPasswordLayout.setHint("ENTER A PASSWORD");

                                    }
                                });

                            }
                        }.start();

                    }else {
                        // Because the dialog is not cancelable, Back and outside taps leave it on
                        // screen, and the Cancel button is the user's only way to close it before
                        // a response arrives.
                        progress = new ProgressDialog(Login.this);
                        progress.setMessage("Loading...");
                        progress.setIndeterminate(false);
                        progress.setCancelable(false);
                        progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // In Retrofit, cancelling an enqueued call makes its callback's
                                // onFailure run, and that also dismisses the dialog.
                                call.cancel();
                                dialog.dismiss();
                            }
                        });
                        progress.show();

                        UserBean userBean = new UserBean();
                        userBean.setUserName(editTextUsername.getText().toString());
                        // The password is sent Base64-encoded. Base64.DEFAULT ends its output with
                        // a newline, which trim removes; for example, "abc" encodes to "YWJj" plus
                        // a newline and is sent as "YWJj".
                        userBean.setPassword(Base64.encodeToString(editTextPassword.getText().toString().getBytes(), Base64.DEFAULT).trim());
                        System.out.println("userName : "+userBean.getUserName());

                        NGLTrackerApiService service = new NGLTrackerApiService(Login.this);

                         call = service.getNglTrackerApi().loginUser(userBean);


                        // enqueue runs the request off the main thread. On Android, Retrofit
                        // delivers onResponse and onFailure back on the main thread, so both
                        // callbacks can touch the dialog and views directly.
                        call.enqueue(new retrofit2.Callback<UserBean>() {
                            @Override
                            public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                                Log.e("okkkkkkkkk",""+ String.valueOf(response.body()));
                                final UserBean userBean = response.body();
                                // Retrofit gives a null body for an unsuccessful HTTP status; in
                                // that case the dialog just closes and no message is shown.
                                if (userBean == null) {
                                    progress.dismiss();
                                    return;
                                }
                                System.out.println("userBean value: "+userBean.getUserId()+" isNLUser : "+userBean.getIsNLUser());

                                // getSuccess tells a rejected login apart from an accepted one
                                // inside a good HTTP reply. When it is false, the else branch
                                // shows the server's error text in a red Snackbar anchored to the
                                // tapped button.
                                if (userBean.getSuccess()) {
                                    final String userId = userBean.getUserId();
                                    final String custCode = userBean.getCustCode();
                                    final String userName = userBean.getUserName();
                                    final String isNLUser = userBean.getIsNLUser();
                                    Log.e("username", "" + userName);
                                    // The static flag is raised first and the login details are
                                    // stored next, so both are in place before the broadcast is
                                    // sent.
                                    MyService.isServiceOn = true;
                                    SessionManager sessionManager = new SessionManager(Login.this);
                                    sessionManager.createLoginSession(userId, custCode, userName, isNLUser);
                                    // The receiver starts the notification service now that a user is logged in.
                                    sendBroadcast(new Intent(Login.this, MyServiceReceiver.class));
                                    Intent intent = new Intent(Login.this, LoginTracking.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    progress.dismiss();
                                    // Finishing removes the login screen from the back stack, so
                                    // Back from LoginTracking does not return here.
                                    finish();

                                } else {
                                    message = userBean.getErrorInformation();
                                    Snackbar snackbar = Snackbar.make(v, message, Snackbar.LENGTH_LONG);
                                    Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
                                    layout.setBackgroundColor(Color.parseColor("#df013A"));
                                    TextView textView = layout.findViewById(R.id.snackbar_text);
                                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                                    snackbar.show();
                                    progress.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(Call<UserBean> call, Throwable t) {
                                // Network errors and a cancelled call both end here; the dialog
                                // closes without a message and the user can tap sign-in again.
                                progress.dismiss();

                            }
                        });

                    }

                }else
                {

                    // When there is no connection, the tap shows the same red Snackbar as at
                    // startup, and no request is made.
                    Snackbar snackbar = Snackbar.make(v, "INTERNET NOT AVAILABLE", Snackbar.LENGTH_LONG);
                    Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
                    layout.setBackgroundColor(Color.parseColor("#df013A"));
                    TextView textView = layout.findViewById(R.id.snackbar_text);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                    snackbar.show();

                }
                // This runs on every tap, whichever branch was taken. It closes the soft keyboard
                // after a validation failure, a sent request or an offline warning alike.
                InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null)
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                } finally {
                    Callback.onClick_exit();
                }

            }
        });



        editTextPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The same id given to setImeActionLabel, so the keyboard's labelled action runs
                // the same path as tapping the sign-in button. Returning true consumes every
                // editor action, including ones with other ids.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    buttonSignIn.performClick();

                }
                return true;
            }
        });


    }
}
