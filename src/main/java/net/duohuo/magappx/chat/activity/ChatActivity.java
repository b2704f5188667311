package net.duohuo.magappx.chat.activity;

import android.os.Bundle;
import android.view.View;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * Chat with a user (extra id = app_code + user id) or a group (extra group = true, id = group
 * id), titled with extra name. The chat service itself is not part of this build, so the screen
 * holds no messages; a group chat links to the group's details.
 */
@SchemeName("chat")
public class ChatActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        final String id = getIntent().getStringExtra("id");
        setTitle(getIntent().getStringExtra("name"));
        if (getIntent().getBooleanExtra("group", false)) {
            getNavigator().setActionText("详情", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlSchemeProxy.groupDetail(getActivity()).group_id(id).go();
                }
            });
        }
    }
}
