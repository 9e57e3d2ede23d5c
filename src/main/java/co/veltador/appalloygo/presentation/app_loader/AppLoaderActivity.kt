/*
 * Hosts one app inside this activity, which first runs a loader flow in AppLoaderViewModel using
 * the app id, team id and deeplink screen read back from stored preferences. appLoaderState drives
 * which of the downloading, error and host-container layouts is visible. A Ready state sets a
 * session cookie from its token and expiry, then puts in the host container a fragment built from
 * that state. The activity also serves as the Android side of AppAlloyWebViewClient: launches and
 * permission prompts go through result launchers registered up front, and their outcomes are
 * passed back to that client. Back presses go to the hosted fragment first.
 */
package co.veltador.appalloygo.presentation.app_loader

import android.Manifest
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import co.veltador.appalloygo.R
import co.veltador.appalloygo.base.hide
import co.veltador.appalloygo.base.isPermissionAlreadyPermit
import co.veltador.appalloygo.base.show
import co.veltador.appalloygo.base.showIf
import co.veltador.appalloygo.databinding.AppLoaderActivityBinding
import co.veltador.appalloygo.presentation.APP_LOGO_RESOLUTION
import co.veltador.appalloygo.presentation.AppAlloyWebViewClient
import co.veltador.appalloygo.presentation.IActivityHandleWebChromeClient
import co.veltador.appalloygo.presentation.appHostedContainerFromLoaderState
import co.veltador.appalloygo.presentation.appendImageResolution
import co.veltador.appalloygo.presentation.normalStatusBar
import co.veltador.appalloygo.presentation.overlayImageStatusBar
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AppLoaderActivity : Hilt_AppLoaderActivity<AppLoaderActivityBinding>(), IActivityHandleWebChromeClient {
    private val viewModel: AppLoaderViewModel by viewModels()
    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the activity is started. Used only by requestLocationPermissions, and its result is a map
     * from permission name to grant.
     */
    private val requestPermissionCaller = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        // Fine location wins. Coarse alone counts as granted only on API 31 and above. For
        // example, {FINE=false, COARSE=true} reports granted on API 31 but falls through to denied
        // on API 30.
        if (it[Manifest.permission.ACCESS_FINE_LOCATION] == true) {
            // Precise location access granted.
            appAlloyWebViewClient.onCurrentLocationPermissionGranted()
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) && (it[Manifest.permission.ACCESS_COARSE_LOCATION] == true)) {
            // Only approximate location access granted.
            appAlloyWebViewClient.onCurrentLocationPermissionGranted()
        } else {
            // No location access granted.
            appAlloyWebViewClient.onCurrentLocationPermissionDenied()
        }
    }

    /**
     * Created on first access with this activity as its handler, so every launcher callback and
     * override below reaches the same client instance.
     */
    override val appAlloyWebViewClient: AppAlloyWebViewClient by lazy {
        return@lazy AppAlloyWebViewClient(this)
    }

    /**
     * Key names for launch extras. The code below reads "action" and "appName" as literal strings
     * equal to BUNDLE_ACTION and BUNDLE_APP_NAME, so renaming a constant does not change those
     * reads.
     */
    companion object {
        const val BUNDLE_APP_ACCENT_COLOR = "accentColor"
        const val BUNDLE_APP_ID = "appId"
        const val BUNDLE_TEAM_ID = "teamId"
        const val BUNDLE_APP_LOGO_URL = "logoURL"
        const val BUNDLE_APP_NAME = "appName"
        const val BUNDLE_APP_BASE_URL = "appBaseURL"
        const val BUNDLE_DEEPLINK_SCREEN = "deeplinkScreen"
        const val BUNDLE_ROW_ID = "rowId"
        const val BUNDLE_TABLE_ID = "tableId"
        const val BUNDLE_ACTION = "action"
    }

    override fun getLayoutResourceId(): Int = R.layout.app_loader_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate so the window draws behind the system bars from the first
        // layout. The insets listener in initView exists to keep bottomAction clear of those bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()

        // Only left, bottom and right margins change, so bottomAction can still sit under the
        // status bar. The margins are recomputed on each inset dispatch, for example after
        // rotation.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.bottomAction) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Apply the insets as a margin to the view. This solution sets only the
            // bottom, left, and right dimensions, but you can apply whichever insets are
            // appropriate to your layout. You can also update the view padding
            // if that's more appropriate.
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = insets.left
                bottomMargin = insets.bottom
                rightMargin = insets.right
            }

            // Return CONSUMED if you don't want the window insets to keep passing
            // down to descendant views.
            WindowInsetsCompat.CONSUMED
        }

        // WebView remote debugging follows the manifest's debuggable flag, so it is on for debug
        // builds and off for release builds.
        WebView.setWebContentsDebuggingEnabled(
            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )

        // The preview banner shows only when the "action" extra equals "preview". A missing extra
        // gives null and keeps the banner hidden.
        mBinding.tvPreviewModeEnabled.showIf(
            intent.getStringExtra("action") == "preview"
        )

        mBinding.imvClose.setOnClickListener {
            finish()
        }
        // Retry reruns the exact flow of the first load, with the same stored values, so a retry
        // cannot switch to a different app.
        mBinding.btnRetry.setOnClickListener {
            viewModel.startAppLoaderFlow(
                this, viewModel.getPrefAppId(), viewModel.getPrefTeamId(), viewModel.getPrefDeeplinkScreen()
            )
        }
        initReactNativeHost()

    }


    /**
     * The flow's inputs come from the view model's stored preferences, not straight from this
     * intent's extras.
     */
    private fun initReactNativeHost() {
        viewModel.startAppLoaderFlow(
            this, viewModel.getPrefAppId(), viewModel.getPrefTeamId(), viewModel.getPrefDeeplinkScreen()
        )
    }

    /**
     * Returns the result code and data intent unchanged to the web client, whichever activity was
     * launched.
     */
    private val launcherActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            appAlloyWebViewClient.onActivityResult(it.resultCode, it.data)
        }
    /**
     * Single-permission prompt. The boolean result picks the granted or denied callback on the web
     * client.
     */
    private val launcherPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                appAlloyWebViewClient.onPermissionGranted()
            } else {
                appAlloyWebViewClient.onPermissionDenied()
            }

        }

    override fun startActivityForResult(requestCode: Int, launcherIntent: Intent) {
        // Going through the registered launcher delivers the result to launcherActivityForResult
        // rather than to the framework's onActivityResult.
        launcherActivityForResult.launch(launcherIntent)
    }

    override fun permissionGranted(permission: String): Boolean =
        isPermissionAlreadyPermit(this, permission)


    override fun requestPermission(permission: String) {
        launcherPermission.launch(permission)
    }

    override fun requestLocationPermissions() {
        // On API 29 and above both location permissions are requested together, so the callback
        // can see a coarse-only grant. Older versions ask for fine location alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestPermissionCaller.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )

        } else {
            requestPermissionCaller.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            )
        }
    }


    override fun onInitLiveData() {
        super.onInitLiveData()
        viewModel.logoURL.observe(this) {
            // The URL gets APP_LOGO_RESOLUTION added for both dimensions before loading, and the
            // placeholder shows until Glide delivers the image.
            Glide.with(mBinding.imvIconApp)
                .load(it?.appendImageResolution(APP_LOGO_RESOLUTION, APP_LOGO_RESOLUTION))
                .placeholder(R.drawable.ic_place_holder_app)
                .into(mBinding.imvIconApp)
        }
        // Each matching branch returns, so one state triggers at most one branch, and states
        // matching none leave the views unchanged.
        viewModel.appLoaderState.observe(this) {
            // Initialized leaves layoutDownloading as it was. Only the host and the error layout
            // are hidden.
            if (it == AppLoaderState.Initialized) {
                mBinding.appHostContainer.hide()
                mBinding.layoutError.hide()
                return@observe
            }

            if (it is AppLoaderState.Ready) {
                mBinding.layoutDownloading.hide()
                // postValue may drop the states before Ready, which hide an earlier error.
                mBinding.layoutError.hide()
                mBinding.appHostContainer.show()
                // Switches to the overlay status bar for the hosted content. onError switches it
                // back.
                overlayImageStatusBar(this)

                //Set session cookie
                val domain = ".appalloy.net"
                // The cookie value comes from the view model using the Ready state's token and
                // expiry. It is written before the fragment transaction is committed.
                val cookieManager = CookieManager.getInstance()
                val cookieValue = viewModel.buildCookieValue(
                    "__SessionToken",
                    it.customToken,
                    it.tokenExpiredTime
                )
                cookieManager.setCookie(domain, cookieValue)

                //Attach the hosted app container
                val capacitorFragment = appHostedContainerFromLoaderState(it)
                // The tag must match the one looked up in onBackPressed. Each Ready emission replaces
                // the container's fragment.
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.appHostContainer, capacitorFragment, "CapacitorContainerFragment"
                    )
                    .commit()

                // Records in the view model that the hosted app has been shown.
                viewModel.updateReadyState(true)
                return@observe
            }
            if (it is AppLoaderState.Error) {
                // If the launch intent has no appName extra, the message is formatted with an
                // empty name.
                onError()
                mBinding.tvTitleError.text = getString(R.string.unable_to_load)
                mBinding.tvErrorMsg.text =
                    getString(R.string.error_download_app_msg, intent.getStringExtra("appName") ?: "")
                return@observe
            }
            if (it == AppLoaderState.LoadCustomTokenError) {
                onError()
                // Unlike NetworkError, this branch hides the error image. Because layoutError is
                // shared, each error branch sets imvError's visibility explicitly or keeps what an
                // earlier state left.
                mBinding.imvError.hide()
                mBinding.tvTitleError.text = getString(R.string.unable_to_load)
                mBinding.tvErrorMsg.text = "Failed to load custom token"
                return@observe
            }
            if (it is AppLoaderState.NetworkError) {
                onError()
                mBinding.imvError.show()
                mBinding.tvTitleError.text = getString(R.string.unable_to_load)
                mBinding.tvErrorMsg.text =
                    getString(R.string.format_error_open_app, it.appName)
                return@observe
            }
            if (it == AppLoaderState.LoadingCustomToken) {
                mBinding.appHostContainer.hide()
                mBinding.layoutError.hide()
                mBinding.layoutDownloading.show()
                // No download percentage exists while fetching the token, so the progress text and
                // bar are hidden and only the message shows.
                mBinding.tvDownloadProgress.hide()
                mBinding.downloadProgressbar.hide()
                mBinding.tvDownloadingMsg.text = "Loading custom token"
            }
        }
        viewModel.currentDescriptorContent.observe(this) {
        }
    }

    private fun convertConfigToBundle(authProviderConfig: Map<String, Any?>): Bundle {
        val email = (authProviderConfig["email"] as? Map<*, *>) ?: emptyMap<Any?, Any?>()
        val google = (authProviderConfig["google"] as? Map<*, *>) ?: emptyMap<Any?, Any?>()
        val apple = (authProviderConfig["apple"] as? Map<*, *>) ?: emptyMap<Any?, Any?>()
        val anonymous = (authProviderConfig["anonymous"] as? Map<*, *>) ?: emptyMap<Any?, Any?>()

        // Construct nested bundles
        val emailBundle = bundleOf(
            "enabled" to email["enabled"], "requireVerification" to email["requireVerification"]
        )
        val anonymousBundle = bundleOf(
            "enabled" to anonymous["enabled"]
        )
        val googleBundle = bundleOf(
            "enabled" to google["enabled"],
            "androidClientID" to google["androidClientID"],
            "iosClientID" to google["iosClientID"],
            "iosURLScheme" to google["iosURLScheme"],
            "isClientSecretEncrypted" to google["isClientSecretEncrypted"],
            "webClientID" to google["webClientID"]
        )
        val appleBundle = bundleOf(
            "enabled" to apple["enabled"],
            "bundleID" to apple["bundleID"],
            "keyID" to apple["keyID"],
            "serviceID" to apple["serviceID"],
            "teamID" to apple["teamID"]
        )

        // Build the final Bundle
        return bundleOf(
            "email" to emailBundle,
            "anonymous" to anonymousBundle,
            "google" to googleBundle,
            "apple" to appleBundle
        )
    }

    override fun onBackPressed() {
        // Found by the same tag used in the Ready transaction. Before Ready, no fragment is found,
        // so back falls through to the default behaviour.
        val fragment = supportFragmentManager
            .findFragmentByTag("CapacitorContainerFragment")
        if(fragment != null && fragment is CapacitorContainerFragment) {
            // If the hosted fragment reports it cannot go back, the press is swallowed and the
            // activity stays open.
            if(!fragment.canBack()) {
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * Shared by the three error branches. It restores the normal status bar because Ready may have
     * switched to the overlay style.
     */
    private fun onError() {
        mBinding.layoutDownloading.hide()
        mBinding.appHostContainer.hide()
        mBinding.layoutError.show()
        normalStatusBar(this)
    }


}
