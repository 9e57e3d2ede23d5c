/*
 * execute starts an IO coroutine that, whenever the team list changes, switches to a fresh merge
 * of every team's internal-app stream and passes each non-null list to syncUserEmailToApps.
 * destroy cancels that coroutine.
 */
package co.veltador.appalloygo.data.service

import co.veltador.appalloygo.domain.SyncService
import co.veltador.appalloygo.domain.repository.AppRepository
import co.veltador.appalloygo.domain.repository.TeamRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * Writes the user's e-mail into the internal apps of every team of the user, again whenever a
 * team's internal apps change.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class FirebaseSyncEmailService @Inject constructor(
    private val teamRepository: TeamRepository,
    private val appRepository: AppRepository
) : SyncService {

    /**
     * Null before execute and after destroy.
     */
    private var scope: CoroutineScope? = null

    override fun execute() {
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO).apply {
            launch {
                // merge forwards each team's list as it arrives, so one sync call covers one
                // team's apps. An empty team list merges to a flow that emits nothing.
                teamRepository.getListTeams().flatMapLatest { teams ->
                    teams.map { appRepository.getAllInternalAppByTeamId(it.id, it.role == "owner") }
                        .merge()
                }.filterNotNull().collect { appRepository.syncUserEmailToApps(it) }
            }
        }
    }

    /**
     * This stops further syncs; a call already running is cancelled with the scope.
     */
    override fun destroy() {
        scope?.cancel()
        scope = null
    }
}
