/*
 * Stand-in for Google Play services' LocationServices: the real client needs Google Play services
 * and a location device, neither of which a Robolectric host has. It hands out the geofencing
 * client of the stand-in location device of this process.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        return new GeofencingClient();
    }
}
