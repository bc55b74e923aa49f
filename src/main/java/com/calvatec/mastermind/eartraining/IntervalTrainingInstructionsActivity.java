/*
 * Shows the interval-training instructions, putting the Turkish text into the view when the stored
 * language index is 1 and otherwise keeping the layout's own text.
 */
package com.calvatec.mastermind.eartraining;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.calvatec.mastermind.eartraining.Utils.Instructions;

public class IntervalTrainingInstructionsActivity extends AppCompatActivity {

    TextView intervalTextView;

    SharedPreferences preferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interval_training_instructions);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Run on every resume rather than once in onCreate, so a language chosen while this screen
        // was paused takes effect on return.
        setupUI();
    }

    void setupUI(){
        intervalTextView = (TextView) findViewById(R.id.intervalTextView);
        // -1 is used when no language is stored; it, 0 and every other index match no case and
        // leave the text unchanged.
        int languageIndex = preferences.getInt("language_preference",-1);
        switch(languageIndex){
            //Change the text if Turkish is selected as the language
            case 1:
                intervalTextView.setText(Instructions.intervalTrainingInstructions_tr);
                break;
        }
    }
}
