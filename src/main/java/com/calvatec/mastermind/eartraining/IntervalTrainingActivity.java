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
import com.calvatec.mastermind.eartraining.Utils.Interval;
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
 * Plays two notes, a root and the root plus or minus an interval in semitones, then checks which
 * interval button the user presses.
 */
public class IntervalTrainingActivity extends AppCompatActivity implements View.OnClickListener{

    //**********************Our global variables*******************************//

    //Instantiate an interval class so that we can load all the necessary HashMap data
    Interval justForSetup = new Interval();

    //Loading a database
    HashMap<Integer, String> database = new HashMap<Integer, String>();

    private AdView mAdView;

    //Ad Related stuff
    int adCounter = 0;
    private InterstitialAd intAd;

    //UI elements
    Button startButton;
    Button playButton;
    Button settingsButton;
    TextView speedTextView;
    TextView playSpeedTextView;
    SeekBar playSpeedSeekBar;
    int playSpeed;
    TextView answerTextView;

    //Determines the preference data
    boolean isRootRandom;
    boolean isHarmonic;
    boolean isAutomatic;

    //Ascending&Descending UI buttons
    Button ascButton;
    Button descButton;

    //Interval buttons
    Button unisonButton;
    Button min2Button;
    Button maj2Button;
    Button min3Button;
    Button maj3Button;
    Button per4Button;
    Button dim5Button;
    Button per5Button;
    Button min6Button;
    Button maj6Button;
    Button min7Button;
    Button maj7Button;
    Button octButton;

    //Button colors and the list of all answer buttons
    int normalColor;
    int pressedColor;
    /**
     * Holds the direction buttons as well as the thirteen interval buttons, so
     * makeAllButtonsDisabled covers all of them.
     */
    ArrayList<Button> answerButtonArray;

    SharedPreferences preferences;

    boolean isDescending = false;

    /**
     * Note number of the root, from 12 (C) to 23 (B); a random root uses the same range.
     */
    int root = 12;
    String type;

    String nextString;
    String chooseString;
    String settingsText;
    String ascText;
    String dscText;

    //*********************Database Related Stuff***************************//



    //Designates the selected intervals
    ArrayList<Integer> soundArray = new ArrayList<>();

    //Creates an interval that has 2 elements
    ArrayList<Integer> questionArray = new ArrayList<>();


    //Lets us know that we're waiting for a user to press a button
    boolean isPlayerAnswering;

