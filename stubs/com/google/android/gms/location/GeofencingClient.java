/*
 * Stand-in for Google Play services' GeofencingClient, with the location device behind it.
 * Registered geofences are kept for the process; the device's position is fed through
 * onLocationChanged (the stand-in's own input, in place of the location hardware), which works out
 * which geofences were entered or left and sends their PendingIntent as Play services would.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GeofencingClient {
    private static final class Watched {
        final Geofence.Region region;
        final PendingIntent pendingIntent;
        boolean inside;

        Watched(Geofence.Region region, PendingIntent pendingIntent) {
            this.region = region;
            this.pendingIntent = pendingIntent;
        }
    }

    private static final Map<String, Watched> WATCHED = new LinkedHashMap<>();

    GeofencingClient() {
    }

    /** A geofence with the request id of one already watched replaces it. */
    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        synchronized (WATCHED) {
            for (Geofence geofence : request.getGeofences()) {
                WATCHED.put(geofence.getRequestId(), new Watched((Geofence.Region) geofence, pendingIntent));
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(List<String> requestIds) {
        synchronized (WATCHED) {
            WATCHED.keySet().removeAll(requestIds);
        }
        return Tasks.forResult(null);
    }

    /**
     * The device is now at latitude/longitude. A geofence is entered when the position comes
     * within its radius (the first position inside counts, as with the initial ENTER trigger) and
     * left when a later position is outside; each transition the geofence asked for is sent.
     */
    public static void onLocationChanged(Context context, double latitude, double longitude) {
        Map<PendingIntent, List<String>> entered = new LinkedHashMap<>();
        Map<PendingIntent, List<String>> exited = new LinkedHashMap<>();
        float[] distance = new float[1];
        long now = System.currentTimeMillis();
        synchronized (WATCHED) {
            WATCHED.values().removeIf(watched -> watched.region.expiresAt <= now);
            for (Watched watched : WATCHED.values()) {
                Geofence.Region region = watched.region;
                Location.distanceBetween(latitude, longitude, region.latitude, region.longitude, distance);
                boolean inside = distance[0] <= region.radius;
                if (inside == watched.inside) {
                    continue;
                }
                watched.inside = inside;
                int transition = inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
                if ((region.transitionTypes & transition) != 0) {
                    (inside ? entered : exited)
                            .computeIfAbsent(watched.pendingIntent, key -> new ArrayList<>())
                            .add(region.requestId);
                }
            }
        }
        send(context, entered, Geofence.GEOFENCE_TRANSITION_ENTER);
        send(context, exited, Geofence.GEOFENCE_TRANSITION_EXIT);
    }

    private static void send(Context context, Map<PendingIntent, List<String>> triggered, int transition) {
        for (Map.Entry<PendingIntent, List<String>> entry : triggered.entrySet()) {
            Intent fillIn = new Intent()
                    .putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
                    .putExtra(GeofencingEvent.EXTRA_REQUEST_IDS, entry.getValue().toArray(new String[0]));
            try {
                entry.getKey().send(context, 0, fillIn);
            } catch (PendingIntent.CanceledException ignored) {
                // A cancelled PendingIntent has no one left to tell.
            }
        }
    }
}
