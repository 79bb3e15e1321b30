/*
 * Draws a red and blue checkerboard into a 64 x 48 bitmap, sends it through one processor call
 * holding a crop and then a grayscale filter, and prints the sizes and the first pixel. The
 * processor is disposed as soon as its result exists, and that result is then read and handed to
 * the blur estimator, whose model is looked up in stubs/blobs.
 */
package io.gallero.sdk.example

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF

import io.gallero.sdk.blob.BlobManager
import io.gallero.sdk.process.CropOperation
import io.gallero.sdk.process.DefaultBlurEstimator
import io.gallero.sdk.process.FilterOperation
import io.gallero.sdk.process.ImageFilterType
import io.gallero.sdk.process.ImageProcessor

import java.io.File

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Crops and filters a small image, then estimates its blur. Robolectric is its Android host:
 * `mvn -q test -Dtest=GalleroExample` runs it.
 */
@RunWith(RobolectricTestRunner::class)
class GalleroExample {

    @Test
    fun run() {
        val image = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        for (y in 0 until image.height) {
            for (x in 0 until image.width) {
                // Squares are 4 pixels wide: an even (x / 4 + y / 4) gives red, so pixel (5, 0)
                // gives 1 and is blue.
                image.setPixel(x, y, if ((x / 4 + y / 4) % 2 == 0) Color.rgb(200, 40, 40) else Color.rgb(30, 30, 160))
            }
        }
        val processor = ImageProcessor()
        // The points are relative; the triangle's bounding box is 16..48 by 12..48 on this image,
        // so a bounding-box crop gives 32 x 36.
        val operations = listOf(
                CropOperation(listOf(PointF(0.25f, 0.25f), PointF(0.75f, 0.25f), PointF(0.5f, 1f))),
                FilterOperation(ImageFilterType.GRAYSCALE))
        // The call's result is nullable, and the !! stops the run with an exception if it is null.
        val result = processor.processBitmap(image, operations)!!
        processor.dispose()
        println("input ${image.width}x${image.height}, result ${result.width}x${result.height}")
        // %08X prints the ARGB value with alpha first.
        println("result pixel (0, 0): #%08X".format(result.getPixel(0, 0)))
        // The path is relative to the working directory, and blur_estimator.model must be there or
        // BlobManager throws.
        val estimator = DefaultBlurEstimator(BlobManager(File("stubs/blobs")))
        // A jump step of 1 reads every pixel.
        println("blurriness of the result: ${estimator.estimateInBitmap(result, 1)}")
    }

}
