/*
 * Decides whether a hosted app may be opened, fetches a custom token for it, and publishes the
 * outcome as LiveData for the screen. The ids come from saved state. They drive a lazily shared
 * app flow and a local descriptor stream. `startAppLoaderFlow` runs on IO and checks connectivity
 * and the saved "loaded before" flag. It then either posts a network error or collects token
 * results into `AppLoaderState` values. Descriptor content reaches observers only after
 * `updateReadyState(true)`, so the caller must report readiness before any content is delivered.
 */
package co.veltador.appalloygo.presentation.app_loader

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import co.veltador.appalloygo.base.BaseViewModel
import co.veltador.appalloygo.data.source.remote.NetworkResourceResult
import co.veltador.appalloygo.domain.usecase.AppLoadedPref
import co.veltador.appalloygo.domain.usecase.GenerateCustomToken
import co.veltador.appalloygo.domain.usecase.GetAppById
import co.veltador.appalloygo.domain.usecase.GetLocalDescriptorAsStream
import co.veltador.appalloygo.presentation.isNetworkConnected
import dagger.hilt.android.lifecycle.HiltViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn

@HiltViewModel
class AppLoaderViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val appLoadedPref: AppLoadedPref,
    private val generateCustomToken: GenerateCustomToken,
    getLocalDescriptorAsStream: GetLocalDescriptorAsStream,
    private val getAppById: GetAppById,
) : BaseViewModel() {

    /**
     * Holds the running loader so that a repeated `startAppLoaderFlow` call or `onCleared` can
     * cancel it before anything else posts state.
     */
    private var loadAppStateJob: Job? = null
    private val _appLoaderState = MutableLiveData<AppLoaderState>(AppLoaderState.Initialized)
    /**
     * Reads the ids from saved state once, at construction, and passes an empty string for a
     * missing key. `Lazily` starts loading on the first collector, and a replay of 1 gives later
     * collectors the last app.
     */
    val app = getAppById.load(getPrefTeamId(), getPrefAppId()).shareIn(
        viewModelScope,
        SharingStarted.Lazily,
        1
    )
    /**
     * True for every state except `Ready`, so the empty view stays up through `Initialized`,
     * `LoadingCustomToken` and both error states.
     */
    val shouldShowEmptyView: LiveData<Boolean> = _appLoaderState.map { state ->
        state !is AppLoaderState.Ready
    }
    private val _onReactViewAttached = MutableStateFlow(value = false)
    private val appWithDeeplink = mutableMapOf<String, String>()

    val logoURL = app
        .mapLatest { app -> app?.logoURL }
        .onStart {
            // Emits the logo passed in saved state first, so a logo can show before the app loads;
            // the app's `logoURL` then replaces it, even when that value is null.
            emit(savedStateHandle.get("logoURL"))
        }
        .asLiveData(context = Dispatchers.Default)

    private val _isReactApplicationReady = MutableStateFlow(value = false)
    private val _descriptorUpdateEvent = MutableStateFlow(Unit)

    /**
     * Emits again whenever either source changes, giving null while not ready; setting readiness
     * back to false turns the content into null again.
     */
    val currentDescriptorContent = combine(
        getLocalDescriptorAsStream.invoke(getPrefAppId()),
        _isReactApplicationReady,
    ) { descriptor, isReady ->
        descriptor?.content.takeIf { isReady }
    }.asLiveData(context = Dispatchers.Default)

    fun updateReadyState(isReactApplicationReady: Boolean) {
        _isReactApplicationReady.value = isReactApplicationReady
    }

    fun onDescriptorUpdated() {
        _descriptorUpdateEvent.value = Unit
    }

    val appLoaderState: LiveData<AppLoaderState>
        get() = _appLoaderState

    fun getOnReactViewAttached(): Flow<Boolean> {
        return _onReactViewAttached
    }

    /**
     * A missing key yields "", which `startAppLoaderFlow` treats as a sign that the shared `app`
     * flow was built without usable ids.
     */
    fun getPrefAppId(): String = savedStateHandle["appId"] ?: ""
    fun getPrefTeamId(): String = savedStateHandle["teamId"] ?: ""
    fun getPrefDeeplinkScreen(): String? = savedStateHandle["deeplinkScreen"]
    fun startAppLoaderFlow(context: Context, appId: String, teamId: String, deeplinkScreen: String? = null) {
        Log.e("DebugLog", "startAppLoaderFlow start $deeplinkScreen")
        // Cancelling first keeps two runs from posting interleaved states.
        loadAppStateJob?.cancel()
        loadAppStateJob = viewModelScope.launch(Dispatchers.IO) {
            // `postValue` is required here because this coroutine runs on an IO thread, not the
            // main thread.
            _appLoaderState.postValue(AppLoaderState.Initialized)

            val networkConnected = isNetworkConnected(context)
            val isAppLoadedAtLeastOnce = appLoadedPref.isAppLoadedAtLeastOnce(appId)
            // Going on needs only one of the two conditions: offline but loaded before proceeds to
            // the token step, and online for the first time proceeds as well.
            val app = if (isAppLoadedAtLeastOnce || networkConnected) {
                // Without a saved appId, the shared flow was loaded with empty ids, so the app is
                // fetched with the parameters instead.
                if (getPrefAppId().isEmpty()) {
                    getAppById.load(teamId, appId).firstOrNull()
                } else {
                    this@AppLoaderViewModel.app.firstOrNull()
                }
            } else {
                // Offline and never loaded before: report a network error with the app's name
                val app = if (getPrefAppId().isEmpty()) {
                    getAppById.load(teamId, appId).firstOrNull()
                } else {
                    this@AppLoaderViewModel.app.firstOrNull()
                }
                _appLoaderState.postValue(
                    AppLoaderState.NetworkError(
                        app?.name ?: "Untitled"
                    )
                )
                // Ends the run here, so no token is requested while the state is `NetworkError`.
                return@launch
            }
            // Each result replaces the posted state, so a Loading then Success sequence shows
            // `LoadingCustomToken` and then `Ready`; the coroutine stays suspended until the token
            // flow completes or the job is cancelled.
            generateCustomToken.execute().collectLatest { loadCustomTokenState ->
                when (loadCustomTokenState) {
                    is NetworkResourceResult.Error -> {
                        _appLoaderState.postValue(AppLoaderState.LoadCustomTokenError)
                    }
                    is NetworkResourceResult.Loading -> {
                        _appLoaderState.postValue(AppLoaderState.LoadingCustomToken)
                    }
                    is NetworkResourceResult.Success -> {
                        _appLoaderState.postValue(
                            AppLoaderState.Ready(
                                loadCustomTokenState.data.token,
                                loadCustomTokenState.data.expiredAt,
                                null,
                                app,
                                deeplinkScreen,
                            )
                        )
                        // Recorded only after a successful token, so later offline launches of
                        // this app pass the connectivity check above.
                        appLoadedPref.saveAppLoaded(appId)
                        Log.e("DebugLog", "startAppLoaderFlow ready")
                    }
                }
            }
        }
    }

    override fun onCleared() {
        loadAppStateJob?.cancel()
        loadAppStateJob = null
    }

    /**
     * expiredAt is in epoch milliseconds and is formatted in GMT, as cookie dates are read. For
     * example, key "t" and value "abc" give "t=abc; Expires=<formatted date>; Path=/".
     */
    fun buildCookieValue(key: String, value: String, expiredAt: Long): String {
        // `Locale.US` keeps day and month names in English on any device. For example, an
        // `expiredAt` of 0 formats as "Thu, 01 Jan 1970 00:00:00 GMT".
        val dateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
        val expiryDateString = dateFormat.format(Date(expiredAt))

        return "$key=$value; Expires=$expiryDateString; Path=/"
    }

}
