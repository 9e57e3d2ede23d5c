/*
 * Holds one app's record: its creator, team, name, branding, slug, auth provider settings, access
 * flag and group ids, with webhooks kept as a Firestore collection reference.
 */
package co.veltador.appalloygo.data.models

import com.google.firebase.firestore.CollectionReference

data class AppEntity(
    val id: String,
    val creatorID: String,
    val teamId: String,
    val name: String,
    val logoURL: String?,
    val description: String?,
    val appDomainPrefix: String?,
    val appSlug: String,
    val accentColor: String?,
    val descriptorLastUpdatedAt: String?,
    val webHooks: CollectionReference,
    val authProviderConfig: Map<String, Any>,
    val disallowGlobalAccess: Boolean?,
    val groupIds: List<String>
)
