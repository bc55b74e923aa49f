/*
 * Lets the user choose English or Turkish, stores the choice as 0 or 1 under "language_preference"
 * in the default shared preferences, and then opens MainActivity. When a choice is already stored,
 * onCreate goes straight on to MainActivity, so the picker is shown only while the value is unset
 * (-1).
 */
package com.calvatec.mastermind.eartraining;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class LanguageActivity extends AppCompatActivity implements View.OnClickListener {

    Button eng;
    Button tr;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        // Obtain shared preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();

        setupUI();

        // The default -1 means no choice has been made yet; any stored value of 0 or more skips
        // the picker, though the buttons are still bound underneath.
        if (preferences.getInt("language_preference", -1) >= 0) { startActivity(new Intent(this, MainActivity.class)); }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupUI();
    }

    void setupUI() {
        eng = (Button) findViewById(R.id.engButton);
        tr = (Button) findViewById(R.id.trButton);

        eng.setOnClickListener(this);
        tr.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.engButton:
                editor.putInt("language_preference", 0);
                // commit writes synchronously, so the choice is saved before MainActivity starts.
                editor.commit();
                startActivity(new Intent(this, MainActivity.class));
                break;

            case R.id.trButton:
                editor.putInt("language_preference", 1);
                editor.commit();
                startActivity(new Intent(this, MainActivity.class));
                break;
        }

    }

}
