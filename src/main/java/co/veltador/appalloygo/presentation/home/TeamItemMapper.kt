/*
 * Converts a nullable domain Team into a TeamItem and passes null through unchanged; the team logo
 * resolution is appended to the logo URL only when a URL is present.
 */
package co.veltador.appalloygo.presentation.home

import co.veltador.appalloygo.domain.models.Team
import co.veltador.appalloygo.presentation.TEAM_LOGO_RESOLUTION
import co.veltador.appalloygo.presentation.appendImageResolution

object TeamItemMapper {
    fun map(item: Team?): TeamItem? {
        return if (item != null) {
            TeamItem(
                id = item.id,
                name = item.name,
                logoURL = item.logoURL?.appendImageResolution(TEAM_LOGO_RESOLUTION, TEAM_LOGO_RESOLUTION),
                role = item.role
            )
        } else null
    }
}
