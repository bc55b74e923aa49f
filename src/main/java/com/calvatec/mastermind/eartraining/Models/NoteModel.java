package com.calvatec.mastermind.eartraining.Models;

/**
 * Holds one beat of a rhythm pattern: the duration in ms and the note value it matches, with
 * isSilenced marking a rest.
 */
public class NoteModel {

    public int duration = 0;
    public int durationValue = 0;
    public boolean isSilenced = false;
    private final int errorRate = 30;

    /*
    Duration Values (duration in ms)
    20 = 1000
    15 = 750
    10 = 500
    7 = 333
    5 = 250
     */

    //This constructor assigns value according to which note value does it equals to. NoteModel is simply a representation of the note
    public NoteModel(int duration) {
        this.duration = duration;

        // Each window is open at both ends, so a duration counts only when strictly within 30 ms
        // of the nominal value, e.g. 1000 matches 971 to 1029. Anything outside every window keeps
        // durationValue 0.
        if (duration < (1000 + errorRate) && duration > (1000 - errorRate)) {
            durationValue = 20;
        }
        if (duration < (750 + errorRate) && duration > (750 - errorRate)) {
            durationValue = 15;
        }
        if (duration < (500 + errorRate) && duration > (500 - errorRate)) {
            durationValue = 10;
        }
        if (duration < (333 + errorRate) && duration > (333 - errorRate)) {
            durationValue = 7;
        }
        if (duration < (250 + errorRate) && duration > (250 - errorRate)) {
            durationValue = 5;
        }
    }
}
