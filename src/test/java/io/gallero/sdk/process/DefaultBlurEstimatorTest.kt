/*
 * Checks that DefaultBlurEstimator scores a sharp checkerboard below its box-blurred copy on all
 * four input formats, and that it cannot be built without its model file. One helper turns a luma
 * function into matching NV21, BGR, JPEG and Bitmap inputs, so every format sees the same picture.
 */
package io.gallero.sdk.process

import android.graphics.Bitmap
import android.graphics.Color

import io.gallero.sdk.blob.BlobManager

import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files

import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefaultBlurEstimatorTest {

    private val size = 16

    /** The four inputs' scores for one luma pattern: NV21, BGR, JPEG, Bitmap. */
    private fun scores(luma: (Int, Int) -> Int): List<Float> {
        // Needs blur_estimator.model in stubs/blobs under the working directory.
        val estimator = DefaultBlurEstimator(BlobManager(File("stubs/blobs")))
        // The first 256 bytes are luma and the other 128 are chroma at 128, meaning no colour;
        // toByte keeps the low 8 bits.
        val nv21 = ByteArray(size * size * 3 / 2) { i -> if (i < size * size) luma(i % size, i / size).toByte() else 128.toByte() }
        // Grey BGR: i / 3 is the pixel index, each pixel's luma fills all three bytes, and a row
        // is 48 bytes.
        val bgr = ByteArray(size * size * 3) { i -> luma(i / 3 % size, i / 3 / size).toByte() }
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        for (i in 0 until size * size) {
            bitmap.setPixel(i % size, i / size, luma(i % size, i / size).let { Color.rgb(it, it, it) })
        }
        val jpeg = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg)
        return listOf(
                estimator.estimate(nv21, size, size, size),
                estimator.estimateInBGR(bgr, size, size, size * 3),
                estimator.estimateInJPEG(jpeg.toByteArray(), size, size, 0),
                estimator.estimateInBitmap(bitmap, 1))
    }

    @Test
    fun sharpPatternScoresLowerThanBlurredOnEveryInput() {
        val sharp = { x: Int, y: Int -> if ((x / 2 + y / 2) % 2 == 0) 0 else 255 }
        // A 3 x 3 mean: at (1, 1), four of the nine neighbours are 255, giving 1020 / 9 = 113.
        val blurred = { x: Int, y: Int -> (-1..1).sumOf { dy -> (-1..1).sumOf { dx -> sharp(x + dx, y + dy) } } / 9 }
        val sharpScores = scores(sharp)
        val blurredScores = scores(blurred)
        for (i in sharpScores.indices) {
            assertTrue("input $i: ${sharpScores[i]} < ${blurredScores[i]}", sharpScores[i] < blurredScores[i])
        }
    }

    @Test
    fun missingModelFileFailsConstruction() {
        val emptyFolder = Files.createTempDirectory("blobs").toFile()
        // The empty folder makes BlobManager throw FileNotFoundException, which is not a
        // RuntimeException, yet the assertion requires construction to fail with one.
        assertThrows(RuntimeException::class.java) { DefaultBlurEstimator(BlobManager(emptyFolder)) }
    }

}
