package com.calvatec.mastermind.eartraining;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class SolfegeTrainingSettingsActivity extends AppCompatActivity {

    /**
     * Static so the nested fragment can read it. It is assigned before super.onCreate, which
     * restores a saved fragment, and before the fragment transaction is committed: the fragment's
     * onCreate relies on that.
     */
    static SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SolfegeTrainingSettingsFragment()).commit();
        if(preferences.getInt("language_preference",-1) == 1){
            getSupportActionBar().setTitle("Solfej \u00c7al\u0131\u015fmas\u0131 Ayarlar\u0131");
        }

    }

    public static class SolfegeTrainingSettingsFragment extends PreferenceFragment{

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // 1 loads the Turkish XML. 0 and any other value, including the -1 default, load the
            // default one, as the trainers show English then too.
            switch (preferences.getInt("language_preference",-1)){
                case 0:
                default:
                    addPreferencesFromResource(R.xml.solfege_training_preferences);
                    break;
                case 1:
                    addPreferencesFromResource(R.xml.solfege_training_preferences_tr);
                    break;
            }

        }
    }
}
