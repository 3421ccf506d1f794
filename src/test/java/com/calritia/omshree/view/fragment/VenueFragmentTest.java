/*
 * Opens the venue screen from its home image and checks that exactly one view shows the venue
 * string on screen.
 */
package com.calritia.omshree.view.fragment;

import android.os.Looper;
import android.view.View;

import com.calritia.omshree.R;
import com.calritia.omshree.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VenueFragmentTest {

    @Test
    public void venueImageShowsTheVenue() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.ivVenue).performClick();
        // Idling lets the click's transaction commit before the container is read.
        shadowOf(Looper.getMainLooper()).idle();

        View venue = activity.getSupportFragmentManager().findFragmentById(R.id.container_child).getView();
        ArrayList<View> found = new ArrayList<>();
        // The search matches the whole text of the venue string, so a label that holds more or
        // other text would not count.
        venue.findViewsWithText(found, activity.getString(R.string.venue_place), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        // isShown requires the view and every ancestor to be visible, not just that the text
        // exists in the layout.
        assertTrue(found.get(0).isShown());
    }
}
