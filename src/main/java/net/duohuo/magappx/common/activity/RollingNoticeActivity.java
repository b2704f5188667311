package net.duohuo.magappx.common.activity;

import android.os.Bundle;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.common.base.MagBaseActivity;

/** Route "rollingNotice": a plain screen showing its title (the feature itself is not rebuilt). */
@SchemeName("rollingNotice")
public class RollingNoticeActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("公告");
    }
}
