// Stand-in for the PhotoView library (uk.co.senab.photoview): a tap anywhere on the view.
package uk.co.senab.photoview.lately;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
