/*
 * Tells the permission config source to stop requesting fine location access; the single call
 * keeps no state and returns nothing.
 */
package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.source.PermissionConfigDataSource
import javax.inject.Inject

class DisableRequestAccessFineLocation @Inject constructor(
    private val permissionConfigDataSource: PermissionConfigDataSource
) {

    fun execute() {
        permissionConfigDataSource.disableRequestAccessFineLocation()
    }

}
