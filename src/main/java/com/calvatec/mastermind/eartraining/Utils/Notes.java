/*
 * Holds names for the twelve pitch classes, as English letters and Turkish syllables keyed 0 to
 * 11, and a frequency table keyed 0 to 35 covering three octaves. The constructor fills all three
 * static maps, which stay empty until a Notes instance is created. The 0 to 35 keys line up with
 * the sound indices that SoundPlayer.setup loads, c0 through b2.
 */
package com.calvatec.mastermind.eartraining.Utils;

import java.util.HashMap;

public class Notes {

    public static final float ERROR = 2.5f;

    /**
     * Has only twelve keys, so a frequency index is named with index % 12, e.g. 21 % 12 = 9, which
     * is A.
     */
    public static HashMap<Integer, String> Database = new HashMap<>(); // Note names
    public static HashMap<Integer, String> TurkishDatabase = new HashMap<>(); // Turkish translation of Database
    public static HashMap<Integer, Float> FrequencyDatabase = new HashMap<>(); // Frequency values of the notes

    public Notes()
    {
        Database.put(0,"C");
        Database.put(1, "C#");
        Database.put(2, "D");
        Database.put(3, "D#");
        Database.put(4, "E");
        Database.put(5, "F");
        Database.put(6, "F#");
        Database.put(7, "G");
        Database.put(8, "G#");
        Database.put(9, "A");
        Database.put(10, "A#");
        Database.put(11, "B");

        TurkishDatabase.put(0,"Do");
        TurkishDatabase.put(1, "Do#");
        TurkishDatabase.put(2, "Re");
        TurkishDatabase.put(3, "Re#");
        TurkishDatabase.put(4, "Mi");
        TurkishDatabase.put(5, "Fa");
        TurkishDatabase.put(6, "Fa#");
        TurkishDatabase.put(7, "Sol");
        TurkishDatabase.put(8, "Sol#");
        TurkishDatabase.put(9, "La");
        TurkishDatabase.put(10, "La#");
        TurkishDatabase.put(11, "Si");

        // Each key twelve higher doubles the frequency: key 9 is 220 Hz, 21 is 440 Hz, 33 is 880
        // Hz. Neighbouring keys differ by a factor of about 1.0595, e.g. 130.81 × 1.0595 ≈ 138.59.
        FrequencyDatabase.put(0, 130.81f);
        FrequencyDatabase.put(1, 138.59f);
        FrequencyDatabase.put(2, 146.83f);
        FrequencyDatabase.put(3, 155.56f);
        FrequencyDatabase.put(4, 164.81f);
        FrequencyDatabase.put(5, 174.61f);
        FrequencyDatabase.put(6, 185.00f);
        FrequencyDatabase.put(7, 196.00f);
        FrequencyDatabase.put(8, 207.65f);
        FrequencyDatabase.put(9, 220.0f);
        FrequencyDatabase.put(10, 233.08f);
        FrequencyDatabase.put(11, 246.94f);
        FrequencyDatabase.put(12, 261.63f);
        FrequencyDatabase.put(13, 277.18f);
        FrequencyDatabase.put(14, 293.66f);
        FrequencyDatabase.put(15, 311.13f);
        FrequencyDatabase.put(16, 329.63f);
        FrequencyDatabase.put(17, 349.23f);
        FrequencyDatabase.put(18, 369.99f);
        FrequencyDatabase.put(19, 392.00f);
        FrequencyDatabase.put(20, 415.30f);
        FrequencyDatabase.put(21, 440.00f);
        FrequencyDatabase.put(22, 466.16f);
        FrequencyDatabase.put(23, 493.88f);
        FrequencyDatabase.put(24, 523.25f);
        FrequencyDatabase.put(25, 554.37f);
        FrequencyDatabase.put(26, 587.33f);
        FrequencyDatabase.put(27, 622.25f);
        FrequencyDatabase.put(28, 659.25f);
        FrequencyDatabase.put(29, 698.46f);
        FrequencyDatabase.put(30, 739.99f);
        FrequencyDatabase.put(31, 783.99f);
        FrequencyDatabase.put(32, 830.61f);
        FrequencyDatabase.put(33, 880.00f);
        FrequencyDatabase.put(34, 932.33f);
        FrequencyDatabase.put(35, 987.77f);

    }
}
