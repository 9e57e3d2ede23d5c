package co.veltador.appalloygo.presentation.app_loader

import android.graphics.Bitmap
import com.getcapacitor.Bridge
import com.getcapacitor.BridgeWebChromeClient

/**
 * Chrome client for the bridge web view that returns a blank 10×10 ARGB bitmap as the default
 * video poster.
 */
class CustomAppAlloyChromeClient(bridge: Bridge): BridgeWebChromeClient(bridge) {
    override fun getDefaultVideoPoster(): Bitmap {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    }
}
