/*
 * Reads an app's descriptor by id in a single suspending call to the descriptor repository.
 */
package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.models.AppDescriptor
import co.veltador.appalloygo.domain.repository.DescriptorRepository
import javax.inject.Inject

class GetAppDescriptor @Inject constructor(private val descriptorRepository: DescriptorRepository) {

    /**
     * The descriptor returned may be null.
     */
    suspend fun load(appId: String): AppDescriptor? {
        // Passed straight through, so a null from the repository reaches the caller unchanged.
        return descriptorRepository.getAppDescriptor(appId)
    }

}
