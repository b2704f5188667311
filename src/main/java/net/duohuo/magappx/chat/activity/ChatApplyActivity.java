package net.duohuo.magappx.chat.activity;

import android.os.Bundle;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.common.base.MagBaseActivity;

/** Route "chatApply": a plain screen showing its title (the feature itself is not rebuilt). */
@SchemeName("chatApply")
public class ChatApplyActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("聊天申请");
    }
}
