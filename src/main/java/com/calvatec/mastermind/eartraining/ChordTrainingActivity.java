/*
 * Runs a chord ear-training quiz: it plays a random chord from the chord types enabled in shared
 * preferences, the player names its root and type with buttons, and the correct answer appears in
 * green or red. On create and again on resume, setup runs in a fixed order: views are looked up
 * and listeners set, labels localized, every answer button disabled, then preferenceHandler
 * enables only the chosen root and chord buttons and rebuilds the question pool. The fields root,
 * answerRoot, questionChord, answerChord and isPlayerAnswering carry each question from
 * questionCreator through the button handlers into answerChecker. Interstitial ads are shown
 * between questions on a countdown.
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
import com.calvatec.mastermind.eartraining.Utils.Chords;
import com.calvatec.mastermind.eartraining.Utils.Notes;
import com.calvatec.mastermind.eartraining.Utils.SoundPlayer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * A single onClick serves every button of the screen and dispatches on the view id.
 */
public class ChordTrainingActivity extends AppCompatActivity implements View.OnClickListener {

    Button startButton;
    Button playButton;
    Button settingsButton;

    Button cRootButton, csRootButton, dRootButton, dsRootButton, eRootButton, fRootButton, fsRootButton, gsRootButton, gRootButton, aRootButton, asRootButton, bRootButton;
    Button majButton, minButton, dimButton, augButton, sus2Button, sus4Button, dom7Button, maj7Button, min7Button, halfdimButton, fulldimButton;

    TextView speedText, answerTextView, speedTextView;
    SeekBar speedSeekBar;
    int playSpeed, normalColor, pressedColor, rootPressedColor;

    Notes setup = new Notes();
    Chords justForSetup = new Chords();

    /**
     * Label tables that languageHandler swaps per language: noteDatabase is looked up by root
     * minus 12, chordDatabase by chord index 0 to 10.
     */
    HashMap<Integer,String> noteDatabase = new HashMap<>();
    HashMap<Integer,String> chordDatabase = new HashMap<>();

    String nextString, chooseString, settingsText, rootString;

    private InterstitialAd intAd;
    private AdView mAdView;
    /**
     * Questions left before the next interstitial attempt; starting at 0 makes the first question
     * try to show one.
     */
    int adCounter = 0;

    /**
     * Root buttons in chromatic order, so a list index equals the note index 0 to 11 that
     * rootButtonHandler receives.
     */
    ArrayList<Button> rootButtons = new ArrayList<>();

    /**
     * Root of the current question on a 12 to 23 scale, note index plus 12; the default 12 is C.
     */
    int root = 12;
    /**
     * Chord indices enabled in settings, the pool questions are drawn from; preferenceHandler
     * rebuilds it.
     */
    ArrayList<Integer> soundArray = new ArrayList<>();
    /**
     * Root the player picked, on the same 12 to 23 scale as root so the two compare directly; -1
     * means none picked, which makes chord buttons ask for a root.
     */
    int answerRoot = -1;
    ArrayList<Integer> questionArray = new ArrayList<>();
    int questionChord, answerChord;

    SharedPreferences preferences;

    boolean isRootRandom, onlyChord, isHarmonic, isDescending, isAuto;

