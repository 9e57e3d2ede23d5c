/*
 * Streams a team's apps and, on each emitted list, schedules every app's webhooks with the hook
 * provider; all of this upstream work runs on the Default dispatcher.
 */
package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.models.App
import co.veltador.appalloygo.domain.models.EventType
import co.veltador.appalloygo.domain.repository.AppRepository
import co.veltador.geofencing.provider.AppHookProvider
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

class GetAppsByTeamId @Inject constructor(
    private val appRepository: AppRepository,
    private val appHookProvider: AppHookProvider
) {

    fun load(teamId: String, role: String): Flow<List<App>?> {
        // Only the exact, case-sensitive role "owner" passes true; "Owner" or any other role
        // passes false.
        return appRepository.getApps(teamId, role == "owner")
            // Each app's webhooks are scheduled as geofences whenever its list arrives.
            .onEach { apps ->
                apps.forEach { app ->
                    appHookProvider.scheduleAppHooks(app.teamId, app.id, app.webHooks.map {
                        // Radius is converted to a Float, and the flag is true only for ENTERING,
                        // so any other event type gives false.
                        AppHookProvider.Hook(it.id, it.latitude, it.longitude, it.radius.toFloat(), it.eventType == EventType.ENTERING)
                    })
                }
            }
            .flowOn(Dispatchers.Default)
    }

}
