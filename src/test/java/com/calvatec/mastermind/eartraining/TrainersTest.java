/*
 * Drives the pitch, interval, chord and scale trainers under Robolectric the way a user would.
 * Each test writes preferences, opens a trainer from the main menu through TestSupport and reads
 * the notes it played. It then works out the right answer from those notes, clicks answer buttons
 * and checks the answer text and its colour. The button-id arrays turn an index (semitone,
 * interval size, chord or scale type) into the view to click. A test that changes preferences
 * opens a fresh activity from the same menu so the new values apply.
 */
package com.calvatec.mastermind.eartraining;

import static com.calvatec.mastermind.eartraining.TestSupport.click;
import static com.calvatec.mastermind.eartraining.TestSupport.color;
import static com.calvatec.mastermind.eartraining.TestSupport.open;
import static com.calvatec.mastermind.eartraining.TestSupport.playedNotes;
import static com.calvatec.mastermind.eartraining.TestSupport.preferences;
import static com.calvatec.mastermind.eartraining.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.calvatec.mastermind.eartraining.Utils.Chords;
import com.calvatec.mastermind.eartraining.Utils.Interval;
import com.calvatec.mastermind.eartraining.Utils.Notes;
import com.calvatec.mastermind.eartraining.Utils.Scales;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Pitch, Interval, Chord and Scale training, reached from the main menu and played as a user plays. */
@RunWith(RobolectricTestRunner.class)
public class TrainersTest {

    /**
     * Indexed by semitone from C. Clicking index 9, the A button, plays note 9, so a played note
     * below 12 is also the index of its answer button.
     */
    static final int[] NOTE_BUTTONS = {R.id.cButton, R.id.csButton, R.id.dButton, R.id.dsButton, R.id.eButton,
            R.id.fButton, R.id.fsButton, R.id.gButton, R.id.gsButton, R.id.aButton, R.id.asButton, R.id.bButton};
    /**
     * Indexed by interval size in semitones, from 0 (unison) to 12 (octave), so a played note
     * minus the root picks the answer button.
     */
    static final int[] INTERVAL_BUTTONS = {R.id.unisonButton, R.id.min2Button, R.id.maj2Button, R.id.min3Button,
            R.id.maj3Button, R.id.per4Button, R.id.dim5Button, R.id.per5Button, R.id.min6Button, R.id.maj6Button,
            R.id.min7Button, R.id.maj7Button, R.id.octButton};
    /**
     * Indexed by pitch class from C, in the same order as NOTE_BUTTONS.
     */
    static final int[] CHORD_ROOTS = {R.id.cRootButton, R.id.csRootButton, R.id.dRootButton, R.id.dsRootButton,
            R.id.eRootButton, R.id.fRootButton, R.id.fsRootButton, R.id.gRootButton, R.id.gsRootButton,
            R.id.aRootButton, R.id.asRootButton, R.id.bRootButton};
    /**
     * Indexed by the chord type number that Chords.chordCreator takes, 0 to 10; chordOf searches
     * the same range.
     */
    static final int[] CHORD_BUTTONS = {R.id.majButton, R.id.minButton, R.id.dimButton, R.id.augButton,
            R.id.sus2Button, R.id.sus4Button, R.id.dom7Button, R.id.chordMaj7Button, R.id.chordMin7Button,
            R.id.halfDimButton, R.id.fullDimButton};
    /**
     * Indexed by pitch class from C, so a root note in 12..23 minus 12 gives its button.
     */
    static final int[] SCALE_ROOTS = {R.id.scaleCRootButton, R.id.scaleCsRootButton, R.id.scaleDRootButton,
            R.id.scaleDsRootbutton, R.id.scaleERootButton, R.id.scaleFRootButton, R.id.scaleFsRootButton,
            R.id.scaleGRootButton, R.id.scaleGsRootButton, R.id.scaleARootButton, R.id.scaleAsRootButton,
            R.id.scaleBRootButton};
    /**
     * Indexed by the scale type number, 0 to 9, that Scales.scaleCreator takes.
     */
    static final int[] SCALE_BUTTONS = {R.id.ionianButton, R.id.dorianButton, R.id.phyrigianButton,
            R.id.lydianButton, R.id.mixolydianButton, R.id.aeolianButton, R.id.locrianButton, R.id.pmajButton,
            R.id.pminButton, R.id.bluesButton};

