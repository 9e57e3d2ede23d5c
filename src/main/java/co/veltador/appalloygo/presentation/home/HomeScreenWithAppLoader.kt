/*
 * Draws the tablet home screen's sidebar and the pane shown while a selected app loads.
 * HomeScreenForTablet passes every argument unchanged to Sidebar. Sidebar builds a lazy list of a
 * team header, pinned apps and then all apps, with an expand/collapse button below the list. All
 * data and callbacks come from the caller, so state is hoisted. The only local state is each
 * AppRow's flag for its pin popup. AppLoaderContainer reads an AppLoaderState and shows nothing,
 * an error with retry, or a spinner.
 */
package co.veltador.appalloygo.presentation.home

import android.os.Build
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import co.veltador.appalloygo.R
import co.veltador.appalloygo.base.theme.AppColors
import co.veltador.appalloygo.base.theme.AppTypography
import co.veltador.appalloygo.presentation.APP_LOGO_RESOLUTION
import co.veltador.appalloygo.presentation.AppSeparator
import co.veltador.appalloygo.presentation.appendImageResolution
import co.veltador.appalloygo.presentation.app_loader.AppLoaderState

/**
 * Places the sidebar and a 1dp vertical separator side by side, starting at the top-left. Every
 * parameter is forwarded to Sidebar with the same name, so a new sidebar option has to be added to
 * both signatures.
 */
@Composable
fun HomeScreenForTablet(
    team: TeamItem?,
    apps: List<AppItem>?,
    pinApps: List<AppItem>,
    pinAppIds: Set<String>,
    pinAppOnShortcutIds: Set<String>,
    selectedApp: AppItem?,
    userAvatarUrl: String?,
    isSideBarExpanded: Boolean,
    colors: AppColors,
    typography: AppTypography,
    onUserAvatarClicked: () -> Unit,
    onTeamClicked: () -> Unit,
    onAppClicked: (AppItem) -> Unit,
    onSideBarExpandClicked: () -> Unit,
    onSideBarCollapsedClicked: () -> Unit,
    onAppPinClicked: (AppItem) -> Unit,
    onAppUnPinClicked: (AppItem) -> Unit,
    onAppUnPinShortCutClicked: (AppItem) -> Unit,
    onAppPinShortCutClicked: (AppItem) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Sidebar(
            team = team,
            isSideBarExpanded = isSideBarExpanded,
            selectedApp = selectedApp,
            apps = apps,
            pinApps = pinApps,
            pinAppIds = pinAppIds,
            pinAppOnShortcutIds = pinAppOnShortcutIds,
            userAvatarUrl = userAvatarUrl,
            colors = colors,
            typography = typography,
            onTeamClicked = onTeamClicked,
            onAppClicked = onAppClicked,
            onUserAvatarClicked = onUserAvatarClicked,
            onSideBarExpandClicked = onSideBarExpandClicked,
            onSideBarCollapsedClicked = onSideBarCollapsedClicked,
            onAppPinClicked = onAppPinClicked,
            onAppUnPinClicked = onAppUnPinClicked,
            onAppUnPinShortCutClicked = onAppUnPinShortCutClicked,
            onAppPinShortCutClicked = onAppPinShortCutClicked
        )
        // fillMaxHeight stretches the separator to the row's full available height, so it divides
        // the sidebar from whatever sits to its right.
        Spacer(
            modifier = Modifier
                .width(1.dp)
                .fillMaxHeight()
                .background(colors.separator)
        )

    }
}

/**
 * Picks one of three displays from the type of state. Ready draws nothing, NetworkError draws a
 * message with the app name and a retry action, and every other state draws a centred spinner.
 */
@Composable
fun AppLoaderContainer(
    state: AppLoaderState,
    selectedApp: AppItem,
    colors: AppColors,
    typography: AppTypography,
    onRetryClicked: () -> Unit
) {
    // Ready is tested first. Inside the NetworkError branch the is-check smart-casts state, which
    // is what lets state.appName be read.
    if (state is AppLoaderState.Ready) {
        // Nothing is drawn once the app is ready
    } else if (state is AppLoaderState.NetworkError) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.unable_to_load),
                maxLines = 1,
                style = typography.regularText.copy(
                    color = colors.primaryTextColor.copy(alpha = 0.5f),
                    fontSize = 22.sp,
                    lineHeight = 19.sp
                )
            )
            // The app name from the error state fills the format string's placeholder, so the
            // message names the app that failed.
            Text(
                text = stringResource(R.string.format_error_open_app, state.appName),
                style = typography.regularText.copy(
                    color = colors.labelSecondary,
                    fontSize = 16.sp
                )
            )

            // clickable comes before padding in the chain, so the tap area includes the 20dp
            // horizontal and 18dp vertical padding, not just the text glyphs.
            Text(
                text = stringResource(R.string.retry),
                modifier = Modifier
                    .clickable {
                        onRetryClicked()
                    }
                    .padding(horizontal = 20.dp, vertical = 18.dp),
                style = typography.regularText.copy(
                    color = colors.accentPrimary,
                    fontSize = 20.sp,
                )
            )
        }
    } else {
        // This branch covers every AppLoaderState other than Ready and NetworkError, so any such
        // state falls through to the spinner.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(color = colors.accentPrimary)
        }
    }
}

