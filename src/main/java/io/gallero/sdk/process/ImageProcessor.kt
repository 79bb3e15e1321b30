/*
 * Runs image operations synchronously. It serializes the operation list to JSON with Gson, using
 * custom adapters for points and filter enums, and hands that JSON and the image to a native
 * processor. The native processor is created lazily and recreated whenever it is null or already
 * disposed, so calls after dispose still work. One lock covers all processing and disposal, so the
 * native instance is never used by two threads at once or disposed mid-call. Single-operation
 * overloads wrap their operation in a one-element list.
 */
package io.gallero.sdk.process

import a.a.a.a.a.ImageFilterTuneTypeAdapter
import a.a.a.a.a.ImageFilterTypeAdapter
import a.a.a.a.a.PointFAdapter

import android.graphics.Bitmap
import android.graphics.PointF

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import io.gallero.sdk.dispose.Disposable
import io.gallero.sdk.core.processor.ImageProcessor as NativeImageProcessor

/**
 * Image processing class for applying a list of [Operation]
 * to a given [Bitmap] synchronously.
 */
class ImageProcessor : Disposable {
    /**
     * Guards processor. Every read or replacement of that field happens inside synchronized(lock).
     */
    private val lock = Any()
    /**
     * Null before the first process call and after dispose.
     */
    private var processor: NativeImageProcessor? = null
    /** Gson serialization engine. */
    private val gson: Gson = GsonBuilder()
            .registerTypeAdapter(PointF::class.java, PointFAdapter())
            .registerTypeAdapter(ImageFilterTuneType::class.java, ImageFilterTuneTypeAdapter())
            .registerTypeAdapter(ImageFilterType::class.java, ImageFilterTypeAdapter())
            .create()

    /**
     * Frees the native processor and clears the field. Dispose is not terminal, because the next
     * process call builds a fresh instance.
     */
    override fun dispose() {
        synchronized(lock) {
            processor?.dispose()
            processor = null
        }
    }

    @Deprecated("Deprecated in favor of explicitly named method", ReplaceWith("processBitmap(image, operations, forceCpu)"))
    fun process(image: Bitmap, operations: List<Operation>, forceCpu: Boolean = false): Bitmap? {
        return processBitmap(image, operations, forceCpu)
    }

    fun processBitmap(image: Bitmap, operations: List<Operation>, forceCpu: Boolean = false): Bitmap? {
        synchronized(lock) {
            // The local copy lets the null and isDisposed checks smart-cast to a non-null instance
            // for the call below.
            var processor = this.processor
            if (processor == null || processor.isDisposed) {
                processor = NativeImageProcessor()
                this.processor = processor
            }
            // The operations go as a single JSON array in list order, so a crop followed by a
            // filter becomes [crop, filter]. forceCpu passes straight through, and the native
            // result may be null.
            return processor.processBitmap(image, gson.toJson(operations), forceCpu)
        }
    }

    fun processBitmap(image: Bitmap, operation: Operation, forceCpu: Boolean = false): Bitmap? {
        return processBitmap(image, listOf(operation), forceCpu)
    }

    fun processNv21(nv21: ByteArray, width: Int, height: Int, operations: List<Operation>, forceCpu: Boolean = false): Bitmap? {
        synchronized(lock) {
            var processor = this.processor
            if (processor == null || processor.isDisposed) {
                processor = NativeImageProcessor()
                this.processor = processor
            }
            // Follows the same lazy-create path as processBitmap, passing the raw NV21 bytes and
            // their width and height to the native side.
            return processor.processNv21(nv21, width, height, gson.toJson(operations), forceCpu)
        }
    }

    fun processNv21(nv21: ByteArray, width: Int, height: Int, operation: Operation, forceCpu: Boolean = false): Bitmap? {
        return processNv21(nv21, width, height, listOf(operation), forceCpu)
    }

    fun processJpeg(jpeg: ByteArray, operations: List<Operation>, forceCpu: Boolean = false): Bitmap? {
        synchronized(lock) {
            var processor = this.processor
            if (processor == null || processor.isDisposed) {
                processor = NativeImageProcessor()
                this.processor = processor
            }
            // Same path again, with the encoded JPEG bytes as input.
            return processor.processJpeg(jpeg, gson.toJson(operations), forceCpu)
        }
    }

    fun processJpeg(jpeg: ByteArray, operation: Operation, forceCpu: Boolean = false): Bitmap? {
        return processJpeg(jpeg, listOf(operation), forceCpu)
    }

    /**
     * Holds the integer tune codes that ImageFilterTuneType wraps and that its adapter writes into
     * the operations JSON. The private constructor leaves this class as a holder of constants
     * only.
     */
    abstract class FilterTuneType private constructor() {
        companion object {
            const val IMAGE_TUNE_BRIGHTNESS = 0
            const val IMAGE_TUNE_CONTRAST = 1
            const val IMAGE_TUNE_SATURATION_BALANCE_LOWER_OFFSET = 2
            const val IMAGE_TUNE_SATURATION_BALANCE_UPPER_OFFSET = 3
            const val IMAGE_TUNE_VIBRANCE = 4
            const val IMAGE_TUNE_BLACK_POINT = 5
            const val IMAGE_TUNE_WHITE_POINT = 6
            const val IMAGE_TUNE_SATURATION = 7
            const val IMAGE_TUNE_TINT = 8
            const val IMAGE_TUNE_TEMPERATURE = 9
            const val IMAGE_TUNE_SHADOW = 10
            const val IMAGE_TUNE_HIGHLIGHTS = 11
            const val IMAGE_TUNE_SPECIAL_CONTRAST = 12
            const val IMAGE_TUNE_WHITE_POINT_ZERO_BASED = 13
            const val IMAGE_TUNE_BLACK_POINT_ZERO_BASED = 14
            const val IMAGE_TUNE_CONTRAST_ZERO_BASED = 15
            const val IMAGE_TUNE_COMBINED_WHITE_BLACK_POINT = 16
            const val IMAGE_TUNE_COMBINED_SATURATION_ZERO_BASED = 17
        }
    }
}
