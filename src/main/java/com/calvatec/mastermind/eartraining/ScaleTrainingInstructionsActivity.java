/*
 * Shows the scale-training instructions. The layout's own text is the default, and each onResume
 * swaps in the Turkish text from Instructions when language_preference is 1.
 */
package com.calvatec.mastermind.eartraining;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.calvatec.mastermind.eartraining.Utils.Instructions;

public class ScaleTrainingInstructionsActivity extends AppCompatActivity {

    SharedPreferences preferences;
    TextView scaleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scale_training_instructions);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupUI();
    }

    void setupUI() {
        scaleTextView = (TextView) findViewById(R.id.scaleTextView);

        // Checked on every resume, so a language change shows on return; any other value keeps the
        // layout text.
        if (preferences.getInt("language_preference", -1) == 1) {
            scaleTextView.setText(Instructions.scaleTrainingInstructions_tr);
        }
    }
}
