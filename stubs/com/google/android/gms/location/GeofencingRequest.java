/*
 * Stand-in for Google Play services' GeofencingRequest: the geofences of one addGeofences call.
 */
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

/**
 * With no geofences added this still builds, where Play services' build() throws
 * IllegalArgumentException.
 */
public final class GeofencingRequest {
    private final List<Geofence> geofences;

    private GeofencingRequest(List<Geofence> geofences) {
        this.geofences = geofences;
    }

    public List<Geofence> getGeofences() {
        return geofences;
    }

    public static final class Builder {
        private final List<Geofence> geofences = new ArrayList<>();

        public Builder addGeofences(List<Geofence> geofences) {
            this.geofences.addAll(geofences);
            return this;
        }

        public GeofencingRequest build() {
            return new GeofencingRequest(new ArrayList<>(geofences));
        }
    }
}
