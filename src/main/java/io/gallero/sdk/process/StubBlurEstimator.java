/*
 * Meets the BlurEstimator contract without reading any pixels; no method looks at its arguments,
 * so null data, a null bitmap or mismatched sizes are never checked.
 */
package io.gallero.sdk.process;

import android.graphics.Bitmap;

/**
 * Stub implementation of the {@link BlurEstimator} interface which always returns 0.
 */
public class StubBlurEstimator implements BlurEstimator {

    @Override
    public float estimate(final byte[] data, final int width, final int height, final int stride) {
        return 0;
    }

    @Override
    public float estimateInBGR(byte[] data, int width, int height, int stride) {
        return 0;
    }

    @Override
    public float estimateInJPEG(byte[] data, int width, int height, int stride) {
        return 0;
    }

    @Override
    public float estimateInBitmap(Bitmap bitmap, int jumpStep) {
        // jumpStep is ignored as well, so zero or negative steps give the same result.
        return 0;
    }
}
