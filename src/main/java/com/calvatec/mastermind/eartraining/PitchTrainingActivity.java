/*
 * Runs a pitch ear-training screen: it builds a pool of allowed note numbers 0 to 11 from the
 * shared preferences, plays a random question drawn from that pool, lets the player mark the notes
 * they heard on twelve buttons, then shows the note names and colors each pick green or red.
 * onCreate and onResume both rebuild the views, apply the language, disable every note button and
 * then let preferenceHandler enable the allowed ones, in that order. questionCreator and
 * answerCheck share questionArray, answerArray and isPlayerAnswering. An interstitial ad is shown
 * at most once every thirty questions, and only when one has loaded.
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
import com.calvatec.mastermind.eartraining.Utils.SoundPlayer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public class PitchTrainingActivity extends AppCompatActivity implements View.OnClickListener{

    Button settingsButton, startButton, playAgainButton;
    int playSpeed;
    String nextString, chooseString;
    /**
     * Questions left before another interstitial is tried; it starts at 0, so the first question
     * tries one, and it is set to 30 only when an ad is actually shown.
     */
    int adCounter = 0;
    private AdView mAdView;
    private InterstitialAd intAd;
    SeekBar playSpeedSeekBar;
    TextView speedTextView, playSpeedTextView, answerTextView;
    Button cButton, csButton, dButton, dsButton, eButton, fButton, fsButton ,gButton, gsButton, aButton, asButton, bButton;
    SharedPreferences sharedPreferences;

    int pressedColor;
    int normalColor;

    Notes notes = new Notes();
    /**
     * Maps a note number to its display name for the result text; languageHandler picks the
     * English or Turkish table.
     */
    HashMap<Integer, String> database  = new HashMap<>();

    /**
     * Note numbers allowed by the settings, in ascending order; preferenceHandler never leaves it
     * empty.
     */
    ArrayList<Integer> soundArray = new ArrayList<>();
    ArrayList<Integer> questionArray = new ArrayList<>();
    /**
     * Notes the player has marked for the current question; a second press on a note removes it,
     * so each note appears at most once.
     */
    ArrayList<Integer> answerArray = new ArrayList<>();

    /**
     * The position in this list equals the note number, which lets answerCheck color a button
     * straight from a note value.
     */
    ArrayList<Button> answerButtonArray = new ArrayList<>();

    int noteCount;
    /**
     * isPlayerAnswering is true from questionCreator until answerCheck has scored the answer;
     * while it is false, note buttons only preview their sound.
     */
    boolean isHarmonic, isDescending, isPlayerAnswering, isAutomatic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pitch_training);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        normalColor = getResources().getColor(R.color.colorEarText);
        pressedColor = getResources().getColor(R.color.buttonPressed);
        setupUI();

        languageHandler();

        adHandler();

        // Every note button is disabled first so that preferenceHandler enables exactly the notes
        // allowed in the settings.
        makeAllButtonsDisabled();

        preferenceHandler();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs on return from the settings screen, so views, language and
        // preferences are read again and notes switched off there are disabled by the
        // disable-then-enable order.
        setupUI();

        languageHandler();

        makeAllButtonsDisabled();

        preferenceHandler();

        // Any half-entered answer is dropped and the pressed colors are cleared.
        answerArray = new ArrayList<>();

        makeAllButtonsNormal();
    }

    void adHandler(){
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = (AdView) findViewById(R.id.pitchBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        intAd = new InterstitialAd(this);

        intAd.setAdUnitId(Ads.INTERSITIAL_ID);

        AdRequest.Builder builder = new AdRequest.Builder();
        intAd.loadAd(builder.build());

        intAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // A new interstitial is requested after each close, so the next show has an ad
                // ready.
                AdRequest.Builder builder = new AdRequest.Builder();
                intAd.loadAd(builder.build());
            }
        });
    }

    void loadIntersitialVideoAd(){
        // If no ad has loaded, adCounter is not reset, so the next question tries again.
        if(intAd.isLoaded()){
            intAd.show();
            adCounter = 30;
        }
    }

    void setupUI(){

        settingsButton = (Button) findViewById(R.id.SettingsButton);
        startButton = (Button) findViewById(R.id.StartButton);
        playAgainButton = (Button) findViewById(R.id.PlayAgainButton);

        speedTextView = (TextView) findViewById(R.id.speedTextView);
        playSpeedSeekBar = (SeekBar)findViewById(R.id.PlaySpeedSeekBar);
        playSpeedTextView = (TextView) findViewById(R.id.PlaySpeedTextView);

        answerTextView = (TextView) findViewById(R.id.answerTextView);

        cButton = (Button) findViewById(R.id.cButton);
        csButton = (Button) findViewById(R.id.csButton);
        dButton = (Button) findViewById(R.id.dButton);
        dsButton = (Button) findViewById(R.id.dsButton);
        eButton = (Button) findViewById(R.id.eButton);
        fButton = (Button) findViewById(R.id.fButton);
        fsButton = (Button) findViewById(R.id.fsButton);
        gButton = (Button) findViewById(R.id.gButton);
        gsButton = (Button) findViewById(R.id.gsButton);
        aButton = (Button) findViewById(R.id.aButton);
        asButton = (Button) findViewById(R.id.asButton);
        bButton = (Button) findViewById(R.id.bButton);

        answerButtonArray.add(cButton);
        answerButtonArray.add(csButton);
        answerButtonArray.add(dButton);
        answerButtonArray.add(dsButton);
        answerButtonArray.add(eButton);
        answerButtonArray.add(fButton);
        answerButtonArray.add(fsButton);
        answerButtonArray.add(gButton);
        answerButtonArray.add(gsButton);
        answerButtonArray.add(aButton);
        answerButtonArray.add(asButton);
        answerButtonArray.add(bButton);

        startButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        playAgainButton.setOnClickListener(this);
        cButton.setOnClickListener(this);
        csButton.setOnClickListener(this);
        dButton.setOnClickListener(this);
        dsButton.setOnClickListener(this);
        eButton.setOnClickListener(this);
        fButton.setOnClickListener(this);
        fsButton.setOnClickListener(this);
        gButton.setOnClickListener(this);
        gsButton.setOnClickListener(this);
        aButton.setOnClickListener(this);
        asButton.setOnClickListener(this);
        bButton.setOnClickListener(this);

        //SEEKBAR FOR PLAY SPEED
        playSpeedTextView.setText(Integer.toString(playSpeedSeekBar.getProgress() + 100) + " ms");
        // Delay in ms passed to SoundPlayer: progress 0 gives 100 ms, progress 400 gives 500 ms.
        playSpeed = playSpeedSeekBar.getProgress() + 100;
        playSpeedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                playSpeedTextView.setText(Integer.toString(playSpeedSeekBar.getProgress() + 100) + " ms");
                playSpeed = playSpeedSeekBar.getProgress() + 100;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    void languageHandler(){

        // English strings and names are set first and only overwritten when Turkish is chosen.
        database = Notes.Database;

        nextString = "NEXT";
        chooseString = "CHOOSE";

        // Only the value 1 switches to Turkish; otherwise the button and label texts are left as
        // they are.
        if(sharedPreferences.getInt("language_preference", -1) == 1) {
            getSupportActionBar().setTitle("Tek Ses Çalışması");
            database = Notes.TurkishDatabase;

            nextString = "YENİ SORU";
            chooseString = "SEÇİNİZ";

            startButton.setText("BAŞLA");
            playAgainButton.setText("TEKRAR DİNLE");
            settingsButton.setText("AYARLAR");
            speedTextView.setText("Hız : ");

            answerTextView.setText("CEVAP");
            cButton.setText("Do");
            csButton.setText("Do#");
            dButton.setText("Re");
            dsButton.setText("Re#");
            eButton.setText("Mi");
            fButton.setText("Fa");
            fsButton.setText("Fa#");
            gButton.setText("Sol");
            gsButton.setText("Sol#");
            aButton.setText("La");
            asButton.setText("La#");
            bButton.setText("Si");

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.SettingsButton:

                Intent intent = new Intent(this, PitchTrainingSettingsActivity.class);
                startActivity(intent);
                break;

            case R.id.StartButton:

                questionCreator();
                startButton.setText(nextString);
                // In automatic mode the result text of the last answer stays visible instead of
                // the prompt.
                if(!isAutomatic){
                    answerTextView.setText(chooseString);
                    answerTextView.setTextColor(Color.BLACK);
                }
                break;

            case R.id.PlayAgainButton:

                // The list is empty before the first question, so nothing is replayed then.
                if(questionArray.size() != 0){
                    SoundPlayer.SoundManager(questionArray, isHarmonic, playSpeed);
                }
                break;

            case R.id.cButton:

                // Each note button follows this pattern: a marked note is unmarked, outside a
                // question the note is previewed, otherwise it is marked and checked. new Integer
                // makes remove take the value, not an index: on [5, 0], remove(new Integer(0))
                // leaves [5], while remove(0) would drop the 5.
                if(answerArray.contains(new Integer(0))) {
                    answerArray.remove(new Integer(0));
                    cButton.setTextColor(normalColor);
                } else if (!isPlayerAnswering) {
                    SoundPlayer.play(0);
                } else {
                    // answerCheck scores only once as many notes are marked as the question holds.
                    answerArray.add(0);
                    cButton.setTextColor(pressedColor);
                    answerCheck();
                }

                break;

            case R.id.csButton:

                if(answerArray.contains(new Integer(1))) {
                    answerArray.remove(new Integer(1));
                    csButton.setTextColor(normalColor);
                } else if (!isPlayerAnswering) {
                    SoundPlayer.play(1);
                } else {
                    answerArray.add(1);
                    csButton.setTextColor(pressedColor);
                    answerCheck();
                }

                break;

            case R.id.dButton:

                if(answerArray.contains(new Integer(2))) {
                    answerArray.remove(new Integer(2));
                    dButton.setTextColor(normalColor);
                } else if (!isPlayerAnswering) {
                    SoundPlayer.play(2);
                } else {
                    answerArray.add(2);
                    dButton.setTextColor(pressedColor);
                    answerCheck();
                }

                break;

            case R.id.dsButton:

                if(answerArray.contains(new Integer(3))) {
                    answerArray.remove(new Integer(3));
                    dsButton.setTextColor(normalColor);
                } else if (!isPlayerAnswering) {
                    SoundPlayer.play(3);
                } else {
                    answerArray.add(3);
                    dsButton.setTextColor(pressedColor);
                    answerCheck();
                }

                break;

            case R.id.eButton:

                if(answerArray.contains(new Integer(4))) {
                    answerArray.remove(new Integer(4));
                    eButton.setTextColor(normalColor);
                } else if (!isPlayerAnswering) {
                    SoundPlayer.play(4);
                } else {
                    answerArray.add(4);
                    eButton.setTextColor(pressedColor);
                    answerCheck();
                }

                break;

            case R.id.fButton:

                if(answerArray.contains(new Integer(5))) {
                    answerArray.remove(new Integer(5));
                    fButton.setTextColor(normalColor);
                } else if (!isPlayerAnswering) {
                    SoundPlayer.play(5);
                } else {
                    answerArray.add(5);
                    fButton.setTextColor(pressedColor);
                    answerCheck();
                }

                break;

            case R.id.fsButton:

                if(answerArray.contains(new Integer(6))) {
                    answerArray.remove(new Integer(6));
                    fsButton.setTextColor(normalColor);
                } else if (!isPlayerAnswering) {
                    SoundPlayer.play(6);
                } else {
                    answerArray.add(6);
                    fsButton.setTextColor(pressedColor);
                    answerCheck();
                }

                break;

            case R.id.gButton:

                if(answerArray.contains(new Integer(7))) {
                    answerArray.remove(new Integer(7));
                    gButton.setTextColor(normalColor);
                } else if (!isPlayerAnswering) {
                    SoundPlayer.play(7);
                } else {
                    answerArray.add(7);
                    gButton.setTextColor(pressedColor);
                    answerCheck();
                }

                break;

            case R.id.gsButton:

                if(answerArray.contains(new Integer(8))) {
                    answerArray.remove(new Integer(8));
                    gsButton.setTextColor(normalColor);
                } else if (!isPlayerAnswering) {
                    SoundPlayer.play(8);
                } else {
                    answerArray.add(8);
                    gsButton.setTextColor(pressedColor);
                    answerCheck();
                }

                break;

            case R.id.aButton:

                if(answerArray.contains(new Integer(9))) {
                    answerArray.remove(new Integer(9));
                    aButton.setTextColor(normalColor);
                } else if (!isPlayerAnswering) {
                    SoundPlayer.play(9);
                } else {
                    answerArray.add(9);
                    aButton.setTextColor(pressedColor);
                    answerCheck();
                }

                break;

            case R.id.asButton:

                if(answerArray.contains(new Integer(10))) {
                    answerArray.remove(new Integer(10));
                    asButton.setTextColor(normalColor);
                } else if (!isPlayerAnswering) {
                    SoundPlayer.play(10);
                } else {
                    answerArray.add(10);
                    asButton.setTextColor(pressedColor);
                    answerCheck();
                }

                break;

            case R.id.bButton:

                if(answerArray.contains(new Integer(11))) {
                    answerArray.remove(new Integer(11));
                    bButton.setTextColor(normalColor);
                } else if (!isPlayerAnswering) {
                    SoundPlayer.play(11);
                } else {
                    answerArray.add(11);
                    bButton.setTextColor(pressedColor);
                    answerCheck();
                }

                break;

            default:
                break;
        }
    }

    public void questionCreator(){

        // With the counter at 0 an ad is shown and it becomes 30, then the decrement gives 29; 29
        // more questions bring it back to 0, so the next try comes on the thirtieth question
        // after.
        if(adCounter<=0){
            loadIntersitialVideoAd();
        }
        adCounter--;

        //RESET THE ANSWER BUTTON COLORS
        makeAllButtonsNormal();

        isPlayerAnswering = true;

        questionArray = new ArrayList<>();
        answerArray = new ArrayList<>();

        ArrayList<Integer> tempStoreArray = new ArrayList<>();

        // The draw removes notes from a copy, so soundArray keeps the full pool for later
        // questions.
        tempStoreArray = (ArrayList<Integer>)soundArray.clone();

        // Draws without replacement, so the notes are distinct: pool [0, 2, 4, 7] with noteCount 2
        // might yield 7 then 2. The size check stops the loop if the pool runs out first.
        for(int i =0; i< noteCount && tempStoreArray.size() != 0; i++){

            Random r = new Random();
            int randomNumber = r.nextInt(tempStoreArray.size());

            questionArray.add(tempStoreArray.get(randomNumber));
            tempStoreArray.remove(randomNumber);

        }

        // The drawn notes are played low to high, or high to low when descending: [7, 2] becomes
        // [2, 7], or [7, 2] when descending.
        if(!isDescending) {
            Collections.sort(questionArray);
        }
        if(isDescending){
            Collections.sort(questionArray);
            Collections.reverse(questionArray);
        }


        // isHarmonic and playSpeed come from preferenceHandler and the seek bar.
        SoundPlayer.SoundManager(questionArray, isHarmonic, playSpeed);

    }

    public void answerCheck(){

        // Question notes and marked notes are both distinct, so equal sizes mean the answer is
        // complete.
        if(questionArray.size() == answerArray.size()){
            makeAllButtonsNormal();

            // Sorting lines up both lists by position: question [7, 2] and answer [2, 7] both
            // become [2, 7].
            Collections.sort(questionArray);
            Collections.sort(answerArray);

            String text = "";
            // Names are joined with " - ", e.g. [0, 4, 7] gives name0 - name4 - name7; stopping at
            // the value equal to the last element ends on the final note because the values are
            // distinct.
            for(int note : questionArray){
                if(note == questionArray.get(questionArray.size() - 1)){
                    text = text + database.get(note);
                    break;
                }
                text = text + database.get(note) + " - ";
            }
            answerTextView.setText(text);

            boolean isSuccessful = true;

            // Any position that differs fails the whole answer, while each marked note is colored
            // on its own below.
            for(int i = 0; i < questionArray.size(); i++){

                if(questionArray.get(i) != answerArray.get(i)){
                    isSuccessful = false;
                }
                // Green marks a pick that is in the question, red one that is not; question notes
                // the player missed get no color.
                if(questionArray.contains(answerArray.get(i))){
                    answerButtonArray.get(answerArray.get(i)).setTextColor(Color.GREEN);
                } else {
                    answerButtonArray.get(answerArray.get(i)).setTextColor(Color.RED);

                }

            }


            if(isSuccessful){
                answerTextView.setTextColor(Color.GREEN);
            } else {
                answerTextView.setTextColor(Color.RED);
            }

            // The sort above was in place: a descending question is turned back, so PLAY AGAIN
            // replays it in its own order.
            if(isDescending){
                Collections.reverse(questionArray);
            }
            answerArray = new ArrayList<>();
            // Until the next question, note buttons go back to previewing sounds.
            isPlayerAnswering = false;

            // In automatic mode the next question starts right after scoring, without pressing
            // start.
            if(isAutomatic){
                questionCreator();
            }
        }

    }

    public void makeAllButtonsNormal(){

        for(Button btn : answerButtonArray){
            // Disabled buttons keep their current color; only the enabled ones are reset.
            if(btn.isEnabled())
                btn.setTextColor(normalColor);
        }

    }

    public void makeAllButtonsDisabled(){

        for(Button btn : answerButtonArray){
            // Leaves every note disabled until preferenceHandler enables the allowed ones.
            btn.setEnabled(false);
        }

    }

    public void preferenceHandler(){

        soundArray = new ArrayList<>();

        // The count is stored as a string and parsed; with no stored value it is one note.
        noteCount = Integer.parseInt(sharedPreferences.getString("note_count_preference","1"));
        isHarmonic = sharedPreferences.getBoolean("is_harmonic_preference", false);
        isDescending = sharedPreferences.getBoolean("is_descending_preference", false);
        isAutomatic = sharedPreferences.getBoolean("is_automatic_preference", false);

        // Each note defaults to allowed, so with no stored settings all twelve notes are in the
        // pool and enabled.
        if(sharedPreferences.getBoolean("c_preference",true)){
            cButton.setEnabled(true);
            soundArray.add(0);
        }
        if(sharedPreferences.getBoolean("cs_preference",true)){
            csButton.setEnabled(true);
            soundArray.add(1);
        }
        if(sharedPreferences.getBoolean("d_preference",true)){
            dButton.setEnabled(true);
            soundArray.add(2);
        }
        if(sharedPreferences.getBoolean("ds_preference",true)){
            dsButton.setEnabled(true);
            soundArray.add(3);
        }
        if(sharedPreferences.getBoolean("e_preference",true)){
            eButton.setEnabled(true);
            soundArray.add(4);
        }
        if(sharedPreferences.getBoolean("f_preference",true)){
            fButton.setEnabled(true);
            soundArray.add(5);
        }
        if(sharedPreferences.getBoolean("fs_preference",true)){
            fsButton.setEnabled(true);
            soundArray.add(6);
        }
        if(sharedPreferences.getBoolean("g_preference",true)){
            gButton.setEnabled(true);
            soundArray.add(7);
        }
        if(sharedPreferences.getBoolean("gs_preference",true)){
            gsButton.setEnabled(true);
            soundArray.add(8);
        }
        if(sharedPreferences.getBoolean("a_preference",true)){
            aButton.setEnabled(true);
            soundArray.add(9);
        }
        if(sharedPreferences.getBoolean("as_preference",true)){
            asButton.setEnabled(true);
            soundArray.add(10);
        }
        if(sharedPreferences.getBoolean("b_preference",true)){
            bButton.setEnabled(true);
            soundArray.add(11);
        }
        // With every note switched off, note 0 is still used as the pool, though its button stays
        // disabled because c_preference was false.
        if(soundArray.size() == 0){
            soundArray.add(0);
        }

        // A question can't hold more notes than the pool: count 5 with three allowed notes becomes
        // 3.
        if(soundArray.size() < noteCount ){
            noteCount = soundArray.size();
        }

        // A single-note question is always played with isHarmonic set to true.
        if(!isHarmonic && noteCount == 1){
            isHarmonic = true;
        }
    }

}
