/*
 * Renders the home screen: a team header, a separator and, once both the team and the app list are
 * loaded, a three-column grid of pinned apps followed by all apps. HomeScreen feeds HeaderTeam and
 * HomeContent, and HomeContent builds one AppItemView per app. Pin state comes from the caller as
 * ID sets, which are checked per item to pick each menu label and callback. Every user action is
 * passed back up through lambdas, so the caller updates the lists and sets and this code only
 * redraws.
 */
package co.veltador.appalloygo.presentation.home

import android.os.Build
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import co.veltador.appalloygo.R
import co.veltador.appalloygo.base.theme.AppColors
import co.veltador.appalloygo.base.theme.AppTypography
import co.veltador.appalloygo.presentation.APP_LOGO_RESOLUTION
import co.veltador.appalloygo.presentation.AppSeparator
import co.veltador.appalloygo.presentation.appendImageResolution

@Composable
fun HomeScreen(
    team: TeamItem?,
    apps: List<AppItem>?,
    pinApps: List<AppItem>,
    pinAppIds: Set<String>,
    pinAppOnShortcutIds: Set<String>,
    userAvatarUrl: String?,
    colors: AppColors,
    typography: AppTypography,
    onUserAvatarClicked: () -> Unit,
    onTeamClicked: () -> Unit,
    onAppClicked: (AppItem) -> Unit,
    onAppPinClicked: (AppItem) -> Unit,
    onAppUnPinClicked: (AppItem) -> Unit,
    onAppUnPinShortCutClicked: (AppItem) -> Unit,
    onAppPinShortCutClicked: (AppItem) -> Unit,
) {
    // The header and separator are always drawn, so the team header shows its fallback name while
    // data is still null.
    Column(modifier = Modifier
        .fillMaxSize()
        .background(colors.backgroundLevel1)) {
        // The team name falls back to "Untitled Team" here and again inside HeaderTeam, so a null
        // team name shows the same label from either entry point.
        HeaderTeam(
            userAvatarUrl = userAvatarUrl,
            teamLogoUrl = team?.logoURL,
            teamName = team?.name ?: "Untitled Team",
            colors = colors,
            typography = typography,
            onUserAvatarClicked = onUserAvatarClicked,
            onTeamClicked = onTeamClicked
        )
        AppSeparator(Modifier.fillMaxWidth(), colors)
        // Content waits for both values: a loaded app list with a null team still shows only the
        // header, and a null list is treated differently from an empty one, which reaches the
        // empty state.
        if (apps != null && team != null) {
            HomeContent(apps, pinApps, pinAppIds, pinAppOnShortcutIds, colors, typography,
                onAppClicked, onAppPinClicked, onAppUnPinClicked, onAppUnPinShortCutClicked, onAppPinShortCutClicked)
        }
    }
}
/**
 * With expanded true (the default) the header shows a clickable team block plus the user avatar;
 * with false it shows only the team logo, which still calls onTeamClicked.
 */
