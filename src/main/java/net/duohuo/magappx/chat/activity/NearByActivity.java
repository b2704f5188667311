package net.duohuo.magappx.chat.activity;

import android.os.Bundle;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.common.base.MagBaseActivity;

/** Route "nearBy": a plain screen showing its title (the feature itself is not rebuilt). */
@SchemeName("nearBy")
public class NearByActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("附近的人");
    }
}
