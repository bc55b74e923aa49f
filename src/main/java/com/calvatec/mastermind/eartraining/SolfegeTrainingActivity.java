/*
 * Runs a sight-singing drill. It draws up to five note indices from the pool chosen in settings,
 * shows their names and plays them. It then listens on the microphone and fills one progress bar
 * per note while the sung pitch stays within Notes.ERROR percent of that note's frequency.
 * TarsosDSP pitch results arrive on a background audio thread and are posted to the UI thread,
 * where processPitch shows the detected note and feeds the answerCheck chain. That chain and
 * questionCreator share the answer fields, questionArray and the progress bars, and
 * questionCreator resets them for each question. Interstitial and banner ads are loaded at start,
 * and an interstitial is tried about every thirtieth question.
 */
package com.calvatec.mastermind.eartraining;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.AudioProcessor;
import be.tarsos.dsp.io.android.AudioDispatcherFactory;
import be.tarsos.dsp.pitch.PitchDetectionHandler;
import be.tarsos.dsp.pitch.PitchDetectionResult;
import be.tarsos.dsp.pitch.PitchProcessor;

import com.calvatec.mastermind.eartraining.Utils.Ads;
import com.calvatec.mastermind.eartraining.Utils.Notes;
import com.calvatec.mastermind.eartraining.Utils.SoundPlayer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public class SolfegeTrainingActivity extends AppCompatActivity implements View.OnClickListener{

    Button startButton, playButton, settingsButton;
    SeekBar speedSeekBar;
    TextView noteTextView, playerPitchText, speedTextView;
    String nextText;
    /**
     * Maps a pitch class, 0 to 11, to its displayed name; languageHandler replaces it with one of
     * the Notes tables.
     */
    HashMap<Integer,String> database = new HashMap<Integer, String>();
    AudioDispatcher dispatcher;
    ProgressBar questionProgress1,questionProgress2,questionProgress3,questionProgress4,questionProgress5;
    boolean isHarmonic, isAuto;
    /**
     * Net count of frames sung in tune for each note, compared against the max of the matching
     * bar.
     */
    int answerProgress1,answerProgress2,answerProgress3,answerProgress4,answerProgress5;
    /**
     * Questions left before the next interstitial try. It goes negative while no ad is loaded, so
     * every question then retries.
     */
    int adCounter = 0;
    /**
     * Sorted note indices of the open question. It is empty until the first question, and while
     * empty the play button and the answer checks do nothing.
     */
    ArrayList<Integer>  questionArray = new ArrayList<>();
    /**
     * Pool of note indices that questions draw from, rebuilt by preferenceHandler.
     */
    ArrayList<Integer> soundArray;
    /**
     * True from the start of a question until its last note is filled; only then does processPitch
     * grade the pitch.
     */
    boolean isPlayerAnswering = false;
    /**
     * Set once a note's bar is full. Filled notes are skipped, so each pitch frame grades only the
     * first unfinished note.
     */
    boolean answered1,answered2,answered3,answered4,answered5;
    int noteCount;

    SharedPreferences preferences;

    private InterstitialAd intAd;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solfege_training);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        new Notes();
        setupUI();
        adHandler();
        languageHandler();
        setupMic();
        preferenceHandler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the dispatcher's processing loop, so the audio thread stops reading the microphone
        // and posting pitches to the destroyed activity.
        dispatcher.stop();
    }

    /**
     * Loads one interstitial and the banner at start; the listener keeps an interstitial loaded
     * for later tries.
     */
    void adHandler(){
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        intAd = new InterstitialAd(this);
        intAd.setAdUnitId(Ads.INTERSITIAL_ID);
        intAd.loadAd(new AdRequest.Builder().build());
        mAdView = findViewById(R.id.solfegeBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        intAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){

            }
            @Override
            public void onAdFailedToLoad(int errorCode){

            }
            @Override
            public void onAdOpened(){

            }
            @Override
            public void onAdLeftApplication(){

            }
            @Override
            public void onAdClosed(){
                // Loads a fresh interstitial after each one closes, so the next try has one ready.
                intAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }

    /**
     * Shows the interstitial only if one has loaded, then sets adCounter to 30. questionCreator
     * decrements that at once to 29, so the next try falls thirty questions later. If no ad is
     * loaded, the counter is left as it is.
     */
    void loadIntersitialVideoAd(){
        if(intAd.isLoaded()){
            intAd.show();
            adCounter = 30;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.solfegeStartButton:
                // After the first press the start button acts as the next-question button.
                startButton.setText(nextText);
                questionCreator();
                break;
            case R.id.solfegePlayButton:
                // Replays the open question with the same arguments questionCreator used; before
                // the first question there is nothing to play.
                if(questionArray.size() != 0){
                    SoundPlayer.SoundManager(questionArray,isHarmonic,500);
                }
                break;
            case R.id.solfegeSettingsButton:
                // Changed settings are picked up by the next questionCreator call, not when this
                // screen returns.
                startActivity(new Intent(SolfegeTrainingActivity.this,SolfegeTrainingSettingsActivity.class));
                break;
        }
    }

    /**
     * Names the pitch by the first entry of Notes.FrequencyDatabase whose band, ERROR percent
     * either side, strictly contains it. It uses i % 12 so that entries twelve apart share a name.
     * For example, were ERROR 2, a 440 Hz entry would accept 431.2 to 448.8 Hz. With no match the
     * name stays empty and only the number is shown.
     */
    void processPitch(float pitch){
        String playerNote = "";
        for(int i = 0;i<Notes.FrequencyDatabase.size(); i++){
            float frequency = Notes.FrequencyDatabase.get(i);
            float highLimit = frequency * (100 + Notes.ERROR) / 100.0F;
            float lowLimit = (100 - Notes.ERROR) * frequency / 100.0F;
            if(lowLimit < pitch && pitch < highLimit){
                playerNote = database.get(i % 12);
                break;
            }
        }
        playerPitchText.setText(playerNote + " " + String.format("%.2f",pitch));
        // Grading runs for every frame while a question is open, in tune or not, so off-key frames
        // also cost progress.
        if(isPlayerAnswering){
            answerCheck1(pitch);
        }
    }

    void setupUI(){

        startButton = findViewById(R.id.solfegeStartButton);
        playButton = findViewById(R.id.solfegePlayButton);
        settingsButton = findViewById(R.id.solfegeSettingsButton);
        noteTextView = findViewById(R.id.noteTextView);
        speedTextView = findViewById(R.id.solfegeSpeedTextView);
        speedSeekBar = findViewById(R.id.solfegeSpeedSeekBar);
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Every bar needs seek bar progress plus 30 net in-tune frames. At 22050 Hz with
                // 1024-sample buffers and no overlap, about 21.5 frames arrive a second. A
                // progress of 20 therefore gives a max of 50, roughly 2.3 seconds of steady
                // singing. The max changes only when the seek bar moves.
                questionProgress1.setMax(speedSeekBar.getProgress()+30);
                questionProgress2.setMax(speedSeekBar.getProgress()+30);
                questionProgress3.setMax(speedSeekBar.getProgress()+30);
                questionProgress4.setMax(speedSeekBar.getProgress()+30);
                questionProgress5.setMax(speedSeekBar.getProgress()+30);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        playerPitchText = findViewById(R.id.playerPitchTextView);
        questionProgress1 = findViewById(R.id.questionProgress1);
        questionProgress2 = findViewById(R.id.questionProgress2);
        questionProgress3 = findViewById(R.id.questionProgress3);
        questionProgress4 = findViewById(R.id.questionProgress4);
        questionProgress5 = findViewById(R.id.questionProgress5);

        startButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        playButton.setOnClickListener(this);

    }
    /**
     * Sets the English texts and note names first; a language value of 1 then overrides them with
     * the Turkish set.
     */
    void languageHandler(){
        nextText = "Next";
        database = Notes.Database;
        if(preferences.getInt("language_preference",-1) == 1){
            getSupportActionBar().setTitle("Solfej \u00c7al\u0131\u015fmas\u0131");
            startButton.setText("BA\u015eLA");
            playButton.setText("TEKRAR D\u0130NLE");
            settingsButton.setText("AYARLAR");
            noteTextView.setText("BA\u015eLAYA BASINIZ");
            speedTextView.setText("Nota Uzunlu\u011fu : ");
            nextText = "Yeni Soru";
            database = Notes.TurkishDatabase;
        }
    }
    void setupMic(){
        // 22050 Hz sample rate, 1024-sample buffers and no overlap; the PitchProcessor below must
        // use the same rate and size.
        dispatcher = AudioDispatcherFactory.fromDefaultMicrophone(22050,1024,0);
        PitchDetectionHandler pdh = new PitchDetectionHandler() {
            @Override
            public void handlePitch(PitchDetectionResult result, AudioEvent e) {
                // Runs on the audio thread. The pitch is posted to the UI thread because
                // processPitch updates views and fields that questionCreator also changes.
                final float pitchInHz = result.getPitch();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        processPitch(pitchInHz);
                    }
                });

            }
        };
        AudioProcessor p = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.FFT_YIN,22050,1024,pdh);
        dispatcher.addAudioProcessor(p);
        // The dispatcher runs on this thread until onDestroy stops it.
        Thread audioThread = new Thread(dispatcher,"AudioThread");
        audioThread.start();
    }
    /**
     * Starts a question: it rereads settings, may show an ad, resets progress, then draws, sorts,
     * shows and plays the notes.
     */
    void questionCreator(){
        // Settings changed on the settings screen apply from the next question; an open question
        // keeps the note count it was asked with.
        preferenceHandler();
        // The decrement comes after the try, so a shown ad starts a thirty-question gap.
        if(adCounter <= 0){ loadIntersitialVideoAd(); }
        adCounter--;
        isPlayerAnswering = true;
        progressReset();
        questionArray = new ArrayList<>();
        String notes = "";
        // Drawing from a copy and removing each pick gives distinct notes. If noteCount exceeded
        // the pool size, the question would simply have fewer notes.
        ArrayList<Integer> tmpArray = (ArrayList) soundArray.clone();
        int randomIndex;
        for(int i=0; i < noteCount; i++){
            if(tmpArray.size() != 0){
                randomIndex = new Random().nextInt(tmpArray.size());
                questionArray.add(tmpArray.get(randomIndex));
                tmpArray.remove(randomIndex);
            }
        }
        // Sorted ascending, so bar 1 belongs to the lowest index and the notes are graded in that
        // order.
        Collections.sort(questionArray);
        for(int i: questionArray){
           // Each note is shown by its pitch-class name, so indices 0, 12 and 24 read the same.
           notes = notes + database.get(i%12) + " ";
        }
        noteTextView.setText(notes);
        SoundPlayer.SoundManager(questionArray,isHarmonic,500);
    }
    /**
     * Clears the scores, flags and bars for a new question. The first bar is tinted gradientTop
     * and the rest gradientBottom; the checks turn finished bars green.
     */
    void progressReset(){
        answerProgress1 = 0;
        answerProgress2 = 0;
        answerProgress3 = 0;
        answerProgress4 = 0;
        answerProgress5 = 0;

        answered1 = false;
        answered2 = false;
        answered3 = false;
        answered4 = false;
        answered5 = false;

        questionProgress1.setProgress(0);
        questionProgress2.setProgress(0);
        questionProgress3.setProgress(0);
        questionProgress4.setProgress(0);
        questionProgress5.setProgress(0);

        questionProgress1.getProgressDrawable().setColorFilter(getResources().getColor(R.color.gradientTop), PorterDuff.Mode.SRC_IN);
        questionProgress2.getProgressDrawable().setColorFilter(getResources().getColor(R.color.gradientBottom), PorterDuff.Mode.SRC_IN);
        questionProgress3.getProgressDrawable().setColorFilter(getResources().getColor(R.color.gradientBottom), PorterDuff.Mode.SRC_IN);
        questionProgress4.getProgressDrawable().setColorFilter(getResources().getColor(R.color.gradientBottom), PorterDuff.Mode.SRC_IN);
        questionProgress5.getProgressDrawable().setColorFilter(getResources().getColor(R.color.gradientBottom), PorterDuff.Mode.SRC_IN);

    }
    /**
     * Grades the pitch against the lowest note, or passes it to answercheck2 once that note is
     * done; answercheck2 to answercheck5 follow the same pattern. An in-band frame, with inclusive
     * bounds, adds 1 and any other frame takes away 2, floored at 0. With a max of 50, for
     * example, 60 hits and 5 misses reach exactly 50.
     */
    void answerCheck1(float pitch){
        if(questionArray.size() == 0){ return; }
        if(answered1){
            answercheck2(pitch);
            return;
        }
        float qNote = Notes.FrequencyDatabase.get(questionArray.get(0));
        if(((100 - Notes.ERROR) * qNote / 100.0F) <= pitch && pitch <= (qNote * (100 + Notes.ERROR) / 100.0F)){
            answerProgress1++;
            playerPitchText.setTextColor(Color.GREEN);
        }else{
            answerProgress1 -= 2;
            playerPitchText.setTextColor(Color.RED);
            if(answerProgress1 < 0){ answerProgress1 = 0;}
        }
        // At or past the max: the note length may be shortened while a note is half sung.
        if(answerProgress1 >= questionProgress1.getMax()){
            answered1 = true;
            questionProgress1.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
            questionProgress1.setProgress(answerProgress1);
            // The note whose position equals noteCount ends the question; with auto play on, the
            // next question starts at once.
            if(noteCount == 1){
                isPlayerAnswering = false;
                if(isAuto){
                    questionCreator();
                }
            }
        }else{
            questionProgress1.setProgress(answerProgress1);
        }
    }
    void answercheck2(float pitch){
        if(questionArray.size() == 0){ return; }
        if(answered2){
            answercheck3(pitch);
            return;
        }
        // Reached only after note 1 is finished, which for a one-note question ends answering
        // first, so index 1 exists here.
        float qNote = Notes.FrequencyDatabase.get(questionArray.get(1));
        if(((100 - Notes.ERROR) * qNote / 100.0F) <= pitch && pitch <= (qNote * (100 + Notes.ERROR) / 100.0F)){
            answerProgress2++;
            playerPitchText.setTextColor(Color.GREEN);
        }else{
            answerProgress2 -= 2;
            playerPitchText.setTextColor(Color.RED);
            if(answerProgress2 < 0){ answerProgress2 = 0;}
        }
        if(answerProgress2 >= questionProgress2.getMax()){
            questionProgress2.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
            answered2 = true;
            questionProgress2.setProgress(answerProgress2);
            if(noteCount == 2){
                isPlayerAnswering = false;
                if(isAuto){
                    questionCreator();
                }
            }
        }else{
            questionProgress2.setProgress(answerProgress2);
        }
    }
    void answercheck3(float pitch){
        if(questionArray.size() == 0){ return; }
        if(answered3){
            answercheck4(pitch);
            return;
        }
        float qNote = Notes.FrequencyDatabase.get(questionArray.get(2));
        if(((100 - Notes.ERROR) * qNote / 100.0F) <= pitch && pitch <= (qNote * (100 + Notes.ERROR) / 100.0F)){
            answerProgress3++;
            playerPitchText.setTextColor(Color.GREEN);
        }else{
            answerProgress3 -= 2;
            playerPitchText.setTextColor(Color.RED);
            if(answerProgress3 < 0){ answerProgress3 = 0;}
        }
        if(answerProgress3 >= questionProgress3.getMax()){
            answered3 = true;
            questionProgress3.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
            questionProgress3.setProgress(answerProgress3);
            if(noteCount == 3){
                isPlayerAnswering = false;
                if(isAuto){
                    questionCreator();
                }
            }
        }else{
            questionProgress3.setProgress(answerProgress3);
        }
    }
    void answercheck4(float pitch){
        if(questionArray.size() == 0){ return; }
        if(answered4){
            answercheck5(pitch);
            return;
        }
        float qNote = Notes.FrequencyDatabase.get(questionArray.get(3));
        if(((100 - Notes.ERROR) * qNote / 100.0F) <= pitch && pitch <= (qNote * (100 + Notes.ERROR) / 100.0F)){
            answerProgress4++;
            playerPitchText.setTextColor(Color.GREEN);
        }else{
            answerProgress4 -= 2;
            playerPitchText.setTextColor(Color.RED);
            if(answerProgress4 < 0){ answerProgress4 = 0;}
        }
        if(answerProgress4 >= questionProgress4.getMax()){
            answered4 = true;
            questionProgress4.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
            questionProgress4.setProgress(answerProgress4);
            if(noteCount == 4){
                isPlayerAnswering = false;
                if(isAuto){
                    questionCreator();
                }
            }
        }else{
            questionProgress4.setProgress(answerProgress4);
        }

    }
    /**
     * Last note: filling it always ends the question, so isPlayerAnswering goes false and no
     * further frames reach here.
     */
    void answercheck5(float pitch){
        if(questionArray.size() == 0){ return; }
        float qNote = Notes.FrequencyDatabase.get(questionArray.get(4));
        if(((100 - Notes.ERROR) * qNote / 100.0F) <= pitch && pitch <= (qNote * (100 + Notes.ERROR) / 100.0F)){
            answerProgress5++;
            playerPitchText.setTextColor(Color.GREEN);
        }else{
            answerProgress5 -= 2;
            playerPitchText.setTextColor(Color.RED);
            if(answerProgress5 < 0){ answerProgress5 = 0;}
        }
        if(answerProgress5 >= questionProgress5.getMax()){
            answered5 = true;
            questionProgress5.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
            questionProgress5.setProgress(answerProgress5);
            isPlayerAnswering = false;
            if(isAuto){
                questionCreator();
            }
        }else{
            questionProgress5.setProgress(answerProgress5);
        }
    }
    /**
     * Called from onCreate and from questionCreator, so changed settings apply from the next
     * question.
     */
    void preferenceHandler(){
        // Rebuilt from scratch on each call, so deselected groups drop out.
        soundArray = new ArrayList<>();

        // Stored as a string and parsed, with 1 as the default. Bars beyond the count are hidden,
        // and 5 hides none; bars hidden for an earlier, smaller count show again first.
        noteCount = Integer.parseInt(preferences.getString("solfege_note_count","1"));
        questionProgress2.setVisibility(View.VISIBLE);
        questionProgress3.setVisibility(View.VISIBLE);
        questionProgress4.setVisibility(View.VISIBLE);
        questionProgress5.setVisibility(View.VISIBLE);
        switch (noteCount){
            case 1:
                questionProgress2.setVisibility(View.GONE);
                questionProgress3.setVisibility(View.GONE);
                questionProgress4.setVisibility(View.GONE);
                questionProgress5.setVisibility(View.GONE);
                break;
            case 2:
                questionProgress3.setVisibility(View.GONE);
                questionProgress4.setVisibility(View.GONE);
                questionProgress5.setVisibility(View.GONE);
                break;
            case 3:
                questionProgress4.setVisibility(View.GONE);
                questionProgress5.setVisibility(View.GONE);
                break;
            case 4:
                questionProgress5.setVisibility(View.GONE);
                break;
        }

        // Both flags are read again for each question; isHarmonic is passed to SoundPlayer with
        // the notes.
        isHarmonic = preferences.getBoolean("solfege_is_harmonic_preference",false);
        isAuto = preferences.getBoolean("solfege_auto_play_preference",false);

        // Each preference adds a block of twelve indices (0 to 11, 12 to 23 and 24 to 35); only
        // the first is on by default.
        if(preferences.getBoolean("solfege_third_preference",true)){
            soundArray.addAll(Arrays.asList(0,1,2,3,4,5,6,7,8,9,10,11));
        }
        if(preferences.getBoolean("solfege_fourth_preference",false)){
            soundArray.addAll(Arrays.asList(12,13,14,15,16,17,18,19,20,21,22,23));
        }
        if(preferences.getBoolean("solfege_fifth_preference",false)){
            soundArray.addAll(Arrays.asList(24,25,26,27,28,29,30,31,32,33,34,35));
        }
        // With every block off, the first block is used, so questionCreator always has notes to
        // draw.
        if(soundArray.size() == 0){
            soundArray.addAll(Arrays.asList(0,1,2,3,4,5,6,7,8,9,10,11));
        }
    }
}
