/*
 * Draws the sign-in screen from an APIBaseState supplied by the caller and sends every action out
 * through callbacks; it keeps only the typed e-mail and password itself. The screen never signs in
 * on its own: the caller runs the request and passes back a new state, which recomposes the form.
 * Loading locks all inputs, Error adds a red message line, and every other state leaves the form
 * usable. AccountButton gives the two provider buttons one look.
 */
package co.veltador.appalloygo.presentation.auth

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.veltador.appalloygo.R
import co.veltador.appalloygo.base.theme.AppColors
import co.veltador.appalloygo.base.theme.AppTypography
import co.veltador.appalloygo.presentation.APIBaseState

/**
 * E-mail and password form with the Google and Microsoft buttons. While a sign-in runs the buttons
 * are disabled and a spinner shows; an error shows its message under the form.
 */
@Composable
fun LoginScreen(
    state: APIBaseState,
    colors: AppColors,
    typography: AppTypography,
    onSignInEmail: (String, String) -> Unit,
    onSignInGoogle: () -> Unit,
    onSignInMicrosoft: () -> Unit
) {
    // rememberSaveable keeps the typed text, password included, across configuration changes and
    // saved-state restore.
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    // Every state but Loading counts as idle, so an Error re-enables the form at once for a retry.
    val idle = state !is APIBaseState.Loading
    // verticalScroll comes before padding, so the 24dp padding scrolls with the content and the
    // lower buttons stay reachable on a short screen or above the keyboard.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.backgroundLevel1)
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Box draws later children on top, so the 64dp logo sits centred over the 120dp picture
        // chosen by the system dark-theme setting.
        Box(contentAlignment = Alignment.Center) {
            Image(
                painterResource(if (isSystemInDarkTheme()) R.drawable.ic_login_dark else R.drawable.ic_login_light),
                contentDescription = null,
                modifier = Modifier.size(120.dp)
            )
            Image(painterResource(R.drawable.ic_login_logo), null, Modifier.size(64.dp))
        }
        Spacer(Modifier.height(16.dp))
        Text(stringResource(R.string.login_screen_title), style = typography.semiBoldText, color = colors.primaryTextColor, fontSize = 24.sp)
        Text(
            stringResource(R.string.sign_in_description),
            style = typography.regularText, color = colors.labelSecondary, textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 8.dp, bottom = 24.dp)
        )
        // While loading, the fields take no input, so the text cannot change under a running
        // request.
        OutlinedTextField(
            value = email, onValueChange = { email = it }, singleLine = true, enabled = idle,
            label = { Text(stringResource(R.string.email_place_holder)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            modifier = Modifier.fillMaxWidth().testTag("email")
        )
        // PasswordVisualTransformation only masks what is drawn; the password state and
        // onSignInEmail still get the plain text.
        OutlinedTextField(
            value = password, onValueChange = { password = it }, singleLine = true, enabled = idle,
            label = { Text(stringResource(R.string.password_place_holder)) },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp).testTag("password")
        )
        if (state is APIBaseState.Error) {
            // A null message becomes an empty string, so the padded line still takes space.
            Text(
                state.message.orEmpty(), color = Color(0xFFD32F2F), style = typography.regularText,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp).testTag("loginError")
            )
        }
        Button(
            onClick = { onSignInEmail(email.trim(), password) },
            enabled = idle && email.isNotBlank() && password.isNotEmpty(),
            colors = ButtonDefaults.buttonColors(backgroundColor = colors.accentPrimary, contentColor = Color.White),
            shape = RoundedCornerShape(8.dp),
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp).height(48.dp)
        ) {
            // Label and spinner swap inside the same 48dp button; the Unspecified colour lets the
            // label take the button's white content colour.
            if (idle) Text(stringResource(R.string.common_sign_in), style = typography.mediumText.copy(color = Color.Unspecified))
            else CircularProgressIndicator(color = Color.White, strokeWidth = 2.dp, modifier = Modifier.size(24.dp).testTag("loginLoading"))
        }
        Text(
            stringResource(R.string.or_label), style = typography.regularText, color = colors.labelSecondary,
            modifier = Modifier.padding(vertical = 16.dp)
        )
        // The provider buttons also follow idle, so no second sign-in can start while one runs.
        AccountButton(stringResource(R.string.common_sign_in_google), R.drawable.ic_google_signin, colors, typography, idle, onSignInGoogle)
        Spacer(Modifier.height(8.dp))
        AccountButton(stringResource(R.string.common_sign_in_microsoft), R.drawable.microsoft_signin, colors, typography, idle, onSignInMicrosoft)
    }
}

/**
 * Full-width outlined button with an optional icon before its label; the account screens share it.
 */
@Composable
internal fun AccountButton(
    text: String,
    @DrawableRes icon: Int?,
    colors: AppColors,
    typography: AppTypography,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The full width and 48dp height match the e-mail sign-in button, so all three buttons line
    // up.
    OutlinedButton(
        onClick = onClick, enabled = enabled, shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.outlinedButtonColors(backgroundColor = colors.backgroundLevel2),
        modifier = Modifier.fillMaxWidth().height(48.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
            // A null icon drops both the image and its 12dp gap, leaving only the centred label.
            if (icon != null) {
                Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(20.dp))
                Spacer(Modifier.width(12.dp))
            }
            Text(text, style = typography.mediumText, color = colors.primaryTextColor)
        }
    }
}
