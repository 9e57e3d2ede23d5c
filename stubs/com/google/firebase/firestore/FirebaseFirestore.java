/*
 * Stand-in for Cloud Firestore (com.google.firebase.firestore), which Maven Central does not serve.
 * A document store kept in memory: documents are maps keyed by their path, queries (equality,
 * "array-contains") are evaluated over a collection, and every live snapshot listener is called
 * again, in order and on the writer's thread, whenever a document it covers changes. Writes finish
 * at once, so their Tasks are already complete. Values are stored as the real service stores them:
 * Integer/Short/Byte as Long, Float as Double, Date as Timestamp, maps and lists copied.
 *
 * Document layout the app uses (the paths its code shows, and the plainest fit for the rest):
 *   teams/{teamId}                        name, logoURL, description, memberIDs: [uid],
 *                                         roles: {uid: role}            (teams, team details)
 *   teams/{teamId}/members/{uid}          groupIDs: [groupId]           (the user's groups there)
 *   teams/{teamId}/apps/{appId}           status, type, name, appSlug, creatorID, logoURL, groupIDs,
 *                                         disallowGlobalAccess, createdAt, updatedAt, ...
 *   teams/{teamId}/apps/{appId}/webhooks/{hookId}   eventType, eventName, latitude, longitude, radius
 *   teams/{teamId}/apps/{appId}/appUsers/{uid}      email
 *   users/{uid}                           email, displayName, firstName, lastName, photoURL (profile)
 *   users/{uid}/pins/{appId}              createdAt (epoch ms)          (user pins)
 *   users/{uid}/devices/{deviceId}        token, deviceModel, online    (push token, online status)
 *
 * Admin API (not in the real SDK): reset() drops every document and listener. Tests write documents
 * with the ordinary API, e.g. getInstance().document("teams/t1").set(map).
 */
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import com.google.firebase.Timestamp;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Registration<?>> registrations = new ArrayList<>();
    private final ArrayDeque<Runnable> pendingEvents = new ArrayDeque<>();
    private boolean dispatching;

    @NonNull
    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        String path = checkPath(collectionPath, true);
        return new CollectionReference(this, path);
    }

    @NonNull
    public DocumentReference document(@NonNull String documentPath) {
        String path = checkPath(documentPath, false);
        return new DocumentReference(this, path);
    }

    /** Admin API of the stand-in: drops every document and listener. */
    public synchronized void reset() {
        documents.clear();
        for (Registration<?> registration : registrations) {
            registration.active = false;
        }
        registrations.clear();
        pendingEvents.clear();
    }

    // ---- store operations used by the references ----

    static String checkPath(String path, boolean collection) {
        String trimmed = path.startsWith("/") ? path.substring(1) : path;
        String[] segments = trimmed.split("/", -1);
        for (String segment : segments) {
            if (segment.isEmpty()) {
                throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain // in them.");
            }
        }
        if ((segments.length % 2 == 1) != collection) {
            throw new IllegalArgumentException("Invalid " + (collection ? "collection" : "document")
                    + " reference. " + (collection ? "Collection" : "Document") + " references must have an "
                    + (collection ? "odd" : "even") + " number of segments, but " + path + " has " + segments.length);
        }
        return trimmed;
    }

    synchronized DocumentSnapshot snapshot(String path) {
        return new DocumentSnapshot(this, path, documents.get(path));
    }

    synchronized QuerySnapshot run(Query query) {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        String prefix = query.collectionPath + "/";
        SortedMap<String, Map<String, Object>> children = documents.subMap(prefix, prefix + Character.MAX_VALUE);
        for (Map.Entry<String, Map<String, Object>> entry : children.entrySet()) {
            if (entry.getKey().indexOf('/', prefix.length()) < 0 && query.matches(entry.getValue())) {
                result.add(new QueryDocumentSnapshot(this, entry.getKey(), entry.getValue()));
            }
        }
        return new QuerySnapshot(result);
    }

    interface Mutation {
        /** Returns the new data of the document (null deletes it), or throws to fail the write. */
        Map<String, Object> apply(Map<String, Object> current) throws FirebaseFirestoreException;
    }

    synchronized void write(String path, Mutation mutation) throws FirebaseFirestoreException {
        Map<String, Object> before = documents.get(path);
        Map<String, Object> after = mutation.apply(before == null ? null : deepCopy(before));
        if (Objects.equals(before, after)) {
            return;
        }
        if (after == null) {
            documents.remove(path);
        } else {
            documents.put(path, after);
        }
        String parent = path.substring(0, path.lastIndexOf('/'));
        for (Registration<?> registration : registrations) {
            if (registration.query == null) {
                if (registration.documentPath.equals(path)) {
                    enqueue(registration, snapshot(path));
                }
            } else if (registration.query.collectionPath.equals(parent)
                    && ((before != null && registration.query.matches(before))
                    || (after != null && registration.query.matches(after)))) {
                enqueue(registration, run(registration.query));
            }
        }
        drain();
    }

    synchronized <T> ListenerRegistration listen(String documentPath, Query query, EventListener<T> listener) {
        Registration<T> registration = new Registration<>(this, documentPath, query, listener);
        registrations.add(registration);
        enqueue(registration, query == null ? snapshot(documentPath) : run(query));
        drain();
        return registration;
    }

    synchronized void unregister(Registration<?> registration) {
        registration.active = false;
        registrations.remove(registration);
    }

    @SuppressWarnings("unchecked")
    private <T> void enqueue(Registration<T> registration, Object value) {
        pendingEvents.add(() -> {
            if (registration.active) {
                registration.listener.onEvent((T) value, null);
            }
        });
    }

    private void drain() {
        if (dispatching) {
            return;
        }
        dispatching = true;
        try {
            Runnable event;
            while ((event = pendingEvents.poll()) != null) {
                event.run();
            }
        } finally {
            dispatching = false;
        }
    }

    // ---- values ----

    /** Copies a value the way the service stores it. */
    @SuppressWarnings("unchecked")
    static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                if (entry.getValue() instanceof FieldValue) {
                    throw new IllegalArgumentException("FieldValue." + entry.getValue()
                            + "() can only be used with set() with merge, or update()");
                }
                copy.put(entry.getKey(), normalize(entry.getValue()));
            }
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                copy.add(normalize(item));
            }
            return copy;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> deepCopy(Map<String, Object> map) {
        return (Map<String, Object>) normalize(map);
    }

    /** Equality as the service compares values in queries: numbers by value. */
    static boolean valuesEqual(Object a, Object b) {
        a = normalize(a);
        b = normalize(b);
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }

    /** Reads a dotted field path ("a.b.c") from a document's data. */
    @SuppressWarnings("unchecked")
    static Object field(Map<String, Object> data, String fieldPath) {
        Object current = data;
        for (String part : fieldPath.split("\\.")) {
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map<String, Object>) current).get(part);
        }
        return current;
    }

    /** Writes (or with FieldValue.delete() removes) a dotted field path in a document's data. */
    @SuppressWarnings("unchecked")
    static void setField(Map<String, Object> data, String fieldPath, Object value) {
        String[] parts = fieldPath.split("\\.");
        Map<String, Object> current = data;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = current.get(parts[i]);
            if (!(next instanceof Map)) {
                if (value == FieldValue.DELETE) {
                    return;
                }
                next = new LinkedHashMap<String, Object>();
                current.put(parts[i], next);
            }
            current = (Map<String, Object>) next;
        }
        if (value == FieldValue.DELETE) {
            current.remove(parts[parts.length - 1]);
        } else {
            current.put(parts[parts.length - 1], normalize(value));
        }
    }

    /** set(data, SetOptions.merge()): nested maps are merged, FieldValue.delete() removes. */
    @SuppressWarnings("unchecked")
    static void merge(Map<String, Object> target, Map<String, Object> source) {
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            Object value = entry.getValue();
            Object existing = target.get(entry.getKey());
            if (value == FieldValue.DELETE) {
                target.remove(entry.getKey());
            } else if (value instanceof Map && existing instanceof Map) {
                merge((Map<String, Object>) existing, (Map<String, Object>) value);
            } else if (value instanceof Map) {
                Map<String, Object> nested = new LinkedHashMap<>();
                merge(nested, (Map<String, Object>) value);
                target.put(entry.getKey(), nested);
            } else {
                target.put(entry.getKey(), normalize(value));
            }
        }
    }

    static final class Registration<T> implements ListenerRegistration {
        final FirebaseFirestore firestore;
        final String documentPath;
        final Query query;
        final EventListener<T> listener;
        volatile boolean active = true;

        Registration(FirebaseFirestore firestore, String documentPath, Query query, EventListener<T> listener) {
            this.firestore = firestore;
            this.documentPath = documentPath;
            this.query = query;
            this.listener = listener;
        }

        @Override
        public void remove() {
            firestore.unregister(this);
        }
    }
}
