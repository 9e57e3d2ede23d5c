/* Stand-in for Firebase Auth's GetTokenResult (see FirebaseAuth): an ID token and its times. */
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public class GetTokenResult {
    private final String token;
    private final long issuedAtSeconds;
    private final long expirationSeconds;

    GetTokenResult(String token, long issuedAtSeconds, long expirationSeconds) {
        this.token = token;
        this.issuedAtSeconds = issuedAtSeconds;
        this.expirationSeconds = expirationSeconds;
    }

    @Nullable
    public String getToken() {
        return token;
    }

    public long getIssuedAtTimestamp() {
        return issuedAtSeconds;
    }

    public long getExpirationTimestamp() {
        return expirationSeconds;
    }
}
