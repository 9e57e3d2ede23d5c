/*
 * Presents several per-app flows as one flow of app lists, combined anew on each collection.
 */
package co.veltador.appalloygo.data.source.remote

import co.veltador.appalloygo.domain.models.App
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class CombinedAppsFlow(private val flowArray: Array<Flow<App>>) : Flow<List<App>> {

    override suspend fun collect(collector: FlowCollector<List<App>>) {
        // Nothing emits until every source has emitted once; list order follows flowArray.
        val combinedFlow = combine(flowArray.toList()) {
            it.map { element ->
                element
            }

        }

        combinedFlow.collect(collector)

    }


}
