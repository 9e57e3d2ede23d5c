package co.veltador.appalloygo.presentation.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import co.veltador.appalloygo.base.theme.AppColors
import co.veltador.appalloygo.base.theme.AppTypography

// Item content for the sidebar list whose pinned state comes from pinAppIds.
internal class SidebarItemsDefault8(
    private val items: List<AppItem>,
    private val currentAppSelected: AppItem?,
    private val pinAppOnShortcutIds: Set<String>,
    private val pinAppIds: Set<String>,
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
     * Same row as the always-pinnable list, except pinnability comes from pinAppIds membership.
     */
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // index must lie within items, or this throws IndexOutOfBoundsException.
        val item = this@SidebarItemsDefault8.items[index]
        // With pinAppIds = {"a"}, item "a" is pinnable and item "b" is not. All four pin callbacks
        // are passed either way, and each captures this row's item.
        AppRow(
            item = item,
            isExpanded = this@SidebarItemsDefault8.isSideBarExpanded,
            isSelected = item.id == this@SidebarItemsDefault8.currentAppSelected?.id,
            colors = this@SidebarItemsDefault8.colors,
            typography = this@SidebarItemsDefault8.typography,
            onClicked = { this@SidebarItemsDefault8.onAppClicked(item) },
            isAppPined = this@SidebarItemsDefault8.pinAppIds.contains(item.id),
            isAppPinedOnShortcut = this@SidebarItemsDefault8.pinAppOnShortcutIds.contains(item.id),
            onAppPinClicked = { this@SidebarItemsDefault8.onAppPinClicked(item) },
            onAppUnPinClicked = { this@SidebarItemsDefault8.onAppUnPinClicked(item) },
            onAppUnPinShortCutClicked = { this@SidebarItemsDefault8.onAppUnPinShortCutClicked(item) },
            onAppPinShortCutClicked = { this@SidebarItemsDefault8.onAppPinShortCutClicked(item) },
        )
    }
}

internal fun appsItem(
    apps: List<AppItem>,
    selectedApp: AppItem?,
    pinAppOnShortcutIds: Set<String>,
    pinAppIds: Set<String>,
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
    val content = SidebarItemsDefault8(
        apps, selectedApp, pinAppOnShortcutIds, pinAppIds, isSideBarExpanded, colors, typography,
        onAppClicked, onAppPinClicked, onAppUnPinClicked, onAppUnPinShortCutClicked, onAppPinShortCutClicked
    )
    return { index -> content(this, index) }
}
