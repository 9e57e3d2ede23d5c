package co.veltador.appalloygo.base.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

/**
 * The text styles the app's Compose screens draw with; [AndroidAppTheme] supplies them.
 */
@Immutable
class AppTypography(
    val regularText: TextStyle,
    val semiBoldText: TextStyle,
    val mediumText: TextStyle,
)
