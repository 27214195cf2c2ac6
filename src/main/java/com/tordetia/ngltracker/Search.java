package com.tordetia.ngltracker;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Public tracking without signing in: a BOL typed here opens Tracking, which looks it up.
 */
public class Search extends AppCompatActivity {
    TextInputEditText editTextSearch;
    TextInputLayout editTextSearchLayout;
    TextView textViewLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_search);
        editTextSearch = findViewById(R.id.tracking_id);
        editTextSearchLayout = findViewById(R.id.tracking_idLayout);
        textViewLogin = findViewById(R.id.textViewLogin);

        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a lookup.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Search();
                }
                // Returning true consumes every editor action, so the keyboard's default handling
                // never runs on this box.
                return true;
            }
        });

        // Login finishes itself when it opens this screen, so this link opens it again.
        textViewLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Search.this, Login.class);
                // CLEAR_TOP brings an existing Login back to the top and drops any screens above
                // it, instead of stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * An empty box only turns the hint red for a while; Tracking would otherwise wait on its
     * progress dialog for a lookup that never starts.
     */
    public void Search() {
        // matches("") is true only when there is no text at all; spaces alone still open Tracking.
        if (editTextSearch.getText().toString().matches("")) {
            editTextSearchLayout.setHint("ENTER A BOL#");
            editTextSearchLayout.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#ff0000")));
            // Puts the normal hint back after 2.5 seconds, even if the user has typed in the
            // meantime.
            editTextSearchLayout.postDelayed(new Runnable() {
                public void run() {
                    editTextSearchLayout.setHint("BOL#");
                    editTextSearchLayout.setDefaultHintTextColor(ColorStateList.valueOf(Color.parseColor("#ffD8D8D8")));
                }
            }, 2500);
        } else {
            Intent intent = new Intent(Search.this, Tracking.class);
            // The text goes under the key "BOL" exactly as typed, untrimmed.
            intent.putExtra("BOL", editTextSearch.getText().toString());
            startActivity(intent);
        }
    }
}
