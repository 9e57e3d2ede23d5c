/*
 * Draws the "All apps" section title inside a lazy-grid item. The extension function builds a
 * holder from the theme typography and colors and invokes it with its own item scope, which the
 * Text ignores.
 */
package co.veltador.appalloygo.presentation.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.veltador.appalloygo.base.theme.AppColors
import co.veltador.appalloygo.base.theme.AppTypography

private class HomeSectionHeaderAllApps(
    private val typography: AppTypography,
    private val colors: AppColors
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        // Semibold at 22sp, with 16dp start and top padding and 8dp bottom padding. The pin-apps
        // header repeats these values, so change both together to keep the headers matching.
        Text(
            "All apps",
            style = typography.semiBoldText.copy(
                fontSize = 22.sp,
                color = colors.primaryTextColor
            ),
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 8.dp)
        )
    }
}

@Composable
internal fun LazyGridItemScope.appsHeader(typography: AppTypography, colors: AppColors) =
    HomeSectionHeaderAllApps(typography, colors)(this)
