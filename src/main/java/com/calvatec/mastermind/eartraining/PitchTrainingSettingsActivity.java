package com.calvatec.mastermind.eartraining;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class PitchTrainingSettingsActivity extends AppCompatActivity {

    /**
     * Static so the nested static fragment can read it. It is set in onCreate before
     * super.onCreate, which restores a saved fragment, and before the fragment is committed.
     */
    static SharedPreferences preferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        super.onCreate(savedInstanceState);

        // The commit runs later, after preferences is assigned above.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new PitchTrainingSettingsFragment())
                .commit();

        if(preferences.getInt("language_preference", -1) == 1){
            getSupportActionBar().setTitle("Tek Ses Çalışması Ayarları");
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Going back ends this screen, and the drill screen's onResume then reloads the changed
        // preferences.
        finish();
        return true;
    }

    public static class PitchTrainingSettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);

            // 1 loads the Turkish screen. 0 and any other value, including the unset -1, load the
            // English one, as the trainers show English then too.
            switch (preferences.getInt("language_preference", -1)) {
                case 0:
                default:
                    addPreferencesFromResource(R.xml.pitch_training_preferences);
                    break;
                case 1:
                    addPreferencesFromResource(R.xml.pitch_training_preferences_tr);
                    break;
            }
        }
    }
}
