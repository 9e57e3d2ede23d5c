/*
 * Holds the home screen's state: a committed team id, a separate draft team choice for the picker,
 * and the selected app. It derives flows for the team list, the team's apps split into pinned and
 * unpinned, launcher-shortcut ids and the user's avatar URL. Writing _currentSelectedTeamId drives
 * currentSelectedTeam, which in turn reloads the app flows. The picker edits the draft through
 * onLocalTeamSelected, then saveSelectedTeam commits it or clearLocalSelectedTeam reverts it. Pin
 * changes and launcher shortcut requests run on background dispatchers, and shortcut requests need
 * API 26 or later.
 */
package co.veltador.appalloygo.presentation.home

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.viewModelScope
import co.veltador.appalloygo.R
import co.veltador.appalloygo.base.BaseViewModel
import co.veltador.appalloygo.domain.models.Team
import co.veltador.appalloygo.domain.usecase.GetAllPinApps
import co.veltador.appalloygo.domain.usecase.GetAppById
import co.veltador.appalloygo.domain.usecase.GetAppsByTeamId
import co.veltador.appalloygo.domain.usecase.GetTeams
import co.veltador.appalloygo.domain.usecase.GetUserProfile
import co.veltador.appalloygo.domain.usecase.PinAnApp
import co.veltador.appalloygo.domain.usecase.PinAppShortcutUseCase
import co.veltador.appalloygo.domain.usecase.UnpinApp
import co.veltador.appalloygo.domain.usecase.UpdateOnlineStatus
import co.veltador.appalloygo.presentation.TEAM_LOGO_RESOLUTION
import co.veltador.appalloygo.presentation.appendImageResolution
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class HomeViewModel @Inject constructor(
    @ApplicationContext internal val context: Context,
    private val getTeams: GetTeams,
    getAppsByTeamId: GetAppsByTeamId,
    private val getAppById: GetAppById,
    getUserProfile: GetUserProfile,
    private val updateOnlineStatus: UpdateOnlineStatus,
    private val getAllPinApps: GetAllPinApps,
    private val pinAnApp: PinAnApp,
    private val unpinAnApp: UnpinApp,
    private val pinAppShortcutUseCase: PinAppShortcutUseCase,
): BaseViewModel() {

    /**
     * Committed team id. It stays null until init, a team-list refresh or updateSelectedTeamAndApp
     * sets it. flatMapLatest cancels the lookup for the previous id as soon as a new id arrives.
     */
    private val _currentSelectedTeamId: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * Eager stateIn with a null start, so .value can be read synchronously at any time but reads
     * null until the first lookup emits.
     */
    val currentSelectedTeam: StateFlow<TeamItem?> = _currentSelectedTeamId.flatMapLatest { id->
        getCurrentSelectedTeam(id, getTeams, viewModelScope)
    }.flowOn(Dispatchers.Default).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Draft choice for the team picker, kept apart from the committed id so browsing teams does
     * not reload the app list.
     */
    private val _localSelectedTeam: MutableStateFlow<TeamItem?> = MutableStateFlow(null)
    private val _currentSelectedApp: MutableStateFlow<AppItem?> = MutableStateFlow(null)

    val currentSelectedApp: Flow<AppItem?> get() = _currentSelectedApp
    val localSelectedTeam: Flow<TeamItem?> get() = _localSelectedTeam

    /**
     * Replay of 1 with Lazily sharing lets init, selectableTeamItems and later collectors share
     * one upstream and receive the latest list immediately.
     */
    val teams: SharedFlow<List<TeamItem>> = getTeams.load().mapLatest { teamList: List<Team> ->
        val teamItems = teamList.map { team: Team ->
            TeamItem(
                id = team.id,
                name = team.name,
                logoURL = team.logoURL?.appendImageResolution(TEAM_LOGO_RESOLUTION, TEAM_LOGO_RESOLUTION),
                role = team.role,
            )
        }

        // If the committed team has vanished from a refreshed list, everything is reset. For
        // example, with B selected and a new list of [A, C], the id and draft become A and the app
        // is cleared. An empty list makes both null.
        currentSelectedTeam.value?.also { team ->
            val currentSelectedTeam = teamList.find {
                it.id == team.id
            }

            if (currentSelectedTeam == null) {
                _currentSelectedTeamId.value = teamItems.firstOrNull()?.id
                _localSelectedTeam.value = teamItems.firstOrNull()
                _currentSelectedApp.value = null
            }

        }
        teamItems
    }.shareIn(viewModelScope, SharingStarted.Lazily, 1)

    val selectableTeamItems = combine(
        teams,
        localSelectedTeam,
        selectableTeamItemsTransform()
    )


    val userAvatarUrl: Flow<String?> = getUserProfile.load().mapLatest(userAvatarUrlTransform())


    /**
     * Synchronous snapshot for callers outside coroutines.
     */
    fun getCurrentSelectedTeam(): TeamItem? {
        return currentSelectedTeam.value
    }

    /**
     * transformLatest abandons the previous team's app loading when the team changes. _apps is
     * cold, so each collector of apps, pinApps and unpinApps runs its own load.
     */
    private val _apps: Flow<List<AppItem>> = currentSelectedTeam.transformLatest(
        teamAppsFlatMap(getAppsByTeamId)
    )

    val apps: Flow<List<AppItem>> get() = _apps

    val pinAppIds: Flow<Set<String>> = getAllPinApps().mapLatest(pinAppIdsTransform())


    /**
     * combine emits only after both _apps and pinAppIds have emitted at least once, then re-emits
     * whenever either changes.
     */
    val pinApps: Flow<List<AppItem>> = combine(_apps, pinAppIds, pinAppsTransform()).flowOn(Dispatchers.IO)

    val pinAppOnShortcutIds = pinAppShortcutUseCase.getAllPinApps().mapLatest(pinAppOnShortcutIdsTransform())


    val unpinApps: Flow<List<AppItem>> = combine(_apps, pinAppIds, unpinAppsTransform()).flowOn(Dispatchers.IO)


    fun getCurrentSelectedApp(): AppItem? {
        return _currentSelectedApp.value
    }

    /**
     * Collecting teams here starts its Lazily sharing. The null checks keep a team already chosen
     * through updateSelectedTeamAndApp from being overwritten by the first team.
     */
    init {
        viewModelScope.launch(Dispatchers.Default) {
            teams.firstOrNull()?.also { teams ->
                if (_currentSelectedTeamId.value == null) {
                    _currentSelectedTeamId.value = teams.firstOrNull()?.id
                }
                if (_localSelectedTeam.value == null) _localSelectedTeam.value = teams.firstOrNull()
            }
        }
        // Runs only on API 26+ with launcher pin support, and collects for as long as
        // viewModelScope lives.
        viewModelScope.launch(Dispatchers.Default) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val shortcutManager = context.getSystemService(ShortcutManager::class.java)
                if(shortcutManager.isRequestPinShortcutSupported) {
                    mapPinnedShortcuts(getTeams.loadAppWithTeamId(), shortcutManager, this@HomeViewModel).collect(
                        shortcutCollector()
                    )
                }
            }
        }
    }

    // Falls back to the placeholder icon when the logo can't be loaded.
    internal suspend fun downloadLogoPinnedShortcut(logoURL: String?): Bitmap? {
        // Requests the logo at 500×500 for the shortcut icon.
        val result = Coil.imageLoader(context).execute(
            ImageRequest.Builder(context)
                .data(logoURL?.appendImageResolution(500, 500))
                .build()
        )
        if (result is SuccessResult) {
            return (result.drawable as BitmapDrawable).bitmap
        }
        // The safe cast returns null for a non-bitmap drawable, and pinAppShortcut then gives up
        // without requesting a shortcut.
        val placeholder = Coil.imageLoader(context).execute(
            ImageRequest.Builder(context)
                .data(R.drawable.ic_place_holder_app)
                .build()
        )
        return (placeholder.drawable as? BitmapDrawable)?.bitmap
    }

    /**
     * Used when arriving with explicit team and app ids. The committed team id is set before the
     * app lookup, so an unknown app still leaves the team switched. The draft team is not touched
     * here.
     */
    suspend fun updateSelectedTeamAndApp(
        context: Context,
        teamId: String,
        appId: String,
    ) {
        val team = getTeams.loadById(teamId).firstOrNull()?.let {
            TeamItem(
                id = it.id,
                name = it.name,
                logoURL = it.logoURL?.appendImageResolution(TEAM_LOGO_RESOLUTION, TEAM_LOGO_RESOLUTION),
                role = it.role
            )
        }

        if(team == null) {
            // The not-found actions run on Main because they take a Context and act on the UI.
            withContext(Dispatchers.Main) {
                teamNotFoundAction(context)
            }
            return
        }
        _currentSelectedTeamId.value = team.id

        val app = getAppById.load(team.id, appId).firstOrNull()

        if(app == null) {
            withContext(Dispatchers.Main) {
                appNotFoundAction(context)
            }
            return
        }

        // The app's team id comes from the resolved team, not from the app record.
        _currentSelectedApp.value = AppItem(
            id = app.id,
            title = app.name,
            logoUrl = app.logoURL,
            appBaseURL = app.appDomainPrefix,
            appSlug = app.appSlug,
            accentColor = app.accentColor,
            descriptorLastUpdatedAt = app.descriptorLastUpdatedAt,
            teamId = team.id
        )
    }


    /**
     * Fire-and-forget on IO. The result reaches the UI only through pinAppIds.
     */
    fun pinApp(appId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            pinAnApp.invoke(appId)
        }
    }

    fun unpinApp(appId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            unpinAnApp.invoke(appId)
        }
    }

    /**
     * Records a shortcut id as pinned directly, without asking the launcher.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun savePinAppShortcut(shortcutId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            pinAppShortcutUseCase.pinApp(shortcutId)
        }
    }

    /**
     * Asks the launcher to pin a shortcut that opens the app through Home; the launcher's
     * confirmation comes back as the ACTION_PIN_SHORTCUT broadcast, which records the pin.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun pinAppShortcut(context: Context, app: AppItem) {
        viewModelScope.launch(Dispatchers.IO) {
            val shortcutManager = context.getSystemService(ShortcutManager::class.java)
            // Without launcher support, or without any icon bitmap, nothing is requested.
            if (!shortcutManager.isRequestPinShortcutSupported) return@launch
            val bitmap = downloadLogoPinnedShortcut(app.logoUrl) ?: return@launch
            val shortcutInfo = appShortcutInfo(context, app.id, app.teamId, app.title, bitmap)
            // Keying the request code on the id's hash gives each app its own PendingIntent.
            // FLAG_UPDATE_CURRENT refreshes the id extra when one already exists under that code.
            // setPackage limits delivery to this app.
            val callback = PendingIntent.getBroadcast(
                context,
                app.id.hashCode(),
                Intent(HomeActivity.ACTION_PIN_SHORTCUT)
                    .setPackage(context.packageName)
                    .putExtra(HomeActivity.BUNDLE_SHORTCUT_ID, app.id),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            // A shortcut disabled by an earlier unpin must be enabled before it can be pinned again.
            ShortcutEnabler(shortcutManager, app).enable()
            PinShortcutRequest(shortcutManager, shortcutInfo, callback).request()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun unPinAppShortcut(context: Context, appId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The stored record is removed first. Disabling keeps the launcher icon but makes it
            // unusable, which is why pinAppShortcut re-enables before pinning again.
            pinAppShortcutUseCase.unPinApp(appId)

            val shortcutManager = context.getSystemService(ShortcutManager::class.java)
            if (shortcutManager.isRequestPinShortcutSupported) {
                shortcutManager.disableShortcuts(listOf(appId))
            }
        }
    }

    /**
     * Passes the application context held by the view model, so no Activity outlives this call.
     */
    fun updateOnlineStatus(isOnline: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            updateOnlineStatus.invoke(context, isOnline)
        }
    }

    fun onLocalTeamSelected(newTeam: TeamItem){
        _localSelectedTeam.value = newTeam
    }

    /**
     * Commits the draft. The app is cleared because it belonged to the previous team. A null draft
     * makes the committed id null.
     */
    fun saveSelectedTeam(){
        _currentSelectedTeamId.value = _localSelectedTeam.value?.id
        _currentSelectedApp.value = null
    }

    /**
     * Discards picker edits by copying the committed team back into the draft.
     */
    fun clearLocalSelectedTeam(){
        _localSelectedTeam.value = currentSelectedTeam.value
    }

    /**
     * No check is made that the app belongs to the committed team.
     */
    fun updateSelectedApp(appItem: AppItem) {
        _currentSelectedApp.value = appItem
    }

}
