/*
 * Shows the chord-training instructions, swapping in the Turkish text when the language preference
 * is 1.
 */
package com.calvatec.mastermind.eartraining;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.calvatec.mastermind.eartraining.Utils.Instructions;

public class ChordTrainingInstructionsActivity extends AppCompatActivity {

    SharedPreferences preferences;
    TextView chordTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chord_training_instructions);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        setupUI();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rerunning on resume applies a language change made on another screen.
        setupUI();
    }

    void setupUI() {
        chordTextView = (TextView)findViewById(R.id.chordTextView);

        // Any other value, including -1 when unset, leaves the layout's text.
        if(preferences.getInt("language_preference",-1) == 1) {
            chordTextView.setText(Instructions.chordTrainingInstructions_tr);
        }
    }

}
