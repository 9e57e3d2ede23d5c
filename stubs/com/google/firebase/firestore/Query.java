/* Stand-in for Firestore's Query (see FirebaseFirestore): filters evaluated over one collection. */
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Filter> filters;

    Query(FirebaseFirestore firestore, String collectionPath, List<Filter> filters) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
    }

    @NonNull
    public Query whereEqualTo(@NonNull String field, Object value) {
        return with(new Filter(field, Filter.EQUAL, value));
    }

    @NonNull
    public Query whereArrayContains(@NonNull String field, @NonNull Object value) {
        return with(new Filter(field, Filter.ARRAY_CONTAINS, value));
    }

    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<QuerySnapshot> listener) {
        // The first snapshot reaches the listener before this returns, on the caller's thread,
        // unlike Firestore, which calls it later on the main thread.
        return firestore.listen(null, this, listener);
    }

    boolean matches(Map<String, Object> data) {
        for (Filter filter : filters) {
            if (!filter.matches(data)) {
                return false;
            }
        }
        return true;
    }

    private Query with(Filter filter) {
        List<Filter> all = new ArrayList<>(filters);
        all.add(filter);
        return new Query(firestore, collectionPath, all);
    }

    static final class Filter {
        static final int EQUAL = 0;
        static final int ARRAY_CONTAINS = 1;

        final String field;
        final int op;
        final Object value;

        Filter(String field, int op, Object value) {
            this.field = field;
            this.op = op;
            this.value = value;
        }

        boolean matches(Map<String, Object> data) {
            Object actual = FirebaseFirestore.field(data, field);
            if (actual == null && op != EQUAL) {
                return false;
            }
            switch (op) {
                case EQUAL:
                    // A null value matches only a top-level key, so a dotted path never matches
                    // null here, unlike Firestore.
                    return (value == null) ? data.containsKey(field) && actual == null
                            : FirebaseFirestore.valuesEqual(actual, value);
                default:
                    if (!(actual instanceof List)) {
                        return false;
                    }
                    for (Object item : (List<?>) actual) {
                        if (FirebaseFirestore.valuesEqual(item, value)) {
                            return true;
                        }
                    }
                    return false;
            }
        }
    }
}
