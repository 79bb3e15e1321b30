/*
 * Enumerates image tune adjustments, pairing each with its integer code from
 * ImageProcessor.FilterTuneType, a name, and the range of values it accepts. A companion table,
 * filled once from values(), maps codes back to entries for fromCode, which the JSON adapter uses
 * when reading.
 */
package io.gallero.sdk.process

import android.util.SparseArray

import io.gallero.sdk.process.ImageProcessor.FilterTuneType

enum class ImageFilterTuneType(
        val code: Int,
        val filterName: String,
        val minValue: Float,
        val maxValue: Float
) {
    BRIGHTNESS(FilterTuneType.IMAGE_TUNE_BRIGHTNESS, "BRIGHTNESS", -1f, 1f),
    CONTRAST(FilterTuneType.IMAGE_TUNE_CONTRAST, "CONTRAST", -1f, 1f),
    SATURATION_LOWER_BALANCE(FilterTuneType.IMAGE_TUNE_SATURATION_BALANCE_LOWER_OFFSET, "SATURATION_LOWER_BALANCE", -1f, 1f),
    SATURATION_UPPER_BALANCE(FilterTuneType.IMAGE_TUNE_SATURATION_BALANCE_UPPER_OFFSET, "SATURATION_UPPER_BALANCE", -1f, 1f),
    VIBRANCE(FilterTuneType.IMAGE_TUNE_VIBRANCE, "VIBRANCE", -1f, 1f),
    BLACK_POINT(FilterTuneType.IMAGE_TUNE_BLACK_POINT, "BLACK_POINT", -1f, 1f),
    WHITE_POINT(FilterTuneType.IMAGE_TUNE_WHITE_POINT, "WHITE_POINT", -1f, 1f),
    SATURATION(FilterTuneType.IMAGE_TUNE_SATURATION, "SATURATION", -1f, 1f),
    TINT(FilterTuneType.IMAGE_TUNE_TINT, "TINT", -1f, 1f),
    TEMPERATURE(FilterTuneType.IMAGE_TUNE_TEMPERATURE, "TEMPERATURE", -1f, 1f),
    SHADOW(FilterTuneType.IMAGE_TUNE_SHADOW, "SHADOW", -1f, 1f),
    HIGHLIGHTS(FilterTuneType.IMAGE_TUNE_HIGHLIGHTS, "HIGHLIGHTS", -1f, 1f),
    SPECIAL_CONTRAST(FilterTuneType.IMAGE_TUNE_SPECIAL_CONTRAST, "SPECIAL_CONTRAST", -1f, 1f),
    /**
     * Zero-based variants take 0..1 rather than the signed -1..1 range. So 0.5 is mid-range here,
     * while for BRIGHTNESS the midpoint is 0.
     */
    WHITE_POINT_ZERO_BASED(FilterTuneType.IMAGE_TUNE_WHITE_POINT_ZERO_BASED, "WHITE_POINT_ZERO_BASED", 0f, 1f),
    BLACK_POINT_ZERO_BASED(FilterTuneType.IMAGE_TUNE_BLACK_POINT_ZERO_BASED, "BLACK_POINT_ZERO_BASED", 0f, 1f),
    CONTRAST_ZERO_BASED(FilterTuneType.IMAGE_TUNE_CONTRAST_ZERO_BASED, "CONTRAST_ZERO_BASED", 0f, 1f),
    COMBINED_WHITE_BLACK_POINT(FilterTuneType.IMAGE_TUNE_COMBINED_WHITE_BLACK_POINT, "COMBINED_WHITE_BLACK_POINT", -1f, 1f),
    COMBINED_SATURATION_ZERO_BASED(FilterTuneType.IMAGE_TUNE_COMBINED_SATURATION_ZERO_BASED, "COMBINED_SATURATION_ZERO_BASED", 0f, 1f);

    companion object {
        /**
         * Keyed by code. The codes 0 to 17 are all distinct, so each code holds exactly one type.
         * If two entries shared a code, the later one in values() would overwrite the earlier.
         */
        private val code2Type = SparseArray<ImageFilterTuneType>()

        init {
            for (type in values()) {
                code2Type.put(type.code, type)
            }
        }

        /**
         * For example, fromCode(13) returns WHITE_POINT_ZERO_BASED. A code absent from the table,
         * such as 18 or -1, gets null from the SparseArray and throws IllegalStateException.
         */
        fun fromCode(code: Int): ImageFilterTuneType {
            return code2Type.get(code)
                    ?: throw IllegalStateException("No Optimization type for code: $code")
        }
    }

}
