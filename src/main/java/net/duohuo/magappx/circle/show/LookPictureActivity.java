package net.duohuo.magappx.circle.show;

import android.os.Bundle;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.common.base.MagBaseActivity;

/** Route "lookPicture": a plain screen showing its title (the feature itself is not rebuilt). */
@SchemeName("lookPicture")
public class LookPictureActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("查看图片");
    }
}
