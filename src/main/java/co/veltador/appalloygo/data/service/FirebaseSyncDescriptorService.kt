/*
 * execute starts one IO coroutine that follows the user's team list. For the current teams it
 * combines every team's app stream into one flat list, and flatMapLatest drops the old combination
 * when the teams change. Each emitted list is checked app by app against Room. destroy cancels the
 * scope, which is the only state and is replaced on each execute.
 */
package co.veltador.appalloygo.data.service

import android.content.Context
import co.veltador.appalloygo.data.source.local.db.DescriptorDao
import co.veltador.appalloygo.domain.SyncService
import co.veltador.appalloygo.domain.repository.AppRepository
import co.veltador.appalloygo.domain.repository.TeamRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * Watches the apps of every team of the user and, when an app's descriptorLastUpdatedAt differs
 * from the one of its saved descriptor, enqueues the descriptor download for it.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class FirebaseSyncDescriptorService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val teamRepository: TeamRepository,
    private val appRepository: AppRepository,
    private val descriptorDao: DescriptorDao
) : SyncService {

    /**
     * Null before execute and after destroy.
     */
    private var scope: CoroutineScope? = null

    override fun execute() {
        // SupervisorJob keeps one failing child from cancelling the whole scope.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.IO).apply {
            launch {
                // An empty team list yields a single empty list directly instead of combining no
                // flows.
                teamRepository.getListTeams().flatMapLatest { teams ->
                    if (teams.isEmpty()) flowOf(emptyList())
                    else combine(teams.map { appRepository.getApps(it.id, it.role == "owner") }) {
                        // combine emits once every team's flow has emitted, joining their latest
                        // lists, e.g. [a, b] and [c] give [a, b, c].
                        it.toList().flatten()
                    }
                }.collect { apps ->
                    apps.forEach { app ->
                        val lastUpdatedAt = app.descriptorLastUpdatedAt ?: return@forEach
                        // Apps without descriptorLastUpdatedAt are skipped. A download is enqueued
                        // when no descriptor is saved (null is unequal) or the stamps differ, e.g.
                        // saved "t1" against the app's "t2".
                        if (descriptorDao.getLatestDescriptor(app.id)?.lastUpdatedAt != lastUpdatedAt) {
                            // A new emission before the download finishes enqueues again and
                            // replaces the pending job for that app.
                            DownloadDescriptorWorker.enqueue(context, app.id, lastUpdatedAt)
                        }
                    }
                }
            }
        }
    }

    /**
     * This stops the collection; downloads already handed to WorkManager still run.
     */
    override fun destroy() {
        scope?.cancel()
        scope = null
    }
}
