/*
 * Robolectric tests of the solfege and rhythm trainers. The solfege tests swap ShadowAudioRecord's
 * source for one that makes a sine wave at the frequency in singing, then change singing from the
 * test thread while waitFor idles the main looper until the screen reacts. The rhythm tests check
 * NotePatternDatabase, the two measure strings that rhythmStringDecoder builds and the drum sounds
 * played through the shadowed SoundPlayer.soundPool.
 */
package com.calvatec.mastermind.eartraining;

import static com.calvatec.mastermind.eartraining.TestSupport.click;
import static com.calvatec.mastermind.eartraining.TestSupport.fragment;
import static com.calvatec.mastermind.eartraining.TestSupport.open;
import static com.calvatec.mastermind.eartraining.TestSupport.playedNotes;
import static com.calvatec.mastermind.eartraining.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ProgressBar;

import com.calvatec.mastermind.eartraining.Models.NoteModel;
import com.calvatec.mastermind.eartraining.Models.NotePatternDatabase;
import com.calvatec.mastermind.eartraining.Utils.Notes;
import com.calvatec.mastermind.eartraining.Utils.SoundPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Solfege training hears a sung note through the microphone; Rhythm training plays its patterns. */
@RunWith(RobolectricTestRunner.class)
public class SolfegeRhythmTest {

    /**
     * The sample rate sets both the fake microphone's pacing and the phase of its sine; a read of
     * 2205 samples sleeps 100 ms.
     */
    private static final int RATE = 22050;
    /** The frequency the test's microphone sings; 0 is silence. */
    private volatile float singing;

    @After
    public void tearDown() {
        // The source provider is held statically by ShadowAudioRecord, so it is cleared after each
        // test.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void solfegeButtonAsksForTheMicrophoneFirst() {
        MainActivity main = TestSupport.mainMenu(0);
        click(main, R.id.SolfegeTrainingButton);
        // Without the permission, the click only requests RECORD_AUDIO.
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Only the system's permission dialog opens, not the trainer.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        // The permission intent was the only intent started, so the queue is now empty.
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Once the permission is granted, the same click starts the trainer.
        click(main, R.id.SolfegeTrainingButton);
        TestSupport.follow(main, SolfegeTrainingActivity.class).pause().stop().destroy();
    }

    @Test
    public void singingTheQuestionInTuneFillsItsProgress() throws Exception {
        // A one-slot array lets the callback advance the sample count, which keeps the sine
        // continuous from one buffer to the next.
        final long[] position = {0};
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                try {
                    // Sleeping for the buffer's playing time paces reads like a live microphone;
                    // for example, 1024 samples take 1024000 / 22050, or 46 ms.
                    Thread.sleep(1000L * size / RATE);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                for (int i = 0; i < size; i++, position[0]++) {
                    // The amplitude of 8000 stays inside the short range, and singing is read for
                    // every sample, so a change from the test applies within the current buffer.
                    data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * singing * position[0] / RATE));
                }
                return size;
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = TestSupport.mainMenu(0);
        click(main, R.id.SolfegeTrainingButton);
        ActivityController<SolfegeTrainingActivity> controller = TestSupport.follow(main, SolfegeTrainingActivity.class);
        final SolfegeTrainingActivity solfege = controller.get();
        final ProgressBar progress = solfege.findViewById(R.id.questionProgress1);
        // Drains sounds already played, so the next call returns only the question's note.
        playedNotes();

        click(solfege, R.id.solfegeStartButton);
        // The note that the start click played is the note to be sung.
        int note = playedNotes().get(0);
        // The note text shows the note's name followed by one space.
        assertEquals(Notes.Database.get(note) + " ", text(solfege, R.id.noteTextView));

        float frequency = Notes.FrequencyDatabase.get(note);
        singing = frequency;
        // A progress of 10 shows that the in-tune input is being counted.
        waitFor(() -> progress.getProgress() >= 10);
        String[] heard = text(solfege, R.id.playerPitchTextView).split(" ");
        assertEquals(Notes.Database.get(note), heard[0]);
        // The heard frequency is the second word of the pitch text and must be within 2.5% of the
        // sung one.
        assertEquals(frequency, Float.parseFloat(heard[1]), frequency * 0.025f);

        int reached = progress.getProgress();
        // Singing 1.5 times the frequency is out of tune, so the progress must fall below the
        // value it had reached.
        singing = frequency * 1.5f;
        waitFor(() -> progress.getProgress() < reached);

        singing = frequency;
        waitFor(() -> progress.getProgress() == progress.getMax());
        // When the bar is full at 30, the pitch text turns green.
        assertEquals(30, progress.getMax());
        assertEquals(Color.GREEN, solfege.playerPitchText.getCurrentTextColor());
        singing = frequency * 1.5f;
        // Once the bar is full, 300 ms of out-of-tune singing must leave it at 30.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, progress.getProgress());