/**
 * Column whose width animates between expanded and collapsed through animateContentSize. The lazy
 * list takes all the height left over after the toggle button at the bottom.
 */
@Composable
fun Sidebar(
    team: TeamItem?,
    isSideBarExpanded: Boolean,
    selectedApp: AppItem?,
    apps: List<AppItem>?,
    pinApps: List<AppItem>,
    pinAppIds: Set<String>,
    pinAppOnShortcutIds: Set<String>,
    userAvatarUrl: String?,
    colors: AppColors,
    typography: AppTypography,
    onTeamClicked: () -> Unit,
    onAppClicked: (AppItem) -> Unit,
    onUserAvatarClicked: () -> Unit,
    onSideBarExpandClicked: () -> Unit,
    onSideBarCollapsedClicked: () -> Unit,
    onAppPinClicked: (AppItem) -> Unit,
    onAppUnPinClicked: (AppItem) -> Unit,
    onAppUnPinShortCutClicked: (AppItem) -> Unit,
    onAppPinShortCutClicked: (AppItem) -> Unit,
) {
    Column(
        modifier = Modifier.animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The list is 300dp wide when expanded and 66dp when collapsed. weight(1f) makes it fill
        // the Column's remaining height, which pins the toggle Box to the bottom edge.
        LazyColumn(
            modifier = Modifier
                .width(if (isSideBarExpanded) 300.dp else 66.dp)
                .weight(1f)
                .background(colors.backgroundLevel1)
                .onGloballyPositioned { }
        ) {

            // Team Header
            item {
                SidebarTeamHeader(
                    team = team,
                    isSideBarExpanded = isSideBarExpanded,
                    userAvatarUrl = userAvatarUrl,
                    colors = colors,
                    typography = typography,
                    onUserAvatarClicked = onUserAvatarClicked,
                    onTeamClicked = onTeamClicked
                )
            }

            // Section headers appear only in the expanded sidebar. The pinned header is also
            // skipped when no apps are pinned, so an empty section leaves no orphan label.
            if (isSideBarExpanded && pinApps.isNotEmpty()) {
                item {
                    SidebarPinnedHeader(colors = colors)
                }
            }

            // Pinned rows come right after the team header, one list item per entry in pinApps.
            // pinnedAppsItem supplies the content for each index. Unlike appsItem, it is not given
            // pinAppIds.
            items(
                count = pinApps.size,
                itemContent = pinnedAppsItem(
                    pinApps = pinApps,
                    selectedApp = selectedApp,
                    pinAppOnShortcutIds = pinAppOnShortcutIds,
                    isSideBarExpanded = isSideBarExpanded,
                    colors = colors,
                    typography = typography,
                    onAppClicked = onAppClicked,
                    onAppPinClicked = onAppPinClicked,
                    onAppUnPinClicked = onAppUnPinClicked,
                    onAppUnPinShortCutClicked = onAppUnPinShortCutClicked,
                    onAppPinShortCutClicked = onAppPinShortCutClicked
                )
            )

            // isNullOrEmpty smart-casts apps to non-null inside this block. A null or empty list
            // therefore skips both the Apps header and the app rows.
            if (!apps.isNullOrEmpty()) {
                // Apps Header
                if (isSideBarExpanded) {
                    item {
                        SidebarAppsHeader(colors)
                    }
                }

                // The app rows also get pinAppIds so that each row can tell whether its app is
                // already pinned. An app can therefore appear both here and in the pinned section
                // above.
                items(
                    count = apps.size,
                    itemContent = appsItem(
                        apps = apps,
                        selectedApp = selectedApp,
                        pinAppOnShortcutIds = pinAppOnShortcutIds,
                        pinAppIds = pinAppIds,
                        isSideBarExpanded = isSideBarExpanded,
                        colors = colors,
                        typography = typography,
                        onAppClicked = onAppClicked,
                        onAppPinClicked = onAppPinClicked,
                        onAppUnPinClicked = onAppUnPinClicked,
                        onAppUnPinShortCutClicked = onAppUnPinShortCutClicked,
                        onAppPinShortCutClicked = onAppPinShortCutClicked
                    )
                )
            }
        }

        // Sidebar Expand/Collapse button
        if (isSideBarExpanded) {
            // Collapse control for the expanded sidebar. At 300dp it matches the list width, and
            // its icon is aligned to the centre-end.
            Box(
                modifier = Modifier
                    .background(colors.backgroundLevel1)
                    .width(300.dp)
                    .clickable {
                        onSideBarCollapsedClicked()
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_collapsed),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(16.dp)
                        .size(32.dp)
                        .align(Alignment.CenterEnd),
                    contentScale = ContentScale.Inside
                )
            }
        } else {
            // Expand control for the collapsed sidebar. At 66dp it matches the narrow list, and
            // its icon is centred with vertical padding only.
            Box(modifier = Modifier
                .background(colors.backgroundLevel1)
                .width(66.dp)
                .clickable {
                    onSideBarExpandClicked()
                }, contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_expanded),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 16.dp, bottom = 16.dp)
                        .size(32.dp)
                        .align(Alignment.Center),
                    contentScale = ContentScale.Inside
                )
            }
        }
    }
}

