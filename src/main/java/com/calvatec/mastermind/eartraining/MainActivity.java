/*
 * Serves as the home screen: each training button starts its trainer, the five instruction buttons
 * start their help screens, and the solfege button first checks that the microphone permission is
 * granted. onCreate prepares the sound, instruction and ad helpers, binds the buttons, relabels
 * them from the stored language and loads a banner ad, and onResume binds and relabels again. The
 * language button resets the stored choice to -1 and opens LanguageActivity, whose onCreate then
 * shows the picker instead of skipping it.
 */
package com.calvatec.mastermind.eartraining;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.calvatec.mastermind.eartraining.Utils.Ads;
import com.calvatec.mastermind.eartraining.Utils.Instructions;
import com.calvatec.mastermind.eartraining.Utils.SoundPlayer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    Button pitchTrainingButton;
    Button intervalTrainingButton;
    Button chordTrainingButton;
    Button scaleTrainingButton;
    Button solfegeTrainingButton;
    Button rhythmTrainingButton;

    Button languageButton;

    Button pitchInsButton;
    Button intervalInsButton;
    Button chordInsButton;
    Button scaleInsButton;
    Button solfegeInsButton;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    private AdView mAdView;

    /**
     * Passed with the microphone request so that its result can be told apart from other
     * permission results.
     */
    private static final int RECORD_REQUEST_CODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Obtain shared preferences and utilities
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        // The helpers are set up before any button is bound, so they are in place by the time a
        // screen can be launched from here.
        SoundPlayer.setup(this);
        Instructions.setup();
        Ads.setup();

        // Initialize admob
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // Setup UI
        setupUI();

        // Handle languages
        languageHandler();

        // Setup ad
        adHandler();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the binding and the Turkish relabelling again each time the screen returns to the
        // front, reading the stored language afresh.
        setupUI();
        languageHandler();
    }

    void setupUI() {

        pitchTrainingButton = (Button) findViewById(R.id.PitchTrainingButton);
        pitchTrainingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, PitchTrainingActivity.class));
            }
        });

        intervalTrainingButton = (Button) findViewById(R.id.IntervalTrainingButton);
        intervalTrainingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, IntervalTrainingActivity.class));
            }
        });

        chordTrainingButton = (Button) findViewById(R.id.ChordTrainingButton);
        chordTrainingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, ChordTrainingActivity.class));
            }
        });

        scaleTrainingButton = (Button) findViewById(R.id.ScaleTrainingButton);
        scaleTrainingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, ScaleTrainingActivity.class));
            }
        });

        solfegeTrainingButton = (Button) findViewById(R.id.SolfegeTrainingButton);
        solfegeTrainingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other trainers, solfege is started only through checkMicPermission,
                // which needs RECORD_AUDIO to be granted first.
                checkMicPermission();
            }
        });

        rhythmTrainingButton = (Button) findViewById(R.id.RhythmTrainingButton);
        rhythmTrainingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, RhythmTrainingActivity.class));
            }
        });

        languageButton = (Button) findViewById(R.id.languageButton);
        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writing -1 makes LanguageActivity's check (value 0 or more) fail, so it shows
                // the picker; picking a language then writes 0 or 1 and starts MainActivity again.
                editor.putInt("language_preference", -1);
                editor.commit();
                startActivity(new Intent(MainActivity.this, LanguageActivity.class));
            }
        });

        pitchInsButton = (Button) findViewById(R.id.pitchInsButton);
        intervalInsButton = (Button) findViewById(R.id.intervalInsButton);
        chordInsButton = (Button) findViewById(R.id.chordInsButton);
        scaleInsButton = (Button) findViewById(R.id.scaleInsButton);
        solfegeInsButton = (Button) findViewById(R.id.solfegeInsButton);

        // The five instruction buttons share this activity's onClick, which tells them apart by
        // view id, while the training buttons above use their own anonymous listeners.
        pitchInsButton.setOnClickListener(this);
        intervalInsButton.setOnClickListener(this);
        chordInsButton.setOnClickListener(this);
        scaleInsButton.setOnClickListener(this);
        solfegeInsButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        // A view id not matched here is ignored, so a new instruction button needs both a case
        // here and a setOnClickListener call in setupUI.
        switch (view.getId()) {
            case R.id.pitchInsButton:
                startActivity(new Intent(this, PitchTrainingInstructionsActivity.class));
                break;

            case R.id.intervalInsButton:
                startActivity(new Intent(this, IntervalTrainingInstructionsActivity.class));
                break;

            case R.id.chordInsButton:
                startActivity(new Intent(this, ChordTrainingInstructionsActivity.class));
                break;

            case R.id.scaleInsButton:
                startActivity(new Intent(this, ScaleTrainingInstructionsActivity.class));
                break;

            case R.id.solfegeInsButton:
                startActivity(new Intent(this, SolfegeTrainingInstructionsActivity.class));
                break;
        }

    }

    /**
     * Only the value 1 changes any text; for 0, -1 or any other value the labels stay as the
     * layout defines them. The rhythm and instruction buttons are not relabelled here.
     */
    void languageHandler() {

        // TURKISH!!

        if (preferences.getInt("language_preference", -1) == 1) {
            pitchTrainingButton.setText("TEK SES ÇALIŞMASI");
            intervalTrainingButton.setText("ARALIK ÇALIŞMASI");
            chordTrainingButton.setText("AKOR ÇALIŞMASI");
            scaleTrainingButton.setText("GAM ÇALIŞMASI");
            solfegeTrainingButton.setText("SOLFEJ ÇALIŞMASI");
            languageButton.setText("DİL");
        }

    }

    void adHandler() {

        mAdView = (AdView) findViewById(R.id.mainBanner);
        // A default request with no extra targeting is built and loaded into the banner from the
        // layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    void checkMicPermission() {
        int res = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        // If the permission is not granted, the system dialog is shown and the trainer is not
        // started on this click; once it is granted, the next tap on the solfege button opens
        // SolfegeTrainingActivity directly.
        if (res != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.RECORD_AUDIO}, RECORD_REQUEST_CODE);
        } else {
            startActivity(new Intent(this, SolfegeTrainingActivity.class));
        }
    }
    
}
