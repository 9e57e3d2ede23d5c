/*
 * Stand-in for Google Play services' LocationServices (play-services-location is not served
 * here). It hands out the geofencing client of the stand-in location device of this process.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        return new GeofencingClient(context.getApplicationContext());
    }
}
