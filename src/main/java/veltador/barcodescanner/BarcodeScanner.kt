package veltador.barcodescanner

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.getcapacitor.JSObject
import com.getcapacitor.PermissionState
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.ActivityCallback
import com.getcapacitor.annotation.CapacitorPlugin
import com.getcapacitor.annotation.Permission
import com.getcapacitor.annotation.PermissionCallback
import com.google.zxing.BarcodeFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Bridges JavaScript calls to a native scanning overlay drawn over the WebView. startScanBarcode
 * saves its call and builds the overlay. A camera or picked-image result resolves that saved call
 * with {text}, and close or stopScanBarcode tears the overlay down. Frame size, accent colour and
 * formats are kept in fields, so they apply to the current overlay and to one built later.
 * Permission methods answer with granted, denied, neverAsked and asked flags.
 */
@CapacitorPlugin(
    name = "BarcodeScanner",
    permissions = [
        Permission(alias = "camera", strings = [Manifest.permission.CAMERA])
    ]
)
class BarcodeScanner : Plugin() {
    companion object {
        private const val GRANTED = "granted"
        private const val NEVER_ASKED = "neverAsked"
        private const val DENIED = "denied"
        /**
         * Name of the SharedPreferences file. The permission string is the key, and a missing key
         * reads as true, meaning "first time".
         */
        private const val PREFS_PERMISSION_FIRST_TIME_ASKING = "PREFS_PERMISSION_FIRST_TIME_ASKING"
        private const val TAG_PERMISSION = "BarcodeScanner"
        private const val ASKED = "asked"
        private const val PERMISSION_NAME = Manifest.permission.CAMERA
        private const val PERMISSION_ALIAS_CAMERA = "camera"
    }

    /**
     * Callback id of the saved startScanBarcode call that camera, file and close results go to. It
     * is null when no scan is waiting.
     */
    var lastSaveCalledId: String? = null
    /**
     * Each camera result is compared with this value. It is set and then cleared within the same
     * accepted result, so between results it is null.
     */
    var lastScanResult: String? = null
    /**
     * Background decode of a picked image. It is cancelled when a new file scan starts, in
     * stopScanBarcode and in handleOnDestroy.
     */
    private var scanFromFileJob: Job? = null
    /**
     * Response object that checkPermission and requestCameraPermission create. cameraPermsCallback
     * fills it with the flags after the system dialog.
     */
    private var savedReturnObject: JSObject? = null
    /**
     * Frame size and accent colour are stored so that setupCamera can apply them to an overlay
     * created after they were set.
     */
    private var frameWidth: Int? = null
    private var frameHeight: Int? = null
    private var accentColorCode: String? = null
    private lateinit var openGalleryPickImage: ActivityResultLauncher<PickVisualMediaRequest>
    var mBarcodeScannerView: BarcodeViewGroup? = null
    /**
     * Starts with every ZXing format, so all are accepted until setAcceptFormats narrows the list.
     */
    private val formats = mutableListOf<BarcodeFormat>().also {
        it.addAll(BarcodeFormat.values().asList())
    }
    override fun load() {
        super.load()
        // Registered in load because Activity Result launchers must be registered before the
        // activity starts. A cancelled pick delivers null and is ignored.
        openGalleryPickImage = this.bridge.registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { currentUri ->
            if (currentUri != null) {
                handlePickerResponse(currentUri)
            }
        }
    }

    private fun handlePickerResponse(currentUri: Uri) {
        // The picked content URI becomes a file, and that file's path is what scanFile decodes.
        val fileUriFromGallery = createFileFromUri(activity, currentUri)
        scanFile(fileUriFromGallery.path)
    }

    @PluginMethod
    fun setFrameOptions(call: PluginCall) {
        Log.e(TAG_PERMISSION, "setFrameWidth")
        frameWidth = call.getInt("frameWidth")
        frameHeight = call.getInt("frameHeight")

        // The values are stored before this runnable, so an overlay built later still gets them.
        // Only non-null values are applied, so omitting frameHeight keeps the current height.
        activity.runOnUiThread {
            frameWidth?.let { mBarcodeScannerView?.barcodeScannerView?.setFrameWidth(it) }
            frameHeight?.let { mBarcodeScannerView?.barcodeScannerView?.setFrameHeight(it) }
        }
        // Resolves at once, possibly before the UI runnable has run.
        call.resolve()
    }

    @PluginMethod
    fun setAccentColor(call: PluginCall) {
        // A null or unparsable colour leaves the overlay's current accent unchanged.
        accentColorCode = call.getString("accentColor")

        activity.runOnUiThread {
            mBarcodeScannerView?.let {
                setAccentColorFromCode(it, accentColorCode)
            }
        }
        call.resolve()
    }

