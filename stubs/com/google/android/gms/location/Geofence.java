/*
 * Stand-in for Google Play services' Geofence: a circular region with the transitions that
 * should be reported for it, built through Geofence.Builder.
 */
package com.google.android.gms.location;

public interface Geofence {
    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;
    long NEVER_EXPIRE = -1L;

    String getRequestId();

    final class Builder {
        private String requestId;
        private double latitude;
        private double longitude;
        private float radius;
        private int transitionTypes;
        private long expirationDuration = NEVER_EXPIRE;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            this.expirationDuration = durationMillis;
            return this;
        }

        /**
         * This stub builds even with no request id, region or transition types set, while Play
         * services' build() throws IllegalArgumentException when any of them is missing.
         */
        public Geofence build() {
            long expiresAt = expirationDuration < 0 ? Long.MAX_VALUE
                    : System.currentTimeMillis() + expirationDuration;
            return new Region(requestId, latitude, longitude, radius, transitionTypes, expiresAt);
        }
    }

    /** The geofence the builder makes; the client reads its region. */
    final class Region implements Geofence {
        final String requestId;
        final double latitude;
        final double longitude;
        final float radius;
        final int transitionTypes;
        final long expiresAt;

        Region(String requestId, double latitude, double longitude, float radius, int transitionTypes,
                long expiresAt) {
            this.requestId = requestId;
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            this.transitionTypes = transitionTypes;
            this.expiresAt = expiresAt;
        }

        @Override
        public String getRequestId() {
            return requestId;
        }
    }
}
