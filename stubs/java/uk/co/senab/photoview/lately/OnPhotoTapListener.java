// Stand-in for the PhotoView library (uk.co.senab.photoview): a tap on the photo.
package uk.co.senab.photoview.lately;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
