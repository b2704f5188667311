package net.duohuo.magappx.circle.forum;

import android.os.Bundle;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.common.base.MagBaseActivity;

/** Route "filter_activity": a plain screen showing its title (the feature itself is not rebuilt). */
@SchemeName("filter_activity")
public class FilterActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("筛选");
    }
}
