package co.veltador.appalloygo.presentation

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import co.veltador.appalloygo.base.theme.AppColors
import co.veltador.appalloygo.presentation.app_loader.AppLoaderState
import co.veltador.appalloygo.presentation.app_loader.CapacitorContainerFragment

/**
 * The web container for a loaded app: served from https://<domain prefix>.appalloy.net, starting at
 * the app's slug, or at the deep-linked screen inside it.
 */
fun appHostedContainerFromLoaderState(state: AppLoaderState.Ready): Fragment {
    val app = state.app
    val baseURL = "https://${app?.appDomainPrefix ?: app?.teamId}.appalloy.net"
    val appURL = "/${app?.appSlug ?: ""}" +
        (state.deepLinkScreen?.let { "/" + it.trimStart('/') } ?: "")
    return CapacitorContainerFragment.newInstance(appURL, baseURL)
}

@Suppress("DEPRECATION")
fun isNetworkConnected(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo?.isConnected == true
}

/**
 * Asks the image host for a w x h rendition of the image.
 */
fun String.appendImageResolution(w: Int, h: Int): String =
    this + (if (contains('?')) "&" else "?") + "w=$w&h=$h"

@JvmName("appendImageResolutionOf")
fun appendImageResolution(url: String, w: Int, h: Int): String = url.appendImageResolution(w, h)

/**
 * The loaded app draws under a transparent status bar.
 */
fun overlayImageStatusBar(activity: Activity) {
    activity.window.statusBarColor = Color.TRANSPARENT
    WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        .isAppearanceLightStatusBars = false
}

/**
 * Back to an opaque light status bar with dark icons.
 */
fun normalStatusBar(activity: Activity) {
    activity.window.statusBarColor = Color.WHITE
    WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        .isAppearanceLightStatusBars = true
}

@Composable
fun AppSeparator(modifier: Modifier, colors: AppColors) {
    Box(modifier = modifier.height(1.dp).background(colors.separator))
}
