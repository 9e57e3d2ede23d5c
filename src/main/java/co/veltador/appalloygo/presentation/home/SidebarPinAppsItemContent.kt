package co.veltador.appalloygo.presentation.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import co.veltador.appalloygo.base.theme.AppColors
import co.veltador.appalloygo.base.theme.AppTypography

// Item content for the sidebar list whose entries are always shown as pinned.
internal class SidebarPinAppsItemContent(
    private val items: List<AppItem>,
    private val currentAppSelected: AppItem?,
    private val pinAppOnShortcutIds: Set<String>,
    private val isSideBarExpanded: Boolean,
    private val colors: AppColors,
    private val typography: AppTypography,
    private val onAppClicked: (AppItem) -> Unit,
    private val onAppPinClicked: (AppItem) -> Unit,
    private val onAppUnPinClicked: (AppItem) -> Unit,
    private val onAppUnPinShortCutClicked: (AppItem) -> Unit,
    private val onAppPinShortCutClicked: (AppItem) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {

    /**
     * Renders one row per index; isAppPined is always true here, unlike the pinAppIds lookup used
     * for the other list.
     */
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // index must lie within items, or this throws IndexOutOfBoundsException.
        val item = items[index]
        // Each callback captures this row's item, so handlers receive the AppItem itself rather
        // than the index. Selection and shortcut state are matched by id, not by object instance.
        AppRow(
            item = item,
            isExpanded = isSideBarExpanded,
            isSelected = item.id == currentAppSelected?.id,
            colors = colors,
            typography = typography,
            onClicked = { onAppClicked(item) },
            isAppPined = true,
            isAppPinedOnShortcut = pinAppOnShortcutIds.contains(item.id),
            onAppPinClicked = { onAppPinClicked(item) },
            onAppUnPinClicked = { onAppUnPinClicked(item) },
            onAppUnPinShortCutClicked = { onAppUnPinShortCutClicked(item) },
            onAppPinShortCutClicked = { onAppPinShortCutClicked(item) },
        )
    }
}

internal fun pinnedAppsItem(
    pinApps: List<AppItem>,
    selectedApp: AppItem?,
    pinAppOnShortcutIds: Set<String>,
    isSideBarExpanded: Boolean,
    colors: AppColors,
    typography: AppTypography,
    onAppClicked: (AppItem) -> Unit,
    onAppPinClicked: (AppItem) -> Unit,
    onAppUnPinClicked: (AppItem) -> Unit,
    onAppUnPinShortCutClicked: (AppItem) -> Unit,
    onAppPinShortCutClicked: (AppItem) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit {
    // Called as the class's own composable member: the compiler gives a class whose supertype is
    // a composable function type no composable bridge to go through.
    val content = SidebarPinAppsItemContent(
        pinApps, selectedApp, pinAppOnShortcutIds, isSideBarExpanded, colors, typography, onAppClicked,
        onAppPinClicked, onAppUnPinClicked, onAppUnPinShortCutClicked, onAppPinShortCutClicked
    )
    return { index -> content(this, index) }
}
