package co.veltador.appalloygo.domain.source

import co.veltador.appalloygo.domain.BaseDataSource
import co.veltador.appalloygo.domain.models.AppDescriptor

abstract class GoDescriptorDataSource: BaseDataSource() {

    /**
     * Either argument may be null, and so may the result.
     */
    abstract suspend fun getDescriptor(appId: String?, bundleVersion: String?): AppDescriptor?
}
