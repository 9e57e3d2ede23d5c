/*
 * Builds the per-index row content for the sidebar's full app list. appsItem wraps the list,
 * selection, pin id sets, theme and callbacks in one SidebarAllAppsItemContent and returns a
 * lambda that forwards each index to it. invoke then renders an AppRow whose pinned and
 * shortcut-pinned flags come from set membership by item id, with each callback bound to that
 * row's item.
 */
package co.veltador.appalloygo.presentation.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import co.veltador.appalloygo.base.theme.AppColors
import co.veltador.appalloygo.base.theme.AppTypography

// Item content for the sidebar list whose pinned state comes from pinAppIds.
internal class SidebarAllAppsItemContent(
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
     * The scope arrives as an ordinary first argument because the class implements the
     * two-argument function type; the row does not use it.
     */
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items, or this throws IndexOutOfBoundsException, so the lazy
        // list's item count must equal items.size.
        val item = items[index]
        // Selection compares ids, so no row is selected when currentAppSelected is null; an item
        // with id "a" shows as pinned only if pinAppIds contains "a".
        AppRow(
            item = item,
            isExpanded = isSideBarExpanded,
            isSelected = item.id == currentAppSelected?.id,
            colors = colors,
            typography = typography,
            onClicked = { onAppClicked(item) },
            isAppPined = pinAppIds.contains(item.id),
            isAppPinedOnShortcut = pinAppOnShortcutIds.contains(item.id),
            onAppPinClicked = { onAppPinClicked(item) },
            onAppUnPinClicked = { onAppUnPinClicked(item) },
            onAppUnPinShortCutClicked = { onAppUnPinShortCutClicked(item) },
            onAppPinShortCutClicked = { onAppPinShortCutClicked(item) },
        )
    }
}

/**
 * Every returned lambda shares the one content instance built here, so rows see the lists and sets
 * passed to this call.
 */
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
    val content = SidebarAllAppsItemContent(
        apps, selectedApp, pinAppOnShortcutIds, pinAppIds, isSideBarExpanded, colors, typography,
        onAppClicked, onAppPinClicked, onAppUnPinClicked, onAppUnPinShortCutClicked, onAppPinShortCutClicked
    )
    // Inside this receiver lambda, this is the LazyItemScope, handed to content as its first
    // argument.
    return { index -> content(this, index) }
}
