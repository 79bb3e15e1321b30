/*
 * Checks ImageProcessor's three entry points against pixels computed by hand: a bitmap cropped
 * then grayscaled, a tiny NV21 frame converted to RGB, a JPEG cropped or rejected, and reuse after
 * dispose. The expected greys use the luma weights 0.299, 0.587 and 0.114, with the fraction
 * dropped.
 */
package io.gallero.sdk.process

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF

import java.io.ByteArrayOutputStream

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageProcessorTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own processor.
     */
    private val processor = ImageProcessor()

    /** Pixel (x, y) is rgb(60 x, 60 y, 100). */
    private fun image(width: Int, height: Int): Bitmap {
        val image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        for (y in 0 until height) {
            for (x in 0 until width) {
                image.setPixel(x, y, Color.rgb(60 * x, 60 * y, 100))
            }
        }
        return image
    }

    @Test
    fun processBitmapCropsToTheBoundingBoxThenFilters() {
        val image = image(4, 4)
        val polygon = listOf(PointF(0.25f, 0.25f), PointF(0.75f, 0.25f), PointF(0.5f, 0.75f))
        // The box runs from 0.25 * 4 = 1 to 0.75 * 4 = 3 on both axes, so it covers pixels 1 and 2
        // and result (0, 0) comes from source (1, 1).
        val result = processor.processBitmap(image, listOf(CropOperation(polygon), FilterOperation(ImageFilterType.GRAYSCALE)))!!
        assertEquals(2, result.width)
        assertEquals(2, result.height)
        // Source (1, 1) is rgb(60, 60, 100): (299 * 60 + 587 * 60 + 114 * 100) / 1000 = 64.
        assertEquals(Color.rgb(64, 64, 64), result.getPixel(0, 0))
        // This pixel comes from source (2, 2), rgb(120, 120, 100), which gives 117720 / 1000 =
        // 117.
        assertEquals(Color.rgb(117, 117, 117), result.getPixel(1, 1))
        // The input bitmap must come out unchanged.
        assertEquals(Color.rgb(60, 60, 100), image.getPixel(1, 1))
    }

    @Test
    fun processNv21ConvertsTheFrame() {
        // 4 x 2 frame: the left block is grey, the right block red; V then U for each block.
        val nv21 = byteArrayOf(128.toByte(), 128.toByte(), 76, 76, 128.toByte(), 128.toByte(), 76, 76,
                128.toByte(), 128.toByte(), 255.toByte(), 85)
        val result = processor.processNv21(nv21, 4, 2, FilterOperation(ImageFilterType.NONE))!!
        assertEquals(4, result.width)
        assertEquals(2, result.height)
        // The left block's V and U are 128, meaning zero chroma, so Y 128 gives plain grey.
        assertEquals(Color.rgb(128, 128, 128), result.getPixel(0, 1))
        // Right block: Y 76, V 255 - 128 = 127, U 85 - 128 = -43; R = 76 + 1.402 * 127 ≈ 254,
        // while G ≈ 0.1 and B ≈ -0.2 both round to 0.
        assertEquals(Color.rgb(254, 0, 0), result.getPixel(3, 1))
    }

    @Test
    fun processJpegDecodesAndCropsOrGivesNull() {
        val jpeg = ByteArrayOutputStream()
        image(40, 20).compress(Bitmap.CompressFormat.JPEG, 90, jpeg)
        val result = processor.processJpeg(jpeg.toByteArray(), CropOperation(listOf(PointF(0f, 0f), PointF(0.5f, 0.5f))))!!
        // The bounding box of (0, 0) and (0.5, 0.5) on 40 x 20 is its top-left 20 x 10.
        assertEquals(20, result.width)
        assertEquals(10, result.height)
        // Three bytes are no JPEG, so the result is null even with an empty list of operations.
        assertNull(processor.processJpeg(byteArrayOf(1, 2, 3), listOf()))
    }

    @Test
    fun processingWorksAgainAfterDispose() {
        processor.processBitmap(image(4, 4), FilterOperation(ImageFilterType.BINARIZED))
        processor.dispose()
        val result = processor.processBitmap(image(4, 4), FilterOperation(ImageFilterType.BINARIZED))!!
        // Source (1, 1) has luma 64, under 128, so it turns black; (3, 3) is rgb(180, 180, 100)
        // with luma 170, so it turns white.
        assertEquals(Color.BLACK, result.getPixel(1, 1))
        assertEquals(Color.WHITE, result.getPixel(3, 3))
    }

}
