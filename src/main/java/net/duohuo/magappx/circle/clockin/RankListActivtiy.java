package net.duohuo.magappx.circle.clockin;

import android.os.Bundle;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.common.base.MagBaseActivity;

/** Route "rankList": a plain screen showing its title (the feature itself is not rebuilt). */
@SchemeName("rankList")
public class RankListActivtiy extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("排行榜");
    }
}
