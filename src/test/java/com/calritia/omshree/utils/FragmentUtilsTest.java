/*
 * Commits transactions through the builder and checks their effect on the main activity's child
 * container. ADD keeps the existing home fragment. The default REPLACE drops what was there and
 * writes no back-stack entry. REMOVE takes a fragment out, and any tag given becomes the
 * back-stack entry's name. The main looper is idled after each commit so the manager has run it
 * before the checks.
 */
package com.calritia.omshree.utils;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calritia.omshree.R;
import com.calritia.omshree.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentUtilsTest {

    @Test
    public void addReplaceAndRemoveUseTagAndBackStack() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment home = manager.findFragmentById(R.id.container_child);

        Fragment added = new Fragment();
        // ADD puts the new fragment beside home rather than in its place, and the tag is used both
        // to find the fragment and to name the back-stack entry.
        new FragmentUtils.FragmentTransactionBuilder(added, R.id.container_child)
                .setTransactionType(FragmentUtils.TRANSACTION_TYPE.ADD).setTag("added")
                .shouldAddToBackstack(true).commit(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(added, manager.findFragmentByTag("added"));
        assertTrue(home.isAdded());
        assertEquals("added", manager.getBackStackEntryAt(0).getName());

        // The defaults: REPLACE, no tag, no back-stack entry.
        Fragment replaced = new Fragment();
        new FragmentUtils.FragmentTransactionBuilder(replaced, R.id.container_child).commit(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(replaced, manager.findFragmentById(R.id.container_child));
        assertFalse(added.isAdded());
        // Still one entry: the replace added none of its own.
        assertEquals(1, manager.getBackStackEntryCount());

        // The container id of 0 plays no part in a removal, which finds the fragment itself. The
        // entry lands at index 1, after the earlier "added" one.
        new FragmentUtils.FragmentTransactionBuilder(replaced, 0)
                .setTransactionType(FragmentUtils.TRANSACTION_TYPE.REMOVE).setTag("removed")
                .shouldAddToBackstack(true).commit(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(replaced.isAdded());
        assertEquals("removed", manager.getBackStackEntryAt(1).getName());
    }
}
