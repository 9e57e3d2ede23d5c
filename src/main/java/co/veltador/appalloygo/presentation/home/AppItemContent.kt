/*
 * Renders one cell of a grid of apps already pinned to the home list. Every item is shown as
 * home-pinned without checking any set. Only the shortcut flag comes from looking up the item's id
 * in pinAppOnShortcutIds.
 */
package co.veltador.appalloygo.presentation.home

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import co.veltador.appalloygo.base.theme.AppColors
import co.veltador.appalloygo.base.theme.AppTypography

internal class AppItemContent(
    private val items: List<AppItem>,
    private val pinAppOnShortcutIds: Set<String>,
    private val colors: AppColors,
    private val typography: AppTypography,
    private val dirty: Int,
    private val onAppClicked: (AppItem) -> Unit,
    private val onAppPinClicked: (AppItem) -> Unit,
    private val onAppUnPinClicked: (AppItem) -> Unit,
    private val onAppUnPinShortCutClicked: (AppItem) -> Unit,
    private val onAppPinShortCutClicked: (AppItem) -> Unit
): @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must be within items; any other index makes the lookup throw.
        val item = items[index]
        // Fixed to true, so every cell shows the pinned state whatever the item's id.
        val isPinnedOnHomeApps = true
        val isPinnedOnShortcuts = pinAppOnShortcutIds.contains(item.id)
        // Each callback wrapper is built with this item, so a click hands the handler the item
        // itself and not its position.
        AppItemView(
            index = index,
            item = item,
            colors = colors,
            typography = typography,
            isAppPined = isPinnedOnHomeApps,
            isAppPinedOnShortcut = isPinnedOnShortcuts,
            onAppClicked = AppClickAction(onAppClicked, item),
            onAppPinClicked = AppPinAction(onAppPinClicked, item),
            onAppUnPinClicked = UnPinAppClick(onAppUnPinClicked, item),
            onAppUnPinShortCutClicked = UnPinShortcutClick(onAppUnPinShortCutClicked, item),
            onAppPinShortCutClicked = PinShortcutClick(onAppPinShortCutClicked, item)
        )
    }
}
