package net.duohuo.magappx.main.login;

import android.os.Bundle;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.common.base.MagBaseActivity;

/** Route "wxBind": a plain screen showing its title (the feature itself is not rebuilt). */
@SchemeName("wxBind")
public class WxBindActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("微信绑定");
    }
}
