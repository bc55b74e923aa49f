/*
 * Robolectric tests that go from the main menu into each trainer's settings screen, the
 * instruction screens and the language screen, in both stored languages. The settings helper opens
 * a settings screen and checks its first preference title against the stored language, its Turkish
 * title and its keys. The tests then set a ListPreference or CheckBoxPreference and pause and
 * resume the trainer's controller, and assert that the trainer's buttons or played notes follow
 * the new value. Every activity reads and writes the same default shared preferences, so the
 * language_preference value written by mainMenu or a language button decides the labels on each
 * later screen.
 */
package com.calvatec.mastermind.eartraining;

import static com.calvatec.mastermind.eartraining.TestSupport.click;
import static com.calvatec.mastermind.eartraining.TestSupport.follow;
import static com.calvatec.mastermind.eartraining.TestSupport.fragment;
import static com.calvatec.mastermind.eartraining.TestSupport.open;
import static com.calvatec.mastermind.eartraining.TestSupport.playedNotes;
import static com.calvatec.mastermind.eartraining.TestSupport.preferences;
import static com.calvatec.mastermind.eartraining.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;

import com.calvatec.mastermind.eartraining.Utils.Instructions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The settings and instruction screens, and the language choice, in English and Turkish. */
@RunWith(RobolectricTestRunner.class)
public class SettingsLanguageTest {

    /**
     * Note name stems; each must exist as a key with the suffix _preference on the pitch settings
     * screen, 12 in all.
     */
    private static final String[] NOTES = {"c", "cs", "d", "ds", "e", "f", "fs", "g", "gs", "a", "as", "b"};
    /**
     * Expected entry values of both note-count lists, pitch and solfege, one to five notes.
     */
    private static final String[] COUNTS = {"1", "2", "3", "4", "5"};
    /**
     * Root names in chromatic order, which withRandom extends with a Random entry.
     */
    private static final String[] ROOTS = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

