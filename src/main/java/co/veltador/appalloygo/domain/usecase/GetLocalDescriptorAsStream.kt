/*
 * Streams an app's local descriptor by id, rather than reading it once; emissions may be null and
 * pass through without changes.
 */
package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.models.LocalDescriptor
import co.veltador.appalloygo.domain.repository.DescriptorRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetLocalDescriptorAsStream @Inject constructor(
    private val descriptorRepository: DescriptorRepository
) {

    operator fun invoke(appId: String): Flow<LocalDescriptor?> {
        return descriptorRepository.getLocalDescriptorAsStream(appId)
    }

}
