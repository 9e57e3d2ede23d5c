/*
 * Turns domain App records into AppItem rows for the home screen, stamping every row with the id
 * of the team selected when the mapper was built.
 */
package co.veltador.appalloygo.presentation.home

import android.util.Log

import co.veltador.appalloygo.domain.models.App

class AppItemMapper(private val currentSelectedTeam: TeamItem) : (List<App>) -> List<AppItem> {
    override fun invoke(apps: List<App>): List<AppItem> = apps.map {
        // Writes one log line per app on each mapping pass.
        Log.e("apps", "${it.id} ${it.name} ${it.appSlug} ${it.descriptorLastUpdatedAt}")
        AppItem(
            id = it.id,
            title = it.name,
            logoUrl = it.logoURL,
            appBaseURL = it.appDomainPrefix,
            accentColor = it.accentColor,
            appSlug = it.appSlug,
            descriptorLastUpdatedAt = it.descriptorLastUpdatedAt,
            teamId = currentSelectedTeam.id
        )
    }
}
