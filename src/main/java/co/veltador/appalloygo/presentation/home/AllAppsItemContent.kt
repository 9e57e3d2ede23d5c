/*
 * Renders one cell of a lazy grid of all apps. The grid passes an index, which picks an item from
 * items, and the item's id is looked up in two pinned-id sets. AppItemView is then called with the
 * item, both pinned flags and five callbacks, each bound to that item.
 */
package co.veltador.appalloygo.presentation.home

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import co.veltador.appalloygo.base.theme.AppColors
import co.veltador.appalloygo.base.theme.AppTypography

class AllAppsItemContent(
    private val items: List<AppItem>,
    private val pinAppIds: Set<String>,
    private val pinAppOnShortcutIds: Set<String>,
    private val colors: AppColors,
    private val typography: AppTypography,
    private val dirty: Int,
    private val onAppClicked: (AppItem) -> Unit,
    private val onAppPinClicked: (AppItem) -> Unit,
    private val onAppUnPinClicked: (AppItem) -> Unit,
    private val onAppUnPinShortCutClicked: (AppItem) -> Unit,
    private val onAppPinShortCutClicked: (AppItem) -> Unit,
): @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within items; List.get throws for any other index.
        val item = items[index]
        // If the id is missing from a set, the flag is false, including when the set is empty.
        val isPinnedOnHomeApps = pinAppIds.contains(item.id)
        val isPinnedOnShortcuts = pinAppOnShortcutIds.contains(item.id)
        // Each wrapper holds the current item, so the handler later gets this item and not an
        // index.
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
