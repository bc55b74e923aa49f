/*
 * Holds English and Turkish names for eleven chord types, keyed 0 to 10, and builds the notes of a
 * chord as semitone numbers. Creating a Chords object fills the two static maps. chordCreator is
 * static and does not read them, but it uses the same 0 to 10 numbers in its switch, so one type
 * number picks both a name and a note list. The maps stay empty until some code constructs a
 * Chords instance.
 */
package com.calvatec.mastermind.eartraining.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public class Chords {

    /**
     * Shared by every instance and read statically; a repeated construction puts the same eleven
     * keys again, HashMap replaces their values, and the size stays eleven.
     */
    public static HashMap<Integer, String> Database = new HashMap<>();
    public static HashMap<Integer, String> TurkishDatabase = new HashMap<>();

    public Chords()
    {
        Database.put(0,"Major");
        Database.put(1,"Minor");
        Database.put(2, "Diminished");
        Database.put(3, "Augmented");
        Database.put(4, "Sus2");
        Database.put(5, "Sus4");
        Database.put(6, "Dominant 7th");
        Database.put(7, "Major 7th");
        Database.put(8, "Minor 7th");
        Database.put(9, "Half Dim 7th");
        Database.put(10, "Full Dim 7th");

        TurkishDatabase.put(0,"Majör");
        TurkishDatabase.put(1,"Minör");
        TurkishDatabase.put(2, "Eksik");
        TurkishDatabase.put(3, "Artık");
        TurkishDatabase.put(4, "Sus2");
        TurkishDatabase.put(5, "Sus4");
        TurkishDatabase.put(6, "Dominant 7'li");
        TurkishDatabase.put(7, "Majör 7'li");
        TurkishDatabase.put(8, "Minör 7'li");
        TurkishDatabase.put(9, "Yarım Eksik 7'li");
        TurkishDatabase.put(10, "Tam Eksik 7'li");
    }

    /**
     * Adds fixed semitone offsets to root, so root 2 with type 1 gives [2, 5, 9]. Root is used as
     * given with no range check. A chordType outside 0 to 10 matches no case, so the empty list
     * created at the start is returned.
     */
    public static ArrayList<Integer> chordCreator (int root, int chordType, boolean reverse) {
        ArrayList<Integer> chordArray = new ArrayList<>();
        int majorThird = 4;
        int minorThird = 3;
        int perfectFourth = 5;
        switch (chordType){
            case 0:
                // The top offset is a major plus a minor third, 4 + 3 = 7, so root 0 gives [0, 4,
                // 7].
                chordArray = new ArrayList<Integer>(Arrays.asList(0 + root, majorThird + root, majorThird + minorThird + root));
                break;
            case 1:
                chordArray = new ArrayList<Integer>(Arrays.asList(0 + root, minorThird + root, majorThird + minorThird + root));
                break;
            case 2:
                // Two minor thirds put the top note at 6 instead of 7.
                chordArray = new ArrayList<Integer>(Arrays.asList(0 + root, minorThird + root, minorThird + minorThird + root));
                break;
            case 3:
                // Top note at 8, two major thirds above root.
                chordArray = new ArrayList<Integer>(Arrays.asList(0 + root, majorThird + root, 8 + root));
                break;
            case 4:
                chordArray = new ArrayList<Integer>(Arrays.asList(0 + root, 2 + root, majorThird + minorThird + root));
                break;
            case 5:
                chordArray = new ArrayList<Integer>(Arrays.asList(0 + root, perfectFourth + root, majorThird + minorThird + root));
                break;
            case 6:
                // Types 6 to 10 add a fourth offset; here 4 + 3 + 3 = 10, giving [0, 4, 7, 10].
                chordArray = new ArrayList<Integer>(Arrays.asList(0 + root, majorThird + root, majorThird + minorThird + root, majorThird + minorThird + minorThird + root));
                break;
            case 7:
                chordArray = new ArrayList<Integer>(Arrays.asList(0 + root, majorThird + root, majorThird + minorThird + root, majorThird + minorThird + majorThird + root));
                break;
            case 8:
                chordArray = new ArrayList<Integer>(Arrays.asList(0 + root, minorThird + root, majorThird + minorThird + root, majorThird + minorThird + minorThird + root));
                break;
            case 9:
                // Offsets 0, 3, 6, 10, while type 10 below stacks three minor thirds for 0, 3, 6,
                // 9.
                chordArray = new ArrayList<Integer>(Arrays.asList(0 + root, minorThird + root, minorThird + minorThird + root, minorThird + minorThird + majorThird + root));
                break;
            case 10:
                chordArray = new ArrayList<Integer>(Arrays.asList(0 + root, minorThird + root, minorThird + minorThird + root, minorThird + minorThird + minorThird + root));
                break;
        }
        if (reverse) {
            // Reverses in place so the list runs highest note first, e.g. [9, 5, 2]; an empty list
            // stays empty.
            Collections.reverse(chordArray);
        }
        return chordArray;
    }
}
