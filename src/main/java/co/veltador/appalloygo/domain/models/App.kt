/*
 * Immutable app record; the data class derives equality, hashing and copy() from every constructor
 * property, including the webhook list, config map and group set.
 */
package co.veltador.appalloygo.domain.models

data class App(
    val id: String,
    val creatorID: String,
    val name: String,

    val tenantId: String?,
    val teamId: String,
    val logoURL: String?,
    val description: String?,
    val appDomainPrefix: String?,
    val appSlug: String,
    val accentColor: String?,
    val descriptorLastUpdatedAt: String?,
    val webHooks: List<Webhook>,
    val appType: String,
    val authProviderConfig: Map<String, Any>,
    val disallowGlobalAccess: Boolean,
    val groupIdsSet: Set<String>
)
