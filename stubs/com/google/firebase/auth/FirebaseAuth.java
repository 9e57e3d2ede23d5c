/*
 * Stand-in for Firebase Authentication (com.google.firebase.auth.FirebaseAuth), which Maven Central
 * does not serve. A plain sign-in service kept in memory: accounts are registered through the
 * stand-in's own admin API below, e-mail/password, Google-credential and OAuth (Microsoft) sign-in
 * check them, auth-state listeners fire on registration, sign-in and sign-out, and ID tokens are
 * opaque random strings issued here and checked by verifyIdToken.
 *
 * Admin API (not in the real SDK; used by tests and by the backend stand-in):
 *   registerAccount(email, password, displayName, emailVerified) -> uid
 *   setEmailVerified(email, verified)          the user followed the verification link
 *   selectProviderAccount(providerId, email)   the account the user picks in the provider's page
 *   FirebaseAuth.verifyIdToken(idToken)        uid of a valid, unexpired token, else null
 *   reset()                                    drops accounts, tokens, listeners and the session
 * A Google credential's ID token is read as a JWT whose payload carries the account's "email".
 */
package com.google.firebase.auth;

import android.app.Activity;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import org.json.JSONObject;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth auth);
    }

    /** Lifetime of an ID token, as the real service issues them (one hour). */
    static final long TOKEN_LIFETIME_MILLIS = 60L * 60L * 1000L;

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final Map<String, IssuedToken> TOKENS = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> selectedProviderAccounts = new HashMap<>();
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;

    @NonNull
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void addAuthStateListener(@NonNull AuthStateListener listener) {
        synchronized (this) {
            listeners.add(listener);
        }
        listener.onAuthStateChanged(this);
    }

    public synchronized void removeAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.remove(listener);
    }

    @NonNull
    public Task<AuthResult> signInWithEmailAndPassword(@NonNull String email, @NonNull String password) {
        requireNotEmpty(email);
        requireNotEmpty(password);
        Account account;
        synchronized (this) {
            account = findByEmail(email);
            if (account == null) {
                return Tasks.forException(userNotFound());
            }
            if (account.password == null || !account.password.equals(password)) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                        "ERROR_WRONG_PASSWORD",
                        "The password is invalid or the user does not have a password."));
            }
        }
        return signInAs(account, "password");
    }

    @NonNull
    public Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
        if (!(credential instanceof GoogleAuthCredential)) {
            return Tasks.forException(invalidCredential());
        }
        String email = emailOfJwt(((GoogleAuthCredential) credential).getIdToken());
        if (email == null) {
            return Tasks.forException(invalidCredential());
        }
        Account account;
        synchronized (this) {
            account = findByEmail(email);
        }
        if (account == null) {
            return Tasks.forException(userNotFound());
        }
        return signInAs(account, credential.getProvider());
    }

    /**
     * The real SDK opens the provider's sign-in page; here the account the user "picks" there is
     * the one set with selectProviderAccount. With none picked, the page counts as closed.
     */
    @NonNull
    public Task<AuthResult> startActivityForSignInWithProvider(
            @NonNull Activity activity, @NonNull OAuthProvider provider) {
        Account account;
        synchronized (this) {
            String email = selectedProviderAccounts.get(provider.getProviderId());
            if (email == null) {
                return Tasks.forException(new FirebaseAuthException(
                        "ERROR_WEB_CONTEXT_CANCELED", "The web operation was canceled by the user."));
            }
            account = findByEmail(email);
        }
        if (account == null) {
            return Tasks.forException(userNotFound());
        }
        return signInAs(account, provider.getProviderId());
    }

    public void signOut() {
        synchronized (this) {
            if (currentUser == null) {
                return;
            }
            currentUser = null;
        }
        notifyListeners();
    }

    // ---- admin API of the stand-in ----

    /** Registers an account and returns its uid. */
    @NonNull
    public synchronized String registerAccount(@NonNull String email, @NonNull String password,
            @Nullable String displayName, boolean emailVerified) {
        if (findByEmail(email) != null) {
            throw new IllegalStateException("The email address is already in use by another account.");
        }
        Account account = new Account(UUID.randomUUID().toString().replace("-", ""), email);
        account.password = password;
        account.displayName = displayName;
        account.emailVerified = emailVerified;
        accounts.put(account.uid, account);
        return account.uid;
    }

    public synchronized void setEmailVerified(@NonNull String email, boolean verified) {
        Account account = findByEmail(email);
        if (account == null) {
            throw new IllegalArgumentException("No account " + email);
        }
        account.emailVerified = verified;
    }

    public synchronized void selectProviderAccount(@NonNull String providerId, @Nullable String email) {
        selectedProviderAccounts.put(providerId, email);
    }

    /** Returns the uid the token was issued to, or null for an unknown or expired token. */
    @Nullable
    public static String verifyIdToken(@Nullable String idToken) {
        synchronized (TOKENS) {
            IssuedToken issued = idToken == null ? null : TOKENS.get(idToken);
            if (issued == null || issued.expiresAtMillis <= System.currentTimeMillis()) {
                return null;
            }
            return issued.uid;
        }
    }

    public void reset() {
        synchronized (this) {
            accounts.clear();
            selectedProviderAccounts.clear();
            listeners.clear();
            currentUser = null;
        }
        synchronized (TOKENS) {
            TOKENS.clear();
        }
    }

    // ---- used by FirebaseUser ----

    synchronized Account account(String uid) {
        return accounts.get(uid);
    }

    static GetTokenResult issueToken(String uid) {
        byte[] bytes = new byte[32];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format(Locale.ROOT, "%02x", b));
        }
        IssuedToken issued = new IssuedToken(uid, System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS);
        synchronized (TOKENS) {
            TOKENS.put(token.toString(), issued);
        }
        return new GetTokenResult(token.toString());
    }

    // ---- internals ----

    private Task<AuthResult> signInAs(Account account, String providerId) {
        FirebaseUser user;
        synchronized (this) {
            account.providers.add(providerId);
            user = new FirebaseUser(this, account);
            currentUser = user;
        }
        notifyListeners();
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    private void notifyListeners() {
        List<AuthStateListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (AuthStateListener listener : copy) {
            listener.onAuthStateChanged(this);
        }
    }

    private Account findByEmail(String email) {
        for (Account account : accounts.values()) {
            if (account.email.equalsIgnoreCase(email.trim())) {
                return account;
            }
        }
        return null;
    }

    private static void requireNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }

    private static FirebaseAuthInvalidUserException userNotFound() {
        return new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                "There is no user record corresponding to this identifier. The user may have been deleted.");
    }

    private static FirebaseAuthInvalidCredentialsException invalidCredential() {
        return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                "The supplied auth credential is malformed or has expired.");
    }

    private static String emailOfJwt(String idToken) {
        String[] parts = idToken == null ? new String[0] : idToken.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            String payload = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            String email = new JSONObject(payload).optString("email", "");
            return email.isEmpty() ? null : email;
        } catch (Exception e) {
            return null;
        }
    }

    static final class Account {
        final String uid;
        final String email;
        final Set<String> providers = new LinkedHashSet<>();
        String password;
        String displayName;
        Uri photoUrl;
        boolean emailVerified;

        Account(String uid, String email) {
            this.uid = uid;
            this.email = email;
        }
    }

    private static final class IssuedToken {
        final String uid;
        final long expiresAtMillis;

        IssuedToken(String uid, long expiresAtMillis) {
            this.uid = uid;
            this.expiresAtMillis = expiresAtMillis;
        }
    }
}
