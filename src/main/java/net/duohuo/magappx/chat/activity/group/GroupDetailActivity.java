/*
 * Shows a chat group's detail page: the announcement, or placeholder text when it is empty, and
 * the member count, both loaded once by group id. Tapping the announcement row opens the
 * announcement screen, and tapping the member row opens the member list, both for the same group
 * id. A toggle mirrors a per-group notification setting kept in SharedPreferencesUtil. When
 * "announcementSend" fires on the event bus after a publish, the page sets RESULT_OK and closes,
 * so a caller that started it for a result learns that the announcement changed.
 */
package net.duohuo.magappx.chat.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.video.videorecord.util.SharedPreferencesUtil;

@SchemeName("groupDetail")
public class GroupDetailActivity extends MagBaseActivity {


    @BindView(R.id.group_announcement)
    TextView groupAnnouncement;
    @BindView(R.id.group_members)
    TextView groupMembers;
    @BindView(R.id.group_announcement_layout)
    LinearLayout groupAnnouncementLayout;
    @BindView(R.id.group_member_layout)
    RelativeLayout groupMemberLayout;
    @Extra(name = "group_id")
    String group_id;
    @BindView(R.id.group_notify_tb)
    ToggleButton groupNotifyTb;
    private EventBus bus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        initView();
        initData();
        bus = Ioc.get(EventBus.class);
        bus.clearEvents("announcementSend");
        bus.registerListener("announcementSend", this.getClass().getName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // Returns the intent that started this screen, so the caller gets back the same
                // extras, including group_id, along with RESULT_OK.
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
                return false;
            }
        });
    }

    private void initData() {
        Net net = Net.url("http://api.chat.example/mag/easemob/ChatGroups/getChatGroupInfo");
        net.param("groupid", group_id);
        net.cache();
        net.showProgress(false);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    JSONObject data = result.getData();
                    // A null or empty announcement both get the placeholder text.
                    if (TextUtils.isEmpty(data.getString("announcement"))) {
                        groupAnnouncement.setText("暂无公告");
                    } else {
                        groupAnnouncement.setText(data.getString("announcement"));
                    }
                    // The count is read as a string and shown as it comes.
                    groupMembers.setText(data.getString("members_number"));
                }
            }
        });
    }

    @OnClick(R.id.group_member_layout)
    void onclick() {
        UrlSchemeProxy.groupMember(this).group_id(group_id).go();
    }

    @OnClick(R.id.group_announcement_layout)
    void click() {
        UrlSchemeProxy.groupAnnouncement(this).group_id(group_id).go();
    }


    private void initView() {
        getNavigator().setTitle("群聊详情");
        // The saved value is applied before the listener is attached, so restoring it does not
        // write it back.
        groupNotifyTb.setChecked(Ioc.get(SharedPreferencesUtil.class).groupNotify(group_id));
        groupNotifyTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change is saved at once under this group's id.
                Ioc.get(SharedPreferencesUtil.class).setGroupNotify(group_id, isChecked);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same key as the registration in onCreate.
        bus.unregisterListener("announcementSend", this.getClass().getName());

    }
}
