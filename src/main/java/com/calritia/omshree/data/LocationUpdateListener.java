/*
 * Callback through which a location source hands a new Location to its receiver.
 */
package com.calritia.omshree.data;

import android.location.Location;

public interface LocationUpdateListener {
    void onUpdateLocation(Location location);
}
