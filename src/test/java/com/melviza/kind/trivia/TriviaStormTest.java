/*
 * Drives the game, help and purchase screens under Robolectric through Launch.tap, which clicks
 * views by id name and follows any activity a click starts, then checks texts, enabled states,
 * answer-line colours, created sounds and the stored counters. Each test begins in setUp, which
 * registers the raw sounds, records every created media player and resets the billing answer to
 * unpaid. Counters are written to the same "MY_PREFS_NAME" preferences the app reads, so store
 * must run before start for the game to see them.
 */
package com.melviza.kind.trivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrobex.billing.sdk.BillingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The game, help and purchase screens, joined as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class TriviaStormTest {
    /**
     * The game compares against this character for character, including the two spaces after the
     * full stop.
     */
    private static final String LIMIT_MESSAGE = "You have reached the limit.  Please make a purchase.";
    /**
     * Filled by the create listener from setUp, one entry per MediaPlayer the app creates, in
     * creation order.
     */
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();

    @Before
    public void setUp() {
        // Without registered media info the shadow player has no data for the raw sounds the app
        // asks MediaPlayer.create for.
        Launch.registerSounds();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        // The paid flag is a static field, so a test that set it true would otherwise pass a paid
        // result on to the next test.
        BillingService.setPaid(false);
    }

    /**
     * setup() runs create, start and resume, so the first question is already on screen when this
     * returns.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The screen is carried forward, so after a tap that opens help the following names are looked
     * up on the help page.
     */
    private static Activity tap(Activity front, String... names) throws Exception {
        for (String name : names) {
            front = Launch.tap(front, name);
        }
        return front;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Concatenates four consecutive button texts: from 1 reads the answer slots, from 5 the
     * scrambled letters, and "" means all four are blank.
     */
    private static String buttons(MainActivity game, int from) {
        String letters = "";
        for (int b = from; b < from + 4; b++) {
            letters += game.button[b].getText();
        }
        return letters;
    }

    private static int answerLineColor(MainActivity game) {
        return ((ColorDrawable) game.findViewById(R.id.textView2).getBackground()).getColor();
    }

    private static int icon(Activity help) {
        // Gives the resource id the help icon was created from, so the sound on and off icons
        // compare as ids.
        return shadowOf(((ImageView) help.findViewById(R.id.imageView6)).getDrawable()).getCreatedFromResId();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREFS_NAME", 0);
    }

    /**
     * store(7, 7) puts the asked count equal to the limit before the game starts.
     */
    private static void store(int asked, int limit) {
        prefs().edit().putInt("numberCorrectAnswers", asked).putInt("limitOfQuestionsAsked", limit).commit();
    }

    /** Taps the letters in the answer's order. */
    private static void answer(MainActivity game) throws Exception {
        // Only the first four letters are tapped, matching the four slots; the inner loop taps the
        // first of buttons 5 to 8 showing the letter.
        for (char letter : game.currentAnswer.substring(0, 4).toCharArray()) {
            for (int b = 5; b <= 8; b++) {
                if (game.button[b].getText().toString().equals(String.valueOf(letter))) {
                    tap(game, "button" + b);
                    break;
                }
            }
        }
    }

    /**
     * Exactly times players must exist, each loaded with the given raw sound and left in STARTED.
     */
    private void assertPlayed(int sound, int times) {
        assertEquals(times, sounds.size());
        for (ShadowMediaPlayer player : sounds) {
            assertEquals(Launch.sound(sound), player.getDataSource());
            assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        }
    }

    /**
     * HELP alone stays enabled, so the player can still reach the purchase page while every
     * letter, slot and NEXT is off.
     */
    private static void assertAtLimit(MainActivity game) {
        assertEquals(LIMIT_MESSAGE, text(game, R.id.textView));
        for (int b = 1; b <= 8; b++) {
            assertEquals("", game.button[b].getText().toString());
            assertFalse(game.button[b].isEnabled());
        }
        assertFalse(game.button[13].isEnabled());
        assertTrue(game.button[10].isEnabled());
    }

    @Test
    public void startShowsAQuestionWithItsLettersScrambled() throws Exception {
        MainActivity game = start();
        // The "\\A" delimiter makes next() return the whole asset as one token.
        String asset = new Scanner(game.getAssets().open("QandA6thru11.txt")).useDelimiter("\\A").next();
        String question = text(game, R.id.textView);
        assertEquals("TRIVIA STORM", text(game, R.id.textView4));
        assertTrue(question.endsWith("?"));
        // Entries in the asset read as answer, space, question, then "@@".
        assertTrue(asset.contains(game.currentAnswer + " " + question + "@@"));
        char[] letters = buttons(game, 5).toCharArray();
        char[] answer = game.currentAnswer.substring(0, 4).toCharArray();
        // The scramble must differ from the answer, yet sorting both shows the buttons hold
        // exactly its four letters.
        assertNotEquals(new String(answer), new String(letters));
        Arrays.sort(letters);
        Arrays.sort(answer);
        assertEquals(new String(answer), new String(letters));
        assertEquals("", buttons(game, 1));
        assertEquals("NEXT", game.button[13].getText().toString());
        assertEquals("HELP", game.button[10].getText().toString());
    }

    /** An answer shorter than four letters, or four of one letter, would hang the game. */
    @Test
    public void everyAnswerCanBeScrambled() {
        MainActivity game = start();
        assertEquals(30, game.Atotal.size());
        for (String answer : game.Atotal) {
            assertTrue(answer, answer.matches("[A-Za-z]{6,11}"));
            // The pattern matches one character four times, such as AAAA, which no reordering can
            // change.
            assertFalse(answer, answer.substring(0, 4).matches("(.)\\1\\1\\1"));
        }
    }

    @Test
    public void rightAnswerShowsGreenRingsTheBellAndCounts() throws Exception {
        MainActivity game = start();
        String answer = game.currentAnswer;
        answer(game);
        assertEquals(answer.substring(0, 4), buttons(game, 1));
        assertEquals(answer.toUpperCase(), text(game, R.id.textView2));
        assertEquals(Color.GREEN, answerLineColor(game));
        assertPlayed(R.raw.bellding, 1);
        // After four moves further taps are ignored.
        tap(game, "button1", "button10");
        assertEquals(answer.substring(0, 4), buttons(game, 1));
        assertEquals(1, prefs().getInt("numberCorrectAnswers", 0));
    }

    @Test
    public void missesShowRedAndAreAskedAgainFromTheTenth() throws Exception {
        MainActivity game = start();
        Set<String> missed = new HashSet<>();
        for (int miss = 1; miss <= 10; miss++) {
            missed.add(text(game, R.id.textView));
            String answer = game.currentAnswer;
            // Tapping the scrambled letters in screen order copies the scramble, which never
            // equals the answer, so every round is a miss.
            tap(game, "button5", "button6", "button7", "button8");
            assertEquals(answer.toUpperCase(), text(game, R.id.textView2));
            assertEquals(Color.RED, answerLineColor(game));
            tap(game, "button13");
            // After miss n the list holds n entries for n up to 9, but 9 after the tenth, one
            // fewer than the misses made.
            assertEquals(miss < 10 ? miss : 9, game.Awrong.size());
        }
        assertPlayed(R.raw.cowbell, 10);
        // The question shown after ten misses is one of those already missed.
        assertTrue(missed.contains(text(game, R.id.textView)));
    }

    @Test
    public void nextClearsTheSlotsForANewQuestion() throws Exception {
        MainActivity game = start();
        // Two letters are placed before NEXT, so the check shows NEXT both empties the slots and
        // restores four letters.
        tap(game, "button5", "button6", "button13");
        assertEquals("", buttons(game, 1));
        assertEquals(4, buttons(game, 5).length());
        assertEquals("Guess the first 4 letters", text(game, R.id.textView2));
        assertEquals(Color.BLUE, answerLineColor(game));
        tap(game, "button5");
        assertEquals(1, buttons(game, 1).length());
    }

    @Test
    public void limitStopsTheGameAtStartAndDuringPlay() throws Exception {
        store(7, 7);
        assertAtLimit(start());
        // From 6 asked of 7, one right answer and NEXT reach 7 of 7, so the limit must stop play
        // mid-game.
        store(6, 7);
        MainActivity game = start();
        answer(game);
        tap(game, "button13");
        assertAtLimit(game);
    }

    @Test
    public void helpTogglesSoundAndReturnsToTheGame() throws Exception {
        MainActivity game = start();
        answer(game);
        Activity help = tap(game, "button10");
        assertTrue(help instanceof HelpPage);
        assertEquals("TRIVIA STORM", text(help, R.id.textView4));
        assertTrue(text(help, R.id.textView5).contains("first four letters of the answer"));
        assertEquals(R.drawable.soundonicon, icon(help));
        tap(help, "button5");
        assertEquals(R.drawable.soundofficon, icon(help));
        tap(help, "button5");
        assertEquals(R.drawable.soundonicon, icon(help));
        // This third tap leaves sound off, which is why answering in the returned game creates no
        // player.
        tap(help, "button5");
        MainActivity back = (MainActivity) tap(help, "button");
        assertTrue((back.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Cleared so only players created by the returned game are counted.
        sounds.clear();
        answer(back);
        assertEquals(Color.GREEN, answerLineColor(back));
        assertTrue(sounds.isEmpty());
        tap(back, "button10");
        // Two correct answers are stored: one before help and one after returning.
        assertEquals(2, prefs().getInt("numberCorrectAnswers", 0));
    }

    @Test
    public void unpaidPurchaseKeepsTheLimit() throws Exception {
        store(500, 500);
        // The taps go from the game to help, from help to the purchase page, then press BUY there.
        Activity purchase = tap(start(), "button10", "button6", "button1");
        assertTrue(purchase instanceof PurchasePage);
        assertEquals("The purchase was not completed.", text(purchase, R.id.textView5));
        assertEquals(500, prefs().getInt("limitOfQuestionsAsked", 0));
        MainActivity back = (MainActivity) tap(purchase, "button");
        assertTrue((back.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // With 500 asked and the limit still 500, the game reopens at the limit.
        assertAtLimit(back);
    }

    @Test
    public void paidPurchaseRaisesTheLimitBy500() throws Exception {
        store(500, 500);
        BillingService.setPaid(true);
        Activity purchase = tap(start(), "button10", "button6", "button1");
        // The stored 500 plus the bought 500 gives 1000.
        assertEquals(1000, prefs().getInt("limitOfQuestionsAsked", 0));
        assertTrue(text(purchase, R.id.textView5).contains("1000"));
        MainActivity game = (MainActivity) tap(purchase, "button");
        // With 500 asked below the new 1000, the game shows a question and enables play again.
        assertTrue(text(game, R.id.textView).endsWith("?"));
        assertEquals(4, buttons(game, 5).length());
        assertTrue(game.button[5].isEnabled() && game.button[13].isEnabled());
    }
}
