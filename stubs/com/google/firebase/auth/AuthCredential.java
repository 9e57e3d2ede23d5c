/* Stand-in for Firebase Auth's AuthCredential (see FirebaseAuth): a credential of a provider. */
package com.google.firebase.auth;

import androidx.annotation.NonNull;

public abstract class AuthCredential {
    @NonNull
    public abstract String getProvider();
}
