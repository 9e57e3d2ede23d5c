/*
 * Drives the BarcodeScanner plugin under Robolectric the way a page would: it posts JSON messages
 * into the bridge's JavaScript interface and reads each reply back from the last script the bridge
 * evaluated on its WebView. setUp starts LoaderRig, launches an AppLoaderActivity and takes the
 * bridge of its loaded container, and tearDown stops the rig's backend after each test. post,
 * answer and scanner share lastCallId and the bridge. A scan must be posted before scanner() is
 * called, because the overlay only appears while a startScanBarcode call is being handled.
 */
package veltador.barcodescanner

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.Camera
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import co.veltador.appalloygo.presentation.app_loader.AppLoaderActivity
import co.veltador.appalloygo.presentation.app_loader.LoaderRig
import com.getcapacitor.Bridge
import com.getcapacitor.MessageHandler
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** The BarcodeScanner plugin in the web container of a loaded app, called as the web app calls it. */
@RunWith(RobolectricTestRunner::class)
class BarcodeScannerPluginTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var activity: AppLoaderActivity
    private lateinit var bridge: Bridge
    /**
     * Source of callbackIds; JUnit builds a new instance for each test, so ids restart at "1" in
     * every test.
     */
    private var lastCallId = 0

    @Before
    fun setUp() {
        LoaderRig.start()
        activity = LoaderRig.launch().get()
        bridge = LoaderRig.loadedContainer(activity).bridge
    }

    @After
    fun tearDown() = LoaderRig.backend.stop()

    /** Posts a call to the bridge's androidBridge interface, as the Capacitor runtime in the page does. */
    private fun post(method: String, options: String = "{}"): String {
        // Uses a prefix increment, so the first call of a test gets the id "1".
        val id = "${++lastCallId}"
        // Fetches the object registered under "androidBridge" through the WebView shadow, which is
        // the same entry point the page's runtime posts to.
        val handler = shadowOf(bridge.webView).getJavascriptInterface("androidBridge") as MessageHandler
        // The options text is spliced in raw, so it must already be valid JSON; the default "{}"
        // sends no options.
        handler.postMessage("""{"type":"message","callbackId":"$id","pluginId":"BarcodeScanner","methodName":"$method","options":$options}""")
        return id
    }

    /** The answer the bridge hands to the page for call [id]. */
    private fun answer(id: String): JSONObject {
        var js = ""
        // Polls until the latest evaluated script carries this exact id. The closing quote in the
        // match keeps id "1" from matching "10". Only the latest script is kept, so a call must be
        // answered before another reply can replace it.
        LoaderRig.waitUntil("the answer to call $id") {
            js = shadowOf(bridge.webView).lastEvaluatedJavascript.orEmpty()
            js.contains("\"callbackId\":\"$id\"")
        }
        // Parses the text between the first "fromNative(" and the last ")", which is the JSON
        // object passed to the page.
        return JSONObject(js.substringAfter("fromNative(").substringBeforeLast(")"))
    }

    private fun scanner(): BarcodeViewGroup {
        val plugin = bridge.getPlugin("BarcodeScanner").instance as BarcodeScanner
        // Waits instead of reading once, because the plugin sets this view while it handles a
        // posted startScanBarcode, not when post returns.
        LoaderRig.waitUntil("the scanner") { plugin.mBarcodeScannerView != null }
        return plugin.mBarcodeScannerView!!
    }

    /**
     * Tests that skip this call run with the camera permission not granted.
     */
    private fun grantCamera() = shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)

    @Test
    fun setsFrameAccentColourAndFormats() {
        grantCamera()
        assertTrue(answer(post("setFrameOptions", """{"frameWidth":300,"frameHeight":200}""")).getBoolean("success"))
        // "NO_SUCH_FORMAT" is meant to be dropped: the list checked below holds only QR_CODE and
        // EAN_13, in that order.
        assertTrue(answer(post("setAcceptFormats", """{"acceptFormats":["QR_CODE","EAN_13","NO_SUCH_FORMAT"]}""")).getBoolean("success"))
        // Frame and format options are set before the scan starts, so the new scanner view is
        // built with them.
        post("startScanBarcode")
        val view = scanner().barcodeScannerView

        assertEquals(listOf(BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13), view.formats.toList())
        var finder: BarcodeViewFinder? = null
        // The finder is a direct child of the camera view and is added later than the view itself,
        // so the test polls for it.
        LoaderRig.waitUntil("the camera view") {
            finder = (0 until view.childCount).map(view::getChildAt).filterIsInstance<BarcodeViewFinder>().firstOrNull()
            finder != null
        }
        // The framing rect has the 300 by 200 size sent in setFrameOptions.
        assertEquals(300, finder!!.framingRect.width())
        assertEquals(200, finder!!.framingRect.height())

        // The accent is set while the overlay is open; "#FF0000" must reach the flash button as a
        // ColorDrawable equal to Color.RED.
        assertTrue(answer(post("setAccentColor", """{"accentColor":"#FF0000"}""")).getBoolean("success"))
        LoaderRig.waitUntil("the accent colour") {
            (scanner().findViewById<View>(R.id.btnFlash).background as? ColorDrawable)?.color == Color.RED
        }
    }

    @Test
    fun scansACodeInAnImagePickedFromTheGallery() {
        // Produces a 400 by 400 matrix in which true marks a dark module.
        val matrix = QRCodeWriter().encode("https://example.test/item/42", BarcodeFormat.QR_CODE, 400, 400)
        val image = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        // Writes both colours, so no pixel keeps the new bitmap's initial value.
        for (x in 0 until 400) for (y in 0 until 400) image.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        val file = File(tmp.root, "code.png").also { f -> f.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) } }

        val scan = post("startScanBarcode")
        // The import button starts a picker for a result; no camera permission is granted in this
        // test.
        scanner().findViewById<View>(R.id.btnImportPhoto).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        // Delivers the temp file's Uri as the picked image, matched to the picker through its
        // intent; the plugin then decodes that file.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

        val result = answer(scan)
        assertTrue(result.getBoolean("success"))
        assertEquals("https://example.test/item/42", result.getJSONObject("data").getString("text"))
    }

    @Test
    fun aCodeSeenByTheCameraResolvesTheScanAndRemovesTheOverlay() {
        grantCamera()
        val scan = post("startScanBarcode")
        val overlay = scanner()
        // Calls the camera view's result handler directly, as a decoded frame would reach it:
        // text, no raw bytes, no points, format QR_CODE.
        overlay.barcodeScannerView.handleResult(Result("BIN-A17-0042", null, null, BarcodeFormat.QR_CODE))

        assertEquals("BIN-A17-0042", answer(scan).getJSONObject("data").getString("text"))
        // After resolving the scan, the plugin clears its view field and the overlay leaves its
        // parent.
        assertNull((bridge.getPlugin("BarcodeScanner").instance as BarcodeScanner).mBarcodeScannerView)
        assertNull(overlay.parent)
    }

    @Test
    fun closingTheScannerRejectsTheScan() {
        val scan = post("startScanBarcode")
        scanner().findViewById<View>(R.id.btnClose).performClick()

        val result = answer(scan)
        assertFalse(result.getBoolean("success"))
        // Closing rejects the pending scan with the message "close camera".
        assertEquals("close camera", result.getJSONObject("error").getString("message"))
        assertNull((bridge.getPlugin("BarcodeScanner").instance as BarcodeScanner).mBarcodeScannerView)
    }

    @Test
    fun reportsAndRequestsTheCameraPermission() {
        // Before any request, the report has neverAsked and denied both set to true.
        val before = answer(post("checkPermission")).getJSONObject("data")
        assertTrue(before.getBoolean("neverAsked"))
        assertTrue(before.getBoolean("denied"))

        val request = post("requestCameraPermission")
        // The request reaches the activity after post returns, so the test waits for the shadow to
        // record it.
        LoaderRig.waitUntil("the permission dialog") { shadowOf(activity).lastRequestedPermission != null }
        val asked = shadowOf(activity).lastRequestedPermission
        grantCamera()
        // The test delivers the permission result itself, with the recorded request code and
        // permissions. It grants the permission first, so any check inside the plugin sees it
        // granted.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val after = answer(request).getJSONObject("data")
        assertTrue(after.getBoolean("asked"))
        assertTrue(after.getBoolean("granted"))

        assertTrue(answer(post("checkPermission")).getJSONObject("data").getBoolean("granted"))
        // Once the permission is granted, a second request answers granted, and this test does not
        // wait for a permission dialog.
        assertTrue(answer(post("requestCameraPermission")).getJSONObject("data").getBoolean("granted"))
    }

    @Test
    fun detachingTheScannerReleasesTheCamera() {
        grantCamera()
        post("startScanBarcode")
        val overlay = scanner()
        // mCameraWrapper is non-null only once the camera has been opened; the test reads it by
        // reflection.
        LoaderRig.waitUntil("the camera") { ReflectionHelpers.getField<Any?>(overlay.barcodeScannerView, "mCameraWrapper") != null }
        val camera = ReflectionHelpers.getField<Camera>(ReflectionHelpers.getField(overlay.barcodeScannerView, "mCameraWrapper"), "mCamera")
        (overlay.parent as ViewGroup).removeView(overlay)

        // Removing the overlay from its parent is enough for the Camera held in
        // mCameraWrapper.mCamera to be released.
        assertTrue(shadowOf(camera).isReleased)
    }
}
