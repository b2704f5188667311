package net.duohuo.magappx.find;

import android.os.Bundle;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.common.base.MagBaseActivity;

/** Route "activitylist": a plain screen showing its title (the feature itself is not rebuilt). */
@SchemeName("activitylist")
public class AllFindActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("全部活动");
    }
}
