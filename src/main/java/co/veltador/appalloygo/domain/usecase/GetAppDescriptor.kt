package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.models.AppDescriptor
import co.veltador.appalloygo.domain.repository.DescriptorRepository
import javax.inject.Inject

class GetAppDescriptor @Inject constructor(private val descriptorRepository: DescriptorRepository) {

    /**
     * appId may be null, and the descriptor returned may also be null.
     */
    suspend fun load(appId: String?): AppDescriptor? {
        return descriptorRepository.getAppDescriptor(appId)
    }

}
