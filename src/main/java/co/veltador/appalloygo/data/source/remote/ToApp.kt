/*
 * Maps a stored app entity and its already-converted webhooks into the domain App, stamping it
 * with the given team id.
 */
package co.veltador.appalloygo.data.source.remote

import co.veltador.appalloygo.data.models.AppEntity
import co.veltador.appalloygo.domain.models.App
import co.veltador.appalloygo.domain.models.Webhook

/**
 * tenantId is always null and appType is always "internal", whatever the entity holds.
 */
fun toApp(webhooks: List<Webhook>, app: AppEntity, teamID: String): App {
    // A missing disallowGlobalAccess becomes false, so such apps pass filterVisibleApps for every
    // user; groupIds becomes a set for membership checks.
    return App(
        id = app.id,
        creatorID = app.creatorID,
        name = app.name,
        tenantId = null,
        teamId = teamID,
        logoURL = app.logoURL,
        description = app.description,
        appDomainPrefix = app.appDomainPrefix,
        appSlug = app.appSlug,
        accentColor = app.accentColor,
        descriptorLastUpdatedAt = app.descriptorLastUpdatedAt,
        webHooks = webhooks,
        appType = "internal",
        authProviderConfig = app.authProviderConfig,
        disallowGlobalAccess = app.disallowGlobalAccess ?: false,
        groupIdsSet = app.groupIds.toSet()
    )
}
