package net.duohuo.magappx.find;

import android.os.Bundle;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.common.base.MagBaseActivity;

/** Route "user_tools": a plain screen showing its title (the feature itself is not rebuilt). */
@SchemeName("user_tools")
public class UserToolActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的工具");
    }
}
