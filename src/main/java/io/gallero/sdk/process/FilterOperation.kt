/*
 * Parcelable filter operation naming which ImageFilterType to apply.
 */
package io.gallero.sdk.process

import kotlinx.android.parcel.Parcelize

@Parcelize
data class FilterOperation(val filterType: ImageFilterType) : Operation(OperationType.FILTER)
