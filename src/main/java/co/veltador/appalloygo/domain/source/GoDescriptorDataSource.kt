package co.veltador.appalloygo.domain.source

import co.veltador.appalloygo.domain.BaseDataSource
import co.veltador.appalloygo.domain.models.AppDescriptor

abstract class GoDescriptorDataSource: BaseDataSource() {

    /**
     * Requires bundleVersion as well as appId, and may return null.
     */
    abstract suspend fun getDescriptor(appId: String, bundleVersion: String): AppDescriptor?
}