/**
 * One app entry. A tap calls onClicked, and a long press opens a pin menu, but only while the
 * sidebar is expanded. The selected row is filled with accentPrimary. In collapsed mode only the
 * logo shows, with no title, menu or separator.
 */
@Composable
internal fun AppRow(
    item: AppItem,
    isExpanded: Boolean,
    isSelected: Boolean,
    colors: AppColors,
    typography: AppTypography,
    onClicked: () -> Unit,
    isAppPined: Boolean,
    isAppPinedOnShortcut: Boolean,
    onAppPinClicked: () -> Unit,
    onAppUnPinClicked: () -> Unit,
    onAppUnPinShortCutClicked: () -> Unit,
    onAppPinShortCutClicked: () -> Unit,
) {
    // The popup flag is remembered per row across recompositions. It starts closed and is set true
    // only by a long press on an expanded row.
    var shouldShowPopupPin by remember { mutableStateOf(false) }
    // The long-press handler checks isExpanded, so a long press in the collapsed sidebar does
    // nothing.
    Row(modifier = Modifier
        .combinedClickable(
            onLongClick = {
                if (isExpanded) shouldShowPopupPin = true
            },
            onClick = onClicked
        )
        .fillMaxWidth()
        .background(if (isSelected) colors.accentPrimary else colors.backgroundLevel1),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Loads the logo with the requested resolution appended to its URL. The same placeholder
        // drawable is shown while the image loads and when loading fails.
        rememberAsyncImagePainter(
            model = item.logoUrl?.appendImageResolution(APP_LOGO_RESOLUTION, APP_LOGO_RESOLUTION),
            placeholder = painterResource(id = R.drawable.ic_place_holder_app),
            error = painterResource(id = R.drawable.ic_place_holder_app)
        ).let {
            // The start padding changes with the mode. Collapsed: 12 + 40 + 12 = 64dp, which fits
            // inside the 66dp sidebar. Expanded: 16 + 40 + 12 = 68dp of space before the title.
            Image(
                painter = it,
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        start = if (isExpanded) 16.dp else 12.dp,
                        top = 12.dp,
                        end = 12.dp,
                        bottom = 12.dp
                    )
                    .size(40.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .border(1.dp, colors.separator, RoundedCornerShape(5.dp)),
                contentScale = ContentScale.Crop
            )
        }
        if (isExpanded) {
            // Titles wrap to at most two lines. Text turns white on a selected row so it stays
            // readable against the accentPrimary background.
            Text(
                text = item.title,
                modifier = Modifier.fillMaxWidth(),
                style = typography.regularText.copy(
                    color = if (isSelected) Color.White else colors.primaryTextColor,
                    fontSize = 21.sp
                ),
                maxLines = 2
            )
        }

        if (isExpanded) {
            // The menu is composed only for expanded rows. The long-press flag controls whether it
            // is open, and dismissing it resets the flag.
            DropdownMenu(
                expanded = shouldShowPopupPin,
                onDismissRequest = {
                    shouldShowPopupPin = false
                },
                modifier = Modifier.background(color = Color(0x140DB5EA))
            ) {
                // isAppPined decides whether this item unpins or pins the app. After the callback
                // runs, the menu closes.
                DropdownMenuItem(
                    onClick = {
                        if (isAppPined) onAppUnPinClicked() else onAppPinClicked()
                        shouldShowPopupPin = false
                    }
                ) {
                    pinMenuItemContent(isPinned = isAppPined, typography = typography, colors = colors)
                }

                // The home-screen shortcut option is offered only on Android O (API 26) and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    DropdownMenuItem(onClick = {
                        if (isAppPinedOnShortcut) onAppUnPinShortCutClicked() else onAppPinShortCutClicked()
                        shouldShowPopupPin = false
                    }) {
                        // isAppPinedOnShortcut picks the label shown, matching the choice between
                        // the unpin and pin shortcut callbacks above.
                        pinShortcutMenuItemContent(
                            isPinedOnShortcut = isAppPinedOnShortcut,
                            typography = typography,
                            colors = colors
                        )
                    }
                }
            }
        }
    }
    // The separator is drawn outside the Row, below it, and only when expanded, so collapsed rows
    // stack with no dividers.
    if (isExpanded) {
        AppSeparator(modifier = Modifier.fillMaxWidth(), colors = colors)
    }
}
