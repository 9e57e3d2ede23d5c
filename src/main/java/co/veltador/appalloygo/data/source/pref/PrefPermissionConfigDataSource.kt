/*
 * Keeps two yes/no flags in the app's shared preferences, saying whether the fine-location and
 * background-location prompts may still be shown. A flag never written reads as true, so a fresh
 * install shows both prompts. Each disable call writes false, and nothing here sets a flag back to
 * true.
 */
package co.veltador.appalloygo.data.source.pref

import android.content.Context
import co.veltador.appalloygo.data.utils.SharePreferenceUtils
import co.veltador.appalloygo.domain.source.PermissionConfigDataSource
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Each location prompt is shown until it is disabled; the flags live in the app's preferences.
 */
class PrefPermissionConfigDataSource @Inject constructor(
    @ApplicationContext private val context: Context
) : PermissionConfigDataSource() {

    override fun shouldShowRequestAccessFineLocation(): Boolean =
        SharePreferenceUtils.getBool(context, KEY_SHOW_REQUEST_FINE_LOCATION, true)

    override fun shouldShowRequestBackgroundLocation(): Boolean =
        SharePreferenceUtils.getBool(context, KEY_SHOW_REQUEST_BACKGROUND_LOCATION, true)

    override fun disableRequestAccessFineLocation() {
        SharePreferenceUtils.putBool(context, KEY_SHOW_REQUEST_FINE_LOCATION, false)
    }

    override fun disableRequestBackgroundLocation() {
        SharePreferenceUtils.putBool(context, KEY_SHOW_REQUEST_BACKGROUND_LOCATION, false)
    }

    companion object {
        /**
         * These are the stored preference names. Renaming one would lose any saved false, and its
         * prompt would show again.
         */
        private const val KEY_SHOW_REQUEST_FINE_LOCATION = "should_show_request_fine_location"
        private const val KEY_SHOW_REQUEST_BACKGROUND_LOCATION = "should_show_request_background_location"
    }
}
