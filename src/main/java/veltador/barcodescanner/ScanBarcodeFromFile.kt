/*
 * Reads a single barcode from an image file with ZXing. The file is decoded into a downsampled
 * bitmap and its ARGB pixels are copied. A HybridBinarizer then binarizes them, and
 * MultiFormatReader tries every supported format. Any failure is printed and gives null, including
 * a missing barcode or an unreadable file.
 */
package veltador.barcodescanner

import android.graphics.Bitmap
import android.util.Log

import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

class ScanBarcodeFromFile {
    companion object {
        fun scan(filePath: String): String? {
            return runCatching {
                // For example, a 1600x1200 photo gives ratios 2 and 2, so inSampleSize is 2 and
                // the bitmap is 800x600. If the decode fails, the non-local return leaves scan
                // with null.
                val srcBmp: Bitmap = BitmapUtils.getResizedBitmap(filePath, 800, 600) ?: return null
                val picWidth = srcBmp.width
                val picHeight = srcBmp.height
                val pixels = IntArray(picWidth * picHeight)

                // get image pixels
                srcBmp.getPixels(pixels, 0, picWidth, 0, 0, picWidth, picHeight)
                // The pixels are copied, so the bitmap is released before a decode that may throw.
                srcBmp.recycle()
                val source = RGBLuminanceSource(picWidth, picHeight, pixels)
                val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
                val reader = MultiFormatReader()
                Log.e("ScanFromFileModule", "scan: ${binaryBitmap.width} ${binaryBitmap.height}")
                // If no barcode is found this throws, and runCatching turns that into null.
                val result = reader.decodeWithState(binaryBitmap)
                Log.e("ScanFromFileModule", "result: ${result.text}")
                result.text
            }.onFailure {
                it.printStackTrace()
            }.getOrNull()
        }
    }
}
