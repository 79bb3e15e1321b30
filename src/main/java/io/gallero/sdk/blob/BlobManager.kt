/*
 * Maps a fixed blob name to a file in the folder given at construction and checks on every read
 * that a regular file is there, throwing FileNotFoundException otherwise.
 */
package io.gallero.sdk.blob

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Finds the SDK's blobs, such as the blur estimator's model, in the folder [blobsDir].
 */
class BlobManager(private val blobsDir: File) {

    /**
     * The blur estimator's model file; FileNotFoundException when it is not in the folder.
     */
    val blurEstimatorModelFile: File
        @Throws(IOException::class)
        get() {
            val file = File(blobsDir, BLUR_ESTIMATOR_MODEL)
            // isFile is false for a missing path and also for a directory of that name.
            if (!file.isFile) {
                throw FileNotFoundException("Blob not found: ${file.path}")
            }
            return file
        }

    private companion object {
        const val BLUR_ESTIMATOR_MODEL = "blur_estimator.model"
    }

}
