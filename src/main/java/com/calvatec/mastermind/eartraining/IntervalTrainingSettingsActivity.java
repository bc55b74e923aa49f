package com.calvatec.mastermind.eartraining;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class IntervalTrainingSettingsActivity extends AppCompatActivity {

    /**
     * Static so the nested fragment can read it. It must be assigned in the activity's onCreate
     * before the fragment's onCreate reads it, so before super.onCreate restores a saved fragment.
     */
    static SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Get shared preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        super.onCreate(savedInstanceState);

        // Add fragment to view
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new IntervalTrainingSettingsFragment())
                .commit();

        // Set title
        if (preferences.getInt("language_preference", -1) == 1) {
            // Only Turkish (1) overrides the title; any other value keeps the default label.
            getSupportActionBar().setTitle("Aralık Çalışması Ayarları");
        }
    }

    public static class IntervalTrainingSettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // 1 loads the Turkish screen. 0, the unset value -1 and any other value load the
            // English one, as the trainers show English then too.
            switch (preferences.getInt("language_preference", -1)) {
                case 0:
                default:
                    addPreferencesFromResource(R.xml.interval_training_preference);
                    break;

                case 1:
                    addPreferencesFromResource(R.xml.interval_training_preference_tr);
                    break;
            }

        }

    }

}
