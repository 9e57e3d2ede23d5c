package co.veltador.appalloygo.base.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The colours the app's Compose screens draw with; [AndroidAppTheme] supplies them.
 */
@Immutable
class AppColors(
    val accentPrimary: Color,
    val backgroundLevel1: Color,
    val backgroundLevel2: Color,
    val labelSecondary: Color,
    val primaryTextColor: Color,
    val separator: Color,
)
