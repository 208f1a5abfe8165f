package com.melviza.kind.trivia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start, under Robolectric as the phone: launches MainActivity, taps the views whose id names
 * come in -Dtaps (comma separated) on the screen in front, and prints that screen after the start
 * and after each tap. mvn -q test -Dtest=Launch -Dtaps=button5,button6,button7,button8,button13,button10
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        registerSounds();
        Activity front = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(front);
        // An unset property splits to one empty name, and empty entries between commas are
        // skipped, so nothing is tapped.
        for (String name : System.getProperty("taps", "").split(",")) {
            if (!name.trim().isEmpty()) {
                System.out.println("-- tap " + name.trim());
                front = tap(front, name.trim());
                print(front);
            }
        }
    }

    /** The phone's audio: lets MediaPlayer.create find the two raw sounds. */
    static void registerSounds() {
        for (int raw : new int[] {R.raw.bellding, R.raw.cowbell}) {
            // Each sound lasts 100 ms and has no preparation delay.
            ShadowMediaPlayer.addMediaInfo(sound(raw), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
    }

    /** Where MediaPlayer.create(context, raw) reads the raw sound from. */
    static DataSource sound(int raw) {
        // Must equal the URI that MediaPlayer.create builds from the app's package and the raw id,
        // because tests compare it with each player's data source.
        return DataSource.toDataSource("android.resource://com.melviza.kind.trivia/" + raw);
    }

    /**
     * Taps the named view as a finger would (a disabled view ignores it) and returns the screen in
     * front afterwards, started when the tap starts an activity.
     */
    static Activity tap(Activity front, String name) throws Exception {
        // An unknown name gives id 0, which finds no view.
        View view = front.findViewById(front.getResources().getIdentifier(name, "id", front.getPackageName()));
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " on " + front.getClass().getSimpleName());
        }
        // performClick runs the click listener even on a disabled view, so this check keeps taps
        // on disabled buttons from acting.
        if (view.isEnabled()) {
            view.performClick();
        }
        // Robolectric records started activities without running them; this takes the next one off
        // that record.
        Intent started = shadowOf(front).getNextStartedActivity();
        if (started == null) {
            return front;
        }
        Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        // Built from the started intent so the new screen sees its extras and flags. The old
        // screen is not finished.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // Only views with a resource id are printed; a view with no id has no entry name to look
        // up.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        // Buttons are TextViews, so their labels print here too.
        if (id != null && view instanceof TextView) {
            System.out.println(id + " \"" + ((TextView) view).getText() + "\" " + (view.isEnabled() ? "enabled" : "disabled"));
        }
        if (id != null && view instanceof ImageView) {
            int drawable = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            System.out.println(id + " shows " + view.getResources().getResourceEntryName(drawable));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
