/*
 * Crops a picture file to a square and saves it for the caller. The bitmap is loaded once in
 * onCreate and shown scaled to fill the view. The 完成 action calls zoom, which crops, scales and
 * writes the picture, and returns RESULT_OK only when the write succeeded.
 */
package net.duohuo.magappx.common.comp.picpick;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.magappx.common.base.MagBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Route "image_zoom": shows the picture file; 完成 crops its centre square, scales it to at most SIZE
 * pixels and writes it to topath as a JPEG of quality compress, then returns RESULT_OK.
 */
@SchemeName("image_zoom")
public class ImageZoomActivity extends MagBaseActivity {
    /**
     * Used both as the load bound passed to getLocalImage and as the largest side of the saved
     * square.
     */
    static final int SIZE = 640;

    @Extra
    String file;
    @Extra
    String topath;
    /**
     * Passed to Bitmap.compress as the JPEG quality after Integer.parseInt, so it must be a whole
     * number from 0 to 100.
     */
    @Extra(def = "100")
    String compress;

    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageV = new ImageView(this);
        imageV.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(imageV);
        setTitle("裁剪");
        // zoom treats a null bitmap as a failed read and only shows a toast.
        bitmap = PhotoUtil.getLocalImage(new File(file), SIZE, SIZE);
        imageV.setImageBitmap(bitmap);
        getNavigator().setActionText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoom();
            }
        });
    }

    void zoom() {
        if (bitmap == null) {
            showToast("图片读取失败");
            return;
        }
        // For a 1200×800 bitmap the side is 800 and the crop starts at (200, 0), which keeps the
        // centre.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        // Only shrinks: a 1200×800 source ends as 640×640, while a 500×300 source keeps its
        // 300×300 crop.
        square = Bitmap.createScaledBitmap(square, Math.min(side, SIZE), Math.min(side, SIZE), true);
        // try-with-resources closes the file on both paths. On an IOException the screen stays
        // open with no result set.
        try (FileOutputStream out = new FileOutputStream(topath)) {
            square.compress(Bitmap.CompressFormat.JPEG, Integer.parseInt(compress), out);
        } catch (IOException e) {
            showToast("图片保存失败");
            return;
        }
        setResult(RESULT_OK);
        finish();
    }
}
