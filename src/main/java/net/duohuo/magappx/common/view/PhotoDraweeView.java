/*
 * Zooms and pans by drawing the Fresco picture through one Matrix, with scale tracking the zoom it
 * holds. Pinch and double tap go through zoom, which clamps the total zoom. Drags move the matrix
 * only while zoomed. Both paths end in fixBounds, which pulls the view's mapped rectangle back
 * over the view. A single tap maps the picture's bounds through the same matrix before
 * hit-testing, so tap coordinates match what is drawn. update resets both matrix and scale.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;
import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

/**
 * A Fresco image fitted in the view that zooms: pinch (1x to 4x), double tap (1x / 2x) and drag
 * when zoomed. A single tap tells the view tap listener, and the photo tap listener when it hits
 * the picture (x, y relative to the picture, 0 to 1).
 */
public class PhotoDraweeView extends SimpleDraweeView {

    static final float MAX_SCALE = 4f;

    Matrix matrix = new Matrix();
    /**
     * Current total zoom, 1 meaning unzoomed. It must change together with matrix, or zoom would
     * scale by the wrong ratio.
     */
    float scale = 1f;
    ScaleGestureDetector scaleDetector;
    GestureDetector gestureDetector;
    OnPhotoTapListener onPhotoTapListener;
    OnViewTapListener onViewTapListener;

    public PhotoDraweeView(Context context) {
        this(context, null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x there is nothing to drag, so the move is ignored. The gesture still counts
                // as handled.
                if (scale > 1f) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    fixBounds();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Picks a factor that lands on 1x when zoomed, or 2x when not. For example, at
                // scale 3 the factor is 1/3, giving 1.
                zoom(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                }
                // Takes the picture's bounds in view space before zooming and maps them through
                // the matrix to where the picture is drawn. For example, a picture drawn from 100
                // to 900 tapped at x 500 gives 0.5.
                RectF picture = new RectF();
                getHierarchy().getActualImageBounds(picture);
                matrix.mapRect(picture);
                if (onPhotoTapListener != null && picture.contains(e.getX(), e.getY())) {
                    onPhotoTapListener.onPhotoTap(PhotoDraweeView.this, (e.getX() - picture.left) / picture.width(), (e.getY() - picture.top) / picture.height());
                }
                return true;
            }
        });
    }

    private void zoom(float factor, float x, float y) {
        // Clamps the target zoom rather than the factor. For example, at scale 3 a factor of 2
        // gives 4, so the matrix scales by 4/3 about the focus point.
        float next = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        matrix.postScale(next / scale, next / scale, x, y);
        scale = next;
        fixBounds();
    }

    /** Keeps the zoomed view covering itself: no empty edge is dragged in. */
    private void fixBounds() {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(rect);
        // Moves the mapped rectangle back if its left edge is inside the view, else if its right
        // edge is. For example, a 1000px view zoomed out to 1x can map to -300..700, so dx becomes
        // 300.
        float dx = rect.left > 0 ? -rect.left : Math.max(0, getWidth() - rect.right);
        float dy = rect.top > 0 ? -rect.top : Math.max(0, getHeight() - rect.bottom);
        matrix.postTranslate(dx, dy);
        invalidate();
    }

    /** The picture (of width x height) is loaded: shows it whole again. */
    public void update(int width, int height) {
        // Clears matrix and scale together, so the next gesture starts from the fitted picture at
        // 1x.
        matrix.reset();
        scale = 1f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saves and restores around concat, so the matrix applies only to this drawing.
        int save = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so pinches, drags and taps are tracked at the same time.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // A zoomed picture keeps the drag from the pager around it.
        getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        // Always returns true so the view keeps getting the rest of each gesture.
        return true;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener onPhotoTapListener) {
        this.onPhotoTapListener = onPhotoTapListener;
    }

    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        this.onViewTapListener = onViewTapListener;
    }
}
