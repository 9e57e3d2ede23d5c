package veltador.barcodescanner

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.log
import kotlin.math.pow

class BitmapUtils {
    companion object {
        /**
         * Sample size is the largest power of two not above the chosen side / 100. With 3000x2000,
         * the width is farther from 100, and 3000/100=30 gives 16.
         */
        fun getBitmap(filePath: String?): Bitmap? {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, options)

            // Setting inSampleSize value allows to load a scaled down version of the original image
            val scale = abs(options.outHeight - 100) < abs(options.outWidth - 100)
            // h*w*2 >= 16384, so at least 8192 pixels. Smaller images keep the default sample
            // size.
            if (options.outHeight * options.outWidth * 2 >= 1024 * 16) {
                options.inSampleSize = 2.0.pow(
                    floor(
                        log((if (scale) options.outWidth else options.outHeight) * 1.0 / 100, 2.0)
                    )
                ).toInt()
            }

            options.inJustDecodeBounds = false
            options.inTempStorage = ByteArray(512)

            // this will load the image using the options given above
            return BitmapFactory.decodeFile(filePath, options)
        }

        /**
         * Reads in a given maximum width and height and sample/resize the bitmap data to prevent loading a huge bitmap into memory
         * It calculates a sample size from the maximum width and height that are passed in.
         */
        fun getResizedBitmap(filePath: String?, maxWidth: Int, maxHeight: Int): Bitmap? {
            var bmp: Bitmap? = null
            // A null path skips decoding and returns null.
            if (filePath != null) {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(filePath, options)

                // Calculate inSampleSize
                options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight)
                options.inJustDecodeBounds = false

                // Decode bitmap with inSampleSize set
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                bmp = BitmapFactory.decodeFile(filePath, options)
            }
            return bmp
        }

        /**
         * Uses the smaller rounded ratio, so one side can stay above its maximum. For 2000x1000
         * with max 800x600, the ratios are 2 and 3, giving 2 (about 1000x500).
         */
        private fun calculateInSampleSize(
            options: BitmapFactory.Options,
            maxWidth: Int,
            maxHeight: Int
        ): Int {
            // Raw height and width of image
            val height = options.outHeight
            val width = options.outWidth
            var inSampleSize = 1
            if (height > maxHeight || width > maxWidth) {
                // Calculate ratios of height and width to requested height and width
                val heightRatio = Math.round(height.toFloat() / maxHeight.toFloat())
                val widthRatio = Math.round(width.toFloat() / maxWidth.toFloat())

                // Choose the smaller ratio as inSampleSize value
                inSampleSize = if (heightRatio < widthRatio) {
                    heightRatio
                } else {
                    widthRatio
                }
            }
            return inSampleSize
        }
    }

}
