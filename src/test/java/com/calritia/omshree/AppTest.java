/*
 * Checks the app object's typed key-value store. Unset keys give each type's default. Values
 * written by type read back the same way and land in the private "sharedpref" preferences file.
 * Clearing that store empties it.
 */
package com.calritia.omshree;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void valuesRoundTripThroughSharedprefAndClear() {
        App app = App.getInstance();
        // Unset keys come back as false, 0, null and 0f rather than failing, so callers can read
        // before anything is written.
        assertEquals(false, app.getValue("b", Boolean.class));
        assertEquals(0, (int) app.getValue("i", Integer.class));
        assertNull(app.getValue("s", String.class));
        assertEquals(0f, app.getValue("f", Float.class), 0f);

        app.setValue("b", true, Boolean.class);
        app.setValue("i", 7, Integer.class);
        app.setValue("s", "seven", String.class);
        app.setValue("f", 7.5f, Float.class);
        assertEquals(true, app.getValue("b", Boolean.class));
        assertEquals(7, (int) app.getValue("i", Integer.class));
        assertEquals("seven", app.getValue("s", String.class));
        assertEquals(7.5f, app.getValue("f", Float.class), 0f);
        // Reading straight from the platform preferences shows setValue writes to the file named
        // "sharedpref" and not only to a cache.
        assertEquals("seven", app.getSharedPreferences("sharedpref", Context.MODE_PRIVATE).getString("s", null));

        // After clearing, getSharedPrefs must hold no entries at all, including ones written with
        // other types.
        app.clearSharedPrefs();
        assertTrue(app.getSharedPrefs().getAll().isEmpty());
    }
}
