package net.duohuo.magappx.common.comp.picpick;

import android.os.Bundle;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.common.base.MagBaseActivity;

/** Route "image_zoom": a plain screen showing its title (the feature itself is not rebuilt). */
@SchemeName("image_zoom")
public class ImageZoomActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("图片");
    }
}
