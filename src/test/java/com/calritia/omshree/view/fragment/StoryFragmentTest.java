/*
 * Plays through the story screen on the host clock. Every line starts hidden with text. The main
 * looper is then advanced five seconds at a time, and each step must reveal exactly the next line
 * with a scale animation while the music keeps looping. After the last line the invite blinks on
 * real time, so it is polled with sleeps. Going back releases the player, clears its field and
 * stops both the blinking and any reveals still pending.
 */
package com.calritia.omshree.view.fragment;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.calritia.omshree.R;
import com.calritia.omshree.view.activity.MainActivity;
import com.waynell.library.DropAnimationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoryFragmentTest {

    /**
     * The URI must be the one the fragment plays, with a 1000 ms track, so the looping after 50
     * seconds is visible.
     */
    @Before
    public void describeStoryMusic() {
        // The host's media player knows the track only once it is described.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.calritia.omshree/" + R.raw.luv_story),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void storyRevealsEachLineThenBlinksTheInviteWithMusic() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.ivStory).performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        StoryFragment story = (StoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_child);
        View v = story.getView();

        assertTrue(v.findViewById(R.id.drop_animation_view) instanceof DropAnimationView);
        int[] lines = {R.id.tvStoryHeading, R.id.tvStorySubHeading, R.id.tvStoryInitial, R.id.tvStoryInitialTalk,
                R.id.tvStoryInitialTime, R.id.tvStoryBonding, R.id.tvStoryFirstMeet, R.id.tvStoryEngagement,
                R.id.tvInvite, R.id.tvDate};
        // Each line already holds its text but stays invisible until its turn.
        for (int line : lines) {
            TextView tv = v.findViewById(line);
            assertFalse(tv.getText().toString().isEmpty());
            assertEquals(View.INVISIBLE, tv.getVisibility());
        }
        MediaPlayer player = story.mediaPlayer;
        assertTrue(player.isPlaying());

        for (int i = 0; i < lines.length; i++) {
            // Each five-second step reveals exactly one line, and the check on the next line shows
            // it is not shown early. Ten lines take 50 seconds.
            looper.idleFor(Duration.ofSeconds(5));
            TextView tv = v.findViewById(lines[i]);
            assertEquals(View.VISIBLE, tv.getVisibility());
            assertTrue(shadowOf(tv).getAnimations().get(0) instanceof ScaleAnimation);
            if (i + 1 < lines.length) {
                assertEquals(View.INVISIBLE, v.findViewById(lines[i + 1]).getVisibility());
            }
        }
        // Past the track's end it has started again.
        assertTrue(player.isPlaying());

        // After one more step the blinking begins; it is driven by real time, not by the looper
        // clock.
        looper.idleFor(Duration.ofSeconds(5));
        View invite = v.findViewById(R.id.tvInvite);
        // Two flips show the invite toggles both ways. Each flip is polled every 50 ms and given
        // up after five seconds of wall time.
        for (int flips = 0; flips < 2; flips++) {
            int before = invite.getVisibility();
            long giveUp = System.currentTimeMillis() + 5000;
            while (invite.getVisibility() == before && System.currentTimeMillis() < giveUp) {
                Thread.sleep(50);
                looper.idle();
            }
            assertTrue(invite.getVisibility() != before);
        }

        activity.onBackPressed();
        looper.idle();
        // Leaving the screen must release the player, moving it to END, and set the field to null.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(story.mediaPlayer);
        // The invite stops blinking once the screen is gone.
        int last = invite.getVisibility();
        // About two seconds of polling, 40 times 50 ms, must see no change.
        for (int polls = 0; polls < 40; polls++) {
            Thread.sleep(50);
            looper.idle();
            assertEquals(last, invite.getVisibility());
        }
    }

    @Test
    public void leavingTheStoryEarlyStopsTheReveal() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.ivStory).performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Ten seconds reveal only the first two lines, so most reveals are still pending when the
        // screen is left.
        looper.idleFor(Duration.ofSeconds(10));
        View v = activity.getSupportFragmentManager().findFragmentById(R.id.container_child).getView();

        activity.onBackPressed();
        // A minute is far past when the last line would show, yet the date line stays hidden, so
        // leaving must drop the pending reveals.
        looper.idleFor(Duration.ofSeconds(60));
        assertEquals(View.INVISIBLE, v.findViewById(R.id.tvDate).getVisibility());
    }
}
