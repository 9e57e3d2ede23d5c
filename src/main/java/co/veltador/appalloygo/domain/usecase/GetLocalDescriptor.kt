package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.models.LocalDescriptor
import co.veltador.appalloygo.domain.repository.DescriptorRepository
import javax.inject.Inject

class GetLocalDescriptor @Inject constructor(private val descriptorRepository: DescriptorRepository) {

    /**
     * The returned descriptor may be null; this is a one-shot read.
     */
    suspend operator fun invoke(appId: String): LocalDescriptor? {
        return descriptorRepository.getLocalDescriptor(appId)
    }

}
