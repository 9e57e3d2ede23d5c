/* Stand-in for Firestore's FieldValue (see FirebaseFirestore): the field-delete sentinel. */
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

public abstract class FieldValue {
    static final FieldValue DELETE = new FieldValue() {
        @Override
        public String toString() {
            return "delete";
        }
    };

    FieldValue() {
    }

    @NonNull
    public static FieldValue delete() {
        return DELETE;
    }
}
