/*
 * Shows the reward block and starts a reward payment. bindView draws the reason, the count and up
 * to eight rewarder avatars from the bound list. The reward button first requires a login, then
 * chooseMoney offers the amounts stored under "reward_types", and pay sends the chosen amount
 * through PayPopWindow. After a successful payment, the current user is put at the front of the
 * list, and the list is handed back through setData. "reason" and "reward_types" are read with get
 * under those keys at bind or click time.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.model.RewardInfo;
import net.duohuo.magappx.common.pay.PayPopWindow;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * The reward (打赏) block of a show: the author's "reason", a button to reward one of the amounts
 * in "reward_types" (paid through PayPopWindow), and the rewarders' avatars. The show's id is the
 * hosting screen's extra "id".
 */
public class ShowRewardDataView extends DataView<List<RewardInfo>> {

    /**
     * Avatar cap; with 12 rewarders, only the first 8 are drawn while the count still reads 12.
     */
    static final int MAX_HEADS = 8;

    TextView reasonV;
    TextView countV;
    LinearLayout headsV;

    public ShowRewardDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.show_reward_data_view, null));
        View root = getRootView();
        reasonV = (TextView) root.findViewById(R.id.reason);
        countV = (TextView) root.findViewById(R.id.reward_count);
        headsV = (LinearLayout) root.findViewById(R.id.reward_heads);
        root.findViewById(R.id.reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity here and in the later steps, so this view needs
                // an Activity context. chooseMoney runs only from the login callback.
                UserApi.afterLogin((Activity) ShowRewardDataView.this.context, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        chooseMoney();
                    }
                });
            }
        });
    }

    @Override
    public void bindView(List<RewardInfo> rewards) {
        // A null or empty reason falls back to a default prompt.
        String reason = (String) get("reason");
        reasonV.setText(TextUtils.isEmpty(reason) ? "喜欢就打赏一下吧" : reason);
        // A null list counts as 0 and hides the count text.
        int count = rewards == null ? 0 : rewards.size();
        countV.setText(count + "人打赏");
        countV.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // Cleared first because the same view may be bound again; otherwise avatars would repeat.
        headsV.removeAllViews();
        int size = IUtil.dip2px(context, 28);
        for (int i = 0; i < count && i < MAX_HEADS; i++) {
            // Final so that each avatar's click listener captures its own reward entry.
            final RewardInfo reward = rewards.get(i);
            FrescoImageView headV = new FrescoImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = IUtil.dip2px(context, 3);
            headsV.addView(headV, lp);
            headV.loadView(reward.getHead(), R.drawable.default_avatar, true);
            headV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlSchemeProxy.userHome(context).userId(reward.getUserId()).go();
                }
            });
        }
    }

    /** Offers the amounts of "reward_types" (yuan) and pays the one chosen. */
    private void chooseMoney() {
        final JSONArray types = (JSONArray) get("reward_types");
        // With no amounts, tapping the button after login does nothing.
        if (types == null || types.isEmpty()) {
            return;
        }
        String[] items = new String[types.size()];
        for (int i = 0; i < items.length; i++) {
            // Each entry is shown as its string plus "元"; for example, an entry 5 becomes "5元".
            items[i] = types.getString(i) + "元";
        }
        ActionSheet sheet = new ActionSheet(context);
        sheet.setItems(items);
        sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer index) {
                // The chosen index maps back to the same entry, so the raw string without "元" is
                // what gets paid.
                pay(types.getString(index));
            }
        });
        sheet.show((Activity) context);
    }

    private void pay(final String money) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "show_reward");
        // The show id comes from the hosting activity's intent extra "id", not from the bound
        // list.
        params.put("content_id", ((Activity) context).getIntent().getStringExtra("id"));
        params.put("money", money);
        PayPopWindow.pay((Activity) context, "打赏", money, params, new PayPopWindow.PayCallBack() {
            @Override
            public void onPaySuccess() {
                UserPreference preference = Ioc.get(UserPreference.class);
                RewardInfo reward = new RewardInfo();
                reward.setUserId(preference.getUserId());
                reward.setName(preference.getName());
                reward.setHead(preference.head);
                reward.setMoney(money);
                // Prepends to the current list so the payer appears first; a new list is made when
                // none was bound.
                List<RewardInfo> rewards = getData() == null ? new ArrayList<RewardInfo>() : getData();
                rewards.add(0, reward);
                setData(rewards);
            }
        });
    }
}
