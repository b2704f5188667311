/*
 * Shows a user's profile screen for the user id passed in as an extra. The screen has a profile
 * header row, an empty or privacy header row, and a paged list of that user's activity loaded by a
 * DataPageAdapter. onCreate decides whether the profile is the signed-in user's own, sets up the
 * navigation action and the follow/chat bar, then starts the profile request. When that request
 * returns, a public profile triggers the next list page, while a private one clears the list and
 * blocks refresh. userInfo and isNoAttention are shared by the profile callback, follow/unfollow
 * results and bindView, and the chat and follow clicks do nothing until userInfo has arrived.
 */
package net.duohuo.magappx.main.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.chat.activity.ChatActivity;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.ReportComp;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.dataview.FriendDynamicDataView;
import net.duohuo.magappx.main.user.dataview.UserHomeHeadDataView;
import net.duohuo.magappx.main.user.dataview.UserHomeSecondEmptyDataView;
import net.duohuo.magappx.main.user.model.FriendDynamicBean;
import net.duohuo.magappx.main.user.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

@SchemeName("userHome")
public class UserHomeActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack{

    @Extra
    String userId;

    @BindView(R.id.attention_chat_layout)
    View attentionChatLayoutV;
    @BindView(R.id.attention_text)
    TextView attentionTextV;
    @BindView(R.id.attention_img)
    ImageView attentionImg;

    @BindView(R.id.listview)
    MagListView listView;

    /**
     * True when userId matches the signed-in user's id; it hides the follow/chat bar and the more
     * action, and it is stamped into userInfo for the header.
     */
    private boolean isSelf;

    @BindColor(R.color.grey_bg)
    int grey_bg;

    UserPreference preference;

    private Activity mContext;
    private UserInfo userInfo;
    /**
     * Derived in bindView from the relation status and read by attentionClick to choose between
     * following and the unfollow sheet.
     */
    private boolean isNoAttention;
    /**
     * Holds the "code" value from the most recent successful checkChat response.
     */
    private String code;
    private DataPageAdapter adapter;

