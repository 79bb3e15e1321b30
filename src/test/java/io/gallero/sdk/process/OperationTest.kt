/*
 * Checks the operations' serialized forms: a Parcel round trip for both kinds, the code lookups of
 * the two filter enums, and Gson adapters that write points as [x, y] arrays and filter enums as
 * integer codes.
 */
package io.gallero.sdk.process

import a.a.a.a.a.ImageFilterTuneTypeAdapter
import a.a.a.a.a.ImageFilterTypeAdapter
import a.a.a.a.a.PointFAdapter

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.GsonBuilder

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OperationTest {

    @Test
    fun operationsSurviveParcelRoundTrip() {
        for (operation in listOf(CropOperation(listOf(PointF(0.1f, 0.2f), PointF(0.9f, 0.8f))), FilterOperation(ImageFilterType.BINARIZED))) {
            val parcel = Parcel.obtain()
            parcel.writeParcelable(operation, 0)
            // Rewinding makes the read start at what was just written; the read builds new
            // objects, so the equality check passes only if operations compare by content.
            parcel.setDataPosition(0)
            assertEquals(operation, parcel.readParcelable<Parcelable>(javaClass.classLoader))
            parcel.recycle()
        }
    }

    @Test
    fun codesMapToTypesAndUnknownCodesThrow() {
        assertEquals(ImageFilterType.GRAYSCALE, ImageFilterType.getByCode(1))
        assertEquals(ImageFilterTuneType.CONTRAST_ZERO_BASED, ImageFilterTuneType.fromCode(15))
        // Codes 3 and 18 are not defined, so both lookups throw.
        assertThrows(IllegalStateException::class.java) { ImageFilterType.getByCode(3) }
        assertThrows(IllegalStateException::class.java) { ImageFilterTuneType.fromCode(18) }
    }

    @Test
    fun adaptersWriteAndReadTheJson() {
        // Without these adapters, Gson would write PointF as an object with x and y fields and the
        // enums by name.
        val gson = GsonBuilder()
                .registerTypeAdapter(PointF::class.java, PointFAdapter())
                .registerTypeAdapter(ImageFilterTuneType::class.java, ImageFilterTuneTypeAdapter())
                .registerTypeAdapter(ImageFilterType::class.java, ImageFilterTypeAdapter())
                .create()
        val operations = listOf(CropOperation(listOf(PointF(0.25f, 0.5f))), FilterOperation(ImageFilterType.BINARIZED))
        // Gson writes a class's own fields before its superclass's, so type comes last;
        // OperationType has no adapter, so it appears by name.
        assertEquals("""[{"polygon":[[0.25,0.5]],"type":"CROP"},{"filterType":2,"type":"FILTER"}]""", gson.toJson(operations))
        assertEquals(PointF(0.25f, 0.5f), gson.fromJson("[0.25,0.5]", PointF::class.java))
        assertEquals(ImageFilterType.BINARIZED, gson.fromJson("2", ImageFilterType::class.java))
        assertEquals("16", gson.toJson(ImageFilterTuneType.COMBINED_WHITE_BLACK_POINT))
        assertEquals(ImageFilterTuneType.COMBINED_WHITE_BLACK_POINT, gson.fromJson("16", ImageFilterTuneType::class.java))
    }

}
