package net.duohuo.core.fresco;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * A Fresco image view with a placeholder (a colour or a drawable resource) and optional round or
 * rounded-corner crop.
 */
public class FrescoImageView extends SimpleDraweeView {

    public FrescoImageView(Context context) {
        super(context);
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrescoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadView(String url, int placeholderRes) {
        getHierarchy().setPlaceholderImage(placeholderRes, ScalingUtils.ScaleType.CENTER_CROP);
        setImageURI(url);
    }

    /** circle: crops the image (and the placeholder) to a circle. */
    public void loadView(String url, int placeholderRes, boolean circle) {
        if (circle) {
            asCircle();
        }
        loadView(url, placeholderRes);
    }

    public void asCircle() {
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }

    /** Rounded corners of radiusPx pixels. */
    public void asCircle(int radiusPx) {
        getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(radiusPx));
    }

    public void loadLocalImage(String path, int placeholderRes) {
        getHierarchy().setPlaceholderImage(placeholderRes, ScalingUtils.ScaleType.CENTER_CROP);
        setImageURI(Uri.fromFile(new File(path)));
    }
}
