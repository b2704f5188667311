package net.duohuo.magappx.circle.clockin;

import android.os.Bundle;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.common.base.MagBaseActivity;

/** Route "finisList": a plain screen showing its title (the feature itself is not rebuilt). */
@SchemeName("finisList")
public class FinishListActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("已完成");
    }
}
