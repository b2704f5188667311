package net.duohuo.magappx.main.user;

import android.os.Bundle;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.common.base.MagBaseActivity;

/** Route "infoNotification": a plain screen showing its title (the feature itself is not rebuilt). */
@SchemeName("infoNotification")
public class InfoNotificationActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息通知");
    }
}
