/*
 * Shows a chat group's current announcement with the publisher's name, avatar and time, loaded
 * once by group id when the screen opens. If the returned text is empty, a placeholder panel with
 * an image and message is shown instead. Managers get a navigation action that opens the edit
 * screen with the group id and the loaded text. The screen also listens on the shared event bus
 * for "announcementSend", which the edit screen fires after a successful publish, and closes
 * itself when it arrives.
 */
package net.duohuo.magappx.chat.activity.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;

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

@SchemeName("groupAnnouncement")
public class GroupAnnouncementActivity extends MagBaseActivity {

    @BindView(R.id.group_announcement_avatar)
    SimpleDraweeView groupAnnouncementAvatar;
    @BindView(R.id.group_announcement_name)
    TextView groupAnnouncementName;
    @BindView(R.id.group_announcement_time)
    TextView groupAnnouncementTime;
    @BindView(R.id.group_announcement_content)
    TextView groupAnnouncementContent;
    /**
     * Read from the "group_id" extra; it is both the request parameter and the id passed on to the
     * edit screen.
     */
    @Extra(name = "group_id")
    String group_id;
    @BindView(R.id.list_empty_image)
    ImageView imageView;
    @BindView(R.id.list_empty_text)
    TextView listEmptyText;
    /**
     * Placeholder panel, made visible only when the loaded announcement text is empty.
     */
    @BindView(R.id.listview_empty)
    RelativeLayout listviewEmpty;
    private EventBus bus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_announcement);
        initView();
        initData();
        // The listener is registered under this class name, and onDestroy removes it with exactly
        // the same key, so the two must stay in step.
        bus = Ioc.get(EventBus.class);
        bus.clearEvents("announcementSend");
        bus.registerListener("announcementSend", this.getClass().getName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                finish();
                return false;
            }
        });
    }

    private void initData() {
        Net net = Net.url("http://api.chat.example/mag/easemob/ChatGroups/getChatGroupAnnouncement");
        net.param("groupid", group_id);
        net.cache();
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On a failed result nothing is updated, so the views keep their layout defaults
                // and no manage action is added.
                if (result.success()) {
                    JSONObject data = result.getData();
                    String username = data.getString("public_user_name");
                    int userid = data.getInteger("public_user_id");
                    String userhead = data.getString("public_user_head");
                    boolean is_manager = data.getBoolean("is_manager");
                    int is_all = data.getInteger("is_all_silence");
                    // Final because the click listener below captures it and hands it to the edit
                    // screen as its starting text.
                    final String announcementContent = data.getString("announcement");
                    String publictime = data.getString("public_time_str");

                    groupAnnouncementName.setText(username);
                    groupAnnouncementAvatar.setImageURI(userhead);
                    groupAnnouncementTime.setText(publictime);
                    groupAnnouncementContent.setText(announcementContent);

                    // Checks the text view rather than the raw string, so a null announcement,
                    // which TextView shows as empty text, and an empty one both get the
                    // placeholder.
                    if (TextUtils.isEmpty(groupAnnouncementContent.getText())) { //公告栏为空时显示的界面
                        listviewEmpty.setVisibility(View.VISIBLE);
                        listEmptyText.setText("暂无群公告");
                        imageView.setImageResource(R.drawable.defaultpage_groupchat_announcement);
                    } else {
                        listviewEmpty.setVisibility(View.GONE);
                    }
                    // Only managers get the navigation action; for other users the navigator is
                    // left as it was.
                    if (is_manager) {
                        getNavigator().setActionText("管理", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the text as loaded here; this screen does not reload
                                // after a publish but closes on the "announcementSend" event
                                // instead.
                                UrlSchemeProxy.announcementEdit(GroupAnnouncementActivity.this)
                                        .group_id(group_id)
                                        .group_announcement(announcementContent)
                                        .go();
                            }
                        });
                    }
                }
            }
        });
    }

    private void initView() {
        getNavigator().setTitle("群公告");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same key as the registration in onCreate.
        bus.unregisterListener("announcementSend", this.getClass().getName());

    }
}