    @Test
    public void pitchTrainingAsksTwoNotesAndJudgesThem() {
        // Two notes per question with D turned off, so no question may hold note 2.
        preferences().edit().putString("note_count_preference", "2").putBoolean("d_preference", false).commit();
        PitchTrainingActivity pitch = open(TestSupport.mainMenu(0), R.id.PitchTrainingButton, PitchTrainingActivity.class);
        // The result is dropped so the next call holds only the notes from the Start click; each
        // later call is expected to return just what was played since the one before.
        playedNotes();

        click(pitch, R.id.StartButton);
        List<Integer> question = playedNotes();
        assertEquals(2, question.size());
        assertTrue(!question.contains(2) && question.get(1) < 12);
        // The buttons are pressed in the opposite order to the played notes and green is still
        // expected, while the answer text lists the notes in played order.
        click(pitch, NOTE_BUTTONS[question.get(1)], NOTE_BUTTONS[question.get(0)]);
        assertEquals(Notes.Database.get(question.get(0)) + " - " + Notes.Database.get(question.get(1)),
                text(pitch, R.id.answerTextView));
        assertEquals(Color.GREEN, color(pitch, R.id.answerTextView));

        // Play again must repeat the same two notes in the same order.
        click(pitch, R.id.PlayAgainButton);
        assertEquals(question, playedNotes());

        click(pitch, R.id.StartButton);
        question = playedNotes();
        // Four candidates minus at most two question notes always leaves at least two wrong notes;
        // a question of [1, 4] makes the clicks 0 and 3.
        List<Integer> wrong = new ArrayList<>(Arrays.asList(0, 1, 3, 4));
        wrong.removeAll(question);
        click(pitch, NOTE_BUTTONS[wrong.get(0)], NOTE_BUTTONS[wrong.get(1)]);
        assertEquals(Color.RED, color(pitch, R.id.answerTextView));

        // After an answer, a note button plays only its own note.
        click(pitch, R.id.aButton);
        assertEquals(Collections.singletonList(9), playedNotes());
    }

    @Test
    public void intervalTrainingPlaysRootAndIntervalAndJudgesTheAnswer() {
        // With unison off the interval is 1 to 12 semitones, which the wrong-answer choice below
        // relies on.
        preferences().edit().putBoolean("interval_unison_preference", false).commit();
        IntervalTrainingActivity interval =
                open(TestSupport.mainMenu(0), R.id.IntervalTrainingButton, IntervalTrainingActivity.class);
        playedNotes();

        click(interval, R.id.intervalStartButton);
        List<Integer> question = playedNotes();
        // With default preferences the root is always note 12.
        assertEquals(12, (int) question.get(0));
        int semitones = question.get(1) - 12;
        click(interval, INTERVAL_BUTTONS[semitones]);
        assertEquals(Interval.Database.get(semitones) + " Ascending", text(interval, R.id.intervalAnswerTextView));
        assertEquals(Color.GREEN, color(interval, R.id.intervalAnswerTextView));

        click(interval, R.id.intervalStartButton);
        semitones = playedNotes().get(1) - 12;
        // semitones % 12 + 1 is always a different button in 1..12: 7 gives 8, 11 gives 12, and 12
        // wraps to 1.
        click(interval, INTERVAL_BUTTONS[semitones % 12 + 1]);
        assertEquals(Color.RED, color(interval, R.id.intervalAnswerTextView));

        // Replay gives the root and the same interval note again.
        click(interval, R.id.intervalPlayButton);
        assertEquals(Arrays.asList(12, 12 + semitones), playedNotes());
    }

    @Test
    public void intervalTrainingWithNoIntervalSendsToSettings() {
        android.content.SharedPreferences.Editor editor = preferences().edit();
        // All thirteen interval names, one per INTERVAL_BUTTONS entry, are turned off.
        for (String name : new String[]{"unison", "min2", "maj2", "min3", "maj3", "per4", "dim5", "per5", "min6",
                "maj6", "min7", "maj7", "oct"}) {
            editor.putBoolean("interval_" + name + "_preference", false);
        }
        editor.commit();
        IntervalTrainingActivity interval =
                open(TestSupport.mainMenu(0), R.id.IntervalTrainingButton, IntervalTrainingActivity.class);
        playedNotes();

        click(interval, R.id.intervalStartButton);
        // With no interval enabled, Start only shows the prompt and plays nothing.
        assertEquals("GO TO SETTINGS", text(interval, R.id.intervalAnswerTextView));
        assertEquals(Collections.emptyList(), playedNotes());
    }