    @Test
    public void settingsScreensHoldTheTrainersKeysAndChangeThem() {
        // With the microphone permission granted, the solfege button starts its trainer directly
        // instead of the permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Pass 0 runs in English and pass 1 in Turkish; the settings helper reads the stored value
        // to choose the expected titles.
        for (int language = 0; language < 2; language++) {
            MainActivity main = TestSupport.mainMenu(language);

            click(main, R.id.PitchTrainingButton);
            // The controller is kept, not just the activity, so the trainer can later be paused
            // and resumed to pick up the changed setting.
            ActivityController<PitchTrainingActivity> pitch = follow(main, PitchTrainingActivity.class);
            PreferenceFragment screen = settings(pitch.get(), R.id.SettingsButton, PitchTrainingSettingsActivity.class,
                    "Tek Ses Çalışması Ayarları", "note_count_preference", "is_harmonic_preference",
                    "is_descending_preference", "is_automatic_preference");
            for (String note : NOTES) {
                assertNotNull(screen.findPreference(note + "_preference"));
            }
            // The count list must offer exactly the values in COUNTS, in that order.
            assertArrayEquals(COUNTS, ((ListPreference) screen.findPreference("note_count_preference")).getEntryValues());
            ((ListPreference) screen.findPreference("note_count_preference")).setValue("3");
            // Pausing and resuming stands in for coming back from the settings screen, after which
            // the count of 3 must apply.
            pitch.pause().resume();
            // This drains and clears every sound played so far, so the next call counts only the
            // notes from the start click.
            playedNotes();
            click(pitch.get(), R.id.StartButton);
            // Three notes must play, matching the value of 3 set on the settings screen.
            assertEquals(3, playedNotes().size());

            click(main, R.id.IntervalTrainingButton);
            ActivityController<IntervalTrainingActivity> interval = follow(main, IntervalTrainingActivity.class);
            screen = settings(interval.get(), R.id.IntervalSettingsButton, IntervalTrainingSettingsActivity.class,
                    "Aralık Çalışması Ayarları", "interval_root_preference", "interval_type_preference",
                    "interval_is_harmonic_preference", "interval_is_automatic_preference", "interval_unison_preference",
                    "interval_min2_preference", "interval_maj2_preference", "interval_min3_preference",
                    "interval_maj3_preference", "interval_per4_preference", "interval_dim5_preference",
                    "interval_per5_preference", "interval_min6_preference", "interval_maj6_preference",
                    "interval_min7_preference", "interval_maj7_preference", "interval_oct_preference");
            // Interval roots list Random first: withRandom(true) gives Random, C, C#, and so on up
            // to B, 13 values in all.
            assertArrayEquals(withRandom(true), ((ListPreference) screen.findPreference("interval_root_preference")).getEntryValues());
            assertArrayEquals(new String[]{"Ascending", "Descending", "Both"},
                    ((ListPreference) screen.findPreference("interval_type_preference")).getEntryValues());
            ((ListPreference) screen.findPreference("interval_type_preference")).setValue("Descending");
            // After the type is set to Descending and the trainer resumes, only the descending
            // button stays enabled.
            interval.pause().resume();
            assertTrue(interval.get().findViewById(R.id.descButton).isEnabled());
            assertFalse(interval.get().findViewById(R.id.ascButton).isEnabled());

            click(main, R.id.ChordTrainingButton);
            ActivityController<ChordTrainingActivity> chord = follow(main, ChordTrainingActivity.class);
            screen = settings(chord.get(), R.id.chordSettingsButton, ChordTrainingSettingsActivity.class,
                    "Akor Çalışması Ayarları", "chord_root_preference", "chord_only_chord_preference",
                    "chord_is_harmonic_preference", "chord_is_descending_preference", "chord_auto_play_preference",
                    "chord_major_preference", "chord_minor_preference", "chord_dim_preference", "chord_aug_preference",
                    "chord_sus2_preference", "chord_sus4_preference", "chord_dom7_preference", "chord_maj7_preference",
                    "chord_min7_preference", "chord_halfdim7_preference", "chord_fulldim7_preference");
            // Chord roots list Random first, the same as interval roots.
            assertArrayEquals(withRandom(true), ((ListPreference) screen.findPreference("chord_root_preference")).getEntryValues());
            ((ListPreference) screen.findPreference("chord_root_preference")).setValue("G");
            ((CheckBoxPreference) screen.findPreference("chord_major_preference")).setChecked(false);
            // With root G and major unchecked, the G root button is enabled, C is disabled and the
            // major answer button is disabled.
            chord.pause().resume();
            assertTrue(chord.get().findViewById(R.id.gRootButton).isEnabled());
            assertFalse(chord.get().findViewById(R.id.cRootButton).isEnabled());
            assertFalse(chord.get().findViewById(R.id.majButton).isEnabled());

            click(main, R.id.ScaleTrainingButton);
            ActivityController<ScaleTrainingActivity> scale = follow(main, ScaleTrainingActivity.class);
            screen = settings(scale.get(), R.id.scaleSettingsButton, ScaleTrainingSettingsActivity.class,
                    "Gam Çalışması Ayarları", "scale_root_preference", "scale_is_descending_preference",
                    "scale_auto_play_preference", "ionian_preference", "dorian_preference", "phyrigian_preference",
                    "lydian_preference", "mixolydian_preference", "aeolian_preference", "locrian_preference",
                    "pmaj_preference", "pmin_preference", "blues_preference");
            // Scale roots list Random last: withRandom(false) gives C through B and then Random at
            // index 12.
            assertArrayEquals(withRandom(false), ((ListPreference) screen.findPreference("scale_root_preference")).getEntryValues());
            // Before any change the D root button is disabled, so the stored scale root limits
            // which root buttons can be used.
            assertFalse(scale.get().findViewById(R.id.scaleDRootButton).isEnabled());
            ((ListPreference) screen.findPreference("scale_root_preference")).setValue("Random");
            // After Random is chosen, the D and B root buttons are both enabled.
            scale.pause().resume();
            assertTrue(scale.get().findViewById(R.id.scaleDRootButton).isEnabled());
            assertTrue(scale.get().findViewById(R.id.scaleBRootButton).isEnabled());

            click(main, R.id.SolfegeTrainingButton);
            ActivityController<SolfegeTrainingActivity> solfege = follow(main, SolfegeTrainingActivity.class);
            screen = settings(solfege.get(), R.id.solfegeSettingsButton, SolfegeTrainingSettingsActivity.class,
                    "Solfej Çalışması Ayarları", "solfege_note_count", "solfege_is_harmonic_preference",
                    "solfege_auto_play_preference", "solfege_third_preference", "solfege_fourth_preference",
                    "solfege_fifth_preference");
            // The solfege note count offers the same five values as the pitch count.
            assertArrayEquals(COUNTS, ((ListPreference) screen.findPreference("solfege_note_count")).getEntryValues());
            solfege.pause().stop().destroy();

            // Clearing the preferences removes the values changed in this pass; mainMenu writes
            // the language again at the start of the next pass.
            preferences().edit().clear().commit();
        }
    }

