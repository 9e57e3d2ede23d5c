/* Stand-in for Firestore's DocumentReference (see FirebaseFirestore). */
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    @NonNull
    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @NonNull
    public CollectionReference collection(@NonNull String collectionPath) {
        return new CollectionReference(firestore,
                FirebaseFirestore.checkPath(path + "/" + collectionPath, true));
    }

    @NonNull
    public Task<DocumentSnapshot> get() {
        // This completes at once from the in-memory store, whereas the real get() may read from
        // the server and finish later.
        return Tasks.forResult(firestore.snapshot(path));
    }

    /** Replaces the whole document. */
    @NonNull
    public Task<Void> set(@NonNull Object data) {
        Map<String, Object> fields = asMap(data);
        return write(current -> FirebaseFirestore.deepCopy(fields));
    }

    @NonNull
    public Task<Void> set(@NonNull Object data, @NonNull SetOptions options) {
        if (!options.merge) {
            return set(data);
        }
        Map<String, Object> fields = asMap(data);
        return write(current -> {
            Map<String, Object> merged = current == null ? new LinkedHashMap<>() : current;
            FirebaseFirestore.merge(merged, fields);
            return merged;
        });
    }

    /** Changes the given field paths of an existing document; fails with NOT_FOUND otherwise. */
    @NonNull
    public Task<Void> update(@NonNull Map<String, Object> fields) {
        return write(current -> {
            if (current == null) {
                throw new FirebaseFirestoreException("No document to update: " + path,
                        FirebaseFirestoreException.Code.NOT_FOUND);
            }
            for (Map.Entry<String, Object> entry : fields.entrySet()) {
                FirebaseFirestore.setField(current, entry.getKey(), entry.getValue());
            }
            return current;
        });
    }

    @NonNull
    public Task<Void> delete() {
        return write(current -> null);
    }

    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<DocumentSnapshot> listener) {
        return firestore.listen(path, null, listener);
    }

    private Task<Void> write(FirebaseFirestore.Mutation mutation) {
        try {
            firestore.write(path, mutation);
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object data) {
        // Only Map data is accepted; the real set() also maps POJOs to fields and does not throw
        // for them.
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("The stand-in stores maps only, not " + data.getClass());
        }
        return (Map<String, Object>) data;
    }

    @Override
    public boolean equals(Object other) {
        // Only the path is compared here; the real equals also requires the same FirebaseFirestore
        // instance.
        return other instanceof DocumentReference && ((DocumentReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
