/*
 * Runs a scale ear-training quiz. Each question plays a scale drawn from the scales enabled in
 * settings, from a fixed or a random root, and the player answers by tapping a root button and
 * then a scale button. Start leads to questionCreator, which plays the question and sets
 * isPlayerAnswering. A scale tap then goes to answerChecker, which shows the right name in green
 * or red and, with auto play, starts the next question. Roots are kept as 12–23 while answer
 * buttons use 0–11 indexes, so comparisons add or subtract 12. On create and on every resume the
 * views are bound, texts localised and all answer buttons disabled, then preferenceHandler enables
 * only those the settings allow.
 */
package com.calvatec.mastermind.eartraining;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calvatec.mastermind.eartraining.Utils.Ads;
import com.calvatec.mastermind.eartraining.Utils.Notes;
import com.calvatec.mastermind.eartraining.Utils.Scales;
import com.calvatec.mastermind.eartraining.Utils.SoundPlayer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class ScaleTrainingActivity extends AppCompatActivity implements View.OnClickListener{

    Button startButton, playButton, settingsButton;
    Button cRootButton, csRootButton, dRootButton, dsRootButton, eRootButton, fRootButton, fsRootButton, gRootButton, gsRootButton, aRootButton, asRootButton, bRootButton;
    Button ionianButton, dorianButton, phyrigianButton, lydianButton, mixolydianButton, aeolianButton, locrianButton, pmajButton, pminButton, bluesButton;

    TextView speedText, speedTextView, answerTextView;

    SeekBar speedSeekBar;

    /**
     * Scale indexes 0–9 enabled in settings, in button order. Questions draw from this list, and
     * while it is empty Start does not create a question.
     */
    ArrayList<Integer> soundArray;
    Notes setup = new Notes();
    Scales justForSetup = new Scales();

    HashMap<Integer, String> noteDatabase = new HashMap<>();
    HashMap<Integer, String> scaleDatabase = new HashMap<>();

    boolean isRootRandom, isAutoPlay, isDescending;

    /**
     * root is the question's root as 12–23 (C = 12, B = 23), scale the question's scale index,
     * answerScale the player's pick and playSpeed a value in milliseconds.
     */
    int root, scale, playSpeed, answerScale;

    String nextString, chooseString, settingsText, rootString;

    SharedPreferences preferences;

    /**
     * Text colours read from resources in onCreate: normalColor marks an unselected root button
     * and rootPressedColor the chosen or fixed root.
     */
    int normalColor, pressedColor, rootPressedColor;

    private InterstitialAd intAd;

    /**
     * Questions left until the next interstitial attempt; it starts at 0, so the first question
     * already tries to show one.
     */
    int adCounter = 0;

    /**
     * Root buttons in C-to-B order, so a list index equals the 0–11 root index that
     * rootButtonHandler and answerChecker use.
     */
    ArrayList<Button> rootButtons = new ArrayList<>();

    /**
     * isPlayerAnswering is true from questionCreator until answerChecker and decides whether a
     * scale tap answers or only previews; answerRoot is the player's 0–11 root, or -1 when none is
     * chosen.
     */
    boolean isPlayerAnswering = false;
    int answerRoot = -1;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scale_training);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        normalColor = getResources().getColor(R.color.colorEarText);
        pressedColor = getResources().getColor(R.color.buttonPressed);
        rootPressedColor = getResources().getColor(R.color.rootButtonPressed);

        // adHandler runs only here, not in onResume; makeAllButtonsDisabled must come before
        // preferenceHandler, which enables just the buttons the settings allow.
        setupUI();
        languageHandler();
        adHandler();
        makeAllButtonsDisabled();
        preferenceHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on return from the settings screen, so changed scales, root, direction, auto
        // play and language take effect; isPlayerAnswering is left as it is, so an open question
        // stays open.
        setupUI();
        languageHandler();
        makeAllButtonsDisabled();
        preferenceHandler();
    }

    void adHandler() {

        MobileAds.initialize(this,  "ca-app-pub-0000000000000000~0000000000");
        // The interstitial is loaded ahead of time so loadIntersitialVideoAd can show it at once
        // when it is due.
        intAd = new InterstitialAd(this);
        intAd.setAdUnitId(Ads.INTERSITIAL_ID);
        intAd.loadAd(new AdRequest.Builder().build());

        mAdView = (AdView) findViewById(R.id.scaleBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        intAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // Requests a fresh ad after each close, so one is ready for the next time the
                // counter runs out.
                intAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    // Shows the interstitial ad if it is loaded and resets the ad counter.
    void loadIntersitialVideoAd() {
        if (intAd.isLoaded()) {
            intAd.show();
            adCounter = 30;
        }
    }

    @Override
    public void onClick(View view) {
        // Root buttons map C to B onto 0–11 and scale buttons onto 0–9, the same numbers
        // preferenceHandler puts in soundArray and Scales.scaleCreator receives.
        switch (view.getId()) {

            case R.id.scaleStartButton: {
                // With every scale turned off no question can be drawn, since nextInt in
                // questionCreator needs a positive bound, so the player is sent to settings
                // instead.
                if (soundArray.size() == 0) {
                    answerTextView.setText(settingsText);
                } else {
                    answerTextView.setText(chooseString);
                    answerTextView.setTextColor(Color.BLACK);
                    startButton.setText(nextString);
                    questionCreator();
                }
                break;
            }

            case R.id.scalePlayButton: {

                // Replays the current question only while it is open; after an answer this tap
                // does nothing, and a scale button previews instead.
                if (isPlayerAnswering) {
                    SoundPlayer.SoundManager(Scales.scaleCreator(root, scale, isDescending), false, playSpeed);

                }
                break;
            }

            case R.id.scaleSettingsButton: {
                    Intent intent = new Intent(ScaleTrainingActivity.this, ScaleTrainingSettingsActivity.class);
                    startActivity(intent);
                break;
            }

            case R.id.scaleCRootButton: {
                rootButtonHandler(0);
                break;
            }

            case R.id.scaleCsRootButton: {
                rootButtonHandler(1);
                break;
            }

            case R.id.scaleDRootButton: {
                rootButtonHandler(2);
                break;
            }

            case R.id.scaleDsRootbutton: {
                rootButtonHandler(3);
                break;
            }

            case R.id.scaleERootButton: {
                rootButtonHandler(4);
                break;
            }

            case R.id.scaleFRootButton: {
                rootButtonHandler(5);
                break;
            }

            case R.id.scaleFsRootButton: {
                rootButtonHandler(6);
                break;
            }

            case R.id.scaleGRootButton: {
                rootButtonHandler(7);
                break;
            }

            case R.id.scaleGsRootButton: {
                rootButtonHandler(8);
                break;
            }

            case R.id.scaleARootButton: {
                rootButtonHandler(9);
                break;
            }

            case R.id.scaleAsRootButton: {
                rootButtonHandler(10);
                break;
            }

            case R.id.scaleBRootButton: {
                rootButtonHandler(11);
                break;
            }

            case R.id.ionianButton: {
                scaleButtonHandler(0);
                break;
            }

            case R.id.dorianButton: {
                scaleButtonHandler(1);
                break;
            }

            case R.id.phyrigianButton: {
                scaleButtonHandler(2);
                break;
            }

            case R.id.lydianButton: {
                scaleButtonHandler(3);
                break;
            }

            case R.id.mixolydianButton: {
                scaleButtonHandler(4);
                break;
            }

            case R.id.aeolianButton: {
                scaleButtonHandler(5);
                break;
            }

            case R.id.locrianButton: {
                scaleButtonHandler(6);
                break;
            }

            case R.id.pmajButton: {
                scaleButtonHandler(7);
                break;
            }

            case R.id.pminButton: {
                scaleButtonHandler(8);
                break;
            }

            case R.id.bluesButton: {
                scaleButtonHandler(9);
                break;
            }

            default: {
                break;
            }
        }

    }

    /**
     * Highlights the tapped root and stores its index; e.g. tapping F# stores 6, which
     * answerChecker compares with root 18 as 6 + 12.
     */
    void rootButtonHandler(int answerRoot) {
        makeAllRootButtonsNormal();
        rootButtons.get(answerRoot).setTextColor(rootPressedColor);
        this.answerRoot = answerRoot;
    }

    void scaleButtonHandler(int answerScale) {
        // While answering, a scale pick without a root is refused with the root prompt; the
        // question stays open, so the player can pick a root and tap the scale again.
        if (answerRoot == -1) {
            if (isPlayerAnswering) {
                answerTextView.setText(rootString);
                return;
            }
        }


        // An answer is only checked while a question is open; answerChecker then closes it.
        if (isPlayerAnswering) {
            this.answerScale = answerScale;
            answerChecker();
        } else {

            // Outside a question, a scale tap previews that scale. It falls back to the question's
            // root when no root button was pressed. answerRoot is a 0–11 index, played as 12–23.
            if (answerRoot == -1) {
                answerRoot = root - 12;
            }

            SoundPlayer.SoundManager(Scales.scaleCreator(answerRoot + 12, answerScale, isDescending), false, playSpeed);
        }
    }

    /**
     * Binds every view and routes all button taps to onClick; called on each create and resume.
     */
    void setupUI() {
        startButton = (Button) findViewById(R.id.scaleStartButton);
        playButton = (Button) findViewById(R.id.scalePlayButton);
        settingsButton = (Button) findViewById(R.id.scaleSettingsButton);

        speedText = (TextView) findViewById(R.id.scaleSpeedText);
        speedTextView = (TextView) findViewById(R.id.scaleSpeedTextView);

        speedSeekBar = (SeekBar) findViewById(R.id.scaleSpeedSeekBar);
        // Seek bar progress plus 100 is the speed in milliseconds passed to SoundManager; e.g.
        // progress 250 gives 350 ms, and progress 0 gives the 100 ms floor.
        playSpeed = (speedSeekBar.getProgress() + 100);
        speedTextView.setText(playSpeed + " ms");

        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                playSpeed = speedSeekBar.getProgress() + 100;
                speedTextView.setText(playSpeed + " ms");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        answerTextView = (TextView) findViewById(R.id.scaleAnswerTextView);

        cRootButton = (Button) findViewById(R.id.scaleCRootButton);
        csRootButton = (Button) findViewById(R.id.scaleCsRootButton);
        dRootButton = (Button) findViewById(R.id.scaleDRootButton);
        dsRootButton = (Button) findViewById(R.id.scaleDsRootbutton);
        eRootButton = (Button) findViewById(R.id.scaleERootButton);
        fRootButton = (Button) findViewById(R.id.scaleFRootButton);
        fsRootButton = (Button) findViewById(R.id.scaleFsRootButton);
        gRootButton = (Button) findViewById(R.id.scaleGRootButton);
        gsRootButton = (Button) findViewById(R.id.scaleGsRootButton);
        aRootButton = (Button) findViewById(R.id.scaleARootButton);
        asRootButton = (Button) findViewById(R.id.scaleAsRootButton);
        bRootButton = (Button) findViewById(R.id.scaleBRootButton);

        // This order must follow the 0–11 root index that onClick passes to rootButtonHandler.
        rootButtons.add(cRootButton);
        rootButtons.add(csRootButton);
        rootButtons.add(dRootButton);
        rootButtons.add(dsRootButton);
        rootButtons.add(eRootButton);
        rootButtons.add(fRootButton);
        rootButtons.add(fsRootButton);
        rootButtons.add(gRootButton);
        rootButtons.add(gsRootButton);
        rootButtons.add(aRootButton);
        rootButtons.add(asRootButton);
        rootButtons.add(bRootButton);

        ionianButton = (Button) findViewById(R.id.ionianButton);
        dorianButton = (Button) findViewById(R.id.dorianButton);
        phyrigianButton = (Button) findViewById(R.id.phyrigianButton);
        lydianButton = (Button) findViewById(R.id.lydianButton);
        mixolydianButton = (Button) findViewById(R.id.mixolydianButton);
        aeolianButton = (Button) findViewById(R.id.aeolianButton);
        locrianButton = (Button) findViewById(R.id.locrianButton);
        pmajButton = (Button) findViewById(R.id.pmajButton);
        pminButton = (Button) findViewById(R.id.pminButton);
        bluesButton = (Button) findViewById(R.id.bluesButton);

        startButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        cRootButton.setOnClickListener(this);
        csRootButton.setOnClickListener(this);
        dRootButton.setOnClickListener(this);
        dsRootButton.setOnClickListener(this);
        eRootButton.setOnClickListener(this);
        fRootButton.setOnClickListener(this);
        fsRootButton.setOnClickListener(this);
        gsRootButton.setOnClickListener(this);
        gRootButton.setOnClickListener(this);
        aRootButton.setOnClickListener(this);
        asRootButton.setOnClickListener(this);
        bRootButton.setOnClickListener(this);
        ionianButton.setOnClickListener(this);
        dorianButton.setOnClickListener(this);
        phyrigianButton.setOnClickListener(this);
        lydianButton.setOnClickListener(this);
        mixolydianButton.setOnClickListener(this);
        aeolianButton.setOnClickListener(this);
        locrianButton.setOnClickListener(this);
        pmajButton.setOnClickListener(this);
        pminButton.setOnClickListener(this);
        bluesButton.setOnClickListener(this);
    }

    /**
     * English texts are set first as defaults, and Turkish ones replace them when
     * language_preference is 1. The answer line takes note names from noteDatabase, while
     * scaleDatabase uses the same table in both languages.
     */
    void languageHandler() {

        // Default
        noteDatabase = setup.Database;
        scaleDatabase = justForSetup.Database;

        nextString = "NEXT";
        chooseString = "CHOOSE";
        settingsText = "GO TO SETTINGS";
        rootString = "Choose a root";

        if (preferences.getInt("language_preference", -1) == 1) { // turkish

            getSupportActionBar().setTitle("Gam Çalışması");

            noteDatabase = setup.TurkishDatabase;
            scaleDatabase = justForSetup.Database;

            nextString = "YENİ SORU";
            chooseString = "SEÇİNİZ";
            settingsText = "AYARLARA GİDİNİZ";
            rootString = "Ton seçiniz";

            startButton.setText("BAŞLA");
            playButton.setText("TEKRAR ÇAL");
            settingsButton.setText("AYARLAR");

            speedText.setText("Hız : ");
            answerTextView.setText("CEVAP");

            cRootButton.setText(setup.TurkishDatabase.get(0));
            csRootButton.setText(setup.TurkishDatabase.get(1));
            dRootButton.setText(setup.TurkishDatabase.get(2));
            dsRootButton.setText(setup.TurkishDatabase.get(3));
            eRootButton.setText(setup.TurkishDatabase.get(4));
            fRootButton.setText(setup.TurkishDatabase.get(5));
            fsRootButton.setText(setup.TurkishDatabase.get(6));
            gRootButton.setText(setup.TurkishDatabase.get(7));
            gsRootButton.setText(setup.TurkishDatabase.get(8));
            aRootButton.setText(setup.TurkishDatabase.get(9));
            asRootButton.setText(setup.TurkishDatabase.get(10));
            bRootButton.setText(setup.TurkishDatabase.get(11));

           ionianButton.setText("İyonyan");
           dorianButton.setText("Doryan");
           phyrigianButton.setText("Frigyen");
           lydianButton.setText("Lidyan");
           mixolydianButton.setText("Miksolidyan");
           aeolianButton.setText("Aeoliyan");
           locrianButton.setText("Lokriyan");
           pmajButton.setText("Pent. Majör");
           pminButton.setText("Pent Minör");
           bluesButton.setText("Blues Gam");
        }
    }

    /**
     * Only enabled buttons are reset, so disabled ones keep their colour. In fixed-root mode the
     * one enabled button loses its highlight here until it is tapped again.
     */
    void makeAllRootButtonsNormal() {
        for (Button b : rootButtons) {
            if (b.isEnabled()) {
                b.setTextColor(normalColor);
            }
        }
    }

    /**
     * Clears every answer button so preferenceHandler can enable only the allowed ones; a scale or
     * root turned off in settings therefore stays unusable.
     */
    void makeAllButtonsDisabled() {
        for (Button b : rootButtons) {
            if (b != null) {
                b.setEnabled(false);
                // A fixed root changed in settings leaves its old button disabled: its highlight
                // goes too. A random root keeps the player's chosen root shown.
                if (!isRootRandom) {
                    b.setTextColor(normalColor);
                }
            }
        }

        if (ionianButton != null) {
            ionianButton.setEnabled(false);
        }

        if (dorianButton != null) {
            dorianButton.setEnabled(false);
        }

        if (phyrigianButton != null) {
            phyrigianButton.setEnabled(false);
        }

        if (lydianButton != null) {
            lydianButton.setEnabled(false);
        }

        if (mixolydianButton != null) {
            mixolydianButton.setEnabled(false);
        }

        if (aeolianButton != null) {
            aeolianButton.setEnabled(false);
        }

        if (locrianButton != null) {
            locrianButton.setEnabled(false);
        }

        if (pmajButton != null) {
            pmajButton.setEnabled(false);
        }

        if (pminButton != null) {
            pminButton.setEnabled(false);
        }

        if (bluesButton != null) {
            bluesButton.setEnabled(false);
        }
    }

    /**
     * Starts a question: it may show an ad, picks the root and scale, marks the question open and
     * plays it.
     */
    void questionCreator() {

        // Trace: with a loaded ad, 0 shows it and sets 30, then the decrement gives 29. Thirty
        // questions later the counter is back at 0. If no ad is loaded, the counter goes negative
        // and each question retries.
        if (adCounter <= 0) {
            loadIntersitialVideoAd();
        }

        adCounter--;

        // A random root clears the old root choice, so each question needs a new one. A fixed root
        // keeps answerRoot, so after one tap on the fixed root button the player can answer with a
        // scale alone.
        if (isRootRandom) {
            answerRoot = -1;
        }

        makeAllRootButtonsNormal();

        Random r = new Random();
        isPlayerAnswering = true;

        if (isRootRandom) {
            root = r.nextInt(12) + 12; // 12 - 23
        }

        // Draws uniformly from the enabled scales; e.g. soundArray [0, 5, 9] gives index 0–2 and
        // so scale 0, 5 or 9.
        int index = r.nextInt(soundArray.size());
        scale = soundArray.get(index);
        SoundPlayer.SoundManager(Scales.scaleCreator(root, scale, isDescending), false, playSpeed);

    }

    /**
     * Closes the open question, judges it, shows the correct answer and, with auto play on, chains
     * straight into the next question.
     */
    void answerChecker() {
        isPlayerAnswering = false;
        boolean answer = false;

        // With a fixed root only the scale counts, since the root cannot differ. With a random
        // root both must match; e.g. root 21 needs answerRoot 9.
        if (!isRootRandom) {
            if (answerScale == scale) {
                answer = true;
            }
        } else { // root random

            if (root == (answerRoot + 12)) { // check root

                if (scale == answerScale) { // check sound sequence
                    answer = true;
                }
            }
        }

        // Shows the correct answer whether the player was right or not; root - 12 turns 12–23 back
        // into the 0–11 key of noteDatabase.
        answerTextView.setText(noteDatabase.get(root - 12) + " " + scaleDatabase.get(scale));

        if (answer) {
            answerTextView.setTextColor(Color.GREEN);
        } else {
            answerTextView.setTextColor(Color.RED);
        }

        // Auto play starts the next question at once, so the result stays on screen while the new
        // scale plays.
        if (isAutoPlay) {
            questionCreator();
        }
    }

    /**
     * Rebuilds soundArray, root, direction and auto play from the default SharedPreferences and
     * enables the matching buttons; it relies on makeAllButtonsDisabled having run first.
     */
    void preferenceHandler() {

        soundArray = new ArrayList<>();
        isRootRandom = false;
        // Default root is C (12). It is not random. An unknown preference value hits the default
        // case and leaves root 12, with no root button enabled. An open question keeps its root.
        if (!isPlayerAnswering) {
            root = 12;
        }

        // Each fixed root maps to 12 plus its semitone from C, then enables and highlights only
        // its own button, so that is the only root the player can tap.
        switch (preferences.getString("scale_root_preference", "C")) {
            case "C": {
                root = 12;
                cRootButton.setEnabled(true);
                cRootButton.setTextColor(rootPressedColor);
                break;
            }

            case "C#" : {
                root = 13;
                csRootButton.setEnabled(true);
                csRootButton.setTextColor(rootPressedColor);
                break;
            }

            case "D": {
                root = 14;
                dRootButton.setEnabled(true);
                dRootButton.setTextColor(rootPressedColor);
                break;
            }

            case "D#" : {
                root = 15;
                dsRootButton.setEnabled(true);
                dsRootButton.setTextColor(rootPressedColor);
                break;
            }

            case "E":{
                root = 16;
                eRootButton.setEnabled(true);
                eRootButton.setTextColor(rootPressedColor);
                break;
            }

            case "F":{
                root = 17;
                fRootButton.setEnabled(true);
                fRootButton.setTextColor(rootPressedColor);
                break;
            }

            case "F#" :{
                root = 18;
                fsRootButton.setEnabled(true);
                fsRootButton.setTextColor(rootPressedColor);
                break;
            }

            case "G":{
                root = 19;
                gRootButton.setEnabled(true);
                gRootButton.setTextColor(rootPressedColor);
                break;
            }

            case "G#" : {
                root = 20;
                gsRootButton.setEnabled(true);
                gsRootButton.setTextColor(rootPressedColor);
                break;
            }

            case "A":{
                root = 21;
                aRootButton.setEnabled(true);
                aRootButton.setTextColor(rootPressedColor);
                break;
            }

            case "A#" :{
                root = 22;
                asRootButton.setEnabled(true);
                asRootButton.setTextColor(rootPressedColor);
                break;
            }

            case "B":{
                root = 23;
                bRootButton.setEnabled(true);
                bRootButton.setTextColor(rootPressedColor);
                break;
            }

            // Random enables every root button. root stays at 12 (or the open question's root)
            // until questionCreator draws one.
            case "Random":{

                for (Button b : rootButtons) {
                    b.setEnabled(true);
                }

                isRootRandom = true;
                break;
            }

            default: {
                break;
            }
        }


        // Direction goes to scaleCreator on every play, and auto play is read by answerChecker
        // after each answer.
        isDescending = preferences.getBoolean("scale_is_descending_preference", false);
        isAutoPlay = preferences.getBoolean("scale_auto_play_preference", false);

    // Each enabled scale adds its index to soundArray in button order and enables its button.
    // Every scale defaults to on, so with no saved settings all ten are quizzed.
    if (preferences.getBoolean("ionian_preference", true)) {
        soundArray.add(0);
        ionianButton.setEnabled(true);
    }
    if (preferences.getBoolean("dorian_preference", true)) {
        soundArray.add(1);
        dorianButton.setEnabled(true);
    }

    if (preferences.getBoolean("phyrigian_preference", true)) {
        soundArray.add(2);
        phyrigianButton.setEnabled(true);
    }
    if (preferences.getBoolean("lydian_preference", true)) {
        soundArray.add(3);
        lydianButton.setEnabled(true);
    }
    if (preferences.getBoolean("mixolydian_preference", true)) {
        soundArray.add(4);
        mixolydianButton.setEnabled(true);
    }

    if (preferences.getBoolean("aeolian_preference", true)) {
        soundArray.add(5);
        aeolianButton.setEnabled(true);
    }

    if (preferences.getBoolean("locrian_preference", true)) {
        soundArray.add(6);
        locrianButton.setEnabled(true);
    }

    if (preferences.getBoolean("pmaj_preference", true)) {
        soundArray.add(7);
        pmajButton.setEnabled(true);
    }

    if (preferences.getBoolean("pmin_preference", true)) {
        soundArray.add(8);
        pminButton.setEnabled(true);
    }

    if (preferences.getBoolean("blues_preference", true)) {
        soundArray.add(9);
        bluesButton.setEnabled(true);
    }

    }

}