    @PluginMethod
    fun setAcceptFormats(call: PluginCall) {
        try {
            // Any exception while reading or converting the array lands in the catch, which
            // restores every format.
            val acceptFormats = call.getArray("acceptFormats").toList<String>()
            // Unknown names are dropped. ["QR_CODE","FOO"] gives [QR_CODE], and a list of only
            // unknown names gives an empty list.
            val parsedFormats = parseAcceptFormats(acceptFormats)

            formats.clear()
            formats.addAll(parsedFormats)

            // An open overlay gets the new list now. An overlay built later copies formats in
            // setupCamera.
            mBarcodeScannerView?.barcodeScannerView?.setFormats(parsedFormats)
        } catch (t: Throwable) {
            formats.clear()
            formats.addAll(BarcodeFormat.values().asList())

            mBarcodeScannerView?.barcodeScannerView?.setFormats(formats)
        }
        call.resolve()
    }

    private fun parseAcceptFormats(acceptFormats: List<String>): List<BarcodeFormat> {
        // Maps enum names to values, e.g. "QR_CODE" to BarcodeFormat.QR_CODE. The lookup is exact
        // and case-sensitive.
        val allFormats = BarcodeFormat.values().associateBy(BarcodeFormat::name)

        return try {
            acceptFormats.mapNotNull { allFormats[it] }
        } catch (t: Throwable) {
            BarcodeFormat.values().toList()
        }
    }

    private fun setupCamera() {
        // Builds the overlay and wires its callbacks. startScanBarcode calls it on the UI thread
        // only when no overlay exists.
        val group = BarcodeViewGroup(context)

        group.setOnClickListener {
            Log.e("click", "click")
        }
        // Stored settings are applied here because set calls made before the scanner opened had no
        // view to change.
        setAccentColorFromCode(group, accentColorCode)

        group.barcodeScannerView.let {
            frameHeight?.let { height -> it.setFrameHeight(height) }
            frameWidth?.let { width -> it.setFrameWidth(width) }

            // The gallery button launches the image-only picker. Its result goes through the
            // launcher from load to handlePickerResponse and then scanFile.
            group.onBtnImportPhotoClicked = {
                openGalleryPickImage.launch(
                    PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia.ImageOnly
                    )
                )
            }
            // A copy of formats is passed. Later changes reach the view only through setFormats.
            it.setFormats(formats.toList())
            it.setOnResultListener { text ->
                if (mBarcodeScannerView?.canConsumeScanResult() == true) {
                    Log.e("scan code", "${lastSaveCalledId} $text")

                    if (lastSaveCalledId != null && text != lastScanResult) {
                        lastScanResult = text
                        val call = bridge.getSavedCall(lastSaveCalledId)
                        Log.e("scan code", "call $call")
                        if (call != null) {
                            val result = JSObject()
                            result.put("text", text)
                            call.resolve(result)
                        }
                        // Cleared right after resolving, so the next comparison at the check above
                        // is against null.
                        lastScanResult = null
                        removeCamera()
                    }
                }
            }
        }

        // Close rejects the saved call with "close camera" and removes the overlay.
        // lastSaveCalledId is left as it is.
        group.onCloseClicked = {
            val call = bridge.getSavedCall(lastSaveCalledId)
            Log.e("scan code close", "call $call")
            call?.reject("close camera")
            removeCamera()
        }

