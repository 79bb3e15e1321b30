/*
 * Parcelable crop operation defined by a polygon given as a list of points.
 */
package io.gallero.sdk.process

import android.graphics.PointF

import kotlinx.android.parcel.Parcelize

@Parcelize
data class CropOperation(val polygon: List<PointF>) : Operation(OperationType.CROP)
