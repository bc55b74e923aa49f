package com.calvatec.mastermind.eartraining.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Keys in Database are the same scale numbers scaleCreator switches on, in the order of the scale
 * buttons. The map is filled only when an instance is constructed.
 */
public class Scales {

    public static HashMap<Integer, String> Database = new HashMap<>();

    public Scales()
    {
        Database.put(0, "Ionian");
        Database.put(1, "Dorian");
        Database.put(2, "Phrygian");
        Database.put(3, "Lydian");
        Database.put(4, "Mixolydian");
        Database.put(5, "Aeolian");
        Database.put(6, "Locrian");
        Database.put(7, "Pentatonic Major");
        Database.put(8, "Pentatonic Minor");
        Database.put(9, "Blues");
    }

    /**
     * Returns root plus the semitone offset of each degree, from the root up to and including its
     * octave, lowest first unless reverse is set. A scale outside 0 to 9 returns an empty list.
     * Example: root 12, scale 0 gives [12, 14, 16, 17, 19, 21, 23, 24].
     */
    public static ArrayList<Integer> scaleCreator(int root, int scale, boolean reverse) {
        int[] steps = {};
        switch (scale) {
            case 0:
                steps = new int[]{0, 2, 4, 5, 7, 9, 11, 12};
                break;
            case 1:
                steps = new int[]{0, 2, 3, 5, 7, 9, 10, 12};
                break;
            case 2:
                steps = new int[]{0, 1, 3, 5, 7, 8, 10, 12};
                break;
            case 3:
                steps = new int[]{0, 2, 4, 6, 7, 9, 11, 12};
                break;
            case 4:
                steps = new int[]{0, 2, 4, 5, 7, 9, 10, 12};
                break;
            case 5:
                steps = new int[]{0, 2, 3, 5, 7, 8, 10, 12};
                break;
            case 6:
                steps = new int[]{0, 1, 3, 5, 6, 8, 10, 12};
                break;
            case 7:
                steps = new int[]{0, 2, 4, 7, 9, 12};
                break;
            case 8:
                steps = new int[]{0, 3, 5, 7, 10, 12};
                break;
            case 9:
                steps = new int[]{0, 3, 5, 6, 7, 10, 12};
                break;
        }
        ArrayList<Integer> scaleArray = new ArrayList<>();
        for (int step : steps) {
            scaleArray.add(root + step);
        }
        if (reverse) {
            Collections.reverse(scaleArray);
        }
        return scaleArray;
    }
}
