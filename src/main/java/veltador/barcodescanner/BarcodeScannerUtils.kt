package veltador.barcodescanner

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat
import java.io.File

/**
 * Copies the picked content into a file in the cache folder, so it can be decoded from a path.
 */
fun createFileFromUri(activity: Activity, uri: Uri): File {
    val file = File(activity.cacheDir, "barcode_${System.currentTimeMillis()}")
    activity.contentResolver.openInputStream(uri)?.use { input ->
        file.outputStream().use { input.copyTo(it) }
    }
    return file
}

fun Context.isPermissionAlreadyPermit(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
