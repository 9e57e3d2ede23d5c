/*
 * Visibility helpers and a runtime-permission check. hide uses GONE, so a hidden view also gives
 * up its layout space, and showIf picks between show and hide.
 */
package co.veltador.appalloygo.base

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.showIf(condition: Boolean) {
    if (condition) show() else hide()
}

fun isPermissionAlreadyPermit(context: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