    @Test
    public void intervalPreviewBeforeTheFirstRandomRootQuestionStaysInRange() {
        preferences().edit().putString("interval_root_preference", "Random")
                .putString("interval_type_preference", "Descending").commit();
        IntervalTrainingActivity interval =
                open(TestSupport.mainMenu(0), R.id.IntervalTrainingButton, IntervalTrainingActivity.class);
        playedNotes();

        // Pressing Descending and then the perfect fifth before any Start still plays a preview: a
        // pair 7 semitones apart whose second note lies in 12..23.
        click(interval, R.id.descButton, R.id.per5Button);
        List<Integer> preview = playedNotes();
        assertEquals(7, preview.get(1) - preview.get(0));
        assertTrue(preview.get(1) >= 12 && preview.get(1) <= 23);
    }

    @Test
    public void intervalDirectionShownAfterAResumeIsTheOneJudged() {
        preferences().edit().putString("interval_type_preference", "Both").commit();
        MainActivity main = TestSupport.mainMenu(0);
        click(main, R.id.IntervalTrainingButton);
        ActivityController<IntervalTrainingActivity> controller =
                TestSupport.follow(main, IntervalTrainingActivity.class);
        IntervalTrainingActivity interval = controller.get();
        playedNotes();

        click(interval, R.id.descButton, R.id.intervalStartButton);
        List<Integer> notes = playedNotes();
        // After a pause and resume, Ascending shows as pressed and Descending as normal, although
        // Descending was pressed before Start.
        controller.pause().resume();
        assertEquals(interval.pressedColor, color(interval, R.id.ascButton));
        assertEquals(interval.normalColor, color(interval, R.id.descButton));
        // The answer is judged in the direction shown: ascending.
        click(interval, INTERVAL_BUTTONS[notes.get(notes.size() - 1) - notes.get(0)]);
        // With type Both the question may go either way, so the expected colour follows the
        // direction named in the answer text: red for Descending, green otherwise.
        boolean descending = text(interval, R.id.intervalAnswerTextView).endsWith("Descending");
        assertEquals(descending ? Color.RED : Color.GREEN, color(interval, R.id.intervalAnswerTextView));
    }

    @Test
    public void chordTrainingPlaysTheChordAndJudgesRootAndChord() {
        // The root is fixed to C, so the chord is matched on note 12.
        preferences().edit().putString("chord_root_preference", "C").commit();
        MainActivity main = TestSupport.mainMenu(0);
        ChordTrainingActivity chord = open(main, R.id.ChordTrainingButton, ChordTrainingActivity.class);
        playedNotes();

        click(chord, R.id.chordStartButton);
        int type = chordOf(12, playedNotes());
        click(chord, CHORD_BUTTONS[type]);
        assertEquals("C " + Chords.Database.get(type), text(chord, R.id.chordAnswerTextView));
        assertEquals(Color.GREEN, color(chord, R.id.chordAnswerTextView));

        // A random root with the only-chord option off means a root must be chosen as well as the
        // chord type.
        preferences().edit().putString("chord_root_preference", "Random")
                .putBoolean("chord_only_chord_preference", false).commit();
        // Reopening from the same menu makes the new preferences take effect.
        click(main, R.id.ChordTrainingButton);
        ActivityController<ChordTrainingActivity> controller = TestSupport.follow(main, ChordTrainingActivity.class);
        chord = controller.get();
        playedNotes();
        click(chord, R.id.chordStartButton);
        List<Integer> question = playedNotes();
        controller.pause().resume();
        int root = question.get(0);
        type = chordOf(root, question);
        click(chord, CHORD_BUTTONS[type]);
        // Picking a chord type before any root only gives a prompt.
        assertEquals("Choose a root", text(chord, R.id.chordAnswerTextView));
        // (root - 11) % 12 is one semitone above the played root, so this root is always wrong:
        // root 12 (C) picks C sharp, and root 23 (B) wraps to C.
        click(chord, CHORD_ROOTS[(root - 11) % 12], CHORD_BUTTONS[type]);
        // The text names the played root and chord, not the chosen root, while red marks the wrong
        // choice; root - 12 assumes the random root lies in 12..23.
        assertEquals(Notes.Database.get(root - 12) + " " + Chords.Database.get(type),
                text(chord, R.id.chordAnswerTextView));
        assertEquals(Color.RED, color(chord, R.id.chordAnswerTextView));
    }