        mBarcodeScannerView = group
        // The overlay is added to the WebView's parent with MATCH_PARENT both ways, covering the
        // web content.
        val webView = bridge.webView
        (webView.parent as ViewGroup).addView(mBarcodeScannerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Uses Color.parseColor, so "#RRGGBB", "#AARRGGBB" and names such as "red" are accepted. On
     * failure the code is logged and the view keeps its colour.
     */
    private fun setAccentColorFromCode(
        barcodeScannerView: BarcodeViewGroup,
        accentColorCode: String?,
    ) {
        accentColorCode?.let {
            val accentColorResult = runCatching { Color.parseColor(it) }
            accentColorResult.getOrNull()?.let {
                barcodeScannerView.setAccentColor(it)
            }
            if (accentColorResult.isFailure) {
                Log.e(TAG_PERMISSION, "Error parsing accent color: $accentColorCode")
            }
        }
    }

    /**
     * Stops the camera and detaches the overlay, swallowing errors from either. The reference is
     * still cleared, so the next startScanBarcode builds a new overlay.
     */
    private fun removeCamera() {
        if (mBarcodeScannerView != null) {
            try {
                mBarcodeScannerView?.barcodeScannerView?.stopCamera()
                val webView = bridge.webView
                (webView.parent as ViewGroup).removeView(mBarcodeScannerView)
            } catch (t: Throwable) {
            }
            mBarcodeScannerView = null
        }
    }

    @PermissionCallback
    private fun cameraPermsCallback(call: PluginCall) {
        // Returns without resolving when no response object is pending.
        if (savedReturnObject == null) {
            return
        }

        // Marks the camera as asked. Later checks then stop adding neverAsked, and
        // requestCameraPermission can detect a lasting refusal.
        setPermissionFirstTimeAsking(PERMISSION_NAME, false)
        val granted = getPermissionState(PERMISSION_ALIAS_CAMERA) == PermissionState.GRANTED

        savedReturnObject!!.put(ASKED, true)

        if (granted) {
            Log.d(TAG_PERMISSION, "Asked. Granted")
            savedReturnObject!!.put(GRANTED, true)
        } else {
            // After a refusal on M and above, a true rationale means the app may ask again, so
            // only asked is set. False adds denied, giving {asked:true, denied:true}.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val shouldShowRationale = this.activity.shouldShowRequestPermissionRationale(
                    PERMISSION_NAME
                )
                if (shouldShowRationale) {
                    Log.d(TAG_PERMISSION, "Asked. Denied For Now")
                } else {
                    Log.d(TAG_PERMISSION, "Asked. Denied")
                    savedReturnObject!!.put(DENIED, true)
                }
            } else {
                // Before M, permissions are granted at install, so granted is reported.
                Log.d(TAG_PERMISSION, "Asked. Granted")
                savedReturnObject!!.put(GRANTED, true)
            }
        }
        call.resolve(savedReturnObject)
        // Cleared so that a later callback without a new request returns early.
        savedReturnObject = null
    }

    @PluginMethod
    fun startScanBarcode(call: PluginCall) {
        // Runs on the UI thread because it adds views. The call is saved so a camera or file
        // result can resolve it later, or close can reject it. An existing overlay is reused and
        // only its preview is restarted.
        activity.runOnUiThread {
            lastSaveCalledId = call.callbackId
            Log.e("start scan", "callId ${lastSaveCalledId}")

            bridge.saveCall(call)
            if (mBarcodeScannerView == null) {
                setupCamera()
            }
            mBarcodeScannerView?.barcodeScannerView?.startCameraPreview()
        }
    }

    @PluginMethod
    fun stopScanBarcode(call: PluginCall) {
        // The decode is cancelled before the saved call is released and the overlay removed.
        scanFromFileJob?.cancel()
        scanFromFileJob = null

        activity.runOnUiThread {
            // Releases the saved call from the bridge. This stop call resolves only after the
            // overlay is gone.
            bridge.releaseCall(lastSaveCalledId)
            lastSaveCalledId = null
            removeCamera()
            call.resolve()
        }
    }

    private fun scanFile(filePath: String) {
        // Only one decode runs at a time, so the previous one is cancelled.
        scanFromFileJob?.cancel()

        // While decoding, loading is shown and the scan frame is hidden.
        mBarcodeScannerView?.let {
            it.showLoading()
            it.hideFrameScan()
        }

        // Decoding runs on Dispatchers.Default, off the UI thread. Results are handled on Main
        // because they touch views.
        scanFromFileJob = CoroutineScope(Dispatchers.Default).launch {
            // An empty path only clears lastScanResult. The saved call stays pending and loading
            // is not hidden.
            if (filePath.isEmpty()) {
                if (lastSaveCalledId != null) {
                    val call = bridge.getSavedCall(lastSaveCalledId)
                    Log.e("camera", "call $call")
                    lastScanResult = null
                }
            } else {
                val scanResult = ScanBarcodeFromFile.scan(filePath)

                withContext(Dispatchers.Main) {
                    mBarcodeScannerView?.hideLoading()

                    // A null or empty result shows the not-detected message and leaves the saved
                    // call pending.
                    if (scanResult.isNullOrEmpty()) {
                        mBarcodeScannerView?.showBarcodeNotDetected()
                    } else {
                        // On success the saved call gets {text}. Unlike a camera result, this
                        // branch does not remove the overlay.
                        if (lastSaveCalledId != null) {
                            val call = bridge.getSavedCall(lastSaveCalledId)
                            Log.e("camera", "from file")
                            if (call != null) {
                                val result = JSObject()
                                result.put("text", scanResult)
                                call.resolve(result)
                            }
                            lastScanResult = null
                        } else {
                            mBarcodeScannerView?.showFrameScan()
                        }
                    }
                }
            }
        }
    }

    @PluginMethod
    fun checkPermission(pluginCall: PluginCall) {
        // Creates a new response object each time and stores it in the shared field.
        savedReturnObject = JSObject()
        val granted = getPermissionState(PERMISSION_ALIAS_CAMERA) == PermissionState.GRANTED

        if (granted) {
            savedReturnObject!!.put(GRANTED, true)
        } else {
            // On M and above, a camera that is not granted is reported as denied even when
            // neverAsked is also set, e.g. {neverAsked:true, denied:true} before the first
            // request.
            val isPermissionFirstTimeAsking = isPermissionFirstTimeAsking(PERMISSION_NAME)

            if (isPermissionFirstTimeAsking) {
                savedReturnObject!!.put(NEVER_ASKED, true)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                savedReturnObject!!.put(DENIED, true)
            } else {
                savedReturnObject!!.put(GRANTED, true)
            }
        }

        pluginCall.resolve(savedReturnObject)
    }

    @PluginMethod
    fun requestCameraPermission(pluginCall: PluginCall) {
        savedReturnObject = JSObject()
        // Read before any request, because cameraPermsCallback sets it to false afterwards.
        val isPermissionFirstTime = isPermissionFirstTimeAsking(PERMISSION_NAME)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A camera already granted is reported as granted. When it is not the first request
            // and no rationale is due, the system would refuse without a dialog. The denied state
            // is therefore reported directly.
            if (getPermissionState(PERMISSION_ALIAS_CAMERA) == PermissionState.GRANTED) {
                savedReturnObject!!.put(GRANTED, true)
                pluginCall.resolve(savedReturnObject)
            } else if (isPermissionFirstTime || this.activity.shouldShowRequestPermissionRationale(PERMISSION_NAME)) {
                // The dialog result arrives in cameraPermsCallback, which resolves this same call
                // with the filled object.
                requestPermissionForAlias(
                    PERMISSION_ALIAS_CAMERA,
                    pluginCall,
                    "cameraPermsCallback"
                )
            } else {
                savedReturnObject!!.put(DENIED, true)
                pluginCall.resolve(savedReturnObject)
            }
        } else {
            savedReturnObject!!.put(GRANTED, true)
            pluginCall.resolve(savedReturnObject)
        }
    }

    @PluginMethod
    fun openAppSettings(call: PluginCall) {
        try {
            activity.runOnUiThread {
                // Opens this app's system details page. The call resolves empty in
                // openSettingsResult on return. Exceptions thrown inside the runnable happen later
                // on the UI thread, outside this try.
                val intent = Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.fromParts("package", context.packageName, null),
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivityForResult(call, intent, "openSettingsResult")
            }
        } catch (t: Throwable) {
        }
    }

    @ActivityCallback
    private fun openSettingsResult(call: PluginCall, result: ActivityResult) {
        call.resolve()
    }

    private fun isPermissionFirstTimeAsking(permission: String): Boolean {
        // Default true means a key never written counts as first time. Only cameraPermsCallback
        // writes false.
        return this.activity.getSharedPreferences(PREFS_PERMISSION_FIRST_TIME_ASKING, Context.MODE_PRIVATE)
            .getBoolean(permission, true)
    }

    private fun setPermissionFirstTimeAsking(permission: String, isFirstTime: Boolean) {
        // apply() writes to disk in the background. The in-memory value changes at once, so the
        // next read sees it.
        this.activity.getSharedPreferences(PREFS_PERMISSION_FIRST_TIME_ASKING, Context.MODE_PRIVATE).edit()
            .putBoolean(permission, isFirstTime).apply()
    }

    @PluginMethod
    fun showLoading(call: PluginCall) {
        // Resolves only after the loading view has been shown.
        activity.runOnUiThread {
            mBarcodeScannerView?.showLoading()
            call.resolve()
        }
    }

    /**
     * These helpers and the ones below do not switch threads. They are meant for callers already
     * on the UI thread.
     */
    fun showFrameScan() {
        mBarcodeScannerView?.showFrameScan()
    }

    fun hideFrameScan() {
        mBarcodeScannerView?.hideFrameScan()
    }

    fun hideLoading() {
        mBarcodeScannerView?.hideLoading()
    }

    fun showBarcodeNotDetected() {
        mBarcodeScannerView?.showBarcodeNotDetected()
    }

    fun hideBarcodeNotDetected() {
        mBarcodeScannerView?.hideBarcodeNotDetected()
    }

    override fun handleOnResume() {
        super.handleOnResume()
        Log.e("camera", "handleOnResume")
        // Resume goes through the scanner view's onResume, while pause only stops the preview. The
        // overlay stays attached across both.
        mBarcodeScannerView?.barcodeScannerView?.onResume()
    }

    override fun handleOnPause() {
        super.handleOnPause()
        Log.e("camera", "handleOnPause")
        mBarcodeScannerView?.barcodeScannerView?.stopCameraPreview()
    }

    override fun handleOnDestroy() {
        super.handleOnDestroy()
        try {
            // On destroy the overlay is removed and any decode cancelled, ignoring teardown
            // errors.
            removeCamera()
        } catch (t: Throwable) {
        }
        scanFromFileJob?.cancel()
        scanFromFileJob = null
    }
}
