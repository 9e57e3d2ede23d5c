/*
 * Draws the shortcut pin or unpin label in a popup menu row. The text comes from string resources,
 * so it follows the app's locale. The extension function wraps the flag, typography and colors in
 * a holder and invokes it with its own receiver.
 */
package co.veltador.appalloygo.presentation.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.veltador.appalloygo.R
import co.veltador.appalloygo.base.theme.AppColors
import co.veltador.appalloygo.base.theme.AppTypography

private class AppItemShortcutMenuText(
    private val isAppPinedOnShortcut: Boolean,
    private val typography: AppTypography,
    private val colors: AppColors
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // stringResource is itself composable, so the lookup must run here in the composable
        // invoke and not in the constructor.
        Text(
            text = stringResource(
                if (isAppPinedOnShortcut) {
                    // Shown when the app is already pinned on the shortcut, offering the reverse
                    // action.
                    R.string.unpin_shortcut_label
                } else {
                    R.string.pin_shortcut_label
                }
            ),
            style = typography.regularText.copy(
                color = colors.primaryTextColor
            )
        )
    }
}

@Composable
internal fun RowScope.pinShortcutMenuItemContent(
    isPinedOnShortcut: Boolean,
    typography: AppTypography,
    colors: AppColors
) = AppItemShortcutMenuText(isPinedOnShortcut, typography, colors)(this)
