package com.calvatec.mastermind.eartraining.Utils;

import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;

import com.calvatec.mastermind.eartraining.Models.NoteModel;
import com.calvatec.mastermind.eartraining.R;

import java.util.ArrayList;

/**
 * Everything here is static. The no-argument Handler binds to the looper of the thread that first
 * loads this class, so that thread needs a Looper.
 */
public class SoundPlayer {

    //*** Variable Section ***
    // The handler which submits the playing
    static Handler playHandler = new Handler();

    // The runnable which is responsible to play the certain sounds from soundList
    static Runnable playRunnable;

    // The pool where the sounds can be played
    public static SoundPool soundPool = new SoundPool.Builder().setMaxStreams(5).build();

    // This ID is where of the sounds in pool.
    public static ArrayList<Integer> soundID = new ArrayList<>();

    // The stream IDs that play has started since the last SoundManager call, which stops them.
    static ArrayList<Integer> streamID = new ArrayList<>();

    // *** Rhythmic Training variables
    // This handler and runnable manages the rhythmic sounds
    static Handler rhythmicPlayHandler = new Handler();
    static Runnable rhythmicPlayRunnable;

    // This method initializes the SoundPlayer Class.
    public static void setup(Context context)
    {
        // Repeated calls return here without loading anything, so the positions in soundID stay
        // fixed.
        if(soundID.size()!=0)
            return;


        // The position in soundID is the note number, 0 to 35 matching the Notes frequency keys,
        // and 36 is the drum used by rhythmicPlay. SoundPool loads in the background, so playing
        // right after setup can be silent until loading finishes.
        soundID.add(0,soundPool.load(context, R.raw.c0,1));
        soundID.add(1,soundPool.load(context, R.raw.c0s,1));
        soundID.add(2,soundPool.load(context, R.raw.d0,1));
        soundID.add(3,soundPool.load(context, R.raw.d0s,1));
        soundID.add(4,soundPool.load(context, R.raw.e0,1));
        soundID.add(5,soundPool.load(context, R.raw.f0,1));
        soundID.add(6,soundPool.load(context, R.raw.f0s,1));
        soundID.add(7,soundPool.load(context, R.raw.g0,1));
        soundID.add(8,soundPool.load(context, R.raw.g0s,1));
        soundID.add(9,soundPool.load(context, R.raw.a0,1));
        soundID.add(10,soundPool.load(context, R.raw.a0s,1));
        soundID.add(11,soundPool.load(context, R.raw.b0,1));
        soundID.add(12,soundPool.load(context, R.raw.c1,1));
        soundID.add(13,soundPool.load(context, R.raw.c1s,1));
        soundID.add(14,soundPool.load(context, R.raw.d1,1));
        soundID.add(15,soundPool.load(context, R.raw.d1s,1));
        soundID.add(16,soundPool.load(context, R.raw.e1,1));
        soundID.add(17,soundPool.load(context, R.raw.f1,1));
        soundID.add(18,soundPool.load(context, R.raw.f1s,1));
        soundID.add(19,soundPool.load(context, R.raw.g1,1));
        soundID.add(20,soundPool.load(context, R.raw.g1s,1));
        soundID.add(21,soundPool.load(context, R.raw.a1,1));
        soundID.add(22,soundPool.load(context, R.raw.a1s,1));
        soundID.add(23,soundPool.load(context, R.raw.b1,1));
        soundID.add(24,soundPool.load(context, R.raw.c2,1));
        soundID.add(25,soundPool.load(context, R.raw.c2s,1));
        soundID.add(26,soundPool.load(context, R.raw.d2,1));
        soundID.add(27,soundPool.load(context, R.raw.d2s,1));
        soundID.add(28,soundPool.load(context, R.raw.e2,1));
        soundID.add(29,soundPool.load(context, R.raw.f2,1));
        soundID.add(30,soundPool.load(context, R.raw.f2s,1));
        soundID.add(31,soundPool.load(context, R.raw.g2,1));
        soundID.add(32,soundPool.load(context, R.raw.g2s,1));
        soundID.add(33,soundPool.load(context, R.raw.a2,1));
        soundID.add(34,soundPool.load(context, R.raw.a2s,1));
        soundID.add(35,soundPool.load(context, R.raw.b2,1));
        soundID.add(36,soundPool.load(context, R.raw.drum,1));


    }

    // This method enqueues and plays a simple sound ASAP.
    public static void play(int soundToBeQueued)
    {
        // soundToBeQueued is a position in soundID, not a pool sound id. Sound plays at full
        // volume on both sides, at priority 0, without looping, at normal rate.
        streamID.add(soundPool.play(soundID.get(soundToBeQueued),1,1,0,0,1));
    }

    public static void SoundManager(final ArrayList<Integer>soundArray, boolean homophonic, final int interval)
    {
        // If any other sounds exist, from the last call, they are removed and stopped immediately.
        playHandler.removeCallbacks(playRunnable);
        for(int stream:streamID)
        {
            soundPool.stop(stream);
        }
        streamID.clear();



        // If the call asked for simultaneity, play immediately.
        if(homophonic)
        {
            for(int sound:soundArray)
            {
                play(sound);
            }
        }

        // On the contrary, assign a runnable which play/pause sound based on interval.
        if(!homophonic)
        {
            // counter belongs to this runnable, so every call starts again from the first note. An
            // empty soundArray throws on get(0).
            playRunnable = new Runnable() {
                int counter = 0;
                @Override
                public void run() {
                    play(soundArray.get(counter));
                    counter++;
                    // The repost must come before the end check: removing it right away cancels
                    // only a callback that is already queued. With the order swapped, a repost
                    // would run past the end and get would throw.
                    playHandler.postDelayed(playRunnable, interval);

                    if(counter==soundArray.size())
                        playHandler.removeCallbacks(playRunnable);
                }
            };

            // The runnable is running from post(runnable), unless it is stopped manually.
            playHandler.post(playRunnable);
        }

    }

    // This method plays the rhythmic notes queued by NoteModel.
    public static void rhythmicPlay(final ArrayList<NoteModel> noteArray)
    {
        //A new rhythmic session just has started if this function is called, so the other one must be killed
        rhythmicPlayHandler.removeCallbacks(rhythmicPlayRunnable);

        rhythmicPlayRunnable = new Runnable() {
            int counter = 0;
            @Override
            public void run() {
                // A rest skips only the drum; its duration still delays the next beat. Example:
                // 250, 500, 250 plays at 0, 250 and 750 ms.
                if(!noteArray.get(counter).isSilenced)
                    play(36);
                counter++;
                // counter has already moved on, so counter-1 is the note just played, and its
                // duration is the wait before the next one.
                rhythmicPlayHandler.postDelayed(rhythmicPlayRunnable,noteArray.get(counter-1).duration);
                if(counter==noteArray.size())
                    rhythmicPlayHandler.removeCallbacks(rhythmicPlayRunnable);
            }
        };

        // The runnable is running from post(runnable), unless it is stopped manually.
        rhythmicPlayHandler.post(rhythmicPlayRunnable);
    }

}
