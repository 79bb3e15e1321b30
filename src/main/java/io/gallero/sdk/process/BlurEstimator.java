package io.gallero.sdk.process;

import android.graphics.Bitmap;

/**
 * This is an object oriented interface for blur estimation functionality.
 * It provides a way to estimate the blurriness of an image.
 */
public interface BlurEstimator {

    /**
     * This method estimates blurriness of an image.
     *
     * @param data   - byte data for the image
     * @param width  - image width
     * @param height - image height
     * @param stride - image stride
     * @return an estimated blurriness value
     */
    float estimate(byte[] data, int width, int height, int stride);

    /**
     * This method estimates blurriness of a BGR image.
     *
     * @param data   - byte data for the image
     * @param width  - image width
     * @param height - image height
     * @param stride - image stride
     * @return an estimated blurriness value
     */
    float estimateInBGR(byte[] data, int width, int height, int stride);

    /**
     * This method estimates blurriness of a JPEG image.
     *
     * @param data   - byte data for the image
     * @param width  - image width
     * @param height - image height
     * @param stride - image stride
     * @return an estimated blurriness value
     */
    float estimateInJPEG(byte[] data, int width, int height, int stride);


    /**
     * Estimate the blur in a bitmap image.
     * @param bitmap - image to work on
     * @param jumpStep - estimation step
     * @return an estimated blurriness value
     */
    float estimateInBitmap(Bitmap bitmap, int jumpStep);
}
