/*
 * Applies the result of an image request to one NetworkImageView. A bitmap is shown when one
 * arrives. With no bitmap, the view's default image is shown, and on failure its error image, each
 * only when that resource id is set.
 */
package com.android.volley.toolbox;

import com.android.volley.VolleyError;

import images.ImageContainer;
import images.ImageListener;

final class NetworkImageView$1 implements ImageListener {
    /**
     * Set to true in the constructor and never changed, so an immediate response is always posted
     * once and then handled on the second call, which passes false.
     */
    final boolean allowPost;
    final NetworkImageView imageView;

    NetworkImageView$1(NetworkImageView neworkimageview) {
        imageView = neworkimageview;
        allowPost = true;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyerror) {
        // A zero id means no error image was configured, so the view keeps whatever it was already
        // showing.
        if (imageView.mErrorImageId != 0) {
            imageView.setImageResource(imageView.mErrorImageId);
        }
    }

    @Override
    public final void onResponse(final ImageContainer response, boolean isImmediate) {
        // Immediate responses are re-delivered later on the view's message queue
        if ((isImmediate) && (allowPost)) {
            imageView.post(new Runnable() {
                public final void run() {
                    onResponse(response, false);
                }
            });
            return;
        }

        // A response with no bitmap falls back to the default image, and with a zero default id
        // the view is left unchanged.
        if (response.getBitmap() != null) {
            imageView.setImageBitmap(response.getBitmap());
        } else if (imageView.mDefaultImageId != 0) {
            imageView.setImageResource(imageView.mDefaultImageId);
        }
    }
}
