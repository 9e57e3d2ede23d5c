/*
 * Pairs a should-show query with a disable call, once for fine location and once for background
 * location permission requests.
 */
package co.veltador.appalloygo.domain.source

abstract class PermissionConfigDataSource {

    abstract fun shouldShowRequestAccessFineLocation(): Boolean

    abstract fun shouldShowRequestBackgroundLocation(): Boolean

    abstract fun disableRequestAccessFineLocation()

    abstract fun disableRequestBackgroundLocation()
}
