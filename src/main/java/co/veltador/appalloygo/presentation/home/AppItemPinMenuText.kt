/*
 * Draws the pin or unpin label for an app's popup menu row. The extension function wraps the
 * pinned flag, typography and colors in a new holder and at once invokes it with its own RowScope,
 * which the Text does not use.
 */
package co.veltador.appalloygo.presentation.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import co.veltador.appalloygo.base.theme.AppColors
import co.veltador.appalloygo.base.theme.AppTypography

private class AppItemPinMenuText(
    private val isAppPined: Boolean,
    private val typography: AppTypography,
    private val colors: AppColors
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The label is picked from the flag given at composition. These strings are written
        // inline, while the shortcut label comes from string resources.
        Text(
            text = if (isAppPined) "Unpin app" else "Pin app",
            style = typography.regularText.copy(
                color = colors.primaryTextColor
            )
        )
    }
}

@Composable
internal fun RowScope.pinMenuItemContent(isPinned: Boolean, typography: AppTypography, colors: AppColors) =
    AppItemPinMenuText(isPinned, typography, colors)(this)
