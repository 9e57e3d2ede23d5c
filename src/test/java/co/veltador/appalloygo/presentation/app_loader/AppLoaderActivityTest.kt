/*
 * Drives AppLoaderActivity end to end under Robolectric. Before each test, LoaderRig resets the
 * Firebase singletons, signs a user in, writes one team app to Firestore, points NetworkModule at
 * a freshly started BackendStub through a system property, and installs a fake system WebView.
 * Each test then builds the activity with the extras Home passes and polls the main looper until
 * the CapacitorContainerFragment has a bridge. The tests check the session cookie, the loaded URL,
 * view visibility, recreation, preview mode, error and retry, and the web chrome client's camera
 * and file-chooser paths. start must run before launch, and tearDown stops whichever backend is
 * current at that point.
 */
package co.veltador.appalloygo.presentation.app_loader

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.ServiceWorkerClient
import android.webkit.ServiceWorkerController
import android.webkit.ServiceWorkerWebSettings
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewFactory
import android.webkit.WebViewFactoryProvider
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import co.veltador.appalloygo.R
import co.veltador.appalloygo.data.di.NetworkModule
import co.veltador.backendstub.BackendStub
import com.auth0.jwt.JWT
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.lang.reflect.Proxy
import java.net.URL
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.ReflectionHelpers

/**
 * A signed-in user, an app of a team in the Firestore stand-in, the backend stand-in issuing
 * session cookies, and AppLoaderActivity started as Home starts it.
 */
object LoaderRig {
    /**
     * TEAM and APP serve both as the Firestore path of the seeded app and as the appId and teamId
     * extras, so the loader finds the document written in start.
     */
    const val TEAM = "team-1"
    const val APP = "app-1"
    /**
     * The retry test reassigns this field, so tearDown stops the backend that is running at the
     * end, not the first one.
     */
    lateinit var backend: BackendStub
    lateinit var uid: String

    fun start() {
        // The address actually bound is read back through baseUrl rather than assumed, and the
        // retry test later reuses that port.
        backend = BackendStub.start(0)
        // This must be set before launch so that the activity's network calls reach this backend.
        System.setProperty(NetworkModule.BACKEND_URL_PROPERTY, backend.baseUrl())
        // getInstance returns process-wide objects, so both are reset to keep data from an earlier
        // test from leaking in.
        FirebaseFirestore.getInstance().reset()
        val auth = FirebaseAuth.getInstance()
        auth.reset()
        // The final true registers the account as verified, which lets the user through to the
        // loader instead of the verify screen.
        uid = auth.registerAccount("ann@example.test", "secret-1", "Ann Lee", true)
        auth.signInWithEmailAndPassword("ann@example.test", "secret-1")
        FirebaseFirestore.getInstance().collection("teams").document(TEAM).collection("apps").document(APP).set(
            mapOf("name" to "Stock Take", "appSlug" to "stock-take", "creatorID" to uid, "appDomainPrefix" to "acme")
        )
        installWebView()
    }

