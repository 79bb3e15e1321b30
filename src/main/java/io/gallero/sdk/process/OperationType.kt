/*
 * Each constant's name, such as "CROP", is what the JSON carries.
 */
package io.gallero.sdk.process

/**
 * The kind of an [Operation]; ImageProcessor's JSON names it in each entry.
 */
enum class OperationType {
    CROP,
    FILTER
}
