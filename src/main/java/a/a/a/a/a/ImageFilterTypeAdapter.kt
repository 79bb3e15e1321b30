/*
 * Converts ImageFilterType values to and from a bare JSON integer holding the type's code. Writing
 * emits only the code, and reading looks the next int up with ImageFilterType.getByCode.
 */
package a.a.a.a.a

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import io.gallero.sdk.process.ImageFilterType

import java.io.IOException

class ImageFilterTypeAdapter : TypeAdapter<ImageFilterType>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter, imageFilterType: ImageFilterType) {
        out.value(imageFilterType.code)
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): ImageFilterType {
        return ImageFilterType.getByCode(reader.nextInt())
    }

}
