/*
 * Checks ScanBarcodeFromFile.scan against PNG files written to a temporary folder: a generated QR
 * code must decode to its text, while a blank image and a path with no file must both give null
 * rather than an exception. The tests run with a plain Application, so none of the app's own
 * start-up runs.
 */
package veltador.barcodescanner

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

// The barcode library is tested on its own, without the app's start.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScanBarcodeFromFileTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun png(draw: (Bitmap) -> Unit): File {
        val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        // Starts every image white, so draw only has to set the dark pixels and an empty draw
        // leaves a blank white image.
        bitmap.eraseColor(Color.WHITE)
        draw(bitmap)
        // TemporaryFolder.newFile throws if the file already exists, so png can be called only
        // once per test.
        return folder.newFile("image.png").also { f -> f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    @Test
    fun scanReturnsTheTextOfAQrCodeInAnImageFile() {
        val matrix = QRCodeWriter().encode("https://example.test/scan-me", BarcodeFormat.QR_CODE, 400, 400)
        val file = png { bmp ->
            for (x in 0 until 400) for (y in 0 until 400) if (matrix[x, y]) bmp.setPixel(x, y, Color.BLACK)
        }
        assertEquals("https://example.test/scan-me", ScanBarcodeFromFile.scan(file.path))
    }

    @Test
    fun scanReturnsNullForAnImageWithNoCodeOrNoFile() {
        assertNull(ScanBarcodeFromFile.scan(png { }.path))
        // The missing file is never created; its path only names a spot in the folder.
        assertNull(ScanBarcodeFromFile.scan(File(folder.root, "missing.png").path))
    }
}
