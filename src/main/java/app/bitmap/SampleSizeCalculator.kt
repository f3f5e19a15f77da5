package app.bitmap

import android.graphics.BitmapFactory

object SampleSizeCalculator {

    /**
     * Compute inSampleSize from the image size stored in [options].
     */
    fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        // Raw height and width of image
        val (height: Int, width: Int) = options.outHeight to options.outWidth
        return computeSampleSize(height, width, reqWidth, reqHeight)
    }

    /**
     * Compute a power-of-two sample size, doubling it while both half
     * dimensions divided by it still reach the requested size.
     */
    fun computeSampleSize(
        h: Int,
        w: Int,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        var inSampleSize = 1
        // Zero or negative requested sizes, or an image already within them, keep the sample size
        // at 1.
        if (reqHeight > 0 && reqWidth > 0
            && (h > reqHeight || w > reqWidth)
        ) {
            val halfHeight: Int = h / 2
            val halfWidth: Int = w / 2
            // Example: 4000x3000 image, request 1000x750. Halves 2000x1500 pass at 1 and 2 but
            // fail at 4, so 4 is returned.
            while (
                halfHeight / inSampleSize >= reqHeight &&
                halfWidth / inSampleSize >= reqWidth
            ) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }
}
