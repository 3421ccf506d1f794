/*
 * Runs the main activity on the host and checks its start-up and navigation. Starting shows the
 * home fragment with an empty back stack and asks for location unless it is already granted. Each
 * home image opens its screen as one back-stack entry, reopening the screen shown does nothing,
 * and back returns home. The story music is described before every test so the media player can
 * prepare it.
 */
package com.calritia.omshree.view.activity;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.animation.TranslateAnimation;

import com.calritia.omshree.App;
import com.calritia.omshree.R;
import com.calritia.omshree.utils.Constants;
import com.calritia.omshree.view.fragment.DateTimeFragment;
import com.calritia.omshree.view.fragment.HomeFragment;
import com.calritia.omshree.view.fragment.StoryFragment;
import com.calritia.omshree.view.fragment.VenueFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The data source must match the resource URI the app plays; MediaInfo gives a 1000 ms
     * duration and no preparation delay.
     */
    @Before
    public void describeStoryMusic() {
        // The host's media player knows the track only once it is described.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.calritia.omshree/" + R.raw.luv_story),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * Idling first lets pending transactions commit, so the container shows the current fragment.
     */
    private Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_child);
    }

    @Test
    public void startShowsHomeAndAsksForLocation() {
        // Granting only the camera shows that an unrelated permission does not stop the location
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Both coarse and fine location are asked for together under request code 100.
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                request.requestedPermissions);
    }

    @Test
    public void startWithLocationGrantedAsksNothing() {
        // Fine location alone is enough for the activity to skip the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void homeImagesOpenTheirScreensOnTheBackStack() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        FragmentManager manager = activity.getSupportFragmentManager();
        // The three arrays line up by index: the image clicked, the name showFrag takes, and the
        // fragment class expected.
        int[] images = {R.id.ivStory, R.id.ivVenue, R.id.ivDateTime};
        String[] names = {Constants.fragStory, Constants.fragVenue, Constants.fragDateTime};
        Class<?>[] screens = {StoryFragment.class, VenueFragment.class, DateTimeFragment.class};

        for (int i = 0; i < images.length; i++) {
            activity.findViewById(images[i]).performClick();
            Fragment screen = shown(activity);
            assertTrue(screens[i].isInstance(screen));
            assertEquals(1, manager.getBackStackEntryCount());
            // The enter animation is the first of the four that every transaction sets.
            assertTrue(shadowOf(screen.getView()).getAnimations().get(0) instanceof TranslateAnimation);

            // Asking for the screen already shown must keep the same fragment and add no second
            // back-stack entry.
            activity.showFrag(names[i]);
            assertSame(screen, shown(activity));
            assertEquals(1, manager.getBackStackEntryCount());

            // One back press pops the single entry and brings home back.
            activity.onBackPressed();
            assertTrue(shown(activity) instanceof HomeFragment);
            assertEquals(0, manager.getBackStackEntryCount());
        }
    }

    @Test
    public void homeRestoredAfterRecreationStillOpensScreens() {
        // After recreation the home fragment is restored rather than created again, and its image
        // clicks must still open screens.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.recreate();
        MainActivity activity = controller.get();
        shown(activity);

        activity.findViewById(R.id.ivVenue).performClick();
        assertTrue(shown(activity) instanceof VenueFragment);
    }
}