    int answer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interval_training);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        //Load up the preferences so that we can obtain the active status of each interval
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        //Keep track of buttons' ON colors
        normalColor = getResources().getColor(R.color.colorEarText);
        pressedColor = getResources().getColor(R.color.buttonPressed);

        //Set up the different UI elements
        setupUI();

        //Language handler is in charge of changing the on-screen text according to preferenced language
        languageHandler();

        //Ad handler takes care of all the ad loading
        adHandler();

        //We make everything disabled to indicate that we require preference data and then enable the buttons accordingly.
        makeAllButtonsDisabled();

        //Preference handler enables the approriate buttons and configures the app
        preferenceHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on resume so changes made in the settings screen take effect on return; on
        // first launch these steps run twice, after onCreate.
        setupUI();
        languageHandler();
        // preferenceHandler only ever enables buttons, so we disable them all first; otherwise an
        // interval switched off in settings would stay enabled.
        makeAllButtonsDisabled();
        preferenceHandler();
    }

    /**
     * Sets up both the interstitial ad and the banner ad; the listener reloads the interstitial
     * after each close so the next one is ready.
     */
    void adHandler(){
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        //Intersitial ad has nothing to do with a banner ad.
        intAd = new InterstitialAd(this);
        intAd.setAdUnitId(Ads.INTERSITIAL_ID);

        //Obtain an intersitial add from Google AdMob
        intAd.loadAd(new AdRequest.Builder().build());

        //setup the banner ad on the top of the page.
        mAdView = (AdView) findViewById(R.id.intervalBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //When the intersitial ad is closed we obtain another ad.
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
                //We load another InterstitialAd when the advertisement is closed
                intAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * If no ad is loaded yet, adCounter is left alone and keeps dropping below zero, so every
     * following question tries again.
     */
    void loadIntersitialVideoAd(){
        if(intAd.isLoaded()){
            intAd.show();
            // questionCreator then decrements this to 29 in the same call, so 29 questions follow
            // without an ad and the 30th shows the next one.
            adCounter = 30; //we skip the next 30 questions.
        }
    }

    void setupUI(){
        //We identify the UI elements in here.
        startButton = (Button) findViewById(R.id.intervalStartButton);
        playButton = (Button) findViewById(R.id.intervalPlayButton);
        settingsButton = (Button) findViewById(R.id.IntervalSettingsButton);

        speedTextView = (TextView) findViewById(R.id.intervalSpeedTextView);
        playSpeedTextView = (TextView) findViewById(R.id.intervalPlaySpeedTextView);

        //UI related to the playSpeed of the sound
        playSpeedSeekBar = (SeekBar) findViewById(R.id.intervalPlaySpeedSeekBar);
        //Assign a value to the playspeed.
        playSpeed = playSpeedSeekBar.getProgress() + 100;
        playSpeedTextView.setText(playSpeed +" ms");
        playSpeedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                //Every time we drag the seekBar we assign the playSpeed to that progress.
                playSpeed = playSpeedSeekBar.getProgress() + 100;
                playSpeedTextView.setText(playSpeed +" ms");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        answerTextView = (TextView) findViewById(R.id.intervalAnswerTextView);

        //These are the ascending and descending buttons
        ascButton = (Button) findViewById(R.id.ascButton);
        descButton = (Button)findViewById(R.id.descButton);


        //These are the regular intervals.
        unisonButton = (Button) findViewById(R.id.unisonButton);
        min2Button = (Button) findViewById(R.id.min2Button);
        maj2Button = (Button) findViewById(R.id.maj2Button);
        min3Button = (Button) findViewById(R.id.min3Button);
        maj3Button = (Button) findViewById(R.id.maj3Button);
        per4Button = (Button) findViewById(R.id.per4Button);
        dim5Button = (Button) findViewById(R.id.dim5Button);
        per5Button = (Button) findViewById(R.id.per5Button);
        min6Button = (Button) findViewById(R.id.min6Button);
        maj6Button = (Button) findViewById(R.id.maj6Button);
        min7Button = (Button) findViewById(R.id.min7Button);
        maj7Button = (Button) findViewById(R.id.maj7Button);
        octButton = (Button) findViewById(R.id.octButton);

        //Create an array list from ALL buttons
        answerButtonArray = new ArrayList<>();
        answerButtonArray.add(ascButton);
        answerButtonArray.add(descButton);
        answerButtonArray.add(unisonButton);
        answerButtonArray.add(min2Button);
        answerButtonArray.add(maj2Button);
        answerButtonArray.add(min3Button);
        answerButtonArray.add(maj3Button);
        answerButtonArray.add(per4Button);
        answerButtonArray.add(dim5Button);
        answerButtonArray.add(per5Button);
        answerButtonArray.add(min6Button);
        answerButtonArray.add(maj6Button);
        answerButtonArray.add(min7Button);
        answerButtonArray.add(maj7Button);
        answerButtonArray.add(octButton);

        //***************Setting up the buttons**********************r//

        //The main buttons.
        startButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);

        //Direction and interval buttons.
        ascButton.setOnClickListener(this);
        descButton.setOnClickListener(this);
        unisonButton.setOnClickListener(this);
        min2Button.setOnClickListener(this);
        maj2Button.setOnClickListener(this);
        min3Button.setOnClickListener(this);
        maj3Button.setOnClickListener(this);
        per4Button.setOnClickListener(this);
        dim5Button.setOnClickListener(this);
        per5Button.setOnClickListener(this);
        min6Button.setOnClickListener(this);
        maj6Button.setOnClickListener(this);
        min7Button.setOnClickListener(this);
        maj7Button.setOnClickListener(this);
        octButton.setOnClickListener(this);
    }

    void languageHandler(){
        //Designate a database. Many other functions depend on this static database.
        database = Interval.Database;

        //Designates the text to the currently used database
        nextString = "NEXT";
        chooseString = "CHOOSE";
        settingsText = "GO TO SETTINGS";
        ascText = "Ascending";

        dscText = "Descending";

        //translate this according to the chosen language in the preferences.
        int languageIndex = preferences.getInt("language_preference", -1);
        /*                                      0 -> English, 1-> Turkish      */

        //When the language is english we don't perform any changes
        if(languageIndex == 1){
            getSupportActionBar().setTitle("Aralık Çalışması");
            //Change the used database to the Turkish database
            database = Interval.TurkishDatabase;
            nextString = "YENİ SORU";
            chooseString = "SEÇİNİZ";
            settingsText = "AYARLARA GİDİNİZ";
            ascText = "Yükselen";
            dscText = "Alçalan";
            //Update the button texts.
            startButton.setText("BAŞLA");
            playButton.setText("TEKRAR ÇAL");
            settingsButton.setText("AYARLAR");

            speedTextView.setText("Hız : ");
            answerTextView.setText("CEVAP");

            ascButton.setText("Yükselen");
            descButton.setText("Alçalan");

            //Set the interval button names to their Turkish variants
            unisonButton.setText(database.get(0));
            min2Button.setText(database.get(1));
            maj2Button.setText(database.get(2));
            min3Button.setText(database.get(3));
            maj3Button.setText(database.get(4));
            per4Button.setText(database.get(5));
            dim5Button.setText(database.get(6));
            per5Button.setText(database.get(7));
            min6Button.setText(database.get(8));
            maj6Button.setText("Maj 6'lı");
            min7Button.setText("Min 7'li");
            maj7Button.setText("Maj 7 'li");
            octButton.setText("Tam 8 'li");
        }
    }

    public void onClick(View view) {
        switch (view.getId()){
            case R.id.intervalStartButton:
                // nextInt(0) throws IllegalArgumentException, so with no intervals enabled we
                // point the user to settings instead of creating a question.
                if (soundArray.size() == 0) {
                    answerTextView.setText(settingsText);
                    return;
                }
                startButton.setText(nextString);
                answerTextView.setText(chooseString);
                answerTextView.setTextColor(normalColor);//reset the answerTextView color
                questionCreator();
                break;

            //Every time we press the play button we replay the sound
            case R.id.intervalPlayButton:
                //Only when questionArray() isn't empty we play the sound
                if(questionArray.size() != 0)
                    //Play the recent question one more time.
                    SoundPlayer.SoundManager(questionArray, isHarmonic, playSpeed);

                break;

            case R.id.IntervalSettingsButton:
                //Move to the preferences activity if settings button is pressed.
                startActivity(new Intent(IntervalTrainingActivity.this, IntervalTrainingSettingsActivity.class));
                break;

            //The direction buttons select ascending or descending answers
            case R.id.ascButton:
                isDescending = false;  //User wants to hear ascending intervals
                ascButton.setTextColor(pressedColor);
                // Only the partner button that is enabled gets its normal color back.
                if(descButton.isEnabled())
                    descButton.setTextColor(normalColor);
                break;

            case R.id.descButton:
                isDescending = true;//User wants to hear descending intervals
                descButton.setTextColor(pressedColor);
                if(ascButton.isEnabled())
                    ascButton.setTextColor(normalColor);
                break;

            //Interval answer buttons
            case  R.id.unisonButton:
                buttonHandler(0);// 0 -> Unison
                break;
            case  R.id.min2Button:
                buttonHandler(1);// 1 -> Min 2
                break;
            case  R.id.maj2Button:
                buttonHandler(2);// 2 -> Maj 2
                break;
            case  R.id.min3Button:
                buttonHandler(3);// 3 -> Min 3
                break;
            case  R.id.maj3Button:
                buttonHandler(4);// 4 -> Maj 3
                break;
            case  R.id.per4Button:
                buttonHandler(5);// 5 -> Per 4
                break;
            case  R.id.dim5Button:
                buttonHandler(6);// 6 -> Dim 5
                break;
            case  R.id.per5Button:
                buttonHandler(7);// 7 -> Per 5
                break;
            case  R.id.min6Button:
                buttonHandler(8);// 8 -> Min 6
                break;
            case  R.id.maj6Button:
                buttonHandler(9);// 9 -> Maj 6
                break;
            case  R.id.min7Button:
                buttonHandler(10);// 10 -> Min 7
                break;
            case  R.id.maj7Button:
                buttonHandler(11);// 11 -> Maj 7
                break;
            case  R.id.octButton:
                buttonHandler(12);// 12 -> Octave
                break;

        }
    }

   /**
    * type must be "Both", "Ascending" or "Descending"; any other value leaves questionArray empty.
    */
   void questionCreator(){
        //Show an interstitial ad once the counter has run out
        if(adCounter <= 0){
            loadIntersitialVideoAd();
        }

        // The counter decreases on every question, including the one that just showed an ad.
        adCounter--;
        isPlayerAnswering = true;//Switch the status of the boolean to inform the player that he/she's waited for a response
        questionArray = new ArrayList<>();
        Random randomGenerator = new Random();

        //If we have random root check we assign the root randomly to a value between 12 and 23
        if(isRootRandom){
            // nextInt(12) gives 0 to 11, so the root lands on 12 to 23, the same range as the
            // fixed roots.
            root = randomGenerator.nextInt(12)+12;
        }

        //We also randomly pick the interval from soundArray
        int interval = randomGenerator.nextInt(soundArray.size());

        // questionArray always ends as [root, root ± semitones], for example root 14 with 7
        // descending gives [14, 7].
        switch(type){
            case "Both":
                //If the type is set as both descending and ascending we randomly choose whether to create a descending or an ascending interval
                int randomAscOrDesc = randomGenerator.nextInt(2);

                if(randomAscOrDesc == 1) {
                    questionArray.add(root);
                    //We add the root to the interval and then we add the selected soundArray on top
                    questionArray.add(root + soundArray.get(interval));
                }
                if(randomAscOrDesc == 0){
                    questionArray.add(root);
                    questionArray.add(root - soundArray.get(interval));
                }
                break;

            case "Ascending":
                //There is no new randomness. We just add the soundArray to the root since we're looking for ascending intervals.
                questionArray.add(root);
                questionArray.add(root + soundArray.get(interval));
                break;

            case "Descending":
                questionArray.add(root);
                questionArray.add(root - soundArray.get(interval));
                break;
        }

        //We pass the notes, whether they are played harmonically or melodically, and the play speed
        SoundPlayer.SoundManager(questionArray, isHarmonic, playSpeed);
    }

    //This amounts to checking the answer
    void answerCheck(int interval){
        // Cleared first, so the buttons go back to previewing sounds until the next question is
        // created.
        isPlayerAnswering = false;
        //This is the user's answer.
        if(isDescending)
            //if the USER chooses a descending task the selected interval transforms into a negative value
            answer = -1 * interval;
        else
            answer = interval;

        // Second note minus root; [14, 7] gives -7, shown as the name for 7 followed by the
        // descending text.
        int intervalAnswerInt = questionArray.get(1) - questionArray.get(0);

        //If the result is ascending we add "ascending text behind"
        if(intervalAnswerInt > 0)
            answerTextView.setText(database.get(intervalAnswerInt) + " " +
                                                    ascText);

        if(intervalAnswerInt < 0)
            answerTextView.setText(database.get(Math.abs(intervalAnswerInt)) + " "
                                                            + dscText );

        //If the result is unison we only state it without any direction
        if(intervalAnswerInt == 0)
            answerTextView.setText(database.get(intervalAnswerInt));

        //Check whether the USER answered correctly and determine the color accordingly.
        if (intervalAnswerInt == answer)
            answerTextView.setTextColor(Color.GREEN);
        else
            //If the USER's answer is wrong, we show the correct answer in red to indicate the mistake.
            answerTextView.setTextColor(Color.RED);

        //Right after that we automatically move to the next question if we have already checked that
        //we're in automatic mode.
        if(isAutomatic)
            questionCreator();
    }
    //Handles the button calls.
    void buttonHandler(int interval){
        //Create an interval to add the root and the selected interval for play back.
        ArrayList<Integer> intervalHolder = new ArrayList<>();
        // Before the first question, or after an answer in manual mode, the button plays the
        // interval from the current root in the selected direction.
        if (isPlayerAnswering == false){
            //If the mode interval  is descending then we add root and add root minus selected interval together
            if(isDescending){
                intervalHolder.add(root);
                intervalHolder.add(root - interval);
            }
            else {
                //else we simply ascend.
                intervalHolder.add(root);
                intervalHolder.add(root + interval);
            }
            //Play the selected interval from the current root.
            SoundPlayer.SoundManager(intervalHolder, isHarmonic, playSpeed);
        }
        else{
            //Check the answer.
            answerCheck(interval);
        }
    }

    /**
     * Rebuilds soundArray and the direction settings from the stored preferences; it only enables
     * buttons, so it must run after makeAllButtonsDisabled.
     */
    void preferenceHandler(){
        /*This function is very important for the program to function!*/
        soundArray = new ArrayList<>();
        this.type = "Ascending";

        // This local root shadows the field; the note number is written to this.root.
        String root = preferences.getString("interval_root_preference", "C");

        if(!root.equals("Root"))
            this.isRootRandom  = false;

        switch (root){
            case "Random":
                // this.root keeps its previous value (12, C, on a fresh activity) until
                // questionCreator picks a random one.
                isRootRandom = true;
                break;
        //This only happens if this is the first time the user enters the program. In this case his choice is always C
            case "C":
                this.root = 12;
                break;
            case "C#":
                this.root = 13;
                break;
            case "D":
                this.root = 14;
                break;
            case "D#":
                this.root = 15;
                break;
            case "E":
                this.root = 16;
                break;
            case "F":
                this.root = 17;
                break;
            case "F#":
                this.root = 18;
                break;
            case "G":
                this.root = 19;
                break;
            case "G#":
                this.root = 20;
                break;
            case "A":
                this.root = 21;
                break;
            case "A#":
                this.root = 22;
                break;
            case "B":
                this.root = 23;
                break;
        }

        //true -> if its harmonic , false ->if its melodic
        isHarmonic = preferences.getBoolean("interval_is_harmonic_preference", false);
        //There are three options available; Ascending, Descending, Both
        this.type = preferences.getString("interval_type_preference", "Ascending");
        //true -> if the user wants to move to a next task as soon as he answers a question
        isAutomatic = preferences.getBoolean("interval_is_automatic_preference", false);

        //Harmonic questions are always ascending
        if(preferences.getBoolean("interval_is_harmonic_preference",false))
            type = "Ascending";

        //We enable the direction buttons allowed by the type and highlight the active one; a
        //direction chosen before is unhighlighted first, as the switch resets isDescending.
        ascButton.setTextColor(normalColor);
        descButton.setTextColor(normalColor);
        switch (type){
            // Only the direction buttons allowed by the type are enabled, so in a single-direction
            // mode the user cannot pick the other one.
            case "Both":
                //highlight the ascending button and enable both direction buttons.
                isDescending = false;
                ascButton.setEnabled(true);
                descButton.setEnabled(true);
                ascButton.setTextColor(pressedColor);
                break;

            case "Ascending":
                ascButton.setTextColor(pressedColor);
                ascButton.setEnabled(true);
                isDescending = false;//Ascending mode
                break;

            case "Descending":
                descButton.setTextColor(pressedColor);
                descButton.setEnabled(true);
                isDescending = true;//Descending mode
                break;
        }


        //We add the corresponding interval to the array once the boolean of the corresponding button is set as true
        if(preferences.getBoolean("interval_unison_preference", true)){//Unison code is 0
            // soundArray and the button enabled states follow the same preference, so every
            // interval that can be asked can also be answered.
            soundArray.add(0);
            unisonButton.setEnabled(true);
        }

        if(preferences.getBoolean("interval_min2_preference", true)) {
            soundArray.add(1);//min 2 is 1
            min2Button.setEnabled(true);
        }

        if(preferences.getBoolean("interval_maj2_preference",true)){
            soundArray.add(2);//Maj 2 is 2
            maj2Button.setEnabled(true);
        }

        if(preferences.getBoolean("interval_min3_preference",true)){
            soundArray.add(3);//Min 3
            min3Button.setEnabled(true);
        }

        if(preferences.getBoolean("interval_maj3_preference",true)) {
            soundArray.add(4);//Maj 3
            maj3Button.setEnabled(true);
        }

        if(preferences.getBoolean("interval_per4_preference",true)){
            soundArray.add(5);//Perfect 4
            per4Button.setEnabled(true);
        }

        if(preferences.getBoolean("interval_dim5_preference",true)){
            soundArray.add(6);//Diminished 5
            dim5Button.setEnabled(true);
        }

        if(preferences.getBoolean("interval_per5_preference",true)) {
            soundArray.add(7);//Perfect 5
            per5Button.setEnabled(true);
        }

        if(preferences.getBoolean("interval_min6_preference",true)) {
            soundArray.add(8);//Min 6
            min6Button.setEnabled(true);
        }

        if(preferences.getBoolean("interval_maj6_preference",true)){
            soundArray.add(9);//Maj 6
            maj6Button.setEnabled(true);
        }

        if(preferences.getBoolean("interval_min7_preference",true)) {
            soundArray.add(10);//Min 7
            min7Button.setEnabled(true);
        }

        if(preferences.getBoolean("interval_maj7_preference",true)){
            soundArray.add(11);//Maj 7
            maj7Button.setEnabled(true);
        }

        if(preferences.getBoolean("interval_oct_preference",true)){
            soundArray.add(12);//Octave
            octButton.setEnabled(true);
        }
    }

    //We make all the buttons disabled when we enter the activity
    void makeAllButtonsDisabled(){
        // Enabled states persist across resumes, so each pass of preferenceHandler starts from
        // everything disabled.
        for(Button button : answerButtonArray)
            button.setEnabled(false);
    }
}
