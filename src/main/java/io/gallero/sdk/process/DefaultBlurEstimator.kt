/*
 * Estimates image blur through a native estimator built from the model file that the blob manager
 * supplies. Each estimate call, whether for NV21, BGR, JPEG or Bitmap input, is forwarded
 * unchanged with its dimensions and orientation.
 */
package io.gallero.sdk.process

import android.graphics.Bitmap

import io.gallero.sdk.blob.BlobManager

import java.io.IOException

/**
 * Default [BlurEstimator] implementation internally using [NativeBlurEstimator].
 */
class DefaultBlurEstimator(blobManager: BlobManager) : BlurEstimator {

    /**
     * Assigned once in init. Because it is a public var, callers can replace the native estimator
     * used by every estimate method.
     */
    var blurEstimator: NativeBlurEstimator

    init {
        // A missing or unreadable model blob surfaces as an IOException. It is rethrown unchecked,
        // so construction fails outright instead of leaving the estimator unset.
        val modelFile = try {
            blobManager.blurEstimatorModelFile.path
        } catch (e: IOException) {
            throw RuntimeException("Blur Estimator blob is not available.")
        }
        blurEstimator = NativeBlurEstimator(modelFile)
    }

    override fun estimate(nv21: ByteArray, width: Int, height: Int, orientation: Int): Float {
        return blurEstimator.estimate(nv21, width, height, orientation)
    }

    override fun estimateInBGR(bgr: ByteArray, width: Int, height: Int, orientation: Int): Float {
        return blurEstimator.estimateInBGR(bgr, width, height, orientation)
    }

    override fun estimateInJPEG(jpeg: ByteArray, width: Int, height: Int, orientation: Int): Float {
        return blurEstimator.estimateInJPEG(jpeg, width, height, orientation)
    }

    override fun estimateInBitmap(bitmap: Bitmap, orientation: Int): Float {
        return blurEstimator.estimateInBitmap(bitmap, orientation)
    }
}
