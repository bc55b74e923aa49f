package com.calvatec.mastermind.eartraining.Models;

import java.util.ArrayList;

/**
 * The patterns are static and filled by the first construction only; later instances share them.
 */
public class NotePatternDatabase {

    // *** Variables Section ***
    //This class holds the certain patterns here.
    public static ArrayList<NoteModel> pattern1 = new ArrayList<>();
    public static ArrayList<NoteModel> pattern2 = new ArrayList<>();
    public static ArrayList<NoteModel> pattern3 = new ArrayList<>();
    public static ArrayList<NoteModel> pattern4 = new ArrayList<>();
    public static ArrayList<NoteModel> pattern5 = new ArrayList<>();
    public static ArrayList<NoteModel> pattern6 = new ArrayList<>();
    public static ArrayList<NoteModel> pattern7 = new ArrayList<>();

    public static ArrayList<ArrayList<NoteModel>> patternDatabase = new ArrayList<>();

    public NotePatternDatabase() {
        // Repeated constructions return here without adding anything, so each pattern and
        // patternDatabase keep their notes once.
        if(patternDatabase.size()!=0)
            return;

        // Each pattern fills roughly one second, e.g. 250+500+250 = 1000 and 750+250 = 1000; the
        // three 333s add up to 999.
        pattern1.add(new NoteModel(1000));

        pattern2.add(new NoteModel(500));
        pattern2.add(new NoteModel(500));

        pattern3.add(new NoteModel(250));
        pattern3.add(new NoteModel(250));
        pattern3.add(new NoteModel(250));
        pattern3.add(new NoteModel(250));

        pattern4.add(new NoteModel(333));
        pattern4.add(new NoteModel(333));
        pattern4.add(new NoteModel(333));

        pattern5.add(new NoteModel(250));
        pattern5.add(new NoteModel(500));
        pattern5.add(new NoteModel(250));

        pattern6.add(new NoteModel(750));
        pattern6.add(new NoteModel(250));

        pattern7.add(new NoteModel(500));
        pattern7.add(new NoteModel(250));
        pattern7.add(new NoteModel(250));

        // The index in patternDatabase follows insertion order, so pattern1 is index 0 and
        // pattern7 is index 6.
        patternDatabase.add(pattern1);
        patternDatabase.add(pattern2);
        patternDatabase.add(pattern3);
        patternDatabase.add(pattern4);
        patternDatabase.add(pattern5);
        patternDatabase.add(pattern6);
        patternDatabase.add(pattern7);
    }


}