    /**
     * True from the moment a question is played until the first chord press; while false, chord
     * buttons only preview chords.
     */
    boolean isPlayerAnswering;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chord_training);

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        normalColor = getResources().getColor(R.color.colorEarText);
        pressedColor = getResources().getColor(R.color.buttonPressed);
        rootPressedColor = getResources().getColor(R.color.rootButtonPressed);

        setupUI();
        languageHandler();
        adHandler();
        // Disabling has to come before preferenceHandler, which only enables buttons; in the other
        // order, buttons of chords switched off in settings would stay enabled.
        makeAllButtonsDisabled();
        preferenceHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rerun on resume so changes made in the settings activity, such as root, chords, language
        // and play flags, apply on return.
        setupUI();
        languageHandler();
        makeAllButtonsDisabled();
        preferenceHandler();
    }

    void adHandler() {
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        intAd = new InterstitialAd(this);
        intAd.setAdUnitId(Ads.INTERSITIAL_ID);

        intAd.loadAd(new AdRequest.Builder().build());

        mAdView = (AdView) findViewById(R.id.chordBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // When the interstitial closes, a fresh one is requested so the next countdown finds one
        // loaded; the other callbacks only call super.
        intAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {

                AdRequest adRequest = new AdRequest.Builder().build();
                intAd.loadAd(adRequest);
            }
        });
    }

    /**
     * Shows the interstitial only if it has loaded, then resets the countdown to 30. Trace: at 0
     * it shows and sets 30, questionCreator's decrement brings it to 29, after 29 more questions
     * it is 0 again, so with ads loaded one shows every 30 questions. If none is loaded the
     * counter keeps going negative and every question retries.
     */
    void loadIntersitialVideoAd() {
        if(intAd.isLoaded()) {
            intAd.show();
            adCounter = 30;
        }
    }

    void setupUI() {
        // A new list on each call, because onResume calls setupUI again and adding to the old list
        // would hold each button twice.
        rootButtons = new ArrayList<>();

        startButton = (Button)findViewById(R.id.chordStartButton);
        playButton = (Button)findViewById(R.id.chordPlayButton);
        settingsButton = (Button)findViewById(R.id.chordSettingsButton);

        speedText = (TextView)findViewById(R.id.chordSpeedText);
        speedTextView = (TextView)findViewById(R.id.chordSpeedTextView);
        speedSeekBar = (SeekBar)findViewById(R.id.chordSpeedSeekBar);

        answerTextView = (TextView)findViewById(R.id.chordAnswerTextView);

        // The play speed is the seek bar progress plus 100, so progress 0 gives 100 and progress
        // 400 gives 500; the label shows it in ms and SoundPlayer.SoundManager receives it.
        playSpeed = speedSeekBar.getProgress() + 100;
        speedTextView.setText(Integer.toString(playSpeed) + " ms");
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                playSpeed = speedSeekBar.getProgress() + 100;
                speedTextView.setText(Integer.toString(playSpeed) + " ms");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        cRootButton = (Button)findViewById(R.id.cRootButton);
        csRootButton = (Button)findViewById(R.id.csRootButton);
        dRootButton = (Button)findViewById(R.id.dRootButton);
        dsRootButton = (Button)findViewById(R.id.dsRootButton);
        eRootButton = (Button)findViewById(R.id.eRootButton);
        fRootButton = (Button)findViewById(R.id.fRootButton);
        fsRootButton = (Button)findViewById(R.id.fsRootButton);
        gRootButton = (Button)findViewById(R.id.gRootButton);
        gsRootButton = (Button)findViewById(R.id.gsRootButton);
        aRootButton = (Button)findViewById(R.id.aRootButton);
        asRootButton = (Button)findViewById(R.id.asRootButton);
        bRootButton = (Button)findViewById(R.id.bRootButton);

        // Adding order must stay C to B, with G before G#, so that rootButtons.get(note) in
        // rootButtonHandler highlights the button that was pressed.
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

        majButton = (Button)findViewById(R.id.majButton);
        minButton = (Button)findViewById(R.id.minButton);
        dimButton = (Button)findViewById(R.id.dimButton);
        augButton = (Button)findViewById(R.id.augButton);
        sus2Button = (Button)findViewById(R.id.sus2Button);
        sus4Button = (Button)findViewById(R.id.sus4Button);
        dom7Button = (Button)findViewById(R.id.dom7Button);
        maj7Button = (Button)findViewById(R.id.chordMaj7Button);
        min7Button = (Button)findViewById(R.id.chordMin7Button);
        halfdimButton = (Button)findViewById(R.id.halfDimButton);
        fulldimButton = (Button)findViewById(R.id.fullDimButton);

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
        majButton.setOnClickListener(this);
        minButton.setOnClickListener(this);
        dimButton.setOnClickListener(this);
        augButton.setOnClickListener(this);
        sus4Button.setOnClickListener(this);
        sus2Button.setOnClickListener(this);
        dom7Button.setOnClickListener(this);
        maj7Button.setOnClickListener(this);
        min7Button.setOnClickListener(this);
        halfdimButton.setOnClickListener(this);
        fulldimButton.setOnClickListener(this);
    }

    void languageHandler() {
        // English strings are set first as defaults, so only the Turkish case needs a branch.
        noteDatabase = Notes.Database;
        chordDatabase = Chords.Database;
        nextString = "NEXT";
        chooseString = "CHOOSE";
        settingsText = "GO TO SETTINGS";
        rootString = "Choose a root";
        // Only value 1 selects Turkish; any other value, including -1 when unset, keeps English
        // strings and leaves button labels as the layout sets them. The first six chord buttons
        // take their labels from chordDatabase, the seventh chords take literal text.
        if(preferences.getInt("language_preference", -1) == 1) {
            getSupportActionBar().setTitle("Akor Çalışması");
            noteDatabase = Notes.TurkishDatabase;
            chordDatabase = Chords.TurkishDatabase;
            nextString = "YENİ SORU";
            chooseString = "SEÇİNİZ";
            settingsText = "AYARLARA GİDİNİZ";
            rootString = "Ton seçiniz";
            startButton.setText("BAŞLA");
            playButton.setText("TEKRAR ÇAL");
            settingsButton.setText("AYARLAR");
            speedText.setText("Hız : ");
            answerTextView.setText("CEVAP");
            majButton.setText(chordDatabase.get(0));
            minButton.setText(chordDatabase.get(1));
            dimButton.setText(chordDatabase.get(2));
            augButton.setText(chordDatabase.get(3));
            sus2Button.setText(chordDatabase.get(4));
            sus4Button.setText(chordDatabase.get(5));
            dom7Button.setText("7");
            maj7Button.setText("Maj 7");
            min7Button.setText("Min 7");
            halfdimButton.setText("Yarım Eksik7");
            fulldimButton.setText("Tam Eksik7");
        }
    }

    /**
     * Root buttons map to note indices 0 to 11 and chord buttons to chord types 0 to 10, the same
     * chord numbering soundArray and Chords.chordCreator use.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cRootButton:
                rootButtonHandler(0);
                break;
            case R.id.csRootButton:
                rootButtonHandler(1);
                break;
            case R.id.dRootButton:
                rootButtonHandler(2);
                break;
            case R.id.dsRootButton:
                rootButtonHandler(3);
                break;
            case R.id.eRootButton:
                rootButtonHandler(4);
                break;
            case R.id.fRootButton:
                rootButtonHandler(5);
                break;
            case R.id.fsRootButton:
                rootButtonHandler(6);
                break;
            case R.id.gsRootButton:
                rootButtonHandler(8);
                break;
            case R.id.gRootButton:
                rootButtonHandler(7);
                break;
            case R.id.aRootButton:
                rootButtonHandler(9);
                break;
            case R.id.asRootButton:
                rootButtonHandler(10);
                break;
            case R.id.bRootButton:
                rootButtonHandler(11);
                break;
            case R.id.majButton:
                chordButtonHandler(0);
                break;
            case R.id.minButton:
                chordButtonHandler(1);
                break;
            case R.id.dimButton:
                chordButtonHandler(2);
                break;
            case R.id.augButton:
                chordButtonHandler(3);
                break;
            case R.id.sus2Button:
                chordButtonHandler(4);
                break;
            case R.id.sus4Button:
                chordButtonHandler(5);
                break;
            case R.id.dom7Button:
                chordButtonHandler(6);
                break;
            case R.id.chordMaj7Button:
                chordButtonHandler(7);
                break;
            case R.id.chordMin7Button:
                chordButtonHandler(8);
                break;
            case R.id.halfDimButton:
                chordButtonHandler(9);
                break;
            case R.id.fullDimButton:
                chordButtonHandler(10);
                break;
            case R.id.chordPlayButton:
                // Replays the current question chord on root with the current direction, harmony
                // and speed settings.
                if(questionChord >= 0)
                    SoundPlayer.SoundManager(Chords.chordCreator(root,questionChord,isDescending),isHarmonic,playSpeed);
                break;
            case R.id.chordSettingsButton:
                startActivity(new Intent(this,ChordTrainingSettingsActivity.class));
                break;
            case R.id.chordStartButton:
                // An empty pool means every chord type is switched off in settings, so the player
                // is pointed to settings instead of being asked; questionCreator needs at least
                // one entry to draw from.
                if(soundArray.size() == 0) {
                    answerTextView.setText(settingsText);
                }
                else {
                    answerTextView.setText(chooseString);
                    answerTextView.setTextColor(Color.BLACK);
                    startButton.setText(nextString);

                    questionCreator();
                }
                break;
        }
    }

    /**
     * Highlights just the pressed root and stores it plus 12, on root's scale, so answerChecker
     * can compare the two; the D# button gives 3, stored as 15.
     */
    void rootButtonHandler(int note) {
        makeAllRootButtonsNormal();
        rootButtons.get(note).setTextColor(rootPressedColor);
        answerRoot = note+12;

    }

    /**
     * A chord press does one of three things: asks for a root when none is picked, previews the
     * chord on the picked root when no question is open, or records it as the answer and grades
     * it.
     */
    void chordButtonHandler(int chord) {
        if(answerRoot == -1) {
            answerTextView.setText(rootString);
            return;
        }
        else if(!isPlayerAnswering) {
            SoundPlayer.SoundManager(Chords.chordCreator(answerRoot,chord,isDescending),isHarmonic,playSpeed);
        }
        else {
            answerChord = chord;
            answerChecker();
        }
    }

    /**
     * Only enabled buttons are recolored, so disabled root buttons keep whatever color they had.
     */
    void makeAllRootButtonsNormal() {
        for(Button b : rootButtons) {
            if(b.isEnabled()) {
                b.setTextColor(normalColor);
            }
        }
    }

    void makeAllButtonsDisabled() {
        for(Button b : rootButtons) {
            if(b != null) {
                b.setEnabled(false);
                // A fixed root changed in settings leaves its old button disabled: its highlight
                // goes too. A random root keeps the player's chosen root shown.
                if(!isRootRandom)
                    b.setTextColor(normalColor);
            }
        }

        if(majButton != null)
            majButton.setEnabled(false);
        if(minButton != null)
            minButton.setEnabled(false);
        if(dimButton != null)
            dimButton.setEnabled(false);
        if(augButton != null)
            augButton.setEnabled(false);
        if(sus2Button != null)
            sus2Button.setEnabled(false);
        if(sus4Button != null)
            sus4Button.setEnabled(false);
        if(dom7Button != null)
            dom7Button.setEnabled(false);
        if(maj7Button != null)
            maj7Button.setEnabled(false);
        if(min7Button != null)
            min7Button.setEnabled(false);
        if(halfdimButton != null)
            halfdimButton.setEnabled(false);
        if(fulldimButton != null)
            fulldimButton.setEnabled(false);
    }

    /**
     * Order matters here: answerRoot is copied from root before a random root is drawn. With a
     * fixed root it is that root; with onlyChord it holds the previous root, which only lets chord
     * presses pass the -1 check; with random roots and onlyChord off it is -1, so the player must
     * press a root first.
     */
    void questionCreator() {
        if(adCounter <= 0)
            loadIntersitialVideoAd();
        adCounter--;

        makeAllRootButtonsNormal();
        Random r = new Random();

        answerRoot = root;
        if(!onlyChord && isRootRandom)
            answerRoot = -1;

        isPlayerAnswering = true;

        // nextInt(12) gives 0 to 11, plus 12 gives 12 to 23, the scale root buttons answer on.
        if(isRootRandom)
            root = r.nextInt(12) + 12;

        // The pool is non-empty here: the start button checks it, and auto mode only runs after a
        // question was already drawn from it.
        int randomInt = r.nextInt(soundArray.size());
        questionChord = soundArray.get(randomInt);

        SoundPlayer.SoundManager(Chords.chordCreator(root,questionChord,isDescending),isHarmonic,playSpeed);
    }

    /**
     * Grading: with a fixed root only the chord is compared; with a random root and onlyChord off
     * both root and chord must match; onlyChord always compares the chord alone. Example: random
     * root G (19), question minor (1), player presses G# (20) then minor, so the answer turns red
     * and shows the label at note index 7 with chord 1.
     */
    void answerChecker() {
        // Cleared first so later chord presses preview instead of grading again.
        isPlayerAnswering = false;
        boolean isCorrect = false;

        isCorrect = answerChord == questionChord;
        if(isRootRandom)
            isCorrect = (root == answerRoot) && (answerChord == questionChord);
        if(onlyChord)
            isCorrect = (answerChord == questionChord);

        // root minus 12 turns the 12 to 23 scale back into note index 0 to 11.
        answerTextView.setText(noteDatabase.get(root-12) + " " + chordDatabase.get(questionChord));
        if(isCorrect)
            answerTextView.setTextColor(Color.GREEN);
        else
            answerTextView.setTextColor(Color.RED);

        // Auto mode opens the next question at once, without the start button.
        if(isAuto)
            questionCreator();
    }

    void preferenceHandler() {
        // Reset first because only the Random case sets it again, and the pool is rebuilt from
        // scratch so chords switched off drop out.
        isRootRandom = false;

        soundArray = new ArrayList<>();
        // A fixed root enables and highlights only its own button and sets root and answerRoot to
        // note plus 12, C giving 12. Random, also the default when unset, enables all twelve
        // buttons. A string matching no case leaves root unchanged and no root button enabled.
        String rootPreferenceString = preferences.getString("chord_root_preference","Random");
        switch(rootPreferenceString) {
            case "C":
                root = 12;
                answerRoot = root;
                cRootButton.setEnabled(true);
                cRootButton.setTextColor(rootPressedColor);
                break;
            case "C#":
                root = 13;
                answerRoot = root;
                csRootButton.setEnabled(true);
                csRootButton.setTextColor(rootPressedColor);
                break;
            case "D":
                root = 14;
                answerRoot = root;
                dRootButton.setEnabled(true);
                dRootButton.setTextColor(rootPressedColor);
                break;
            case "D#":
                root = 15;
                answerRoot = root;
                dsRootButton.setEnabled(true);
                dsRootButton.setTextColor(rootPressedColor);
                break;
            case "E":
                root = 16;
                answerRoot = root;
                eRootButton.setEnabled(true);
                eRootButton.setTextColor(rootPressedColor);
                break;
            case "F":
                root = 17;
                answerRoot = root;
                fRootButton.setEnabled(true);
                fRootButton.setTextColor(rootPressedColor);
                break;
            case "F#":
                root = 18;
                answerRoot = root;
                fsRootButton.setEnabled(true);
                fsRootButton.setTextColor(rootPressedColor);
                break;
            case "G":
                root = 19;
                answerRoot = root;
                gRootButton.setEnabled(true);
                gRootButton.setTextColor(rootPressedColor);
                break;
            case "G#":
                root = 20;
                answerRoot = root;
                gsRootButton.setEnabled(true);
                gsRootButton.setTextColor(rootPressedColor);
                break;
            case "A":
                root = 21;
                answerRoot = root;
                aRootButton.setEnabled(true);
                aRootButton.setTextColor(rootPressedColor);
                break;
            case "A#":
                root = 22;
                answerRoot = root;
                asRootButton.setEnabled(true);
                asRootButton.setTextColor(rootPressedColor);
                break;
            case "B":
                root = 23;
                answerRoot = root;
                bRootButton.setEnabled(true);
                bRootButton.setTextColor(rootPressedColor);
                break;
            case "Random":
                for(Button b : rootButtons) {
                    b.setEnabled(true);
                }
                isRootRandom = true;
        }


        // Defaults when unset: chord-only grading on, harmonic, descending and auto play off.
        onlyChord = preferences.getBoolean("chord_only_chord_preference", true);
        isHarmonic = preferences.getBoolean("chord_is_harmonic_preference", false);
        isDescending = preferences.getBoolean("chord_is_descending_preference", false);
        isAuto = preferences.getBoolean("chord_auto_play_preference", false);

        // The pool is filled in chord index order 0 to 10, matching the numbering in onClick; each
        // enabled setting both enables its button and adds its index, and every chord type
        // defaults to enabled.
        if(preferences.getBoolean("chord_major_preference",true)) {
            majButton.setEnabled(true);
            soundArray.add(0);
        }
        if(preferences.getBoolean("chord_minor_preference", true)) {
            minButton.setEnabled(true);
            soundArray.add(1);
        }
        if(preferences.getBoolean("chord_dim_preference", true)) {
            dimButton.setEnabled(true);
            soundArray.add(2);
        }
        if(preferences.getBoolean("chord_aug_preference", true)) {
            augButton.setEnabled(true);
            soundArray.add(3);
        }
        if(preferences.getBoolean("chord_sus2_preference", true)) {
            sus2Button.setEnabled(true);
            soundArray.add(4);
        }
        if(preferences.getBoolean("chord_sus4_preference", true)) {
            sus4Button.setEnabled(true);
            soundArray.add(5);
        }
        if(preferences.getBoolean("chord_dom7_preference", true)) {
            dom7Button.setEnabled(true);
            soundArray.add(6);
        }
        if(preferences.getBoolean("chord_maj7_preference", true)) {
            maj7Button.setEnabled(true);
            soundArray.add(7);
        }
        if(preferences.getBoolean("chord_min7_preference", true)) {
            min7Button.setEnabled(true);
            soundArray.add(8);
        }
        if(preferences.getBoolean("chord_halfdim7_preference", true)) {
            halfdimButton.setEnabled(true);
            soundArray.add(9);
        }
        if(preferences.getBoolean("chord_fulldim7_preference", true)) {
            fulldimButton.setEnabled(true);
            soundArray.add(10);
        }

        // Lets chord buttons preview on the current root right away, even in random-root mode
        // before the first question. An open question keeps the player's root, or -1.
        if(!isPlayerAnswering)
            answerRoot = root;
    }
}
