/*
 * Hosts the signed-in home screen: it renders the team and app list in Compose and either opens a
 * selected app in a separate loader screen (phone) or loads it into an embedded fragment container
 * (tablet), chosen by the isTablet resource flag. HomeViewModel supplies the team, app, pin and
 * shortcut state, while AppLoaderViewModel drives the tablet loading flow; when its state becomes
 * Ready, a session cookie is set and the hosted fragment is swapped. Deep links arriving in
 * onCreate or onNewIntent go through the same routing: login when there is no Firebase user, the
 * loader screen or the embedded flow otherwise. The activity also acts as the permission and
 * activity-result bridge for AppAlloyWebViewClient. It throttles the notification permission
 * prompt to once per 24 hours and starts two sync services in onCreate that are torn down in
 * onDestroy.
 */
package co.veltador.appalloygo.presentation.home

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import co.veltador.appalloygo.R
import co.veltador.appalloygo.base.isPermissionAlreadyPermit
import co.veltador.appalloygo.base.theme.AndroidAppTheme
import co.veltador.appalloygo.base.theme.AppColors
import co.veltador.appalloygo.base.theme.AppTypography
import co.veltador.appalloygo.base.theme.DSAppTheme
import co.veltador.appalloygo.data.utils.SharePreferenceUtils
import co.veltador.appalloygo.domain.SyncService
import co.veltador.appalloygo.domain.usecase.SendPushToken
import co.veltador.appalloygo.presentation.AppAlloyWebViewClient
import co.veltador.appalloygo.presentation.IActivityHandleWebChromeClient
import co.veltador.appalloygo.presentation.LAST_TIME_REQUEST_NOTIFICATION_PERMISSION
import co.veltador.appalloygo.presentation.appHostedContainerFromLoaderState
import co.veltador.appalloygo.presentation.app_loader.AppLoaderActivity
import co.veltador.appalloygo.presentation.app_loader.AppLoaderState
import co.veltador.appalloygo.presentation.app_loader.AppLoaderViewModel
import co.veltador.appalloygo.presentation.app_loader.CapacitorContainerFragment
import co.veltador.appalloygo.presentation.auth.LoginActivity
import co.veltador.appalloygo.presentation.home.team_selection.TabletTeamSelectionDialog
import co.veltador.appalloygo.presentation.home.team_selection.TeamSelectionDialog
import co.veltador.appalloygo.presentation.profile.ProfileActivity
import co.veltador.geofencing.ui.NotificationRequestDialog
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class HomeActivity : Hilt_HomeActivity(), IActivityHandleWebChromeClient {

    /**
     * Both view models are activity-scoped, so the Compose content, the broadcast receiver and the
     * observers in onCreate all share the same instances.
     */
    private val viewModel: HomeViewModel by viewModels()
    private val appLoaderViewModel: AppLoaderViewModel by viewModels()

    /**
     * Two SyncService bindings of the same type are told apart only by their Named qualifiers, so
     * the qualifier strings must match the ones used where they are provided.
     */
    @Inject
    @field:Named("descriptorSync")
    lateinit var firebaseDescriptorSyncService: SyncService

    @Inject
    @field:Named("emailSync")
    lateinit var firebaseEmailSyncService: SyncService

    @Inject
    lateinit var sendPushToken: SendPushToken

    /**
     * Handles the multi-permission location request started by requestLocationPermissions; each
     * branch reports exactly one granted or denied result to the web view client.
     */
    private val requestPermissionCaller = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        when {
            // A fine grant is checked first and wins regardless of the coarse result.
            result[Manifest.permission.ACCESS_FINE_LOCATION] == true -> {
                // Precise location access granted.
                appAlloyWebViewClient.onCurrentLocationPermissionGranted()
            }

            // Approximate-only location counts as a grant only from API 31 up. On API 29–30 both
            // permissions are requested, but a coarse-only result falls through to the else branch
            // and is reported as denied.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                if (result[Manifest.permission.ACCESS_COARSE_LOCATION] == true) {
                    // Only approximate location access granted.
                    appAlloyWebViewClient.onCurrentLocationPermissionGranted()
                } else {
                    // No location access granted.
                    appAlloyWebViewClient.onCurrentLocationPermissionDenied()
                }
            }

            else -> {
                // No location access granted.
                appAlloyWebViewClient.onCurrentLocationPermissionDenied()
            }
        }
    }

    /**
     * Created lazily on first access, which may come from a permission or activity-result callback
     * rather than from the UI, so it always refers to this activity instance.
     */
    override val appAlloyWebViewClient: AppAlloyWebViewClient by lazy {
        AppAlloyWebViewClient(
            this
        )
    }

    /**
     * Backs the startActivityForResult override so web-view-initiated launches use the Activity
     * Result API; the result code and data are forwarded unchanged.
     */
    private val launcherActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            appAlloyWebViewClient.onActivityResult(it.resultCode, it.data)
        }

    /**
     * A single-permission request used by requestPermission; the boolean result is mapped to the
     * client's granted or denied callback.
     */
    private val launcherPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) appAlloyWebViewClient.onPermissionGranted()
            else appAlloyWebViewClient.onPermissionDenied()
        }

    /**
     * The timestamp is recorded whether the user grants or denies, so either answer starts the
     * 24-hour cooldown checked in shouldShowRequestNotificationPermission.
     */
    private val requestNotiPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            //saved last time request notification permission to prevent request constantly.
            updateLastRequestNotificationPermission()
        }

    /**
     * Guards against registering twice and makes sure onDestroy only unregisters when registration
     * actually happened (it happens only on API 26 and up).
     */
    private var isPinShortcutReceiverRegistred: Boolean = false

    /**
     * Receives the pin-shortcut broadcast and records the shortcut id as pinned through the view
     * model.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == ACTION_PIN_SHORTCUT) {
                // A broadcast without the shortcut id extra is ignored silently.
                val id = intent.getStringExtra(BUNDLE_SHORTCUT_ID) ?: return
                viewModel.savePinAppShortcut(id)
            }
        }
    }

    /**
     * Tablet layout only: this holds the app fragment, while emptyAppState shows placeholder or
     * loader content; their visibility is switched by shouldShowEmptyView.
     */
    private lateinit var hostedRootView: FrameLayout
    private lateinit var emptyAppState: ComposeView

    /**
     * The notification prompt and deep-link handling run before setContentView.
     * handleDeeplinkIntent may call finish() to redirect to login, but the rest of onCreate still
     * runs afterwards.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        askNotificationPermission()
        handleDeeplinkIntent()
        // Read once from resources, so a different value per configuration (for example, a
        // qualified resource) only takes effect after the activity is recreated.
        val isTablet = this.resources.getBoolean(R.bool.isTablet)

        setContentView(R.layout.home_activity)
        hostedRootView = findViewById<FrameLayout>(R.id.appHostView)
        emptyAppState = findViewById<ComposeView>(R.id.emptySelectedAppView)

        // Registered as not exported, so only broadcasts from this app reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!isPinShortcutReceiverRegistred) {
                isPinShortcutReceiverRegistred = true
                ContextCompat.registerReceiver(
                    this, receiver, IntentFilter(ACTION_PIN_SHORTCUT),
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
            }
        }

        // On phones the observer does nothing, so both views keep their layout-defined visibility.
        appLoaderViewModel.shouldShowEmptyView.observe(this) { shouldShowEmpty ->
            if (isTablet) {
                if (shouldShowEmpty) {
                    emptyAppState.visibility = View.VISIBLE
                    hostedRootView.visibility = View.GONE
                } else {
                    emptyAppState.visibility = View.GONE
                    hostedRootView.visibility = View.VISIBLE
                }
            }
        }

        // This Compose host renders the team and app list for both layouts; Content picks the
        // tablet or phone screen.
        findViewById<ComposeView>(R.id.appCompose).apply {
            setContent {
                AndroidAppTheme {
                    Content(DSAppTheme.colors, DSAppTheme.typography)
                }
            }
        }

        // The empty-state host is only given content on tablets, where it also shows the loader
        // progress for the selected app.
        if (isTablet) {
            emptyAppState.setContent {
                // collectAsState(null) yields null until the first emission, so a null here can
                // mean either not yet loaded or no app selected; both show the placeholder box.
                val currentSelectedApp = viewModel.currentSelectedApp.collectAsState(null).value
                val loaderState = appLoaderViewModel.appLoaderState.observeAsState(
                    AppLoaderState.Initialized
                ).value
                val unpinApps = viewModel.unpinApps.collectAsState(null).value
                val pinApps = viewModel.pinApps.collectAsState(emptyList()).value
                AndroidAppTheme {
                    val colors = DSAppTheme.colors
                    val typography = DSAppTheme.typography
                    // Example: with no selected app, unpinApps = null shows a spinner; empty unpin
                    // and pin lists show NoAppAvailable; otherwise a prompt to select an app
                    // appears.
                    if (currentSelectedApp == null) {
                        // Don't have app to load
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(color = colors.backgroundLevel2),
                            contentAlignment = Alignment.Center
                        ) {
                            when {
                                // A null unpin list is treated as still loading, because its flow
                                // starts at null while pinApps starts at an empty list.
                                unpinApps == null -> {
                                    //loading apps
                                    CircularProgressIndicator(
                                        modifier = Modifier.align(Alignment.Center),
                                        color = colors.accentPrimary
                                    )
                                }

                                // Both lists must be empty to show the no-app view; a single
                                // pinned app is enough to show the select-app prompt.
                                unpinApps.isEmpty() && pinApps.isEmpty() -> {
                                    NoAppAvailable(colors, typography)
                                }

                                else -> {
                                    Text(
                                        text = stringResource(id = R.string.no_app_selected),
                                        style = typography.regularText.copy(
                                            color = colors.labelSecondary,
                                            fontSize = 24.sp
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        // Have current selected app to load
                        AppLoaderContainer(
                            state = loaderState,
                            selectedApp = currentSelectedApp,
                            colors = colors,
                            typography = typography,
                            onRetryClicked = {
                                val currentSelectedAppId = viewModel.getCurrentSelectedApp()?.id
                                viewModel.getCurrentSelectedTeam()?.id?.let { teamId ->
                                    if (currentSelectedAppId != null) {
                                        // Retry restarts the loader flow only when both a current
                                        // app id and a current team id exist; otherwise the click
                                        // does nothing.
                                        appLoaderViewModel.startAppLoaderFlow(
                                            this,
                                            appId = currentSelectedAppId,
                                            teamId = teamId
                                        )
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }

        // Start firebase sync descriptor service
        firebaseDescriptorSyncService.execute()

        // Start firebase sync email service
        firebaseEmailSyncService.execute()

        //send push token
        sendPushToken.execute()

        // Only the Ready state changes this activity; loading and error states are rendered by
        // AppLoaderContainer through its own observation.
        appLoaderViewModel.appLoaderState.observe(this) { state ->
            when (state) {
                is AppLoaderState.Ready -> {
                    // The session token cookie is set before the new fragment is added, so the
                    // hosted content finds it when it loads.
                    val cookieManager = CookieManager.getInstance()
                    cookieManager.setCookie(
                        ".appalloy.net",
                        appLoaderViewModel.buildCookieValue(
                            "__SessionToken", state.customToken, state.tokenExpiredTime
                        )
                    )

                    //if this fragment added => we need remove it.
                    val oldFragment = supportFragmentManager.findFragmentByTag(
                        "CapacitorContainerFragment"
                    )
                    // Removing the old container and adding the new one in one transaction swaps
                    // them in a single commit, so at most one fragment is tagged
                    // CapacitorContainerFragment.
                    val transaction = supportFragmentManager.beginTransaction()
                    (oldFragment as? CapacitorContainerFragment)?.let { oldSubScreenFragment ->
                        transaction.remove(oldSubScreenFragment)
                    }

                    // The fragment type and its arguments are derived from the Ready state.
                    val appHostContainerFragment = appHostedContainerFromLoaderState(state)

                    //replace container fragment.
                    transaction
                        .add(R.id.appHostView, appHostContainerFragment, "CapacitorContainerFragment")
                        .commit()
                }

                else -> Unit
            }
        }
    }

    /**
     * The new intent is passed explicitly because the default argument reads this.intent, which
     * still refers to the launching intent unless setIntent is called.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeeplinkIntent(intent)
    }

    /**
     * Each value is read from the URI query first and falls back to an intent extra of the same
     * name. For example, a URI with appId=a and an extra appId=b yields a.
     */
    private fun handleDeeplinkIntent(intent: Intent = this.intent) {
        val appId = intent.data?.getQueryParameter("appId") ?: intent.getStringExtra("appId")
        val teamId = intent.data?.getQueryParameter("teamId") ?: intent.getStringExtra("teamId")
        val action = intent.data?.getQueryParameter("action") ?: intent.getStringExtra("action")
        Log.e(
            "handleDeeplink",
            "appId: $appId, teamId: $teamId, action: $action ${intent.getStringExtra("deeplinkScreen")}"
        )
        // All three of appId, teamId and action are required; a link with only appId and teamId is
        // ignored.
        if (appId.isNullOrEmpty() || teamId.isNullOrEmpty() || action.isNullOrEmpty()) return
        // A preview action always goes to AppLoaderActivity, even on tablets.
        val isPreview = action == "preview"
        val firebaseUser = Firebase.auth.currentUser
        val isTablet = this.resources.getBoolean(R.bool.isTablet)
        if (firebaseUser?.uid != null) {
            if (isTablet && !isPreview) {
                // Runs on a background dispatcher in the view model's scope. The selected team and
                // app are updated before the loader flow starts, so the tablet UI shows the same
                // app that is being loaded.
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    viewModel.updateSelectedTeamAndApp(
                        this@HomeActivity, teamId = teamId, appId = appId
                    )
                    appLoaderViewModel.startAppLoaderFlow(
                        this@HomeActivity,
                        appId = appId,
                        teamId = teamId,
                        deeplinkScreen = intent.getStringExtra("deeplinkScreen")
                    )
                }
            } else {
                // The phone/preview route forwards the link values plus the optional
                // deeplinkScreen, logo and name extras, which may be null.
                val loaderIntent = Intent(this, AppLoaderActivity::class.java)
                loaderIntent.putExtra("appId", appId)
                loaderIntent.putExtra("teamId", teamId)
                loaderIntent.putExtra("action", action)
                loaderIntent.putExtra("deeplinkScreen", intent.getStringExtra("deeplinkScreen"))
                loaderIntent.putExtra("logoURL", intent.getStringExtra("logoURL"))
                loaderIntent.putExtra("appName", intent.getStringExtra("appName"))
                startActivity(loaderIntent)
            }
        } else {
            // Without a signed-in user, the link values are passed to login so the link can be
            // resumed there. The flags clear the task and finish() closes this activity.
            val loginIntent = Intent(this, LoginActivity::class.java)
            loginIntent.flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK
            loginIntent.putExtra("appId", appId)
            loginIntent.putExtra("teamId", teamId)
            loginIntent.putExtra("action", action)
            loginIntent.putExtra("deeplinkScreen", intent.getStringExtra("deeplinkScreen"))
            startActivity(loginIntent)
            finish()
        }
    }

    /**
     * The prompt shows only on API 33 and up, when the permission is not yet held, the cooldown
     * has passed, and no dialog with the same tag exists (for example, one restored after
     * recreation).
     */
    private fun askNotificationPermission() {
        // Only needed from API level 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && !isPermissionAlreadyPermit(this, Manifest.permission.POST_NOTIFICATIONS)
            && shouldShowRequestNotificationPermission()
            && supportFragmentManager
                .findFragmentByTag(NotificationRequestDialog::class.simpleName) == null
        ) {
            // The branch label is passed into the dialog for display.
            val branchName = getString(R.string.branch_label)
            val dialog = NotificationRequestDialog.newInstance(branchName)
            // The dialog is not cancelable, so it can only be left through the close or positive
            // buttons, and each path leads to a timestamp update.
            dialog.setCancelable(false)
            dialog.setOnCloseClicked {
                dialog.dismiss()

                //saved last time request notification permission to prevent request constantly.
                updateLastRequestNotificationPermission()
            }
            // The timestamp is not written here; it is written by requestNotiPermissionLauncher's
            // callback once the system request returns.
            dialog.setOnPositiveClicked {
                dialog.dismiss()
                requestNotiPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
            dialog.show(supportFragmentManager, NotificationRequestDialog::class.simpleName)
        }
    }

    /**
     * Returns true if no timestamp is stored or at least 24 hours have passed since the last
     * prompt.
     */
    private fun shouldShowRequestNotificationPermission(): Boolean {
        val lastTimeRequestNotificationPermission = SharePreferenceUtils.getLong(
            this,
            LAST_TIME_REQUEST_NOTIFICATION_PERMISSION,
            0L
        )
        // The default of 0 means a prompt was never recorded.
        if (lastTimeRequestNotificationPermission == 0L) return true
        val currentTime = System.currentTimeMillis()
        val hours24ToMilli = TimeUnit.HOURS.toMillis(24)
        // Example: a stored value of 1,000,000 ms and a current time of 87,400,000 ms give a
        // difference of 86,400,000 ms, exactly 24 hours, so the prompt is allowed.
        return currentTime - lastTimeRequestNotificationPermission >= hours24ToMilli
    }

    /**
     * Wall-clock time is stored, so changing the device clock shortens or lengthens the cooldown.
     */
    private fun updateLastRequestNotificationPermission() {
        SharePreferenceUtils.putLong(
            this,
            LAST_TIME_REQUEST_NOTIFICATION_PERMISSION,
            System.currentTimeMillis()
        )
    }

    /**
     * Collects the view model flows with defaults (null for team, avatar and unpin apps; empty
     * collections for pins) and passes plain values to the layout chosen by isTablet.
     */
    @Composable
    fun Content(colors: AppColors, typography: AppTypography) {
        val currentSelectedTeam = viewModel.currentSelectedTeam.collectAsState(null)
        val userAvatarUrl = viewModel.userAvatarUrl.collectAsState(null)
        val unpinApps = viewModel.unpinApps.collectAsState(null)
        val pinApps = viewModel.pinApps.collectAsState(emptyList())
        val pinAppIds = viewModel.pinAppIds.collectAsState(emptySet())
        val pinAppOnShortcutIds = viewModel.pinAppOnShortcutIds.collectAsState(emptySet())
        val isTablet = this.resources.getBoolean(R.bool.isTablet)
        val currentSelectedApp = viewModel.currentSelectedApp.collectAsState(null).value

        if (isTablet) {
            // The sidebar state lives only in this composition; remember does not survive
            // configuration changes, so the sidebar starts collapsed after recreation.
            val isSideBarExpanded = remember { mutableStateOf(false) }
            HomeScreenForTablet(
                team = currentSelectedTeam.value,
                apps = unpinApps.value,
                pinApps = pinApps.value,
                pinAppIds = pinAppIds.value,
                pinAppOnShortcutIds = pinAppOnShortcutIds.value,
                selectedApp = currentSelectedApp,
                userAvatarUrl = userAvatarUrl.value,
                isSideBarExpanded = isSideBarExpanded.value,
                colors = colors,
                typography = typography,
                onUserAvatarClicked = {
                    this@HomeActivity.startActivity(
                        Intent(
                            this@HomeActivity,
                            ProfileActivity::class.java
                        )
                    )
                },
                onTeamClicked = {
                    if (supportFragmentManager
                            .findFragmentByTag(TabletTeamSelectionDialog::class.simpleName) == null
                    ) {
                        // The tag check stops repeated taps from stacking several team dialogs.
                        val teamSelectionDialog = TabletTeamSelectionDialog()
                        teamSelectionDialog.show(
                            supportFragmentManager,
                            TabletTeamSelectionDialog::class.simpleName
                        )
                    }
                },
                onAppClicked = {
                    Log.e("click app", "id: ${it.id}")
                    val teamId = currentSelectedTeam.value?.id
                    if (teamId != null) {
                        // On tablets the app loads in place: the selection is updated, any
                        // existing container fragment is removed at once, and then the loader flow
                        // starts. Without a selected team, the click does nothing.
                        viewModel.updateSelectedApp(it)

                        //if this fragment added => we need remove it.
                        val oldFragment = supportFragmentManager.findFragmentByTag(
                            "CapacitorContainerFragment"
                        )
                        (oldFragment as? CapacitorContainerFragment)?.let { oldSubScreenFragment ->
                            val transaction = supportFragmentManager.beginTransaction()
                            // Removing the old fragment before loading keeps the previous app's
                            // content from showing while the new app is loading.
                            transaction.remove(oldSubScreenFragment)
                            transaction.commit()
                        }

                        // deeplinkScreen is null here, so a click from the list opens the app at
                        // its default screen.
                        appLoaderViewModel.startAppLoaderFlow(
                            this@HomeActivity, appId = it.id, teamId = teamId, deeplinkScreen = null
                        )
                    }
                },
                onSideBarExpandClicked = {
                    isSideBarExpanded.value = !isSideBarExpanded.value
                },
                onSideBarCollapsedClicked = {
                    isSideBarExpanded.value = !isSideBarExpanded.value
                },
                onAppPinClicked = {
                    viewModel.pinApp(appId = it.id)
                },
                onAppUnPinClicked = {
                    viewModel.unpinApp(appId = it.id)
                },
                onAppUnPinShortCutClicked = {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        viewModel.unPinAppShortcut(this@HomeActivity, it.id)
                    }
                },
                onAppPinShortCutClicked = {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The whole app item is passed for pinning, while unpinning needs only its
                        // id.
                        viewModel.pinAppShortcut(this@HomeActivity, it)
                    }
                }
            )
        } else {
            // The phone layout has no sidebar or selected-app state; every app click opens
            // AppLoaderActivity.
            HomeScreen(
                team = currentSelectedTeam.value,
                apps = unpinApps.value,
                pinApps = pinApps.value,
                pinAppIds = pinAppIds.value,
                pinAppOnShortcutIds = pinAppOnShortcutIds.value,
                userAvatarUrl = userAvatarUrl.value,
                colors = colors,
                typography = typography,
                onUserAvatarClicked = {
                    this@HomeActivity.startActivity(
                        Intent(
                            this@HomeActivity,
                            ProfileActivity::class.java
                        )
                    )
                },
                onTeamClicked = {
                    if (supportFragmentManager
                            .findFragmentByTag(TeamSelectionDialog::class.simpleName) == null
                    ) {
                        // Uses the phone team dialog class as the tag, which is separate from the
                        // tablet dialog's tag.
                        val teamSelectionDialog = TeamSelectionDialog()
                        teamSelectionDialog.show(
                            supportFragmentManager,
                            TeamSelectionDialog::class.simpleName
                        )
                    }
                },
                onAppClicked = {
                    startActivity(
                        Intent(
                            this@HomeActivity, AppLoaderActivity::class.java
                        ).apply {
                            // The logo and title are passed along so the loader screen can show
                            // them while the app loads.
                            putExtra("appId", it.id)
                            putExtra("logoURL", it.logoUrl)
                            putExtra("appName", it.title)
                            // With no selected team, an empty teamId is sent rather than null.
                            putExtra("teamId", currentSelectedTeam.value?.id ?: "")
                        }
                    )
                },
                onAppPinClicked = {
                    viewModel.pinApp(appId = it.id)
                },
                onAppUnPinClicked = {
                    viewModel.unpinApp(appId = it.id)
                },
                onAppUnPinShortCutClicked = {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        viewModel.unPinAppShortcut(this@HomeActivity, it.id)
                    }
                },
                onAppPinShortCutClicked = {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        viewModel.pinAppShortcut(this@HomeActivity, it)
                    }
                }
            )
        }
    }

    /**
     * Reverses the setup from onCreate: both sync services are destroyed and the receiver is
     * unregistered only if the flag shows it was registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Destroy firebase sync descriptor service
        firebaseDescriptorSyncService.destroy()

        // Destroy firebase sync email service
        firebaseEmailSyncService.destroy()

        if (isPinShortcutReceiverRegistred) {
            unregisterReceiver(receiver)
            isPinShortcutReceiverRegistred = false
        }
    }

    /**
     * The requestCode is not used; the result comes back through launcherActivityForResult and is
     * matched only by arriving at the web view client's onActivityResult.
     */
    override fun startActivityForResult(requestCode: Int, launcherIntent: Intent) {
        launcherActivityForResult.launch(launcherIntent)
    }

    /**
     * Lets the web view client check a permission through the shared isPermissionAlreadyPermit
     * helper.
     */
    override fun permissionGranted(permission: String): Boolean {
        return isPermissionAlreadyPermit(this, permission)
    }

    override fun requestPermission(permission: String) {
        launcherPermission.launch(permission)
    }

    /**
     * From API 29 up, fine and coarse are both requested so the user can choose approximate
     * location; below that only fine is requested. Results are handled by requestPermissionCaller.
     */
    override fun requestLocationPermissions() {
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

    fun onAppLoaderReady(state: AppLoaderState.Ready, teamId: String, app: AppItem) {
    }

    companion object {
        /**
         * ACTION_PIN_SHORTCUT is the broadcast action the receiver filters on, and
         * BUNDLE_SHORTCUT_ID is the extra key it reads the shortcut id from; senders must use the
         * same values.
         */
        const val ACTION_PIN_SHORTCUT = "action_pin_shortcut"
        const val BUNDLE_SHORTCUT_ID = "shortcut_id"
    }
}
