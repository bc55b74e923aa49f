/*
 * Shows the pitch-training instructions, swapping in the Turkish text when the language preference
 * is 1 and otherwise keeping the view's text. setupUI runs again in onResume, so a language change
 * is applied on return.
 */
package com.calvatec.mastermind.eartraining;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.calvatec.mastermind.eartraining.Utils.Instructions;

public class PitchTrainingInstructionsActivity extends AppCompatActivity {

    SharedPreferences preferences;
    TextView pitchTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pitch_training_instructions);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        setupUI();
    }

    @Override
    protected void onResume() {
        super.onResume();

        setupUI();

    }

    void setupUI(){
        pitchTextView = (TextView) findViewById(R.id.pitchTextView);

        // Only the value 1 selects Turkish; any other value, including the unset -1, leaves the
        // text unchanged.
        if(preferences.getInt("language_preference", -1) == 1){
            pitchTextView.setText(Instructions.pitchTrainingInstructions_tr);
        }

    }
}
