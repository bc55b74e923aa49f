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
     * before the fragment's onCreate reads it.
     */
    static SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get shared preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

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

            // Only 0 and 1 load a preference screen. The unset value -1, or any other value,
            // leaves the fragment empty.
            switch (preferences.getInt("language_preference", -1)) {
                case 0:
                    addPreferencesFromResource(R.xml.interval_training_preference);
                    break;

                case 1:
                    addPreferencesFromResource(R.xml.interval_training_preference_tr);
                    break;
            }

        }

    }

}
