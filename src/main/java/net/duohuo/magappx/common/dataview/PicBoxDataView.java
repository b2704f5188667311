/*
 * Rebuilds the box's children on every bind as one vertical column. The column holds either a
 * stack of single pictures or rows of up to three square cells. Layout size depends on width,
 * fullWidth and detailMode, which should be set before bindView. Each cell is a frame with the
 * image and, for a video, a play mark over it. A click on a cell opens either the video player or
 * the photo pager with all pictures of the list.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.video.videoplay.VideoPicActivity;

/**
 * The pictures of a post or comment inside a given box (a ViewGroup, hidden when there is no
 * picture): a grid of three columns, one larger picture alone (the full width with fullWidth),
 * or in detailMode every picture at the full width. A tap opens the picture pager, or plays the
 * video of a video cover.
 */
public class PicBoxDataView extends DataView<List<Pic>> {

    ViewGroup boxV;
    int width;
    boolean fullWidth;
    boolean detailMode;
    int gap;

    public PicBoxDataView(Context context, View view) {
        super(context, view);
        boxV = (ViewGroup) view;
        // The box width defaults to the screen width; call width() when the box is narrower.
        width = IUtil.getDisplayWidth();
        gap = IUtil.dip2px(context, 4);
    }

    /** The width of the box in pixels. */
    public void width(int width) {
        this.width = width;
    }

    public void fullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    public void detailMode(boolean detailMode) {
        this.detailMode = detailMode;
    }

    @Override
    public void bindView(List<Pic> pics) {
        // Old children are cleared first, so rebinding a recycled view leaves no stale pictures.
        boxV.removeAllViews();
        boxV.setVisibility(pics == null || pics.isEmpty() ? View.GONE : View.VISIBLE);
        if (pics == null || pics.isEmpty()) {
            return;
        }
        LinearLayout columnV = new LinearLayout(context);
        columnV.setOrientation(LinearLayout.VERTICAL);
        if (detailMode || pics.size() == 1) {
            // For a single picture, a width of 900 gives a side of 600, unless fullWidth or
            // detailMode is set, in which case the side is 900.
            int side = detailMode || fullWidth ? width : width * 2 / 3;
            for (int i = 0; i < pics.size(); i++) {
                Pic pic = pics.get(i);
                // Height keeps the aspect ratio: a side of 600 with an 800x600 picture gives 450.
                // A missing size falls back to a square.
                int height = pic.getWidth() > 0 && pic.getHeight() > 0 ? side * pic.getHeight() / pic.getWidth() : side;
                // Outside detailMode the height is capped at four thirds of the side, so a
                // 600x1200 picture at side 600 shows 800 high.
                columnV.addView(picView(pics, i, side, detailMode ? height : Math.min(height, side * 4 / 3)));
            }
        } else {
            // Three cells and two gaps fill the width: a width of 900 and a gap of 12 give cells
            // of 292.
            int cell = (width - 2 * gap) / 3;
            LinearLayout rowV = null;
            for (int i = 0; i < pics.size(); i++) {
                if (i % 3 == 0) {
                    rowV = new LinearLayout(context);
                    columnV.addView(rowV);
                }
                View picV = picView(pics, i, cell, cell);
                ((LinearLayout.LayoutParams) picV.getLayoutParams()).rightMargin = i % 3 < 2 ? gap : 0;
                rowV.addView(picV);
            }
        }
        boxV.addView(columnV);
    }

    private View picView(final List<Pic> pics, final int index, int w, int h) {
        Pic pic = pics.get(index);
        FrameLayout cellV = new FrameLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        params.bottomMargin = gap;
        cellV.setLayoutParams(params);
        SimpleDraweeView picV = new SimpleDraweeView(context);
        // The view loads the full picture in detailMode and the thumbnail otherwise.
        picV.setImageURI(API.fixUrl(detailMode ? pic.getUrl() : pic.getTburl()));
        cellV.addView(picV, new FrameLayout.LayoutParams(w, h));
        if (pic.isVideo()) {
            TextView playV = new TextView(context);
            playV.setText("\u25B6");
            playV.setTextSize(30);
            playV.setTextColor(Color.WHITE);
            playV.setGravity(Gravity.CENTER);
            cellV.addView(playV, new FrameLayout.LayoutParams(w, h));
        }
        cellV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(pics, index);
            }
        });
        return cellV;
    }

    private void open(List<Pic> pics, int index) {
        Pic pic = pics.get(index);
        Intent it;
        if (pic.isVideo()) {
            it = new Intent(context, VideoPicActivity.class);
            it.putExtra("url", API.fixUrl(pic.getVideoUrl()));
            it.putExtra("urlPic", API.fixUrl(pic.getUrl()));
        } else {
            // All pictures are passed along with the tapped index, so the pager can swipe through
            // the whole set; video covers are listed by their picture url too.
            String[] urls = new String[pics.size()];
            for (int i = 0; i < urls.length; i++) {
                urls[i] = API.fixUrl(pics.get(i).getUrl());
            }
            it = new Intent(context, PhotoPagerActivity.class);
            it.putExtra("pics", urls);
            it.putExtra("index", index);
        }
        context.startActivity(it);
    }
}