    UserHomeHeadDataView userHomeHeadDataView;
    UserHomeSecondEmptyDataView userHomeSecondEmptyDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);
        mContext = this;
        if(userId != null){
            preference = Ioc.get(UserPreference.class);
            // The stored id is turned into a String before comparing, so a stored id 42 matches
            // the extra "42".
            isSelf = userId.equals(preference.getUserId()+"");
            attentionChatLayoutV.setVisibility(isSelf ?  View.GONE : View.VISIBLE);
            setTitle(isSelf ? "我的主页" : "TA的主页");
            if(isSelf){
                getNavigator().hideAction();
            }else{
                getNavigator().showAction();
                // After login, the more action opens a sheet with a grey description row above two
                // items: 1 asks to block, 2 reports the user.
                getNavigator().setAction(R.drawable.navi_icon_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserApi.afterLogin(UserHomeActivity.this, new UserApi.LoginCallBack() {
                            @Override
                            public void onLogin() {
                                ActionSheet sheet = new ActionSheet(mContext);
                                View topV = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item, null);
                                TextView desV = (TextView) topV.findViewById(R.id.name);
                                desV.setTextColor(getResources().getColor(R.color.grey_light));
                                desV.setText("受到骚扰？可以拉黑用户并且向我们举报");
                                sheet.addItemView(topV);
                                sheet.setItems("拉黑", "举报");
                                sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                                    @Override
                                    public void onAction(Integer item) {
                                        if (1 == item) {
                                            showHint();
                                        } else if (2 == item) {
                                            ReportComp reportComp = new ReportComp(mContext, userId);
                                            reportComp.reportUser(userId);
                                        }
                                    }
                                });
                                sheet.show(mContext);
                            }
                        });
                    }
                });
            }
            // The chat check runs for any other user's profile even when logged out, and for the
            // own profile only when logged in.
            if(UserApi.checkLogin() || !isSelf){
                toCheckChatNet();
            }
            // The list is not loaded explicitly here; loadHeadViewInfo's callback calls
            // adapter.next() only when the profile is public.
            loadHeadViewInfo();
            listView.setBackgroundColor(grey_bg);
            userHomeHeadDataView = new UserHomeHeadDataView(this);
            userHomeSecondEmptyDataView = new UserHomeSecondEmptyDataView(this);
            // Both header rows are added before setAdapter, so the profile header sits above the
            // empty/privacy row and both sit above the activity items.
            listView.addHeaderView(userHomeHeadDataView.getRootView());
            listView.addHeaderView(userHomeSecondEmptyDataView.getRootView());
            // Overridden so that once a private profile clears canRefresh, calls to refresh() are
            // ignored and the cleared list stays empty.
            adapter = new DataPageAdapter(this, "http://app.portal.example/mag/user/v1/User/userActivityPage", FriendDynamicBean.class, FriendDynamicDataView.class){
                @Override
                public void refresh() {
                    if(canRefresh) {
                        super.refresh();
                    }
                }
            };
            adapter.addOnLoadSuccessCallBack(this);
            // Sent with every page request: a fixed type of 1 and the profile's user id.
            adapter.param("type",1);
            adapter.param("user_id",userId);
            adapter.hideProgress();
            adapter.cache();
            listView.setAutoLoad();
            listView.setAdapter(adapter);
            listView.hideTopBottom();
        }
    }

    /**
     * Starts true and is cleared only in loadHeadViewInfo for a private profile; nothing on this
     * screen sets it back to true.
     */
    boolean canRefresh = true;
    /**
     * Only the positive button blocks; the local confirmation toast appears at once, and addBlack
     * later shows the server's own message.
     */
    private void showHint(){
        Ioc.get(IDialog.class).showDialog(getActivity(),"提示","拉黑用户后，ta将不能和你聊天、不能评论你的主题、不能访问你的主页",
                "取消","继续拉黑", new DialogCallBack() {
            @Override
            public void onClick(int what) {
               if( what == Dialog.BUTTON_POSITIVE){
                   addBlack();
                   showToast("用户已加入黑名单");
               }
            }
        });
    }

    /**
     * Posts the block request for userId and toasts result.msg() without checking success, so a
     * failure message is shown the same way.
     */
    private void addBlack(){
        Net net = Net.url(API.User.addUserToBlack);
        net.param("black_id",userId);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                showToast(result.msg());
            }
        });
    }

    /**
     * Parses the response data into UserInfo with fastjson, then sets the local userId and isSelf
     * on it before handing it to the header row.
     */
    private void loadHeadViewInfo(){
        Net net = Net.url("http://app.portal.example/mag/user/v1/user/userHome");
        net.param("user_id",userId);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    userInfo = JSON.parseObject(result.getData().toJSONString(),UserInfo.class);
                    if(userInfo != null){
                        userInfo.setUserId(userId);
                        userInfo.setSelf(isSelf);
                        userHomeHeadDataView.setData(userInfo);
                        if(userInfo.getPrivacy() == 0){//非私密状态
                            userHomeSecondEmptyDataView.setData(null);
                            if(adapter != null){
                                adapter.next();
                            }
                        }else {
                            // Any nonzero privacy value shows the privacy row with the profile,
                            // clears the list and disables later refreshes.
                            canRefresh = false;
                            userHomeSecondEmptyDataView.setData(userInfo);
                            if(adapter != null){
                                adapter.clear();
                            }
                        }
                        // Runs only after userInfo is set, so the follow bar reflects the fetched
                        // relation status.
                        bindView();
                    }
                }
            }
        });
    }

    /**
     * Called after each successful page load; only page 1 decides the empty row. A missing or
     * empty list shows it with the profile, and a non-empty list hides it by passing null.
     */
    @Override
    public void onLoadSuccess(Task task, int page) {
        if(task.getResult() != null && task.getResult().success()){
            if(page == 1){
                List list = task.getResult().getList();
                if(list == null || list.size() <= 0){
                    userHomeSecondEmptyDataView.setData(userInfo); //已经再第一页，要看是否有数据信息
                }else {
                    userHomeSecondEmptyDataView.setData(null);
                }
            }
        }
    }

    private void bindView(){
        if(userInfo != null){
            attentionChatLayoutV.setVisibility(isSelf  ?  View.GONE : View.VISIBLE);
            // A relation status of -1 means not followed; any other value, such as the 1 set after
            // a successful follow, counts as followed.
            isNoAttention = -1 == userInfo.getRelationStatus() ? true : false;
            if(!isSelf){
                attentionTextV.setText(isNoAttention ? "关注" : "已关注");
                attentionImg.setImageResource(isNoAttention ? R.drawable.toolbar_icon_follow_n :  R.drawable.toolbar_icon_followed_n);
            }
        }
    }

    /**
     * Logged-out users are sent to login; logged-in users chat directly when isChat is true and
     * are otherwise offered a chat application.
     */
    @OnClick(R.id.chat_layout)
    public void chatLayoutClick(View view) {
        if (userInfo != null){
            if(UserApi.checkLogin()) {
               if(userInfo.isChat()){
                   startChat();
               } else {
                   applyChat();
               }
            } else {
                UrlSchemeProxy.login(this).go();
            }
        }
    }

    public void startChat(){
        Intent it = new Intent(this, ChatActivity.class);
        // The chat id is the app_code string with userId appended, e.g. code "abc" and user 42
        // give "abc42".
        it.putExtra("id", getResources().getString(R.string.app_code) + userId);
        it.putExtra("name", userInfo.getName());
        startActivity(it);
    }


    /**
     * On confirm, opens a simple edit screen that submits the typed text as apply_message to
     * applyFriend, along with a JSON string holding user_id.
     */
    public void applyChat(){
        Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "对方已开启聊天申请，先打个招呼吧！", new DialogCallBack() {
            @Override
            public void onClick(int what) {
                boolean isPositive = what == Dialog.BUTTON_POSITIVE ? true : false;
                if(isPositive){
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("user_id",userId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    UrlSchemeProxy.simple_edit(UserHomeActivity.this).contentKey("apply_message")
                            .title("申请聊天")
                            .url("http://app.portal.example/mag/user/v1/UserRelation/applyFriend")
                            .commonJsonStr(jsonObject.toString()).go();
                }
            }
        });
    }

    /**
     * Follows directly when not following; otherwise a sheet offers plain unfollow (remove_his 0)
     * or unfollow plus removal from the other user's list (remove_his 1).
     */
    @OnClick(R.id.attention)
    public void attentionClick(View view) {
        if(userInfo != null){
            UserApi.afterLogin(this, new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    if(isNoAttention){
                        attentionToNet("http://app.portal.example/mag/user/v1/UserRelation/fansAdd",false,-1);
                    }else {
                        ActionSheet sheet = new ActionSheet(mContext);
                        View topV = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item, null);
                        TextView desV = (TextView) topV.findViewById(R.id.name);
                        desV.setTextColor(getResources().getColor(R.color.grey_light));
                        desV.setText("确定要取消关注吗");
                        sheet.addItemView(topV);
                        sheet.setItems("取消关注", "取消关注并将我从对方关注列表中删除");
                        sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                            @Override
                            public void onAction(Integer item) {
                                if (1 == item) {
                                    attentionToNet("http://app.portal.example/mag/user/v1/UserRelation/removeRelation", true, 0);
                                } else if (2 == item) {
                                    attentionToNet("http://app.portal.example/mag/user/v1/UserRelation/removeRelation", true, 1);
                                }
                            }
                        });
                        sheet.show(mContext);
                    }
                }
            });
        }
    }

    /**
     * mark is sent as remove_his only when isRemove is true, so the -1 passed for a follow is
     * never sent. On success, relation status becomes -1 after a removal or 1 after a follow,
     * removal also clears chat permission, and the chat check reruns before the bar is rebound. A
     * failed result leaves the state and bar unchanged.
     */
    public void attentionToNet(String url,final boolean isRemove,int mark){
        Net net = Net.url(url);
        if(isRemove){
            net.param("remove_his",mark);
        }
        net.param("user_id",userId);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    toCheckChatNet();
                    userInfo.setRelationStatus(isRemove ? -1 : 1);
                    if(isRemove){
                        userInfo.setChat(false);
                    }
                    bindView();
                }
            }
        });
    }

    /**
     * Only a successful response overwrites code; a failed one keeps the previous value.
     */
    private void toCheckChatNet(){
        Net chatNet = Net.url("http://app.portal.example/mag/user/v1/User/checkChat");
        chatNet.param("user_id",userId);
        chatNet.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    code = (String) result.get("code");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled: background pick or camera codes go to the header's
        // background handler, and every other request code goes to onHeadActivityResult.
        if (resultCode == RESULT_OK) {
            if (requestCode == IntentUtils.code_bg_pick || requestCode == IntentUtils.code_bg_came) {
                userHomeHeadDataView.onHeadBgActivityResult(requestCode,data);
            }else{
                userHomeHeadDataView.onHeadActivityResult(requestCode,data);
            }
        }
    }

}
