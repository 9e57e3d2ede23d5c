/*
 * Offers email, Google and Microsoft sign-in and delegates each attempt to LoginViewModel. Content
 * draws the login form only while Firebase has no signed-in user. Each button clears focus, writes
 * isNewSession as false to preferences, and then starts its sign-in path. The Google path goes
 * through an activity-result launcher that turns the returned ID token into a Firebase credential.
 * leaveWhenSignedIn, started in onCreate, waits until the view model's state reaches Success and
 * then moves on to the next screen.
 */
package co.veltador.appalloygo.presentation.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalFocusManager
import androidx.lifecycle.lifecycleScope
import co.veltador.appalloygo.R
import co.veltador.appalloygo.base.theme.AppColors
import co.veltador.appalloygo.base.theme.AppTypography
import co.veltador.appalloygo.domain.models.UserLoginState
import co.veltador.appalloygo.presentation.APIBaseState
import co.veltador.appalloygo.presentation.auth.verified.VerifyEmailActivity
import co.veltador.appalloygo.presentation.home.HomeActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {
    /**
     * Assigned in initGoogleSignInClient during onCreate; calling startGoogleSignIn before that
     * would throw an UninitializedPropertyAccessException.
     */
    private lateinit var googleSignInClient: GoogleSignInClient
    private val viewModel: LoginViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initGoogleSignInClient()
        leaveWhenSignedIn()
        Log.e("intent", "Login: ${intent.extras?.keySet()?.joinToString(","){
            "${intent.extras?.get(it)}"
        }}")
    }

    @Composable
    override fun Content(colors: AppColors, typography: AppTypography) {
        // Starts as Initialized until the view model's flow emits its first value.
        val currentState by viewModel.currentLoginState.collectAsState(APIBaseState.Initialized)
        val focusManager = LocalFocusManager.current
        // When a Firebase user already exists, nothing is drawn here.
        if (Firebase.auth.currentUser?.uid == null) {
            LoginScreen(
                currentState,
                colors,
                typography,
                { email, password ->
                    focusManager.clearFocus(true)
                    // Written with apply, so the write finishes in the background, to the
                    // preferences file named after the package and before sign-in starts; the same
                    // step repeats for the other two buttons.
                    getSharedPreferences(packageName, Context.MODE_PRIVATE).edit()
                        .putBoolean("isNewSession", false).apply()
                    viewModel.signInEmail(email, password)
                },
                {
                    focusManager.clearFocus(true)
                    getSharedPreferences(packageName, Context.MODE_PRIVATE).edit()
                        .putBoolean("isNewSession", false).apply()
                    startGoogleSignIn()
                },
                {
                    focusManager.clearFocus(true)
                    getSharedPreferences(packageName, Context.MODE_PRIVATE).edit()
                        .putBoolean("isNewSession", false).apply()
                    startSignInMicrosoft()
                }
            )
        }
    }

    /**
     * Once a sign-in succeeds (or the user was already signed in), goes on to Home, or to the
     * verify screen while the e-mail is unverified, passing on the deep-link extras this screen got.
     */
    private fun leaveWhenSignedIn() {
        lifecycleScope.launch {
            // first suspends until a Success value arrives and ignores every other state.
            viewModel.currentLoginState.first { it == APIBaseState.Success }
            val state = getUserLogin.loadLoginState().first()
            // Any other login state leaves the user on this screen.
            if (state !is UserLoginState.Login) return@launch
            val next = if (state.isEmailVerified) HomeActivity::class.java else VerifyEmailActivity::class.java
            // putExtras copies every extra from this activity's intent onto the next one.
            leaveFor(Intent(this@LoginActivity, next).putExtras(intent))
        }
    }

    private fun initGoogleSignInClient() {
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity is started, as registerForActivityResult requires.
     */
    private val signInGoogleLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            try {
                // Reading task.result throws when the sign-in failed or was cancelled, and the
                // catch below passes that error to the view model.
                val account = task.result
                if (account?.idToken != null) {
                    val authCredential = GoogleAuthProvider.getCredential(account.idToken, null)
                    viewModel.signInGoogle(authCredential)
                } else {
                    // A null account or a missing ID token produces a generic error.
                    viewModel.handleError(Exception("Something wrong"))
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                viewModel.handleError(e)
            }
        }

    private fun startGoogleSignIn() {
        val signInIntent: Intent = googleSignInClient.signInIntent
        signInGoogleLauncher.launch(signInIntent)
    }

    private fun startSignInMicrosoft() {
        viewModel.signInMicrosoft(this)
    }
}
