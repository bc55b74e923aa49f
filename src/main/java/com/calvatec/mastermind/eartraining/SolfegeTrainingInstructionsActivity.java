/*
 * Shows the solfege training instructions, replacing the layout's text with
 * Instructions.solfegeTrainingInstructions_tr when language_preference is 1.
 */
package com.calvatec.mastermind.eartraining;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.calvatec.mastermind.eartraining.Utils.Instructions;

public class SolfegeTrainingInstructionsActivity extends AppCompatActivity {

    SharedPreferences preferences;
    TextView solfegeTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solfege_training_instructions);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * Reapplied on every resume, so a language chosen while this screen was in the background
     * shows when it returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupUI();
    }

    void setupUI(){
        solfegeTextView = findViewById(R.id.solfegeTextView);
        if(preferences.getInt("language_preference",-1) == 1){
            solfegeTextView.setText(Instructions.solfegeTrainingInstructions_tr);
        }
    }
}