@Composable
fun HeaderTeam(
    userAvatarUrl: String?,
    teamLogoUrl: String?,
    teamName: String?,
    colors: AppColors,
    expanded: Boolean = true,
    teamLogoSize: Dp = 44.dp,
    typography: AppTypography,
    onUserAvatarClicked: () -> Unit,
    onTeamClicked: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.backgroundLevel1),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (expanded) {
            // weight(1f) lets the team block take all width left after the avatar, so a long team
            // name ellipsizes instead of pushing the avatar off screen.
            Row(modifier = Modifier
                .weight(1f)
                .clickable { onTeamClicked() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Placeholder and error share one drawable, so a null or failing logo URL looks
                // the same as one that is still loading.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = teamLogoUrl,
                        placeholder = painterResource(R.drawable.ic_place_holder_app),
                        error = painterResource(R.drawable.ic_place_holder_app)
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(16.dp)
                        .size(teamLogoSize)
                        .clip(RoundedCornerShape(5.dp))
                        .border(1.dp, colors.separator, RoundedCornerShape(5.dp)),
                    contentScale = ContentScale.Crop
                )
                Column {
                    Text(
                        text = stringResource(R.string.app_team_label),
                        style = typography.semiBoldText.copy(
                            color = colors.primaryTextColor,
                            fontSize = 22.sp,
                        )
                    )
                    Text(
                        text = teamName ?: "Untitled Team",
                        modifier = Modifier.padding(top = 2.dp),
                        style = typography.mediumText.copy(
                            color = colors.labelSecondary,
                            fontSize = 14.sp,
                        ),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
            // clickable is applied before padding, so the 12dp horizontal padding is part of the
            // avatar's touch area.
            Image(
                painter = rememberAsyncImagePainter(
                    model = userAvatarUrl,
                    placeholder = painterResource(R.drawable.ic_avatar_default),
                    error = painterResource(R.drawable.ic_avatar_default)
                ),
                contentDescription = null,
                modifier = Modifier
                    .clickable { onUserAvatarClicked() }
                    .padding(horizontal = 12.dp)
                    .background(colors.backgroundLevel2, shape = CircleShape)
                    .size(38.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        } else {
            // This branch sets no placeholder or error painter, unlike the expanded one, so a null
            // or failing logo URL leaves the space blank.
            Image(
                painter = rememberAsyncImagePainter(model = teamLogoUrl),
                contentDescription = null,
                modifier = Modifier
                    .clickable { onTeamClicked() }
                    .padding(16.dp)
                    .size(teamLogoSize)
                    .clip(RoundedCornerShape(5.dp))
                    .border(1.dp, colors.separator, RoundedCornerShape(5.dp)),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
@Composable
private fun HomeContent(
    apps: List<AppItem>,
    pinApps: List<AppItem>,
    pinAppIds: Set<String>,
    pinAppOnShortcutIds: Set<String>,
    colors: AppColors,
    typography: AppTypography,
    onAppClicked: (AppItem) -> Unit,
    onAppPinClicked: (AppItem) -> Unit,
    onAppUnPinClicked: (AppItem) -> Unit,
    onAppUnPinShortCutClicked: (AppItem) -> Unit,
    onAppPinShortCutClicked: (AppItem) -> Unit,
) {
    // The empty state needs both lists to be empty; if either has items, the grid is shown and
    // only the sections that have items get a header.
    if(apps.isEmpty() && pinApps.isEmpty()) {
        NoAppAvailable(colors, typography)
    } else {
        // Three fixed columns; AppItemView's index % 3 check assumes this count.
        LazyVerticalGrid(columns = GridCells.Fixed(3)) {

            if (pinApps.isNotEmpty()) {
                // maxLineSpan makes the header fill a whole row, so each section starts in the
                // first column and the per-section indices from itemsIndexed line up with grid
                // columns.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    pinHeader(typography, colors)
                }
            }

            // Every app in this section is pinned
            itemsIndexed(items = pinApps, key = { _, item -> item.id }) { index, item ->
                AppItemView(
                    index, item, colors, typography,
                    true,
                    pinAppOnShortcutIds.contains(item.id),
                    onAppClicked = { onAppClicked(item) },
                    onAppPinClicked = { onAppPinClicked(item) },
                    onAppUnPinClicked = { onAppUnPinClicked(item) },
                    onAppUnPinShortCutClicked = { onAppUnPinShortCutClicked(item) },
                    onAppPinShortCutClicked = { onAppPinShortCutClicked(item) },
                )
            }

            if (apps.isNotEmpty()) {
                item(span = { GridItemSpan(maxLineSpan) }) { appsHeader(typography, colors) }
            }

            // This section has no key, so items are tracked by position; pin state is looked up
            // per item in pinAppIds instead of being fixed to true.
            itemsIndexed(items = apps) { index, item ->
                AppItemView(
                    index, item, colors, typography,
                    pinAppIds.contains(item.id),
                    pinAppOnShortcutIds.contains(item.id),
                    onAppClicked = { onAppClicked(item) },
                    onAppPinClicked = { onAppPinClicked(item) },
                    onAppUnPinClicked = { onAppUnPinClicked(item) },
                    onAppUnPinShortCutClicked = { onAppUnPinShortCutClicked(item) },
                    onAppPinShortCutClicked = { onAppPinShortCutClicked(item) },
                )
            }
        }
    }
}
/**
 * Shown when both lists are empty; content is centred in the full available space.
 */
@Composable
fun NoAppAvailable(
    colors: AppColors,
    typography: AppTypography
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_empty_app),
            contentDescription = null,
            modifier = Modifier.size(36.dp),
        )
        // fillMaxWidth is needed for TextAlign.Center to centre the text across the screen rather
        // than within its own width.
        Text(
            text = stringResource(R.string.empty_app_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            style = typography.mediumText.copy(
                color = colors.labelSecondary,
                fontSize = 22.sp,
                textAlign = TextAlign.Center,
            )
        )
        Text(
            text = stringResource(R.string.empty_app_msg),
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 8.dp)
                .fillMaxWidth(),
            style = typography.regularText.copy(
                color = colors.labelSecondary,
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )
        )
    }
}

/**
 * Draws one app tile, with a long-press menu to pin or unpin the app and, on Android O and later,
 * to pin or unpin its shortcut.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun AppItemView(
    index: Int,
    item: AppItem,
    colors: AppColors,
    typography: AppTypography,
    isAppPined: Boolean,
    isAppPinedOnShortcut: Boolean,
    onAppClicked: () -> Unit,
    onAppPinClicked: () -> Unit,
    onAppUnPinClicked: () -> Unit,
    onAppUnPinShortCutClicked: () -> Unit,
    onAppPinShortCutClicked: () -> Unit,
) {
    val appLabel = item.title
    // Menu visibility is local to each tile; the remember state belongs to this composable, so
    // only the long-pressed tile opens its menu.
    var shouldShowPopupPin by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .padding(
                start = if (index % 3 == 0) 12.dp else 0.dp,
                top = 16.dp,
                bottom = 16.dp
            )
            .fillMaxWidth()
            .combinedClickable(
                onLongClick = { shouldShowPopupPin = true },
                onClick = { onAppClicked() }
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val logoUrl = item.logoUrl
        // Keyed on logoUrl, so the URL is rebuilt by appendImageResolution only when the logo
        // changes, not on every recomposition; a null logoUrl stays null and the painter shows the
        // placeholder drawable.
        val itemLogo = remember(logoUrl) {
            logoUrl?.appendImageResolution(APP_LOGO_RESOLUTION, APP_LOGO_RESOLUTION)
        }
        // The menu sits inside this 87dp box, so it is anchored to the logo rather than to the
        // whole tile.
        Box(modifier = Modifier
            .padding(start = 10.dp, end = 10.dp)
            .size(87.dp)
        ) {
            Image(
                painter = rememberAsyncImagePainter(
                    model = itemLogo,
                    placeholder = painterResource(R.drawable.ic_place_holder_app),
                    error = painterResource(R.drawable.ic_place_holder_app)
                ),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(23.dp))
                    .border(width = 1.dp, color = colors.separator, shape = RoundedCornerShape(23.dp)),
                contentScale = ContentScale.Crop
            )

            // Dismissing, by tapping outside or back, only resets the flag and calls no callback.
            DropdownMenu(
                expanded = shouldShowPopupPin,
                onDismissRequest = { shouldShowPopupPin = false },
                modifier = Modifier.background(Color(0x140DB5EA))
            ) {
                // Each menu item closes the menu before calling back, so the popup is gone even if
                // the callback triggers a recomposition or navigation; isAppPined picks the
                // branch, e.g. a pinned app gets unpin.
                DropdownMenuItem(onClick = {
                    shouldShowPopupPin = false
                    if (isAppPined) {
                        onAppUnPinClicked()
                    } else {
                        onAppPinClicked()
                    }
                }) { pinMenuItemContent(isAppPined, typography, colors) }

                // The shortcut option is only added on API 26 (Build.VERSION_CODES.O) and above;
                // on older devices the menu holds only the pin item.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    DropdownMenuItem(onClick = {
                        shouldShowPopupPin = false
                        if (isAppPinedOnShortcut) {
                            onAppUnPinShortCutClicked()
                        } else {
                            onAppPinShortCutClicked()
                        }
                    }) { pinShortcutMenuItemContent(isAppPinedOnShortcut, typography, colors) }
                }
            }
        }
        // The label is limited to two lines with an ellipsis, so long titles keep tiles a similar
        // height within a row.
        Text(
            text = appLabel,
            modifier = Modifier
                .padding(start = 5.dp, top = 12.dp, end = 5.dp)
                .fillMaxWidth(),
            style = typography.regularText.copy(
                color = colors.primaryTextColor,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            ),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}
