package com.calvatec.mastermind.eartraining;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.calvatec.mastermind.eartraining.Utils.SoundPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Walks the app the way a user does: through the activities that its own buttons start. */
final class TestSupport {

    private static final String[] NAMES = {"c", "cs", "d", "ds", "e", "f", "fs", "g", "gs", "a", "as", "b"};

    static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The launcher with the given stored language, then the main menu it goes straight on to. */
    static MainActivity mainMenu(int language) {
        preferences().edit().putInt("language_preference", language).commit();
        LanguageActivity launcher = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        return follow(launcher, MainActivity.class).get();
    }

    /** Clicks a view and opens the activity that the click started. */
    static <T extends Activity> T open(Activity from, int buttonId, Class<T> expected) {
        from.findViewById(buttonId).performClick();
        return follow(from, expected).get();
    }

    /** Creates, starts and resumes the activity that from started last, which must be expected. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** The preference screen that a settings activity shows. */
    static PreferenceFragment fragment(Activity settings) {
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int color(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    static void click(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    /** Lets the delayed plays run, then returns the note keys (0 to 35) whose sounds played. */
    static List<Integer> playedNotes() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> played = new ArrayList<>();
        for (int key = 0; key < 36; key++) {
            String name = NAMES[key % 12];
            String raw = name.charAt(0) + Integer.toString(key / 12) + (name.length() == 2 ? "s" : "");
            int id = context.getResources().getIdentifier(raw, "raw", context.getPackageName());
            if (shadowOf(SoundPlayer.soundPool).wasResourcePlayed(id)) {
                played.add(key);
            }
        }
        shadowOf(SoundPlayer.soundPool).clearPlayed();
        return played;
    }
}
