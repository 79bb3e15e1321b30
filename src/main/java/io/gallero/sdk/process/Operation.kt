package io.gallero.sdk.process

import android.os.Parcelable

/**
 * Base of the operations that [ImageProcessor] applies. The type is kept in a field, so the JSON
 * that ImageProcessor sends says which operation each entry is.
 */
abstract class Operation(val type: OperationType) : Parcelable