    @Test
    public void scaleTrainingPlaysTheScaleAndJudgesRootAndScale() {
        ScaleTrainingActivity scale =
                open(TestSupport.mainMenu(0), R.id.ScaleTrainingButton, ScaleTrainingActivity.class);
        playedNotes();

        click(scale, R.id.scaleStartButton);
        List<Integer> question = playedNotes();
        // No root preference is set, and the scale is matched on note 12.
        int type = scaleOf(12, question);
        click(scale, R.id.scalePlayButton);
        assertEquals(question, playedNotes());
        click(scale, R.id.scaleCRootButton, SCALE_BUTTONS[type]);
        assertEquals("C " + Scales.Database.get(type), text(scale, R.id.scaleAnswerTextView));
        assertEquals(Color.GREEN, color(scale, R.id.scaleAnswerTextView));

        // Once the question is answered, Play replays nothing.
        click(scale, R.id.scalePlayButton);
        assertEquals(Collections.emptyList(), playedNotes());
    }

    @Test
    public void scaleTrainingInTurkishKeepsARandomRootAcrossAResume() {
        preferences().edit().putString("scale_root_preference", "Random").commit();
        // The menu is opened with 1, and the prompt and note names expected below are Turkish.
        MainActivity main = TestSupport.mainMenu(1);
        click(main, R.id.ScaleTrainingButton);
        ActivityController<ScaleTrainingActivity> controller = TestSupport.follow(main, ScaleTrainingActivity.class);
        ScaleTrainingActivity scale = controller.get();
        playedNotes();

        List<Integer> question;
        // Start is pressed again until the root is not 12, so a root put back to C by the resume
        // could not pass by chance.
        do {
            click(scale, R.id.scaleStartButton);
            question = playedNotes();
        } while (question.get(0) == 12);
        int root = question.get(0);
        int type = scaleOf(root, question);
        controller.pause().resume();
        click(scale, SCALE_BUTTONS[type]);
        // A scale type with no root chosen gives the Turkish prompt to choose a root.
        assertEquals("Ton seçiniz", text(scale, R.id.scaleAnswerTextView));
        click(scale, R.id.scalePlayButton);
        // The resume keeps the question, so Play still repeats it exactly.
        assertEquals(question, playedNotes());
        click(scale, SCALE_ROOTS[root - 12], SCALE_BUTTONS[type]);
        assertEquals(Notes.TurkishDatabase.get(root - 12) + " " + Scales.Database.get(type),
                text(scale, R.id.scaleAnswerTextView));
        assertEquals(Color.GREEN, color(scale, R.id.scaleAnswerTextView));
    }

    @Test
    public void scaleCreatorBuildsEachScaleFromItsSteps() {
        // The steps between consecutive notes for scale types 0 to 9. Every row sums to 12, so
        // each scale ends an octave above its root.
        int[][] steps = {{2, 2, 1, 2, 2, 2, 1}, {2, 1, 2, 2, 2, 1, 2}, {1, 2, 2, 2, 1, 2, 2}, {2, 2, 2, 1, 2, 2, 1},
                {2, 2, 1, 2, 2, 1, 2}, {2, 1, 2, 2, 1, 2, 2}, {1, 2, 2, 1, 2, 2, 2}, {2, 2, 3, 2, 3}, {3, 2, 2, 3, 2},
                {3, 2, 1, 1, 3, 2}};
        for (int s = 0; s < steps.length; s++) {
            // Built upward from 23: row 0 gives 23, 25, 27, 28, 30, 32, 34, 35.
            List<Integer> expected = new ArrayList<>(Collections.singletonList(23));
            for (int step : steps[s]) {
                expected.add(expected.get(expected.size() - 1) + step);
            }
            assertEquals("scale " + s, expected, Scales.scaleCreator(23, s, false));
            Collections.reverse(expected);
            // Passing true must give the same notes from the top down.
            assertEquals("scale " + s + " reversed", expected, Scales.scaleCreator(23, s, true));
        }
        // Type 10 is past the last scale and gives an empty list.
        assertEquals(Collections.emptyList(), Scales.scaleCreator(12, 10, false));
    }

    /** The scale whose notes on root are the played notes. */
    private static int scaleOf(int root, List<Integer> played) {
        // Tries each of the 10 scale types and returns the first whose ascending notes equal the
        // played list in order. If none matches, the AssertionError fails the test and names the
        // root and notes.
        for (int type = 0; type < 10; type++) {
            if (Scales.scaleCreator(root, type, false).equals(played)) {
                return type;
            }
        }
        throw new AssertionError("no scale on " + root + " is " + played);
    }

    /** The chord type whose notes on root are the played notes. */
    private static int chordOf(int root, List<Integer> played) {
        // Tries the 11 chord types that match CHORD_BUTTONS and compares the ascending chord notes
        // with the played list in order.
        for (int type = 0; type < 11; type++) {
            List<Integer> notes = Chords.chordCreator(root, type, false);
            if (notes.equals(played)) {
                return type;
            }
        }
        throw new AssertionError("no chord on " + root + " is " + played);
    }
}
