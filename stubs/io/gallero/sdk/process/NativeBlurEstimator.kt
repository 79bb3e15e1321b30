/*
 * Stand-in for the SDK's native blur estimator, which is not in these sources. It does not read
 * the model: it measures the variance of the Laplacian of the image's luma.
 */
package io.gallero.sdk.process

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color

/**
 * Every call reduces its input to a luma grid and gives a blurriness in 0..1, higher for a
 * blurrier image; a flat image gives 1.
 */
class NativeBlurEstimator(modelPath: String) {

    /** NV21, read through its luma plane. */
    fun estimate(data: ByteArray, width: Int, height: Int, stride: Int): Float =
            blurriness(width, height) { x, y -> data[y * stride + x].toInt() and 0xff }

    /** Three bytes a pixel, in B, G, R order. */
    fun estimateInBGR(data: ByteArray, width: Int, height: Int, stride: Int): Float =
            blurriness(width, height) { x, y ->
                val i = y * stride + x * 3
                luma(data[i + 2].toInt() and 0xff, data[i + 1].toInt() and 0xff, data[i].toInt() and 0xff)
            }

    fun estimateInJPEG(data: ByteArray, width: Int, height: Int, stride: Int): Float =
            estimateInBitmap(BitmapFactory.decodeByteArray(data, 0, data.size), 1)

    /** Reads every jumpStep-th pixel on each axis. */
    fun estimateInBitmap(bitmap: Bitmap, jumpStep: Int): Float =
            blurriness((bitmap.width + jumpStep - 1) / jumpStep, (bitmap.height + jumpStep - 1) / jumpStep) { x, y ->
                val color = bitmap.getPixel(x * jumpStep, y * jumpStep)
                luma(Color.red(color), Color.green(color), Color.blue(color))
            }

    private fun luma(red: Int, green: Int, blue: Int): Int = (299 * red + 587 * green + 114 * blue) / 1000

    private fun blurriness(width: Int, height: Int, luma: (Int, Int) -> Int): Float {
        val grid = Array(height) { y -> IntArray(width) { x -> luma(x, y) } }
        var sum = 0.0
        var sumOfSquares = 0.0
        var count = 0
        for (y in 1 until height - 1) {
            for (x in 1 until width - 1) {
                val laplacian = grid[y - 1][x] + grid[y + 1][x] + grid[y][x - 1] + grid[y][x + 1] - 4 * grid[y][x]
                sum += laplacian
                sumOfSquares += laplacian * laplacian
                count++
            }
        }
        if (count == 0) {
            return 1f
        }
        val mean = sum / count
        val variance = sumOfSquares / count - mean * mean
        return (1 / (1 + variance / SHARPNESS_SCALE)).toFloat()
    }

    private companion object {
        /** The Laplacian variance at which the blurriness is one half. */
        const val SHARPNESS_SCALE = 100.0
    }

}
