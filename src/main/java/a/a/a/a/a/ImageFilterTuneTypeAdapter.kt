/*
 * Converts ImageFilterTuneType values to and from a bare JSON integer holding the type's code.
 * Reading goes through ImageFilterTuneType.fromCode, which throws for codes it does not know.
 */
package a.a.a.a.a

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import io.gallero.sdk.process.ImageFilterTuneType

import java.io.IOException

class ImageFilterTuneTypeAdapter : TypeAdapter<ImageFilterTuneType>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter, imageFilterTuneType: ImageFilterTuneType) {
        out.value(imageFilterTuneType.code)
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): ImageFilterTuneType {
        return ImageFilterTuneType.fromCode(reader.nextInt())
    }

}
