package net.duohuo.magappx.circle.circle;

import android.os.Bundle;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.common.base.MagBaseActivity;

/** Route "showAllCircle": a plain screen showing its title (the feature itself is not rebuilt). */
@SchemeName("showAllCircle")
public class ShowAllCircleActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("全部圈子");
    }
}
