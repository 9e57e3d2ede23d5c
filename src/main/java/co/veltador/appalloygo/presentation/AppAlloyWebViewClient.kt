/*
 * Bridges a WebView page's camera, geolocation and file-picker requests to the hosting activity
 * through IActivityHandleWebChromeClient. Each pending request is held in a field until the
 * activity reports the outcome back. Camera requests are granted at once when the permission is
 * already held. Otherwise they are stored and later settled by onPermissionGranted or
 * onPermissionDenied. Geolocation callbacks wait for the two location methods, and file chooser
 * callbacks wait for onActivityResult.
 */
package co.veltador.appalloygo.presentation

import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class AppAlloyWebViewClient(
    private val iActivityHandleWebChromeClient: IActivityHandleWebChromeClient
) : WebChromeClient() {

    /**
     * Supplies a blank 10 by 10 ARGB bitmap as the poster image for video elements.
     */
    override fun getDefaultVideoPoster(): Bitmap {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    }

    override fun getVideoLoadingProgressView(): View? {
        return null
    }

    private var currentRequest: PermissionRequest? = null

    /**
     * Requests without a video capture resource are neither granted nor denied here.
     */
    override fun onPermissionRequest(request: PermissionRequest) {
        Log.e("request", request.resources.joinToString(","))
        val hasVideoCapture = request.resources.any { resource ->
            resource == PermissionRequest.RESOURCE_VIDEO_CAPTURE
        }
        if (hasVideoCapture) {
            // We would allow only camera permission
            if (
                iActivityHandleWebChromeClient.permissionGranted(permission = android.Manifest.permission.CAMERA)
            ) {
                // Grants every resource in the request, including any audio, not only the camera.
                request.grant(request.resources)
            } else {
                // Replaces any earlier stored request without settling it, so only this one
                // receives the activity's answer.
                currentRequest = request
                iActivityHandleWebChromeClient.requestPermission(permission = android.Manifest.permission.CAMERA)
            }
        }
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        Log.e("console", consoleMessage?.message().toString())
        return super.onConsoleMessage(consoleMessage)
    }

    inner class RequestCurrentLocationPermission(
        val origin: String, val callBack: GeolocationPermissions.Callback
    )

    private var requestCurrentLocationPermissionComponents: RequestCurrentLocationPermission? =
        null
    private var isRequestLocationPermission = false

    override fun onGeolocationPermissionsShowPrompt(
        origin: String,
        callback: GeolocationPermissions.Callback
    ) {
        super.onGeolocationPermissionsShowPrompt(origin, callback)
        requestCurrentLocationPermissionComponents =
            RequestCurrentLocationPermission(origin, callback)
        // The flag stops repeated prompts from launching more than one system request. Each later
        // prompt still replaces the stored origin and callback, so only the newest one gets the
        // answer.
        if (!isRequestLocationPermission) {
            iActivityHandleWebChromeClient.requestLocationPermissions()
            isRequestLocationPermission = true
        }
    }

    fun onCurrentLocationPermissionGranted() {
        requestCurrentLocationPermissionComponents?.let {
            // The arguments are origin, allow and retain; passing false for retain means the
            // choice is not remembered.
            it.callBack.invoke(it.origin, true, false)
        }
        requestCurrentLocationPermissionComponents = null
        isRequestLocationPermission = false
    }

    fun onCurrentLocationPermissionDenied() {
        requestCurrentLocationPermissionComponents?.let {
            it.callBack.invoke(it.origin, false, false)
        }
        requestCurrentLocationPermissionComponents = null
        isRequestLocationPermission = false
    }

    /**
     * Settles the stored camera request; when none is stored, this only clears the field.
     */
    fun onPermissionGranted() {
        currentRequest?.let {
            it.grant(it.resources)
        }
        currentRequest = null
    }

    fun onPermissionDenied() {
        currentRequest?.let {
            it.deny()
        }
        currentRequest = null
    }

    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // Any earlier chooser that was never answered receives null, because the WebView expects
        // one value per callback.
        this.filePathCallback?.onReceiveValue(null)
        this.filePathCallback = filePathCallback
        val intent = fileChooserParams.createIntent()
        iActivityHandleWebChromeClient.startActivityForResult(FILE_CHOOSER_REQUEST_CODE, intent)
        // Returning true tells the WebView that the chooser is handled and the callback will be
        // invoked.
        return true
    }

    fun onActivityResult(resultCode: Int, data: Intent?) {
        // Multiple selections arrive in clipData, and items without a URI are dropped; picking
        // three files where one has a null URI yields two.
        val clipData: ClipData? = data?.clipData
        val results: Array<Uri>? = if (clipData != null) {
            (0 until clipData.itemCount).mapNotNull {
                clipData.getItemAt(it).uri
            }.toTypedArray()
        } else {
            // For a single pick or a cancel, parseResult yields null unless the result is OK and
            // carries data.
            FileChooserParams.parseResult(resultCode, data)
        }
        filePathCallback?.onReceiveValue(results)
        filePathCallback = null
    }

    companion object {
        /**
         * Passed to the activity's startActivityForResult so that the chooser result can be
         * matched.
         */
        const val FILE_CHOOSER_REQUEST_CODE = 100
    }
}
