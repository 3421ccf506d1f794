/*
 * Opens the date screen with Android's own countdown timer. Since the target date has passed, the
 * timer finishes at once and shows "Yehhh!". Ticks are then fed by hand to check how the remaining
 * milliseconds are split into day, hour, minute and second text, and destroying the activity must
 * cancel the timer.
 */
package com.calritia.omshree.view.fragment;

import android.os.Looper;

import com.calritia.omshree.R;
import com.calritia.omshree.view.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCountDownTimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DateTimeFragmentTest {

    /**
     * Clearing the property after each test keeps other tests on the host's default timer.
     */
    @After
    public void useTheHostsTimerAgain() {
        System.clearProperty("robolectric.useRealCountDownTimer");
    }

    @Test
    public void countdownShowsYehhhSinceTheDateHasPassedAndCountsUnits() {
        // Android's own timer, which finishes at once when its time is already up.
        System.setProperty("robolectric.useRealCountDownTimer", "true");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.ivDateTime).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DateTimeFragment date = (DateTimeFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.container_child);

        // The timer finished straight away, so its finishing text is what the days field shows.
        assertEquals("Yehhh!", date.tvTimerDays.getText().toString());

        ShadowCountDownTimer timer = shadowOf(date.cdt);
        // 90061000 ms is 86400000 + 3600000 + 60000 + 1000, which is one of each unit, written in
        // the singular.
        timer.invokeTick(90061000);
        assertEquals("1 day 1 hour 1 minute 1 second", text(date));
        // Twice that gives two of each unit, and each unit word takes the plural "s".
        timer.invokeTick(2 * 90061000);
        assertEquals("2 days 2 hours 2 minutes 2 seconds", text(date));

        // Destroying the activity must cancel the running timer.
        controller.destroy();
        assertTrue(timer.isCancelled());
    }

    private static String text(DateTimeFragment date) {
        return date.tvTimerDays.getText() + " " + date.tvTimerHours.getText() + " "
                + date.tvTimerMinutes.getText() + " " + date.tvTimerSeconds.getText();
    }
}
