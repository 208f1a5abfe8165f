package com.melviza.kind.trivia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.evrobex.billing.sdk.BillingService;

/**
 * Purchase screen: BUY asks the billing service for more questions and, once paid, raises the
 * stored limit that MainActivity reads on its next start.
 */
public class PurchasePage extends AppCompatActivity {

    /**
     * Back is swallowed: returning to HelpPage would let its stale copy of the limit overwrite the
     * new one when it saves.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Only a paid purchase changes the stored limit; any other answer leaves it as it was and only
     * shows the message.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_page);
        getSupportActionBar().hide();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void buyQuestions(View v) {
        TextView message = (TextView) findViewById(R.id.textView5);
        if (BillingService.purchase("questions500")) {
            // The file name must match the one MainActivity and the tests read the limit from.
            SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
            // 500 is the allowance MainActivity starts with when nothing is stored.
            int limitOfQuestionsAsked = prefs.getInt("limitOfQuestionsAsked", 500) + 500;
            // commit() writes synchronously, so the raised limit is already stored when
            // MainActivity starts again and reads it.
            prefs.edit().putInt("limitOfQuestionsAsked", limitOfQuestionsAsked).commit();
            message.setText("Thank you.  You can now play up to " + limitOfQuestionsAsked + " questions.");
        }
        else {
            message.setText("The purchase was not completed.");
        }
    }

    public void returnToGame(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        // Closes the game and help page underneath, so screens do not pile up.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
