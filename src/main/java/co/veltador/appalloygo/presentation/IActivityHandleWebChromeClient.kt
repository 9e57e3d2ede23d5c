/*
 * Activity-side contract the web chrome client uses to check and request permissions and launch
 * activities, and it also exposes that client.
 */
package co.veltador.appalloygo.presentation

import android.content.Intent

interface IActivityHandleWebChromeClient {
    fun permissionGranted(permission: String): Boolean
    fun requestPermission(permission: String)
    fun requestLocationPermissions()
    fun startActivityForResult(requestCode: Int, launcherIntent: Intent)
    val appAlloyWebViewClient: AppAlloyWebViewClient
}
