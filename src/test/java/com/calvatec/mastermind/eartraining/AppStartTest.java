/*
 * Robolectric tests of the app's entry path. Each test builds LanguageActivity, or the main menu
 * through TestSupport, clicks a button, then uses follow or open to assert which activity was
 * started and bring it up. The int stored under language_preference decides the route: the English
 * button stores 0, and a stored value lets the launcher go on to the main menu without a click.
 */
package com.calvatec.mastermind.eartraining;

import static com.calvatec.mastermind.eartraining.TestSupport.follow;
import static com.calvatec.mastermind.eartraining.TestSupport.open;
import static com.calvatec.mastermind.eartraining.TestSupport.preferences;
import static com.calvatec.mastermind.eartraining.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher, the language choice and the main menu's four trainers. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStoresEnglishAndOpensTheMainMenu() {
        LanguageActivity launcher = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals("ENGLISH", text(launcher, R.id.engButton));
        assertEquals("TURKISH", text(launcher, R.id.trButton));
        // With no stored choice the launcher waits, and nothing is started until a language button
        // is clicked.
        assertNull(shadowOf(launcher).getNextStartedActivity());

        launcher.findViewById(R.id.engButton).performClick();
        // The default of -1 makes a missing key fail the assert instead of matching 0.
        assertEquals(0, preferences().getInt("language_preference", -1));
        MainActivity main = follow(launcher, MainActivity.class).get();
        assertEquals("PITCH TRAINING", text(main, R.id.PitchTrainingButton));
    }

    @Test
    public void storedChoiceGoesStraightToTheMainMenu() {
        preferences().edit().putInt("language_preference", 1).commit();
        LanguageActivity launcher = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // follow asserts that the launcher itself started MainActivity, so no further assert is
        // needed.
        follow(launcher, MainActivity.class);
    }

    @Test
    public void mainMenuOpensTheFourTrainers() {
        MainActivity main = TestSupport.mainMenu(0);
        open(main, R.id.PitchTrainingButton, PitchTrainingActivity.class);
        open(main, R.id.IntervalTrainingButton, IntervalTrainingActivity.class);
        open(main, R.id.ChordTrainingButton, ChordTrainingActivity.class);
        open(main, R.id.ScaleTrainingButton, ScaleTrainingActivity.class);
    }
}
