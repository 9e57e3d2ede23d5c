/*
 * Hosts a web app inside a Capacitor bridge fragment. newInstance stores the server base URL and
 * start path as arguments, and load turns them into a CapConfig before calling the superclass
 * load. Once the bridge exists, load rewrites the cache headers of service-worker requests to
 * allow stale content, hands those requests to the bridge's web view client, and attaches a chrome
 * client. The lifecycle overrides forward pause, resume and stop to the bridge, and canBack lets
 * the host decide whether a back press should leave the screen.
 */
package co.veltador.appalloygo.presentation.app_loader

import android.os.Build
import android.os.Bundle
import android.webkit.ServiceWorkerClient
import android.webkit.ServiceWorkerController
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import co.veltador.appalloygo.presentation.IActivityHandleWebChromeClient
import co.veltador.appalloygo.presentation.isNetworkConnected
import com.getcapacitor.CapConfig
import dagger.hilt.android.AndroidEntryPoint
import veltador.barcodescanner.BarcodeScanner

@AndroidEntryPoint
class CapacitorContainerFragment : Hilt_CapacitorContainerFragment() {
    init {
        // Plugins the hosted web app can call through the bridge.
        addPlugin(BarcodeScanner::class.java)
    }

    companion object {
        fun newInstance(appURL: String, baseURL: String): CapacitorContainerFragment {
            val args = Bundle()
            val fragment = CapacitorContainerFragment()
            args.putString("appURL", appURL)
            args.putString("baseURL", baseURL)
            fragment.arguments = args
            return fragment
        }
    }

    override fun load(savedInstanceState: Bundle?) {
        val baseURL = arguments?.getString("baseURL")
        val appURL = arguments?.getString("appURL")
        val config = CapConfig.Builder(context)
            .setServerUrl(baseURL)
            .setStartPath(appURL).create()

        // setConfig comes before super.load, and the bridge and its web view are read only after
        // super.load returns.
        setConfig(config)
        super.load(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val swController = ServiceWorkerController.getInstance()
            swController.setServiceWorkerClient(object : ServiceWorkerClient() {
                override fun shouldInterceptRequest(request: WebResourceRequest): WebResourceResponse? {
                    // Serve stale cached content when offline
                    val cacheDirective = if (context != null && isNetworkConnected(requireContext())) "no-cache" else "only-if-cached"
                    val headers = request.requestHeaders
                    // 2419200 seconds is 28 days, so online requests send
                    // "max-stale=2419200,no-cache" and offline requests send
                    // "max-stale=2419200,only-if-cached".
                    headers["Cache-Control"] = "max-stale=2419200,${cacheDirective}"
                    // Returns null when the bridge or its client is missing, and a null response
                    // lets the WebView load the request itself.
                    return bridge?.webViewClient?.shouldInterceptRequest(bridge.webView, request)
                }
            })
            val swSettings = swController.serviceWorkerWebSettings
            swSettings.allowContentAccess = true
        }

        // The host activity's client answers the web app's camera, location and file requests.
        bridge.webView.webChromeClient = (activity as? IActivityHandleWebChromeClient)
            ?.appAlloyWebViewClient ?: CustomAppAlloyChromeClient(bridge)
    }

    /**
     * Returns true only when the web view has no history; otherwise it steps back one page and
     * returns false, so the caller should handle the back press only on true.
     */
    fun canBack(): Boolean {
        if (bridge.webView.canGoBack()) {
            bridge.webView.goBack()
            return false
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        bridge.onPause()
    }

    override fun onResume() {
        super.onResume()
        bridge.onResume()
    }

    override fun onStop() {
        super.onStop()
        bridge.onStop()
    }
}
