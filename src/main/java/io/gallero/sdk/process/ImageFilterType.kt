/*
 * Ties each filter to a fixed integer code and looks types up by code in a table filled from the
 * constants.
 */
package io.gallero.sdk.process

import android.util.SparseArray

/**
 * The code is the value the JSON adapter writes and the key getByCode looks up.
 */
enum class ImageFilterType(val code: Int) {
    NONE(0),
    GRAYSCALE(1),
    BINARIZED(2);

    companion object {
        /**
         * Filled once when the class initializes.
         */
        private val code2Type = SparseArray<ImageFilterType>()

        /**
         * Kotlin creates the enum constants before the companion runs, so values() is complete
         * here; if two constants shared a code, the later one would win.
         */
        init {
            for (type in values()) {
                code2Type.put(type.code, type)
            }
        }

        /**
         * An unknown code throws IllegalStateException instead of returning null.
         */
        fun getByCode(code: Int): ImageFilterType {
            return code2Type.get(code)
                    ?: throw IllegalStateException("No filter type for code: $code")
        }
    }

}
