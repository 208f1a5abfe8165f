/*
 * Shows the rules screen for the trivia game, loading the shared preference values when created
 * and writing them back before it opens another screen. onCreate loads the stored count, limit and
 * sound flag, picks the matching sound icon, sizes all text from the screen width and fills in the
 * rules text. toggleSound changes only the in-memory flag and the icon. The new value is stored by
 * saveAllGlobals, which returnToGame and gotoPurchasePage call before starting their activity.
 * Back presses are ignored, so the player leaves only through those buttons.
 */
package com.melviza.kind.trivia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HelpPage extends AppCompatActivity {
    private TextView textField;
    /**
     * Both counters are only read from and written back to preferences here; this page never
     * changes them, so saving passes MainActivity's values through unchanged.
     */
    private int limitOfQuestionsAsked;
    private int numberOfQuestionsAsked;
    public float scale;
    public float w;
    public float h;
    /**
     * Text size unit: the screen width in density-independent pixels divided by 20 and rounded, so
     * all sizes follow the device width.
     */
    public float w1;
    private Button returnButton;
    private Button soundToggle;
    /**
     * Sound setting shown by the speaker icon and used to set the button click sounds when the
     * page is created.
     */
    private boolean soundOn;
    private Button purchaseButton;

    /**
     * Empty override, so the system back key does nothing on this page.
     */
    @Override
    public void onBackPressed() {
    }

    public void saveAllGlobals() {

        // Uses the same file and keys that MainActivity reads; commit writes synchronously, so the
        // values are stored before the next activity starts.
        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        editor.putInt("numberCorrectAnswers", numberOfQuestionsAsked);
        editor.putInt("limitOfQuestionsAsked", limitOfQuestionsAsked);
        editor.putBoolean("soundOn", soundOn);
        editor.commit();


    }

    public void retrieveAllGlobals() {
        // Defaults are used only when a key is absent; here they are 0, 0 and false, unlike
        // MainActivity's 0, 500 and true.
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        numberOfQuestionsAsked = prefs.getInt("numberCorrectAnswers", 0);
        limitOfQuestionsAsked = prefs.getInt("limitOfQuestionsAsked", 0);
        soundOn = prefs.getBoolean("soundOn", false);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_page);
        getSupportActionBar().hide();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before the icon and click-sound choices below, which branch on soundOn.
        retrieveAllGlobals();
        ImageView img=(ImageView)findViewById(R.id.imageView6);
        if (soundOn){
            img.setImageResource(R.drawable.soundonicon);}
        else
        {
            img.setImageResource(R.drawable.soundofficon);}
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Fills the metrics object with the size and density of the current default display.
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.scale=metrics.density;
        this.w=metrics.widthPixels;
        this.h=metrics.heightPixels;
        // Example: a 1080-pixel-wide screen at density 3 is 360 dp, and 360 / 20 gives a w1 of 18.
        this.w1= Math.round(w/scale/20);

        LinearLayout linLay3 = (LinearLayout) findViewById(R.id.linLay3);
        linLay3.setBackgroundColor(Color.BLUE);

        TextView title = (TextView) findViewById(R.id.textView4);
        title.setText("TRIVIA STORM");
        title.setBackgroundColor(Color.LTGRAY);
        title.setTextColor(Color.BLACK);
        // Font size shrinks with the square root of the text length; with w1 = 18 the 12-character
        // title gets 18 × 0.7 × 7 / √12 ≈ 25.5.
        title.setTextSize((this.w1*0.7f*7)/((float) Math.sqrt(title.getText().length())));

        TextView spaceAtTop = (TextView) findViewById(R.id.textView6);
        spaceAtTop.setBackgroundColor(Color.BLUE);

        findViewById(R.id.textView7).setBackgroundColor(Color.BLUE);

        findViewById(R.id.textView8).setBackgroundColor(Color.BLUE);

        findViewById(R.id.textView9).setBackgroundColor(Color.BLUE);

        findViewById(R.id.textView12).setBackgroundColor(Color.BLUE);

         this.textField=(TextView)findViewById(R.id.textView5);

         returnButton=(Button)findViewById(R.id.button);
         returnButton.setTextSize(this.w1*1.1f);


        soundToggle=(Button)findViewById(R.id.button5);
        soundToggle.setTextSize(this.w1*1.4f);
        soundToggle.setText("SOUND");

        purchaseButton=(Button)findViewById(R.id.button6);
        purchaseButton.setTextSize(this.w1*1.4f);
        purchaseButton.setText("PURCHASE");

        // Click sounds are set once, from the value loaded at creation.
        if (soundOn){

            returnButton.setSoundEffectsEnabled(true);
            soundToggle.setSoundEffectsEnabled(true);
            purchaseButton.setSoundEffectsEnabled(true);
        }
        else{
            returnButton.setSoundEffectsEnabled(false);
            soundToggle.setSoundEffectsEnabled(false);
            purchaseButton.setSoundEffectsEnabled(false);
        }


        String longMessage="Hello," + ' ' + " the rules to this game are very simple."
                + ' ' + " Look at the question at the top of the screen."
                + ' ' + " Then press the buttons until you have rearranged the four letters so that they match the first four letters of the answer."
                +  ' ' + "Correct answers appear in green and incorrect answers appear in red."
                + ' ' + " Then press the 'NEXT' button to advance to the next question.";
        textField.setText(longMessage);
        // Same square-root scaling with a larger factor of 30, so four times as much text gets
        // half the font size.
        textField.setTextSize((this.w1*0.7f*30)/((float) Math.sqrt(textField.getText().length())));

    }



    /**
     * Saving first is required because MainActivity reads the preferences again in its onCreate.
     * CLEAR_TOP closes the game underneath and this page, so screens do not pile up.
     */
    public void returnToGame(View v) {

        saveAllGlobals();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    public void gotoPurchasePage(View v) {
        // Saves first, so a sound change made on this page is stored before the purchase page
        // opens.
        saveAllGlobals();
        Intent intent = new Intent(this, PurchasePage.class);
        startActivity(intent);
    }

    public void toggleSound(View v) {
        ImageView img=(ImageView)findViewById(R.id.imageView6);
        soundToggle = (Button) findViewById(R.id.button5);
        // Flips the flag and swaps the icon; nothing is stored until one of the navigation methods
        // runs.
        if (soundOn){
            soundOn=false;
            img.setImageResource(R.drawable.soundofficon);

        }
        else{
            soundOn=true;
            img.setImageResource(R.drawable.soundonicon);

        }

    }
}
