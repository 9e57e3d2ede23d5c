/* Stand-in for Firebase Auth's GoogleAuthCredential (see FirebaseAuth): a Google ID token. */
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GoogleAuthCredential extends AuthCredential {
    private final String idToken;

    GoogleAuthCredential(@Nullable String idToken) {
        this.idToken = idToken;
    }

    @NonNull
    @Override
    public String getProvider() {
        return GoogleAuthProvider.PROVIDER_ID;
    }

    @Nullable
    String getIdToken() {
        return idToken;
    }
}
