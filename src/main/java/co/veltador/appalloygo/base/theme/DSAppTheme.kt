/*
 * Builds the Compose theme for the app's screens. AndroidAppTheme creates the colours from
 * resources and the text styles from the app's font resources. It applies them to MaterialTheme
 * and publishes them through two composition locals, which DSAppTheme reads. Reading DSAppTheme
 * outside AndroidAppTheme throws, because the locals have no default value.
 */
package co.veltador.appalloygo.base.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import co.veltador.appalloygo.R

/**
 * This lambda runs only when no provider is in scope, so a read outside the theme fails at once
 * instead of getting a fallback.
 */
private val LocalAppColors = staticCompositionLocalOf<AppColors> {
    error("AppColors are read inside AndroidAppTheme")
}

private val LocalAppTypography = staticCompositionLocalOf<AppTypography> {
    error("AppTypography is read inside AndroidAppTheme")
}

/**
 * The theme's values for the composables inside [AndroidAppTheme].
 */
object DSAppTheme {
    /**
     * Marked ReadOnlyComposable because the getter only reads a composition local; it can be
     * called only during composition.
     */
    val colors: AppColors
        @Composable
        @ReadOnlyComposable
        get() = LocalAppColors.current

    val typography: AppTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalAppTypography.current
}

/**
 * Provides [DSAppTheme]'s colours and text styles (from the app's colour and font resources) to
 * [content], and the matching Material colours to the Material components in it.
 */
@Composable
fun AndroidAppTheme(content: @Composable () -> Unit) {
    // backgroundLevel2 is a fixed colour literal, not a resource, so resource qualifiers such as
    // night mode do not change it while the other five colours can change.
    val colors = AppColors(
        accentPrimary = colorResource(R.color.colorPrimary),
        backgroundLevel1 = colorResource(R.color.backgroundLevel1),
        backgroundLevel2 = Color(0xFFF2F3F5),
        labelSecondary = colorResource(R.color.secondaryTextColor),
        primaryTextColor = colorResource(R.color.primaryTextColor),
        separator = colorResource(R.color.separator),
    )
    // All three styles are 16sp and use primaryTextColor; they differ only in font file and
    // weight.
    val typography = AppTypography(
        regularText = TextStyle(
            fontFamily = FontFamily(Font(R.font.inter_regular)),
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            color = colors.primaryTextColor,
        ),
        semiBoldText = TextStyle(
            fontFamily = FontFamily(Font(R.font.inter_semibold, FontWeight.SemiBold)),
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp,
            color = colors.primaryTextColor,
        ),
        mediumText = TextStyle(
            fontFamily = FontFamily(Font(R.font.inter_medium, FontWeight.Medium)),
            fontWeight = FontWeight.Medium,
            fontSize = 16.sp,
            color = colors.primaryTextColor,
        ),
    )
    // Material components get the same accent, background and text colours; the other Material
    // colour slots keep their lightColors defaults.
    MaterialTheme(
        colors = lightColors(
            primary = colors.accentPrimary,
            background = colors.backgroundLevel1,
            surface = colors.backgroundLevel1,
            onBackground = colors.primaryTextColor,
            onSurface = colors.primaryTextColor,
        )
    ) {
        // These are static composition locals, so providing a different value recomposes the whole
        // content, not only the composables that read it.
        CompositionLocalProvider(
            LocalAppColors provides colors,
            LocalAppTypography provides typography,
            content = content
        )
    }
}