    /**
     * The device's system WebView, which Robolectric lacks: its package, which the bridge checks,
     * and its provider, of which the container uses the service-worker controller.
     */
    fun installWebView() {
        // The bridge checks this package, so it must be set before any container is created.
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply {
            packageName = "com.google.android.webview"; versionName = "120.0.6099.0"
        })
        // The settings object keeps whatever the container writes, so its later reads return those
        // values.
        val controller = object : ServiceWorkerController() {
            private val settings = WorkerSettings()
            override fun getServiceWorkerWebSettings(): ServiceWorkerWebSettings = settings
            override fun setServiceWorkerClient(client: ServiceWorkerClient?) {}
        }
        // The proxy answers only getServiceWorkerController and returns null for every other
        // provider method; a method with a primitive return type would throw on that null when
        // unboxed.
        val provider = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebViewFactoryProvider::class.java)) { _, method, _ ->
            if (method.name == "getServiceWorkerController") controller else null
        }
        // Storing the proxy in the framework's static provider field makes WebViewFactory hand it
        // out instead of loading a real provider.
        ReflectionHelpers.setStaticField(WebViewFactory::class.java, "sProviderInstance", provider)
    }

    /**
     * Each setter stores its value and the matching getter returns it. The defaults are
     * LOAD_DEFAULT caching, content access on, file access off and network loads allowed.
     */
    private class WorkerSettings : ServiceWorkerWebSettings() {
        private var cacheMode = WebSettings.LOAD_DEFAULT
        private var contentAccess = true
        private var fileAccess = false
        private var blockNetwork = false
        override fun setCacheMode(mode: Int) { cacheMode = mode }
        override fun getCacheMode() = cacheMode
        override fun setAllowContentAccess(allow: Boolean) { contentAccess = allow }
        override fun getAllowContentAccess() = contentAccess
        override fun setAllowFileAccess(allow: Boolean) { fileAccess = allow }
        override fun getAllowFileAccess() = fileAccess
        override fun setBlockNetworkLoads(flag: Boolean) { blockNetwork = flag }
        override fun getBlockNetworkLoads() = blockNetwork
    }

    /**
     * The caller's extras are added after appId, teamId and appName, so a pair with one of those
     * keys overrides it. setup() takes the activity through create, start and resume.
     */
    fun launch(vararg extras: Pair<String, String>): ActivityController<AppLoaderActivity> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), AppLoaderActivity::class.java)
            .putExtra("appId", APP).putExtra("teamId", TEAM).putExtra("appName", "Stock Take")
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(AppLoaderActivity::class.java, intent).setup()
    }

    /**
     * Returns null until the activity has added the fragment under this tag.
     */
    fun container(activity: AppLoaderActivity) =
        activity.supportFragmentManager.findFragmentByTag("CapacitorContainerFragment") as CapacitorContainerFragment?

    fun loadedContainer(activity: AppLoaderActivity): CapacitorContainerFragment {
        // The wait ends only once the bridge exists, not just the fragment, because callers go
        // straight to bridge.webView.
        waitUntil("the web container") { container(activity)?.bridge != null }
        return container(activity)!!
    }

    /**
     * The condition is checked before each idle, so a condition that is already true returns at
     * once. Otherwise the loop runs posted main-thread work, sleeps 10 ms so background work can
     * progress, and fails once 15 s have passed.
     */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class AppLoaderActivityTest {
    @Before
    fun setUp() = LoaderRig.start()

    @After
    fun tearDown() = LoaderRig.backend.stop()

    @Test
    fun loadsTheAppWithItsSessionCookie() {
        val activity = LoaderRig.launch().get()
        val container = LoaderRig.loadedContainer(activity)

        // Exactly one cookie request is made per load.
        assertEquals(1, LoaderRig.backend.sessionCookiesIssued())
        val cookie = CookieManager.getInstance().getCookie(".appalloy.net")
        // This takes the text between "__SessionToken=" and the next ";". For "__SessionToken=abc;
        // x=1" the result is "abc"; if no ";" follows, the rest of the string is kept.
        val token = cookie.substringAfter("__SessionToken=").substringBefore(";")
        // JWT.decode only parses the token, so this checks that the cookie was issued for the
        // signed-in uid.
        assertEquals(LoaderRig.uid, JWT.decode(token).subject)
        assertEquals("https://acme.appalloy.net/stock-take", shadowOf(container.bridge.webView).lastLoadedUrl)
        // Without an "action" extra, the host is visible, the download layout is hidden and the
        // preview banner is hidden.
        assertEquals(View.VISIBLE, activity.mBinding.appHostContainer.visibility)
        assertEquals(View.GONE, activity.mBinding.layoutDownloading.visibility)
        assertEquals(View.GONE, activity.mBinding.tvPreviewModeEnabled.visibility)

        // Cookie dates are read as GMT, whatever the device's zone.
        val zone = TimeZone.getDefault()
        // Tokyo is GMT+9, so expiry 0 formatted in local time would read 09:00:00. Expecting
        // 00:00:00 GMT shows that the date is formatted in GMT.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        try {
            assertEquals(
                "t=abc; Expires=Thu, 01 Jan 1970 00:00:00 GMT; Path=/",
                ViewModelProvider(activity)[AppLoaderViewModel::class.java].buildCookieValue("t", "abc", 0)
            )
        } finally {
            // Restoring the zone in finally keeps later tests on the original zone even when the
            // assertion fails.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun aRecreatedLoaderHostsTheAppOnce() {
        val controller = LoaderRig.launch()
        LoaderRig.loadedContainer(controller.get())
        controller.recreate()
        val activity = controller.get()
        LoaderRig.loadedContainer(activity)

        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<CapacitorContainerFragment>().size)
    }

    @Test
    fun previewShowsTheBannerAndCloseFinishes() {
        // The "preview" action must show the banner and make the close button finish the activity.
        val activity = LoaderRig.launch("action" to "preview").get()

        assertEquals(View.VISIBLE, activity.mBinding.tvPreviewModeEnabled.visibility)
        activity.mBinding.imvClose.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backendErrorShowsTheErrorViewAndRetryLoadsTheApp() {
        // The port is captured before stopping, so the new backend can come back at the URL
        // already stored in the system property.
        val port = URL(LoaderRig.backend.baseUrl()).port
        // Stopping the backend before launch makes the first cookie request fail.
        LoaderRig.backend.stop()
        val activity = LoaderRig.launch().get()

        LoaderRig.waitUntil("the error view") { activity.mBinding.layoutError.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.unable_to_load), activity.mBinding.tvTitleError.text.toString())
        // When loading fails, no container fragment is added.
        assertNull(LoaderRig.container(activity))

        // The new backend counts from zero, so the 1 checked below counts only the cookie issued
        // for the retry.
        LoaderRig.backend = BackendStub.start(port)
        activity.mBinding.btnRetry.performClick()
        LoaderRig.loadedContainer(activity)
        assertEquals(View.GONE, activity.mBinding.layoutError.visibility)
        assertEquals(1, LoaderRig.backend.sessionCookiesIssued())
    }

    @Test
    fun webAppCameraAndFileRequestsReachTheActivity() {
        val activity = LoaderRig.launch().get()
        val webView = LoaderRig.loadedContainer(activity).bridge.webView
        val client = shadowOf(webView).webChromeClient
        // The WebView's chrome client must be the activity's own client, which is why the requests
        // below reach the activity.
        assertSame(activity.appAlloyWebViewClient, client)

        // Camera: asked of the activity, which asks the user; the answer reaches the page.
        val granted = mutableListOf<String>()
        // grant records the resources it is given, which lets the test see what the page was
        // finally allowed.
        val request = object : PermissionRequest() {
            override fun getOrigin(): Uri = Uri.parse("https://acme.appalloy.net")
            override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE)
            override fun grant(resources: Array<out String>) { granted += resources }
            override fun deny() {}
        }
        client.onPermissionRequest(request)
        val asked = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), asked.requestedPermissions)
        // The permission is granted on the application shadow before the result is delivered, so
        // any permission check made while the result is handled agrees with the result array.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // The request code is taken from the recorded request, so the activity matches this result
        // to the camera request it made.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), granted)

        // File chooser: the activity starts the picker and hands the picked files back.
        var chosen: Array<Uri>? = null
        // The chooser asks for multiple images; createIntent provides the picker intent that the
        // activity is expected to start.
        client.onShowFileChooser(webView, { chosen = it }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN_MULTIPLE
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        })
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val picked = Uri.parse("content://media/external/images/7")
        // The picked file is returned in clipData rather than in the intent's data, and the
        // callback must receive it as a one-element array.
        shadowOf(activity).receiveResult(
            picker.intent, Activity.RESULT_OK, Intent().apply { clipData = ClipData.newRawUri("", picked) }
        )
        assertArrayEquals(arrayOf(picked), chosen)
    }
}
