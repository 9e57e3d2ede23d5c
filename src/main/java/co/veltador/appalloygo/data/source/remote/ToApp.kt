package co.veltador.appalloygo.data.source.remote

import co.veltador.appalloygo.data.models.AppEntity
import co.veltador.appalloygo.domain.models.App
import co.veltador.appalloygo.domain.models.Webhook

/**
 * shortDescription is always null and descriptorFileKind is always "internal", whatever the entity
 * holds.
 */
fun toApp(webhooks: List<Webhook>, app: AppEntity, teamID: String): App {
    // A null disallowGlobalAccess counts as false, so that app is visible to everyone. Duplicate
    // group ids collapse into the set.
    return App(
        id = app.id,
        creatorID = app.creatorID,
        name = app.name,
        shortDescription = null,
        teamID = teamID,
        logoURL = app.logoURL,
        description = app.description,
        appDomainPrefix = app.appDomainPrefix,
        appSlug = app.appSlug,
        accentColor = app.accentColor,
        descriptorLastUpdatedAt = app.descriptorLastUpdatedAt,
        webhooks = webhooks,
        descriptorFileKind = "internal",
        authConfigProvider = app.authConfigProvider,
        disallowGlobalAccess = app.disallowGlobalAccess ?: false,
        groupIdsSet = app.groupIds.toSet()
    )
}
