/*
 * Shows the signed-in user's profile center. onCreate sets the title, fetches the profile and
 * binds it to the views, subscribes to account events, and may show a one-time guide overlay.
 * loadData is the single refresh path: it runs on create, after the change_sign and changeUserHead
 * events, and when the profile editor returns RESULT_OK. The loginOut and change_pwd events close
 * the screen instead. setEventBus registers listeners under the class's simple name, and onDestroy
 * removes them under the same key. The other click handlers only open screens, using the stored
 * user id or URLs from SiteConfig.
 */
package net.duohuo.magappx.main.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.thread.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.FrescoResizeUtil;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.view.TipTopPopWin;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.model.UserInfo;

@SchemeName("userInfo")
public class UserInfoActivity extends MagBaseActivity {
    @Inject
    EventBus bus;
    @BindView(R.id.userlayout)
    @ClickAlpha
    View userLayoutV;
    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.level_name)
    TextView levelNameV;
    @BindView(R.id.user_name)
    TextView nameV;
    @BindView(R.id.level)
    SimpleDraweeView levelV;
    @BindView(R.id.sex)
    SimpleDraweeView sexV;
    @BindView(R.id.signature)
    TextView signatureV;
    @BindView(R.id.level_layout)
    @ClickAlpha
    View levelLayoutV;
    @BindView(R.id.task_layout)
    @ClickAlpha
    View taskLayoutV;
    @BindView(R.id.shop_layout)
    @ClickAlpha
    View shopLayoutV;
    @BindView(R.id.invite_layout)
    @ClickAlpha
    View inviteLayoutV;
    @BindView(R.id.topic_number)
    TextView topicNumberV;
    @BindView(R.id.settinglayout)
    @ClickAlpha
    View settingLayoutV;
    @BindView(R.id.topic_layout)
    @ClickAlpha
    View topicLayoutV;
    @BindView(R.id.score_layout)
    @ClickAlpha
    View scoreLayoutV;
    @BindView(R.id.sign_layout)
    @ClickAlpha
    View signLayoutV;
    @Inject
    UserPreference preference;
    @BindView(R.id.coin_number)
    TextView coinNumberV;
    @BindView(R.id.coin_layout)
    @ClickAlpha
    View coinLayoutV;
    @Inject
    DhDB db;
    @BindView(R.id.coin_name)
    TextView coinNameV;
    @BindView(R.id.score)
    TextView scoreV;
    @BindView(R.id.detail_arrow)
    View detailArrowV;

    @Inject
    SiteConfig siteConfig;
    /**
     * Holds the cached guide flag read in showTip; when it is already true, no tip task is
     * started.
     */
    boolean isShowTiped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        setDataNavi();
        loadData();
        setEventBus();

        showTip();
    }

    private void showTip() {
        // The flag is written only inside doInUI. If the activity is destroyed before the delay
        // ends, the guide is offered again on the next visit.
        isShowTiped = CacheUtils.getBoolean(getActivity(), "userInfoActivity_tip");
        if (!isShowTiped) {
            ThreadWorker.execute(new Task(getActivity()) {
                @Override
                public void doInBackground() {
                    super.doInBackground();
                    try {
                        // Pauses 400 ms off the UI thread; doInUI runs afterwards, so the guide
                        // appears about that long after onCreate.
                        Thread.sleep(400);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void doInUI(Object t, Integer type) {
                    super.doInUI(t, type);
                    // The user may have left the screen during the delay; this check stops the
                    // popup from being built against a destroyed activity.
                    if(UserInfoActivity.this.isDestroyed()){
                        return;
                    }
                    // Marks the guide as shown before building it, so it appears at most once as
                    // long as this write succeeds.
                    CacheUtils.putBoolean(UserInfoActivity.this.getActivity(), "userInfoActivity_tip", true);
                    TipTopPopWin pop = new TipTopPopWin(UserInfoActivity.this.getActivity());
                    // detailArrowV is the highlighted anchor; its point's y plus h is used below
                    // to place the arrow image just under it.
                    TipTopPopWin.Point point = new TipTopPopWin.Point(detailArrowV);
                    pop.addViewCirclePoint(point);
                    ImageView imageView = new ImageView(UserInfoActivity.this.getActivity());
                    imageView.setImageResource(R.drawable.coverguide_arrow_right);
                    // The arrow image is 80 dp square, aligned to the parent's right edge with a
                    // 20 dp margin.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(IUtil.dip2px(UserInfoActivity.this.getActivity(), 80), IUtil.dip2px(UserInfoActivity.this.getActivity(), 80));
                    params.topMargin = point.y + point.h;
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.rightMargin = IUtil.dip2px(UserInfoActivity.this.getActivity(), 20);
                    pop.addView(imageView, params);
                    ImageView image = new ImageView(UserInfoActivity.this.getActivity());
                    image.setId(net.duohuo.core.R.id.text);
                    image.setImageResource(R.drawable.cover_help_editprofile);
                    // The help image spans the full display width and keeps its natural height.
                    RelativeLayout.LayoutParams imageVparams = new RelativeLayout.LayoutParams(IUtil.getDisplayWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    imageVparams.addRule(RelativeLayout.BELOW, 1);
                    pop.addView(image, imageVparams);
                    pop.show(UserInfoActivity.this.getActivity());
                }
            });
        }
    }

    private void setEventBus() {
        // Every listener is keyed by the class's simple name. onDestroy unregisters these same
        // four event names with that key, so any event added here needs a matching line there.
        bus.registerListener("change_sign", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // A signature change reloads the whole profile rather than updating signatureV
                // alone.
                loadData();
                return super.doInUI(event);
            }
        });
        bus.clearEvents("loginOut");
        // A logout, like the password change below, closes this screen rather than refreshing it.
        bus.registerListener("loginOut", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                finish();
                return super.doInUI(event);
            }
        });

        bus.registerListener("changeUserHead", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                loadData();
                return super.doInUI(event);
            }
        });

        bus.registerListener("change_pwd", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                finish();
                return super.doInUI(event);
            }
        });

    }

    private void setDataNavi() {
        setTitle("我的");
        getNavigator().setNaviBackTitle("首页");
    }

    /**
     * Fetches the profile with caching enabled. On success, the response data is turned back into
     * JSON text and mapped onto UserInfo. A failed request or a null parse result leaves the views
     * as they were.
     */
    private void loadData() {
        Net request = Net.url("http://app.magsite.example/mag/user/v1/user/myCenter");
        request.cache();
        request.get(new net.duohuo.core.net.Task<Result>() {
            @Override
            public void onResult(Result rs) {
                if (rs.success()) {
                    UserInfo userInfo = JSON.parseObject(rs.getData().toJSONString(), UserInfo.class);
                    if (userInfo != null) {
                        bindView(userInfo);
                    }
                }
            }
        });
    }

    @OnClick(R.id.userlayout)
    public void avatarLayoutClick(View view) {
        // afterLogin calls onLogin once the user is logged in. The edit screen is started for
        // result with code_start_userinfo, which onActivityResult matches in order to reload the
        // profile.
        UserApi.afterLogin(this, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                UrlSchemeProxy.useredit(UserInfoActivity.this).goForResult(IntentUtils.code_start_userinfo);
            }
        });
    }

    @OnClick(R.id.settinglayout)
    public void settingLayoutClick(View view) {
        UrlSchemeProxy.setting(this).go();
    }

    /**
     * Writes one UserInfo into the header and stats views. A non-empty avatar is also saved to
     * UserPreference and committed, so an empty head from the server never overwrites the stored
     * one.
     */
    public void bindView(UserInfo userInfo) {
        headV.loadView(userInfo.getHead(), R.drawable.default_avatar, true);
        if (!TextUtils.isEmpty(userInfo.getHead())) {
            preference.setHead(userInfo.getHead());
            preference.commit();
        }
        nameV.setText(userInfo.getName());
        // When there is no group icon, levelV is not loaded at all.
        boolean hasLevel = !TextUtils.isEmpty(userInfo.getGroupIconSrc());
        if (hasLevel) {
            FrescoResizeUtil.loadPic(levelV, userInfo.getGroupIconSrc());
        }
        // The sex icon is hidden on every bind, whatever the profile holds.
        sexV.setVisibility(View.GONE);
        coinNameV.setText(userInfo.getCoinName());
        coinNumberV.setText(userInfo.getScore());
        levelNameV.setText(userInfo.getGroupName());

        String singature = userInfo.getSign();
        // An empty or null signature shows the placeholder text instead of a blank line.
        if (TextUtils.isEmpty(singature)) {
            singature = "暂无签名";
        }
        signatureV.setText(singature);
    }

    @OnClick(R.id.topic_layout)
    public void topicLayoutClick(View view) {
        // Opens the topic list for the stored user id; isMyTopic is passed as the string "true".
        UrlSchemeProxy.showAllTopic(this)
                .userId(preference.getUserId())
                .isMyTopic("true")
                .go();
    }

    @OnClick(R.id.mag_wallet)
    public void wallet(View view) {
        UrlScheme.toUrl(getActivity(), "/mag/user/v1/user/wallet");
    }

    /**
     * The score row and the coin row both open the same score page, with the stored user id
     * appended as a query parameter.
     */
    @OnClick({R.id.score_layout, R.id.coin_layout})
    public void scoreLayoutClick(View view) {
       UrlScheme.toUrl(this, "http://app.magsite.example/mag/user/v1/user/scoreview?user_id=" + preference.getUserId());
    }

    @OnClick(R.id.level_layout)
    public void levelLayoutClick() {
        UrlScheme.toUrl(this, "http://app.magsite.example/mag/user/v1/user/level");
    }

    @OnClick(R.id.sign_layout)
    public void signLayoutClick() {
        // The sign, task, shop and invite rows each read a URL from SiteConfig. When the config is
        // null or that URL is empty, the click does nothing.
        if (siteConfig != null && !TextUtils.isEmpty(siteConfig.signin)) {
            UrlScheme.toUrl(this, siteConfig.signin);
        }
    }

    @OnClick(R.id.task_layout)
    public void taskLayoutClick() {
        if (siteConfig != null && !TextUtils.isEmpty(siteConfig.usertask)) {
            UrlScheme.toUrl(this, siteConfig.usertask);
        }
    }

    @OnClick(R.id.shop_layout)
    public void shopLayoutClick() {
        if (siteConfig != null && !TextUtils.isEmpty(siteConfig.mall)) {
            UrlScheme.toUrl(this, siteConfig.mall);
        }
    }

    @OnClick(R.id.invite_layout)
    public void inviteLayoutClick() {
        if (siteConfig != null && !TextUtils.isEmpty(siteConfig.invite)) {
            UrlScheme.toUrl(this, siteConfig.invite);
        }
    }

    @OnClick(R.id.dynamic)
    public void dynamicClick() {
        UrlSchemeProxy.userHome(this).userId(preference.getUserId()).go();
    }

    @OnClick(R.id.collect)
    public void collectClick() {
        UrlSchemeProxy.userCollect(this).userId(preference.getUserId()).go();
    }

    @OnClick(R.id.cardpackage)
    public void toMycardPackage() {
        UrlSchemeProxy.cardwallet(getActivity()).go();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the four listeners added in setEventBus, using the same names and key. The null
        // check covers a bus that was never injected.
        if (bus != null) {
            bus.unregisterListener("change_sign", getClass().getSimpleName());
            bus.unregisterListener("loginOut", getClass().getSimpleName());
            bus.unregisterListener("changeUserHead", getClass().getSimpleName());
            bus.unregisterListener("change_pwd", getClass().getSimpleName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return carrying code_start_userinfo triggers a reload; any other result
        // is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == IntentUtils.code_start_userinfo) {
                loadData();
            }
        }
    }

    private String sampleUrl = "https://www.baidu.com/";
}
