/*
 * Stand-in for Firebase Auth's FirebaseUser (see FirebaseAuth for the stand-in as a whole). Holds
 * the profile as it was at sign-in or the last reload(), like the real SDK's cached user.
 */
package com.google.firebase.auth;

import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is concrete here, whereas the real FirebaseUser is an abstract class that the SDK
 * subclasses.
 */
public class FirebaseUser implements UserInfo {
    private final FirebaseAuth auth;
    private final String uid;
    private String email;
    private String displayName;
    private Uri photoUrl;
    private boolean emailVerified;
    private final List<UserInfo> providerData = new ArrayList<>();
    private GetTokenResult lastToken;

    FirebaseUser(FirebaseAuth auth, FirebaseAuth.Account account) {
        this.auth = auth;
        this.uid = account.uid;
        copy(account);
    }

    @NonNull
    @Override
    public String getUid() {
        return uid;
    }

    @NonNull
    @Override
    public String getProviderId() {
        return "firebase";
    }

    @Nullable
    @Override
    public synchronized String getEmail() {
        return email;
    }

    @Nullable
    @Override
    public synchronized String getDisplayName() {
        return displayName;
    }

    @Nullable
    @Override
    public synchronized Uri getPhotoUrl() {
        return photoUrl;
    }

    public synchronized boolean isEmailVerified() {
        return emailVerified;
    }

    @NonNull
    public synchronized List<? extends UserInfo> getProviderData() {
        return new ArrayList<>(providerData);
    }

    /** Returns the current ID token, or a new one when forced or when it has expired. */
    @NonNull
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        FirebaseAuth.Account account = auth.account(uid);
        if (account == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        synchronized (this) {
            if (forceRefresh || lastToken == null
                    || FirebaseAuth.verifyIdToken(lastToken.getToken()) == null) {
                // The token is a random hex string, not the signed JWT the real service returns.
                // It carries no claims, and only FirebaseAuth.verifyIdToken can check it.
                lastToken = FirebaseAuth.issueToken(uid);
            }
            return Tasks.forResult(lastToken);
        }
    }

    /** Reads the account again (e.g. the verified flag after the user followed the mail link). */
    @NonNull
    public Task<Void> reload() {
        // This completes at once from the in-memory account, whereas the real reload() fetches the
        // user from the Firebase backend and its Task finishes later.
        FirebaseAuth.Account account = auth.account(uid);
        if (account == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        synchronized (auth) {
            copy(account);
        }
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Void> updateProfile(@NonNull UserProfileChangeRequest request) {
        FirebaseAuth.Account account = auth.account(uid);
        if (account == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        synchronized (auth) {
            if (request.displayNameSet) {
                account.displayName = request.getDisplayName();
            }
            if (request.photoUriSet) {
                account.photoUrl = request.getPhotoUri();
            }
            copy(account);
        }
        return Tasks.forResult(null);
    }

    private synchronized void copy(FirebaseAuth.Account account) {
        email = account.email;
        displayName = account.displayName;
        photoUrl = account.photoUrl;
        emailVerified = account.emailVerified;
        providerData.clear();
        for (String provider : account.providers) {
            providerData.add(new ProviderUserInfo(uid, provider, email, displayName, photoUrl));
        }
    }

    private static final class ProviderUserInfo implements UserInfo {
        private final String uid;
        private final String providerId;
        private final String email;
        private final String displayName;
        private final Uri photoUrl;

        ProviderUserInfo(String uid, String providerId, String email, String displayName, Uri photoUrl) {
            this.uid = uid;
            this.providerId = providerId;
            this.email = email;
            this.displayName = displayName;
            this.photoUrl = photoUrl;
        }

        @NonNull
        @Override
        public String getUid() {
            return uid;
        }

        @NonNull
        @Override
        public String getProviderId() {
            return providerId;
        }

        @Nullable
        @Override
        public String getEmail() {
            return email;
        }

        @Nullable
        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Nullable
        @Override
        public Uri getPhotoUrl() {
            return photoUrl;
        }
    }
}