        // The note length is shortened while a note is half sung: the bar still turns green.
        click(solfege, R.id.solfegeStartButton);
        // The second question's note is sung at its exact frequency.
        singing = Notes.FrequencyDatabase.get(playedNotes().get(0));
        solfege.speedSeekBar.setProgress(7);
        // A ProgressBar cannot hold more than its max, so a progress above 30 shows that the seek
        // bar at 7 has raised the max.
        waitFor(() -> progress.getProgress() > 30);
        solfege.speedSeekBar.setProgress(0);
        // Moving the seek bar to 0 lowers the max below the progress already sung, and the bar
        // must still become green.
        waitFor(() -> barColor(progress) == Color.GREEN);

        controller.pause().stop().destroy();
        // The test waits until no thread named AudioThread is alive, so the reader thread does not
        // run on into later tests.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().equals("AudioThread")));
    }

    @Test
    public void solfegeSettingsChangedOnTheSettingsScreenApplyOnReturn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = TestSupport.mainMenu(0);
        click(main, R.id.SolfegeTrainingButton);
        ActivityController<SolfegeTrainingActivity> controller = TestSupport.follow(main, SolfegeTrainingActivity.class);
        SolfegeTrainingActivity solfege = controller.get();
        PreferenceFragment screen = fragment(open(solfege, R.id.solfegeSettingsButton,
                SolfegeTrainingSettingsActivity.class));
        ((ListPreference) screen.findPreference("solfege_note_count")).setValue("2");
        controller.pause().resume();
        playedNotes();

        click(solfege, R.id.solfegeStartButton);
        assertEquals(2, playedNotes().size());
        // With two notes, the second question's progress bar is shown.
        assertEquals(View.VISIBLE, solfege.findViewById(R.id.questionProgress2).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void rhythmTrainingPlaysEightPatternsAsTwoMeasures() {
        MainActivity main = TestSupport.mainMenu(0);
        RhythmTrainingActivity rhythm = open(main, R.id.RhythmTrainingButton, RhythmTrainingActivity.class);
        rhythm.finish();
        rhythm = open(main, R.id.RhythmTrainingButton, RhythmTrainingActivity.class);
        // The database holds seven patterns, and each one's durations add up to 999 or 1000.
        assertEquals(7, NotePatternDatabase.patternDatabase.size());
        for (List<NoteModel> pattern : NotePatternDatabase.patternDatabase) {
            int total = 0;
            for (NoteModel model : pattern) {
                total += model.duration;
            }
            assertTrue(total == 999 || total == 1000);
        }

        click(rhythm, R.id.rhythmPlayButton);
        String first = text(rhythm, R.id.firstMeasureTextView);
        String second = text(rhythm, R.id.secondMeasureTextView);
        // The measure texts shown are the decoder's output for the question, measure 1 for the
        // first text view and measure 2 for the second.
        assertEquals(rhythm.rhythmStringDecoder(rhythm.questionArray, 1), first);
        assertEquals(rhythm.rhythmStringDecoder(rhythm.questionArray, 2), second);
        // A measure is a run of beats, each an l followed by underscores; the first one is 80 to
        // 84 characters long.
        assertTrue(first, first.matches("(l_*)+") && first.length() >= 80 && first.length() <= 84);
        assertTrue(second, second.matches("(l_*)+"));

        // Ten seconds of looper time lets every scheduled beat play, and there must be one drum
        // playback per note in the question.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(rhythm.questionArray.size(),
                shadowOf(SoundPlayer.soundPool).getResourcePlaybacks(R.raw.drum).size());
    }

    @Test
    public void rhythmMeasuresShowTheFirstAndLastFourPatternsOnce() {
        RhythmTrainingActivity rhythm =
                open(TestSupport.mainMenu(0), R.id.RhythmTrainingButton, RhythmTrainingActivity.class);
        ArrayList<NoteModel> notes = new ArrayList<>();
        // Eight patterns are added: the first four make measure 1 and the last four, all pattern
        // 3, make measure 2.
        for (int index : new int[]{3, 2, 0, 5, 3, 3, 3, 3}) {
            notes.addAll(NotePatternDatabase.patternDatabase.get(index));
        }
        // Measure 1 is 21 + 20 + 20 + 20, or 81 characters, from patterns 3, 2, 0 and 5.
        assertEquals("l______".repeat(3) + "l____".repeat(4) + "l" + "_".repeat(19) + "l" + "_".repeat(14) + "l____",
                rhythm.rhythmStringDecoder(notes, 1));
        // Pattern 3 is three beats of seven characters each, so four copies make 12 beats, or 84
        // characters.
        assertEquals("l______".repeat(12), rhythm.rhythmStringDecoder(notes, 2));
    }

    /** The colour that the screen last gave the bar: each layer of its drawable has it. */
    private static int barColor(ProgressBar bar) {
        // The colour is read from layer 0 of the bar's drawable, through its PorterDuff colour
        // filter.
        return ((PorterDuffColorFilter) ((LayerDrawable) bar.getProgressDrawable()).getDrawable(0).getColorFilter())
                .getColor();
    }

    /** Runs the main looper, where the audio thread posts its pitches, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails the test if the condition does not hold within 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertFalse("timed out", System.currentTimeMillis() > end);
            // The sleep lets the audio thread run, and the idle then delivers whatever it posted
            // to the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
