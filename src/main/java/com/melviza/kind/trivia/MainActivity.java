/*
 * Runs the trivia game. It loads question-and-answer records from an asset file, picks a question
 * and scatters the first four letters of its answer over four buttons, which the player taps into
 * order. onCreate restores the counters and sound setting from preferences and sizes the views,
 * then either shows the limit message or loads the file and the first question. Each NEXT press
 * runs loadNextQuestion, putLettersOnButtons and displayQuestion in that order, because the later
 * steps use the answer that the first step sets. Letter taps go through buttonClicked, which fills
 * slots 1 to 4, grades the guess, counts the question and queues a missed question to be asked
 * again.
 */
package com.melviza.kind.trivia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    /**
     * Counts taps on non-empty buttons since the last question; tap n fills slot n, and counts
     * above 4 fill nothing.
     */
    int buttonIncrement=0;
    /**
     * buttonClicked uses a view's tag as the index: 1 to 4 are answer slots, 5 to 8 hold the
     * shuffled letters, 10 is HELP and 13 is NEXT, and the other entries stay null.
     */
    Button button[]=new Button[15];
    String QandA6thru11String="";
    String QandA6thru11Array[];
    String currentQuestion="";
    String currentAnswer ="";
    /**
     * Questions answered so far, stored under the "numberCorrectAnswers" key and compared with
     * limitOfQuestionsAsked to lock the game.
     */
    int numberOfQuestionsAsked;
    int limitOfQuestionsAsked;
    public float scale;
    public float w;
    public float h;
    public float w1;
    Boolean soundOn;

    /**
     * Qtotal and Atotal are parallel lists, so the question at index i belongs to the answer at
     * index i; Qwrong and Awrong hold missed pairs the same way.
     */
    ArrayList<String> Qtotal= new ArrayList<String>();
    ArrayList<String> Atotal= new ArrayList<String>();
    ArrayList<String> Qwrong= new ArrayList<String>();
    ArrayList<String> Awrong= new ArrayList<String>();












    public void getMetrics(){
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.scale=metrics.density;
        this.w=metrics.widthPixels;
        this.h=metrics.heightPixels;
        // Screen width in dp divided by 20 and rounded; every text size in this activity is a
        // multiple of w1.
        this.w1= Math.round(this.w/scale/20);
    }






    public void loadFiles() {



        try {
            InputStream inputStream = getAssets().open("QandA6thru11.txt");

            if ( inputStream != null ) {
                // Decodes the asset with the platform default charset.
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                // readLine strips line breaks and none are added back, so lines are joined
                // directly and records have to be separated by "@@", not by newlines.
                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                QandA6thru11String = stringBuilder.toString();
            }
        }
        catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
        }
        catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        }

        // Each record is an answer, a space, then the question; split(" ", 2) cuts only at the
        // first space, so "Paris capital of France" gives the answer "Paris" and the question
        // "capital of France", and every record needs at least one space.
        QandA6thru11Array= QandA6thru11String.split("@@");
        System.out.println(QandA6thru11Array.length);
        System.out.println("hey");

        for(int x=0; x<QandA6thru11Array.length;x++){
            String twoArray[]=QandA6thru11Array[x].split(" ",2);
            Atotal.add(twoArray[0]);
            Qtotal.add(twoArray[1]);

        }

    }

    public void nextQuestionClicked(View v) {

        // putLettersOnButtons reads the answer that loadNextQuestion picks, and displayQuestion
        // then shows that question or replaces it with the limit message.
        loadNextQuestion();
        putLettersOnButtons();
        displayQuestion();
    }

    public void displayQuestion(){
        TextView textView = (TextView)findViewById(R.id.textView);
        textView.setText(this.currentQuestion);
        // With w1 = 18, a 36-character question gets 18 × 0.7 × 15 / 6 = 31.5.
        textView.setTextSize((w1*0.7f*15)/((float) Math.sqrt(textView.getText().length())));
        textView.setBackgroundColor(Color.LTGRAY);
        // Checked after the question is shown, so the limit message replaces it and the letter
        // buttons and NEXT are disabled while HELP stays usable.
        if (numberOfQuestionsAsked>=limitOfQuestionsAsked) {
            textView.setText("You have reached the limit.  Please make a purchase.");
            textView.setTextSize((w1*0.7f*15)/((float) Math.sqrt(textView.getText().length())));
            for (int x = 1; x < 9; x++) {
               button[x].setText("");
               button[x].setEnabled(false);
            }
            TextView answerLine=(TextView)findViewById(R.id.textView2);
            answerLine.setBackgroundColor(Color.BLUE);
            answerLine.setText("");
            button[13].setEnabled(false);
        }
    }

    public boolean isAlpha(String name) {
        // True only for one or more ASCII letters; digits, spaces and accented letters fail the
        // match.
        return name.matches("[a-zA-Z]+");
    }

    public void loadNextQuestion(){
        // Resets the slot counter so the next tap fills slot 1.
        this.buttonIncrement=0;
        Random r = new Random();
        // Once ten or more missed questions are queued, a random missed one is asked and removed;
        // missing it again adds it back at the end.
        if (Awrong.size()>9) {
            int rand = r.nextInt(Awrong.size());
            this.currentQuestion=Qwrong.get(rand);
            this.currentAnswer=Awrong.get(rand);
            Qwrong.remove(rand);
            Awrong.remove(rand);
        }
        else {
            // Draws until an answer starts with four ASCII letters, so "Paris" passes with "Pari"
            // while "New York" and "1812" fail; the loop ends only if at least one such answer
            // exists.
            while(true){
                int rand = r.nextInt(Atotal.size());
                if (Atotal.get(rand).length()>=4 && this.isAlpha(Atotal.get(rand).substring(0,4)) && Atotal.get(rand).substring(0,4).contains(" ")==false) {
                    this.currentQuestion=Qtotal.get(rand);
                    this.currentAnswer=Atotal.get(rand);
                    break;
                }
            }
        }

        // Removes every question mark and then appends one, so "Who? wrote it?" becomes "Who wrote
        // it?".
        this.currentQuestion=this.currentQuestion.replace("?","");
        this.currentQuestion=this.currentQuestion.concat("?");
        TextView textView = (TextView)findViewById(R.id.textView2);
        textView.setText("Guess the first 4 letters");
        textView.setBackgroundColor(Color.BLUE);
        // With w1 = 18 and this 25-character prompt: 18 × 0.7 × 11 / 5 = 27.72.
        textView.setTextSize((w1*0.7f*11)/((float) Math.sqrt(textView.getText().length())));


    }

    public void putLettersOnButtons() {
        // Needs at least four characters, which every answer that loadNextQuestion picks has.
        String letter1 = currentAnswer.substring(0, 1);
        String letter2 = currentAnswer.substring(1, 2);
        String letter3 = currentAnswer.substring(2, 3);
        String letter4 = currentAnswer.substring(3, 4);

        Random r = new Random();

        int rand1,rand2,rand3,rand4;



        // rand1 to rand4 become distinct numbers from 5 to 8, a random order for the letter
        // buttons, and letter i goes to button rand_i.
        while (true) {
            rand1 = r.nextInt(4) + 5;
            do {
                rand2 = r.nextInt(4) + 5;
            } while (rand2 == rand1);

            do {
                rand3 = r.nextInt(4) + 5;
            } while (rand3 == rand1 || rand3 == rand2);

            do {
                rand4 = r.nextInt(4) + 5;
            } while (rand4 == rand1 || rand4 == rand2 || rand4 == rand3);
            // Reorders the four letters by the drawn positions and draws again if the result
            // equals the original prefix, which rejects the unshuffled layout. For "Pari" with 6,
            // 8, 5, 7 it builds "aiPr", so the loop ends and buttons 5 to 8 read r, P, i, a. If
            // all four letters are the same, every draw matches.
            String currentGuessedAnswer = currentAnswer.substring(rand1 - 5, (rand1 - 4)) + currentAnswer.substring(rand2 - 5, (rand2 - 4)) + currentAnswer.substring(rand3 - 5, (rand3 - 4)) + currentAnswer.substring(rand4 - 5, (rand4 - 4));
            if (currentGuessedAnswer.equals(currentAnswer.substring(0,4))==false) {
                break;
            }
        }

        // Empties the slots from the last question; buttons 5 to 8 need no clearing because all
        // four are overwritten.
        button[1].setText("");
        button[2].setText("");
        button[3].setText("");
        button[4].setText("");
        button[rand1].setText(letter1);
        button[rand2].setText(letter2);
        button[rand3].setText(letter3);
        button[rand4].setText(letter4);

        for (int x=1;x<9;x++){
            button[x].setTextSize(w1*2.0f);


        }

    }

    public boolean isAnswerCorrect(){
        // Joins slots 1 to 4; empty slots add nothing, so a guess of fewer than four letters never
        // matches, and the comparison is case-sensitive.
        String guess = button[1].getText().toString() + button[2].getText().toString() +button[3].getText().toString() + button[4].getText().toString();
        if (guess.equals(this.currentAnswer.substring(0,4))) {
            return true;
        }
        else{
            return false;
        }
    }

    public void buttonClicked(View v){
        // The view's tag has to be a number that indexes the button array.
        String tag = v.getTag().toString();
        int b = Integer.parseInt(tag);
        this.buttonClicked(b);

    }

    public void buttonClicked(int b) {
        // Taps on empty buttons are ignored and not counted; a tapped letter, including one
        // already in a slot, moves to the next free slot.
        if (!button[b].getText().equals("")) {
            this.buttonIncrement = this.buttonIncrement + 1;
            // After the fourth slot is filled, further taps only raise the counter, so the
            // finished question stays as it is until loadNextQuestion resets the counter.
            if (this.buttonIncrement <= 4) {
                button[this.buttonIncrement].setText(button[b].getText());
                button[b].setText("");

                // Can be true only once four letters are placed; the question then counts as asked
                // and the full answer shows in green.
                if (this.isAnswerCorrect()) {
                    TextView textView = (TextView) findViewById(R.id.textView2);
                    textView.setText(currentAnswer.toUpperCase());
                    textView.setBackgroundColor(Color.GREEN);
                    textView.setTextSize((w1*0.7f*11)/((float) Math.sqrt(textView.getText().length())));
                    this.numberOfQuestionsAsked = this.numberOfQuestionsAsked + 1;
                    if (soundOn) {
                        // The completion listener resets and releases the player once the sound
                        // has finished.
                        final MediaPlayer mp2 = MediaPlayer.create(this, R.raw.bellding);
                        mp2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp2) {
                                mp2.reset();
                                mp2.release();
                            }
                        });
                        mp2.start();
                    }
                }
                // If the fourth letter is placed and the guess is wrong, the pair joins the missed
                // lists, counts as asked and shows in red; a correct guess skips this block
                // because isAnswerCorrect is checked again.
                if (this.buttonIncrement == 4 && this.isAnswerCorrect() == false) {
                    this.Qwrong.add(this.currentQuestion);
                    this.Awrong.add(this.currentAnswer);
                    TextView textView = (TextView) findViewById(R.id.textView2);
                    textView.setText(currentAnswer.toUpperCase());
                    textView.setBackgroundColor(Color.RED);
                    textView.setTextSize((w1*0.7f*11)/((float) Math.sqrt(textView.getText().length())));
                    this.numberOfQuestionsAsked = this.numberOfQuestionsAsked + 1;
                    if (soundOn) {
                        final MediaPlayer mp = MediaPlayer.create(this, R.raw.cowbell);
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.reset();
                                mp.release();
                            }
                        });
                        mp.start();
                    }
                }
            }
        }
    }

    public void saveAllGlobals() {

        // Uses the same file and keys as HelpPage; commit writes synchronously before HelpPage
        // starts and reads them.
        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        editor.putInt("numberCorrectAnswers", numberOfQuestionsAsked);
        editor.putInt("limitOfQuestionsAsked", limitOfQuestionsAsked);
        editor.putBoolean("soundOn", soundOn);
        editor.commit();


    }

    public void retrieveAllGlobals() {
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        numberOfQuestionsAsked = prefs.getInt("numberCorrectAnswers", 0);
        // Defaults for a first run: no questions asked, a limit of 500 and sound on.
        limitOfQuestionsAsked = prefs.getInt("limitOfQuestionsAsked", 500);
        soundOn = prefs.getBoolean("soundOn", true);


    }



    public void helpButtonClicked(View v){
        // Saves first so HelpPage reads the current count, limit and sound flag.
        saveAllGlobals();
            Intent intent = new Intent(this, HelpPage.class);
            startActivity(intent);

    }


    /**
     * Empty override, so the back key cannot close the game.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);
        // Must run before the button setup and the limit check, which use the restored values;
        // getMetrics must run before any text is sized.
        retrieveAllGlobals();
        getMetrics();

        button[1] = (Button) findViewById(R.id.button1);
        button[2] = (Button) findViewById(R.id.button2);
        button[3] = (Button) findViewById(R.id.button3);
        button[4] = (Button) findViewById(R.id.button4);
        button[5] = (Button) findViewById(R.id.button5);
        button[6] = (Button) findViewById(R.id.button6);
        button[7] = (Button) findViewById(R.id.button7);
        button[8] = (Button) findViewById(R.id.button8);
        button[13] = (Button) findViewById(R.id.button13);
        button[13].setTextSize(this.w1*2.0f);
        button[13].setText("NEXT");

        button[10] = (Button) findViewById(R.id.button10);
        button[10].setTextSize(this.w1*2.0f);
        button[10].setText("HELP");

        // Click sounds for all ten buttons follow the stored setting.
        if (soundOn){

            for (int x=1; x<9; x++){

                button[x].setSoundEffectsEnabled(true);
            }

            button[10].setSoundEffectsEnabled(true);
            button[13].setSoundEffectsEnabled(true);

        }
        else{
            for (int x=1; x<9; x++){
                button[x].setSoundEffectsEnabled(false);
            }
            button[10].setSoundEffectsEnabled(false);
            button[13].setSoundEffectsEnabled(false);
        }




        LinearLayout linLay1 = (LinearLayout) findViewById(R.id.linLay1);
        linLay1.setBackgroundColor(Color.BLUE);

        LinearLayout linLay2 = (LinearLayout) findViewById(R.id.linLay2);
        linLay2.setBackgroundColor(Color.BLUE);

        LinearLayout linLay3 = (LinearLayout) findViewById(R.id.linLay3);
        linLay3.setBackgroundColor(Color.BLUE);

        TextView title = (TextView) findViewById(R.id.textView4);
        title.setText("TRIVIA STORM");
        title.setBackgroundColor(Color.LTGRAY);
        title.setTextColor(Color.BLACK);
        title.setTextSize((this.w1*0.7f*7)/((float) Math.sqrt(title.getText().length())));

        TextView spaceAtTop = (TextView) findViewById(R.id.textView6);
        spaceAtTop.setBackgroundColor(Color.BLUE);

        TextView spaceAtBottom = (TextView) findViewById(R.id.textView7);
        spaceAtBottom.setBackgroundColor(Color.BLUE);

        TextView spaceAtLeft = (TextView) findViewById(R.id.textView8);
        spaceAtLeft.setBackgroundColor(Color.BLUE);

        TextView spaceAtRight = (TextView) findViewById(R.id.textView9);
        spaceAtRight.setBackgroundColor(Color.BLUE);

        TextView spaceAtMiddle = (TextView) findViewById(R.id.textView10);
        spaceAtMiddle.setBackgroundColor(Color.BLUE);

        TextView spaceUnderTitle = (TextView) findViewById(R.id.textView12);
        spaceUnderTitle.setBackgroundColor(Color.BLUE);

        TextView space13 = (TextView) findViewById(R.id.textView13);
        space13.setBackgroundColor(Color.BLUE);

        TextView space14 = (TextView) findViewById(R.id.textView14);
        space14.setBackgroundColor(Color.BLUE);


        // Same lock as in displayQuestion, applied at start; this branch does not load the file,
        // so the question lists stay empty.
        if (numberOfQuestionsAsked>=limitOfQuestionsAsked){
            TextView question=(TextView)findViewById(R.id.textView);
            question.setText("You have reached the limit.  Please make a purchase.");
            question.setTextSize((w1*0.7f*15)/((float) Math.sqrt(question.getText().length())));
            for (int x=1;x<9; x++ ){
                button[x].setText("");
                button[x].setEnabled(false);

            }
            TextView answerLine=(TextView)findViewById(R.id.textView2);
            answerLine.setBackgroundColor(Color.BLUE);
            answerLine.setText("");
            button[13].setEnabled(false);

        }
        else{
            // Unlocks the letter buttons and NEXT, then loads the file before the first question,
            // since loadNextQuestion draws from Atotal; onCreate is the only caller of loadFiles.
            for (int x=1;x<9; x++ ) {
                button[x].setText("");
                button[x].setEnabled(true);

            }
            TextView answerLine=(TextView)findViewById(R.id.textView2);
            answerLine.setBackgroundColor(Color.WHITE);
            button[13].setEnabled(true);
            loadFiles();
            loadNextQuestion();
            putLettersOnButtons();
            displayQuestion();
        }



    }
}
