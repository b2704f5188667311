/*
 * Builds a tap-to-close guide layer: a RelativeLayout whose first child is a CoverView that dims
 * the screen and strokes a ring around each recorded Point, with any added views stacked above it.
 * Callers record points and add views first, then call show. show puts the layer into a
 * full-screen translucent Dialog, so the screen coordinates taken by Point line up with the
 * layer's own. The cover keeps the ring list and reads it on every draw.
 */
package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.util.IUtil;

/**
 * A full-screen guide over the page: a dimmed cover with rings around the points shown, and
 * the views added to it (RelativeLayout params, in screen coordinates). A tap closes it.
 */
public class TipTopPopWin {

    Activity activity;
    RelativeLayout boxV;
    CoverView coverV;

    public TipTopPopWin(Activity activity) {
        this.activity = activity;
        boxV = new RelativeLayout(activity);
        coverV = new CoverView(activity);
        // Added first, so views from addView draw over the dim and the rings rather than under
        // them.
        boxV.addView(coverV, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Rings the point. */
    public void addViewCirclePoint(Point point) {
        // Nothing here redraws the cover, so the points present when show runs are the ones drawn
        // on its first draw.
        coverV.points.add(point);
    }

    public void addView(View view, RelativeLayout.LayoutParams params) {
        boxV.addView(view, params);
    }

    public void show(Activity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(boxV);
        boxV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** Where a view is on the screen: x, y (top left), w, h. */
    public static class Point {
        public int x;
        public int y;
        public int w;
        public int h;

        public Point(View view) {
            int[] location = new int[2];
            // Read once when the Point is built, so the view must already be laid out; before
            // layout its width and height are 0.
            view.getLocationOnScreen(location);
            x = location[0];
            y = location[1];
            w = view.getWidth();
            h = view.getHeight();
        }
    }

    static class CoverView extends View {
        List<Point> points = new ArrayList<>();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        CoverView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(IUtil.dip2px(context, 2));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Fills the whole canvas with translucent black; the rings only outline the targets on
            // top of it and do not clear it.
            canvas.drawColor(0xAA000000);
            for (Point point : points) {
                // Example: a 100×40 view gets a radius of 50 plus 6dp in pixels, centred at (x+50,
                // y+20), so the ring clears the longer side with a margin.
                float radius = Math.max(point.w, point.h) / 2f + IUtil.dip2px(getContext(), 6);
                canvas.drawCircle(point.x + point.w / 2f, point.y + point.h / 2f, radius, paint);
            }
        }
    }
}
