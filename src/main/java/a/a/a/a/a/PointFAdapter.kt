/*
 * Writes a PointF as a two-element JSON array [x, y] and reads that same shape back.
 */
package a.a.a.a.a

import android.graphics.PointF

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import java.io.IOException

class PointFAdapter : TypeAdapter<PointF>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter, point: PointF) {
        out.beginArray()
                .value(point.x)
                .value(point.y)
                .endArray()
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): PointF {
        reader.beginArray()
        // Kotlin evaluates arguments left to right, so the first number becomes x and the second
        // y. For example, [0.5, 0.25] gives PointF(0.5f, 0.25f).
        val point = PointF(reader.nextDouble().toFloat(), reader.nextDouble().toFloat())
        reader.endArray()
        return point
    }

}
