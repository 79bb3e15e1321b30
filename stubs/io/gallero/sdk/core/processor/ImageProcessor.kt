/*
 * Stand-in for the SDK's native image processor, which is not in these sources. It does the work
 * on the CPU in plain Kotlin; forceCpu changes nothing here.
 */
package io.gallero.sdk.core.processor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color

import com.google.gson.JsonParser

import io.gallero.sdk.process.ImageFilterType
import io.gallero.sdk.process.OperationType

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Applies the JSON list of operations that io.gallero.sdk.process.ImageProcessor writes, in order,
 * to a new bitmap.
 */
class ImageProcessor {

    var isDisposed = false
        private set

    fun dispose() {
        isDisposed = true
    }

    fun processBitmap(image: Bitmap, operations: String, forceCpu: Boolean): Bitmap? {
        var bitmap = image.copy(Bitmap.Config.ARGB_8888, false)
        for (element in JsonParser.parseString(operations).asJsonArray) {
            val operation = element.asJsonObject
            bitmap = when (OperationType.valueOf(operation["type"].asString)) {
                OperationType.CROP -> crop(bitmap, operation["polygon"].asJsonArray.map { point ->
                    point.asJsonArray.let { Pair(it[0].asFloat, it[1].asFloat) }
                })
                OperationType.FILTER -> filter(bitmap, ImageFilterType.getByCode(operation["filterType"].asInt))
            }
        }
        return bitmap
    }

    /**
     * NV21: the Y plane, then V and U interleaved at half resolution; BT.601 to RGB.
     */
    fun processNv21(nv21: ByteArray, width: Int, height: Int, operations: String, forceCpu: Boolean): Bitmap? {
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                val luma = nv21[y * width + x].toInt() and 0xff
                val chroma = width * height + (y / 2) * width + (x / 2) * 2
                val v = (nv21[chroma].toInt() and 0xff) - 128
                val u = (nv21[chroma + 1].toInt() and 0xff) - 128
                pixels[y * width + x] = Color.rgb(
                        clamp(luma + 1.402f * v),
                        clamp(luma - 0.344136f * u - 0.714136f * v),
                        clamp(luma + 1.772f * u))
            }
        }
        return processBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888), operations, forceCpu)
    }

    fun processJpeg(jpeg: ByteArray, operations: String, forceCpu: Boolean): Bitmap? {
        // BitmapFactory leaves outMimeType null when the bytes don't decode.
        val options = BitmapFactory.Options()
        val image = BitmapFactory.decodeStream(jpeg.inputStream(), null, options)
        if (image == null || options.outMimeType == null) {
            return null
        }
        return processBitmap(image, operations, forceCpu)
    }

    /**
     * The polygon's points are relative (0..1 on each axis); the result is its bounding box.
     */
    private fun crop(image: Bitmap, polygon: List<Pair<Float, Float>>): Bitmap {
        val left = floor(polygon.minOf { it.first } * image.width).toInt().coerceIn(0, image.width - 1)
        val top = floor(polygon.minOf { it.second } * image.height).toInt().coerceIn(0, image.height - 1)
        val right = ceil(polygon.maxOf { it.first } * image.width).toInt().coerceIn(left + 1, image.width)
        val bottom = ceil(polygon.maxOf { it.second } * image.height).toInt().coerceIn(top + 1, image.height)
        return Bitmap.createBitmap(image, left, top, right - left, bottom - top)
    }

    private fun filter(image: Bitmap, filterType: ImageFilterType): Bitmap {
        val pixels = IntArray(image.width * image.height)
        image.getPixels(pixels, 0, image.width, 0, 0, image.width, image.height)
        for (i in pixels.indices) {
            val luma = luma(pixels[i])
            val value = when (filterType) {
                ImageFilterType.NONE -> continue
                ImageFilterType.GRAYSCALE -> luma
                ImageFilterType.BINARIZED -> if (luma < 128) 0 else 255
            }
            pixels[i] = Color.argb(Color.alpha(pixels[i]), value, value, value)
        }
        return Bitmap.createBitmap(pixels, image.width, image.height, Bitmap.Config.ARGB_8888)
    }

    private fun luma(color: Int): Int =
            (299 * Color.red(color) + 587 * Color.green(color) + 114 * Color.blue(color)) / 1000

    private fun clamp(value: Float): Int = value.roundToInt().coerceIn(0, 255)

}