    @Test
    public void settingsScreensLoadWithTheLanguageClearedAndAfterTheProcessIsKilled() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The five arrays are parallel: index i pairs a trainer button, trainer class, settings
        // button, settings class and one key that its screen must hold.
        int[] trainerButtons = {R.id.PitchTrainingButton, R.id.IntervalTrainingButton, R.id.ChordTrainingButton,
                R.id.ScaleTrainingButton, R.id.SolfegeTrainingButton};
        Class<?>[] trainers = {PitchTrainingActivity.class, IntervalTrainingActivity.class,
                ChordTrainingActivity.class, ScaleTrainingActivity.class, SolfegeTrainingActivity.class};
        int[] settingsButtons = {R.id.SettingsButton, R.id.IntervalSettingsButton, R.id.chordSettingsButton,
                R.id.scaleSettingsButton, R.id.solfegeSettingsButton};
        Class<?>[] screens = {PitchTrainingSettingsActivity.class, IntervalTrainingSettingsActivity.class,
                ChordTrainingSettingsActivity.class, ScaleTrainingSettingsActivity.class,
                SolfegeTrainingSettingsActivity.class};
        String[] keys = {"note_count_preference", "interval_type_preference", "chord_root_preference",
                "scale_root_preference", "solfege_note_count"};
        // The language screen is opened only for its side effect of clearing the stored choice, so
        // every settings screen below loads with no valid language.
        MainActivity main = TestSupport.mainMenu(0);
        // The language button clears the choice; back from the language screen, the menu is still there.
        open(main, R.id.languageButton, LanguageActivity.class);
        for (int i = 0; i < screens.length; i++) {
            click(main, trainerButtons[i]);
            ActivityController<? extends Activity> trainer = follow(main, trainers[i].asSubclass(Activity.class));
            click(trainer.get(), settingsButtons[i]);
            // The settings screen is opened from the trainer's intent, the way the trainer's own
            // button starts it.
            ActivityController<? extends Activity> settings = follow(trainer.get(), screens[i].asSubclass(Activity.class));
            assertNotNull(keys[i], fragment(settings.get()).findPreference(keys[i]));

            Bundle saved = new Bundle();
            // The instance state is saved while the screen is stopped, as the system does before
            // killing the process.
            settings.pause().saveInstanceState(saved).stop().destroy();
            // A new process starts with the screen's static preferences unset.
            screens[i].getDeclaredField("preferences").set(null, null);
            // The screen is rebuilt from the same intent, and setup(saved) passes the saved bundle
            // to its create step, so the fragment must come back with its keys.
            Activity restored = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), settings.getIntent())
                    .setup(saved).get();
            assertNotNull(keys[i], fragment(restored).findPreference(keys[i]));
            // The trainer is torn down so the next index starts from the same main menu.
            trainer.pause().stop().destroy();
        }
    }

    @Test
    public void instructionButtonsShowEnglishOrTurkishText() {
        int[] buttons = {R.id.pitchInsButton, R.id.intervalInsButton, R.id.chordInsButton, R.id.scaleInsButton,
                R.id.solfegeInsButton};
        Class<?>[] screens = {PitchTrainingInstructionsActivity.class, IntervalTrainingInstructionsActivity.class,
                ChordTrainingInstructionsActivity.class, ScaleTrainingInstructionsActivity.class,
                SolfegeTrainingInstructionsActivity.class};
        int[] texts = {R.id.pitchTextView, R.id.intervalTextView, R.id.chordTextView, R.id.scaleTextView,
                R.id.solfegeTextView};
        // The English texts are long, so each one is only checked to contain a short fragment.
        String[] english = {"Absolute pitch", "Relative pitch", "chords", "scales", "Solfege"};
        MainActivity main = TestSupport.mainMenu(0);
        for (int i = 0; i < buttons.length; i++) {
            Activity screen = open(main, buttons[i], screens[i].asSubclass(Activity.class));
            // The actual text is the failure message, so a mismatch shows what the screen held.
            assertTrue(text(screen, texts[i]), text(screen, texts[i]).contains(english[i]));
        }
        // The instruction screens are opened again from a main menu built with language 1.
        main = TestSupport.mainMenu(1);
        // MainActivity fills the Turkish texts.
        String[] turkish = {Instructions.pitchTrainingInstructions_tr, Instructions.intervalTrainingInstructions_tr,
                Instructions.chordTrainingInstructions_tr, Instructions.scaleTrainingInstructions_tr,
                Instructions.solfegeTrainingInstructions_tr};
        for (int i = 0; i < buttons.length; i++) {
            Activity screen = open(main, buttons[i], screens[i].asSubclass(Activity.class));
            // In Turkish the whole text must equal the string held in Instructions.
            assertEquals(turkish[i], text(screen, texts[i]));
        }
    }

    @Test
    public void languageButtonReopensTheChoiceAndTurkishRelabelsTheApp() {
        MainActivity main = TestSupport.mainMenu(0);
        LanguageActivity language = open(main, R.id.languageButton, LanguageActivity.class);
        // The language button stores -1; reading it with a default of 0 makes a missing key fail.
        assertEquals(-1, preferences().getInt("language_preference", 0));
        // The language screen opened from the menu must wait for a choice and not move on by
        // itself.
        assertNull(shadowOf(language).getNextStartedActivity());

        // The Turkish button stores 1 and opens the main menu again, now with Turkish labels.
        main = open(language, R.id.trButton, MainActivity.class);
        assertEquals(1, preferences().getInt("language_preference", -1));
        assertEquals("TEK SES ÇALIŞMASI", text(main, R.id.PitchTrainingButton));
        assertEquals("ARALIK ÇALIŞMASI", text(main, R.id.IntervalTrainingButton));
        assertEquals("AKOR ÇALIŞMASI", text(main, R.id.ChordTrainingButton));
        assertEquals("GAM ÇALIŞMASI", text(main, R.id.ScaleTrainingButton));
        assertEquals("SOLFEJ ÇALIŞMASI", text(main, R.id.SolfegeTrainingButton));
        assertEquals("DİL", text(main, R.id.languageButton));

        PitchTrainingActivity pitch = open(main, R.id.PitchTrainingButton, PitchTrainingActivity.class);
        // The Turkish choice also reaches the trainer's action bar title, its start button and its
        // note names, shown here on the C button.
        assertEquals("Tek Ses Çalışması", pitch.getSupportActionBar().getTitle());
        assertEquals("BAŞLA", text(pitch, R.id.StartButton));
        assertEquals("Do", text(pitch, R.id.cButton));
    }

    /** Opens the trainer's settings through its button; checks the language, Turkish title and keys. */
    private static PreferenceFragment settings(Activity trainer, int button, Class<? extends AppCompatActivity> type,
                                               String turkishTitle, String... keys) {
        // The helper calls open, which asserts that the button started the given settings class
        // before building it.
        AppCompatActivity settings = open(trainer, button, type);
        PreferenceFragment screen = fragment(settings);
        // The language is taken from the stored preference, not from a parameter, so the helper
        // works in both passes of the loop.
        boolean turkish = preferences().getInt("language_preference", -1) == 1;
        // The first preference of every settings screen is titled General in English or Genel in
        // Turkish; the action bar title is only checked in Turkish.
        assertEquals(turkish ? "Genel" : "General", screen.getPreferenceScreen().getPreference(0).getTitle());
        if (turkish) {
            assertEquals(turkishTitle, settings.getSupportActionBar().getTitle());
        }
        // Each key is the failure message of its own assert, so a missing preference is named.
        for (String key : keys) {
            assertNotNull(key, screen.findPreference(key));
        }
        return screen;
    }

    /**
     * Builds the 13 expected root values with Random at the front when first is set, otherwise at
     * the end.
     */
    private static String[] withRandom(boolean first) {
        String[] roots = new String[13];
        // When first is set, ROOTS is copied into slots 1 to 12, leaving slot 0 for Random;
        // otherwise it fills slots 0 to 11.
        System.arraycopy(ROOTS, 0, roots, first ? 1 : 0, 12);
        roots[first ? 0 : 12] = "Random";
        return roots;
    }
}
