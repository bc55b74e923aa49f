package com.calvatec.mastermind.eartraining;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Settings screen for chord training; it loads the English or Turkish preference layout based on
 * the stored language index.
 */
public class ChordTrainingSettingsActivity extends AppCompatActivity {

    /**
     * Static so the nested static fragment can read it; it must be assigned before the fragment's
     * onCreate runs, which super.onCreate already calls for a fragment restored from saved state.
     */
    static SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, which recreates a saved fragment, and before the
        // fragment transaction is committed, because ChordTrainingSettingsFragment reads this
        // field in its own onCreate.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new ChordTrainingSettingsFragment())
                .commit();

        //Set the Turkish title if Turkish language is chosen
        int languageIndex = preferences.getInt("language_preference", -1);
        if(languageIndex == 1)
            getSupportActionBar().setTitle("Akor Çalışması Ayarları");
    }

    public static class ChordTrainingSettingsFragment extends PreferenceFragment{
        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            //Add preferences according to the language setting
            switch(preferences.getInt("language_preference", -1)){

                // 1 is Turkish; 0 and any other value, including the -1 stored when the language
                // is cleared, load the English screen, as the trainers show English then too.
                case 1:
                    addPreferencesFromResource(R.xml.chord_training_preferences_tr);
                    break;

                case 0:
                default:
                    addPreferencesFromResource(R.xml.chord_training_preferences);
                    break;
            }

        }
    }

}
