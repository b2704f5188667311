/*
 * Loads the signed-in user's preference singleton and shows its chat flag in the toggle and its
 * privacy level in the five check icons. Each change is posted to the server first. Only a success
 * writes the new value into UserPreference and commits it, so the stored preference follows the
 * server. The blacklist is fetched fresh on each tap and shown as an ActionSheet; picking a name
 * leads through a confirm dialog to a delete request.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.chat.bean.GroupBlackBean;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * Privacy of the signed-in user: whether others must send a chat request first, who may see the
 * activity on the home page (privacy 0 all, 1 self, 2 fans, 3 followed users, 4 mutual
 * followers), and the blacklist.
 */
@SchemeName("privacySetting")
public class PrivacySettingActivity extends MagBaseActivity {

    @BindView(R.id.chat_apply)
    ToggleButton chatApplyV;
    @BindView(R.id.blacklist_layout)
    LinearLayout blacklistLayout;
    @BindView(R.id.self_see_icon)
    ImageView selfSeeIcon;
    @BindView(R.id.all_see_icon)
    ImageView allSeeIcon;
    @BindView(R.id.fans_see_icon)
    ImageView fansSeeIcon;
    @BindView(R.id.attention_see_icon)
    ImageView attentionSeeIcon;
    @BindView(R.id.eachother_see_icon)
    ImageView eachotherSeeIcon;

    UserPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_setting);
        setTitle("隐私设置");
        preference = Ioc.get(UserPreference.class);
        // Inverted: a stored chat flag of true means anyone may chat, so the toggle, whose checked
        // state means requests are required, shows unchecked.
        chatApplyV.setChecked(!preference.isChat());
        showSee(preference.getPrivacy());
    }

    /**
     * The toggle has already switched when this runs: checked means chat requests are required
     * (is_chat 0), unchecked that anyone may chat (is_chat 1). A failure switches it back.
     */
    @OnClick(R.id.chat_apply)
    public void chatApplyClick() {
        final boolean apply = chatApplyV.isChecked();
        Net net = Net.url(API.User.setApplyChat);
        net.param("is_chat", apply ? 0 : 1);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // Stored as the opposite of the toggle, matching the inversion in onCreate: a
                    // checked toggle gives a chat flag of false.
                    preference.setChat(!apply);
                    preference.commit();
                } else {
                    chatApplyV.setChecked(!apply);
                    showToast(result.msg());
                }
            }

            @Override
            public void onError() {
                super.onError();
                // A network error also restores the toggle, but without a toast.
                chatApplyV.setChecked(!apply);
            }
        });
    }

    @OnClick({R.id.self_see_layout, R.id.all_see_layout, R.id.fans_see_layout, R.id.attention_see_layout, R.id.eachother_see_layout})
    public void setSeeClick(View view) {
        int id = view.getId();
        // Example: a tap on the fans row gives 2; the all row matches none of the tests and falls
        // through to 0.
        final int privacy = id == R.id.self_see_layout ? 1 : id == R.id.fans_see_layout ? 2
                : id == R.id.attention_see_layout ? 3 : id == R.id.eachother_see_layout ? 4 : 0;
        Net net = Net.url(API.User.setHomeVisible);
        net.param("privacy", privacy);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // The icons move only after the server accepts; a failure leaves the old choice
                // shown.
                if (result.success()) {
                    preference.setPrivacy(privacy);
                    preference.commit();
                    showSee(privacy);
                } else {
                    showToast(result.msg());
                }
            }
        });
    }

    private void showSee(int privacy) {
        // Exactly one icon shows for a level from 0 to 4; any other value hides all five.
        allSeeIcon.setVisibility(privacy == 0 ? View.VISIBLE : View.INVISIBLE);
        selfSeeIcon.setVisibility(privacy == 1 ? View.VISIBLE : View.INVISIBLE);
        fansSeeIcon.setVisibility(privacy == 2 ? View.VISIBLE : View.INVISIBLE);
        attentionSeeIcon.setVisibility(privacy == 3 ? View.VISIBLE : View.INVISIBLE);
        eachotherSeeIcon.setVisibility(privacy == 4 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Lists the blacklisted users; picking one offers to take it off the blacklist.
     */
    @OnClick(R.id.blacklist_layout)
    public void blackClick() {
        Net.url(API.Chat.blackAlls).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (!result.success()) {
                    showToast(result.msg());
                    return;
                }
                // The result list is re-serialized to parse it into GroupBlackBean objects. names
                // keeps the same order, so a picked index maps straight back to its entry.
                final List<GroupBlackBean> blacks = JSON.parseArray(result.getList().toJSONString(), GroupBlackBean.class);
                if (blacks.isEmpty()) {
                    showToast("黑名单中还没有用户");
                    return;
                }
                String[] names = new String[blacks.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = blacks.get(i).getName();
                }
                ActionSheet sheet = new ActionSheet(getActivity());
                sheet.setItems(names);
                sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                    @Override
                    public void onAction(Integer item) {
                        // item is the index of the picked name in names.
                        removeBlack(blacks.get(item));
                    }
                });
                sheet.show(getActivity());
            }
        });
    }

    private void removeBlack(final GroupBlackBean black) {
        Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "确定将" + black.getName() + "移出黑名单吗？", new DialogCallBack() {
            @Override
            public void onClick(int which) {
                // Only a which value of -1 sends the delete; any other button closes the dialog
                // without a request.
                if (which == -1) {
                    Net net = Net.url(API.Chat.blackDelete);
                    net.param("black_id", black.getUser_id());
                    net.post(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            // The server's message is shown whether or not the delete succeeded,
                            // and the list is not reopened.
                            showToast(result.msg());
                        }
                    });
                }
            }
        });
    }
}
