package net.duohuo.magappx.circle.circle;

import android.os.Bundle;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.common.base.MagBaseActivity;

/** Route "classifyAddtion": a plain screen showing its title (the feature itself is not rebuilt). */
@SchemeName("classifyAddtion")
public class ClassifyAdditionActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("分类");
    }
}
