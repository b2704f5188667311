package net.duohuo.magappx.chat.activity;

import android.os.Bundle;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.common.base.MagBaseActivity;

/** Route "onSiteLetter": a plain screen showing its title (the feature itself is not rebuilt). */
@SchemeName("onSiteLetter")
public class OnSiteLetterActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("站内信");
    }
}
