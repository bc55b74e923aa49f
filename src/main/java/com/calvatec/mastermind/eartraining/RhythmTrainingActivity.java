package com.calvatec.mastermind.eartraining;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvatec.mastermind.eartraining.Models.NoteModel;
import com.calvatec.mastermind.eartraining.Models.NotePatternDatabase;
import com.calvatec.mastermind.eartraining.Utils.SoundPlayer;

import java.util.ArrayList;
import java.util.Random;

public class RhythmTrainingActivity extends AppCompatActivity implements View.OnClickListener{
    NotePatternDatabase notePatternDatabase=new NotePatternDatabase();
    ArrayList<NoteModel> questionArray=new ArrayList<>();
    Button playButton;
    TextView firstMeasureTextView;
    TextView secondMeasureTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rhythm_training);
        setupUI();
    }

    void setupUI(){
        playButton=(Button)findViewById(R.id.rhythmPlayButton);
        firstMeasureTextView=(TextView)findViewById(R.id.firstMeasureTextView);
        secondMeasureTextView=(TextView)findViewById(R.id.secondMeasureTextView);
        playButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rhythmPlayButton:
                questionCreator();
                break;
            default:
                break;
        }
    }

    void questionCreator(){
        // Cleared so the new question does not extend the previous one.
        questionArray.clear();
        Random random=new Random();
        // Eight random patterns are joined together: the first four make measure 1 and the last
        // four measure 2.
        for(int i=0;i<8;i++){
            // nextInt throws if patternDatabase is empty.
            int index=random.nextInt(notePatternDatabase.patternDatabase.size());
            questionArray.addAll(notePatternDatabase.patternDatabase.get(index));
        }
        firstMeasureTextView.setText(rhythmStringDecoder(questionArray,1));
        secondMeasureTextView.setText(rhythmStringDecoder(questionArray,2));
        SoundPlayer.rhythmicPlay(questionArray);
    }

    /**
     * Splits notes into measures by the running total of durationValue: a note goes to measure 1
     * when the total after it is in (0,84], and to measure 2 when it is in (84,168]. Four patterns
     * add up to 80 to 84 (a triplet counts 21), so each measure holds exactly its four patterns.
     * Any other measureNumber returns an empty string.
     */
    String rhythmStringDecoder(ArrayList<NoteModel> questionArray, int measureNumber){
        String tempString="";
        ArrayList<NoteModel> tempNoteModelArray=new ArrayList<>();
        int sum=0;
        for(int i=0;i<questionArray.size();i++){
            sum+=questionArray.get(i).durationValue;
            switch(measureNumber) {
                case 1:
                    if(sum>0&&sum<=84){
                        tempNoteModelArray.add(questionArray.get( i));
                    }
                    break;
                case 2:
                    if(sum>84&&sum<=168){
                        tempNoteModelArray.add(questionArray.get( i));
                    }
                    break;
                default:
                    break;
            }
        }

        // Each note becomes "l" plus durationValue-1 underscores, so duration 3 gives "l__".
        for(NoteModel note:tempNoteModelArray){
            tempString+="l";
            for(int k=1;k<note.durationValue;k++){
                tempString+="_";
            }
        }
        return tempString;
    }
}
