/*
 * Sidebar header composables. SidebarTeamHeader forwards the team's logo URL and name, the avatar
 * URL and the expanded flag to HeaderTeam, and a null team passes null logo and name. The pinned
 * and all-apps section headers share one private text style and differ only in their label
 * resource.
 */
package co.veltador.appalloygo.presentation.home

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.veltador.appalloygo.R
import co.veltador.appalloygo.base.theme.AppColors
import co.veltador.appalloygo.base.theme.AppTypography

/**
 * The Home header in the sidebar: collapsed, only the team logo shows.
 */
@Composable
fun SidebarTeamHeader(
    team: TeamItem?,
    isSideBarExpanded: Boolean,
    userAvatarUrl: String?,
    colors: AppColors,
    typography: AppTypography,
    onUserAvatarClicked: () -> Unit,
    onTeamClicked: () -> Unit
) = HeaderTeam(
    userAvatarUrl = userAvatarUrl,
    teamLogoUrl = team?.logoURL,
    teamName = team?.name,
    colors = colors,
    expanded = isSideBarExpanded,
    typography = typography,
    onUserAvatarClicked = onUserAvatarClicked,
    onTeamClicked = onTeamClicked
)

@Composable
fun SidebarPinnedHeader(colors: AppColors) = SidebarSectionHeader(R.string.pinned_app_label, colors)

@Composable
fun SidebarAppsHeader(colors: AppColors) = SidebarSectionHeader(R.string.all_app_label, colors)

/**
 * label must be a string resource id; stringResource throws if no such resource exists.
 */
@Composable
private fun SidebarSectionHeader(label: Int, colors: AppColors) {
    // Colour, size and padding are fixed here, so both section headers always look alike.
    Text(
        text = stringResource(label),
        color = colors.labelSecondary,
        fontSize = 15.sp,
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 8.dp)
    )
}
