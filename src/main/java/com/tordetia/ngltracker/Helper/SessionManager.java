/*
 * Stores the signed-in user's fields under fixed keys in one private preferences file, so a
 * SessionManager built on any context of the app reads the same session. createLoginSession writes
 * them together, the getters read them back with null or false as the default, and logoutUser
 * wipes the file before opening Login.
 */
package com.tordetia.ngltracker.Helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tordetia.ngltracker.Login;

import java.util.ArrayList;

/**
 * Keeps the signed-in user in the app's SharedPreferences, so the session outlives the screens and
 * the notification service can read the customer code.
 */
public class SessionManager {
    private static final String PREF_NAME = "NGLTrackerSession";
    private static final String KEY_IS_LOGGED_IN = "IsLoggedIn";
    private static final String KEY_USER_ID = "UserId";
    private static final String KEY_CUST_CODE = "CustCode";
    private static final String KEY_USER_NAME = "UserName";
    private static final String KEY_IS_NL_USER = "IsNLUser";
    private static final String KEY_ALL_BOL = "AllBol";

    Context context;
    SharedPreferences pref;

    public SessionManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String userId, String custCode, String userName, String isNLUser) {
        // commit writes synchronously, so a getter called right after returns the new values; the
        // flag and the four fields land in one edit.
        pref.edit()
                .putBoolean(KEY_IS_LOGGED_IN, true)
                .putString(KEY_USER_ID, userId)
                .putString(KEY_CUST_CODE, custCode)
                .putString(KEY_USER_NAME, userName)
                .putString(KEY_IS_NL_USER, isNLUser)
                .commit();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    public String getUserId() {
        return pref.getString(KEY_USER_ID, null);
    }

    public String getCustCode() {
        return pref.getString(KEY_CUST_CODE, null);
    }

    public String getUserName() {
        return pref.getString(KEY_USER_NAME, null);
    }

    public String getIsNLUser() {
        return pref.getString(KEY_IS_NL_USER, null);
    }

    public void setAllBol(ArrayList<String> bolList) {
        // Joins with commas, so a list holding A and B is stored as the single string A,B.
        pref.edit().putString(KEY_ALL_BOL, TextUtils.join(",", bolList)).commit();
    }

    /**
     * Forgets the session and opens Login; the caller finishes its own screen.
     */
    public void logoutUser() {
        // clear removes every key in the file, the stored BOL list included, so isLoggedIn returns
        // false afterwards.
        pref.edit().clear().commit();
        Intent intent = new Intent(context, Login.class);
        // NEW_TASK lets a non-activity context start the screen; CLEAR_TOP drops activities above
        // an existing Login.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
