/*
 * Maps interval sizes in semitones, 0 to 12, to English and Turkish names. The constructor fills
 * both static maps, which stay empty until an Interval is created.
 */
package com.calvatec.mastermind.eartraining.Utils;

import java.util.HashMap;

public class Interval {

    /**
     * The key is the distance between two notes in semitones, e.g. from 0 to 7 is 7, Perfect 5th;
     * 12 is Octave, so there are thirteen keys, one more than the note names.
     */
    public static HashMap<Integer, String> Database = new HashMap<>();
    public static HashMap<Integer, String> TurkishDatabase = new HashMap<>();

    public Interval()
    {
        Database.put(0,"Unison");
        Database.put(1, "Minor 2nd");
        Database.put(2, "Major 2nd");
        Database.put(3, "Minor 3rd");
        Database.put(4, "Major 3rd");
        Database.put(5, "Perfect 4th");
        Database.put(6, "Diminished 5th");
        Database.put(7, "Perfect 5th");
        Database.put(8, "Minor 6th");
        Database.put(9, "Major 6th");
        Database.put(10, "Minor 7th");
        Database.put(11, "Major 7th");
        Database.put(12, "Octave");

        TurkishDatabase.put(0,"Tek Ses");
        TurkishDatabase.put(1,"Minör 2'li");
        TurkishDatabase.put(2, "Majör 2'li");
        TurkishDatabase.put(3, "Minör 3'lü");
        TurkishDatabase.put(4, "Majör 3'lü");
        TurkishDatabase.put(5, "Tam 4'lü");
        TurkishDatabase.put(6, "Eksik 5'li");
        TurkishDatabase.put(7, "Tam 5'li");
        TurkishDatabase.put(8, "Minör 6'lı");
        TurkishDatabase.put(9, "Majör 6'lı");
        TurkishDatabase.put(10, "Minör 7'li");
        TurkishDatabase.put(11, "Majör 7'li");
        TurkishDatabase.put(12, "Tam 8'li");
    }

}
