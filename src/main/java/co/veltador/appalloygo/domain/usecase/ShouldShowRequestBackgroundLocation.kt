/*
 * Asks the permission configuration source whether the background location request should be
 * shown, and returns its answer unchanged.
 */
package co.veltador.appalloygo.domain.usecase

import co.veltador.appalloygo.domain.source.PermissionConfigDataSource
import javax.inject.Inject

class ShouldShowRequestBackgroundLocation @Inject constructor(
    private val permissionConfigDataSource: PermissionConfigDataSource
) {
    fun check(): Boolean {
        return permissionConfigDataSource.shouldShowRequestBackgroundLocation()
    }
}
