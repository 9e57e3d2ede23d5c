/*
 * Shared constants covering logo sizes, folder names, preference keys, a lock timeout and feature
 * switches.
 */
package co.veltador.appalloygo.presentation

const val APP_LOGO_RESOLUTION: Int = 200
const val TEAM_LOGO_RESOLUTION: Int = 200

const val DESCRIPTOR_FOLDER = "Descriptor"
const val PREFIX_BUNDLE_FOLDER_SAVE = "FormulaBundle"
const val SHOULD_REQUEST_NOTIFICATION_PERMISSION =
    "should_request_notification_permission"
const val LAST_TIME_REQUEST_NOTIFICATION_PERMISSION =
    "last_time_request_notification_permission"
/**
 * Thirty seconds, expressed in milliseconds.
 */
const val LIMIT_LOCKED_TIMEOUT_MILLISECONDS = 30000L

const val SHORTCUT_ENABLED: Boolean = true
const val BIOMETRIC_FEATURE_ENABLED: Boolean = true
