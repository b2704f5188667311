package net.duohuo.magappx.more;

import android.os.Bundle;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.common.base.MagBaseActivity;

/** Route "shortSearch": a plain screen showing its title (the feature itself is not rebuilt). */
@SchemeName("shortSearch")
public class ShortSearchActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索");
    }
}
