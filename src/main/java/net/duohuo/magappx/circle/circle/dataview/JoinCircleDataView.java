/*
 * Binds a CircleItem into a list row with icon, name, description, a join button and a new-message
 * dot. Tapping the row opens the item's link and clears the dot. Tapping add or exit goes through
 * UserApi.afterLogin and, once logged in, posts a join or leave request chosen from joined. It
 * then flips joined at once and fires circle_join_change on the EventBus when the request returns.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.R;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.circle.model.CircleItem;
import net.duohuo.magappx.main.login.UserApi;

//圈子列表条目
public class JoinCircleDataView extends DataView<CircleItem> {


    @BindView(R.id.icon)
    FrescoImageView iconV;

    @BindView(net.duohuo.magapp.R.id.msg_dot)
    View msgDotV;

    @BindView(net.duohuo.magapp.R.id.name)
    TextView nameV;

    @BindView(net.duohuo.magapp.R.id.des)
    TextView desV;

    @BindView(R.id.add)
    ImageView addV;

    @BindView(net.duohuo.magapp.R.id.exit)
    ImageView exitV;

    @BindView(net.duohuo.magapp.R.id.item_view)
    @ClickAlpha
    View itemV;


    /**
     * Inflates circle_list_item with no parent and passes its root to setView.
     */
    public JoinCircleDataView(Context context) {
        super(context);
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(net.duohuo.magapp.R.layout.circle_list_item, null);
        setView(view);

    }


    @Override
    public void bindView(CircleItem data) {
        // A null item leaves every view showing whatever it showed before.
        if (data != null) {

            iconV.loadView(data.getIconSmall(), net.duohuo.magapp.R.color.image_def); //圈子icon
            iconV.asCircle(IUtil.dip2px(context, 5));          //圆角

            nameV.setText(data.getName());  // 圈子名称
            desV.setText(data.getSimpledes()); //  圈子描述

            // The add button shows only while the circle is not joined.
            addV.setVisibility(data.isjoined() ? View.GONE : View.VISIBLE);
            msgDotV.setVisibility(data.isHasNewMsg() ? View.VISIBLE : View.GONE);

        }

    }

    /**
     * With an empty or null link nothing happens. Otherwise the link opens first, and then the dot
     * is cleared and the row rebound.
     */
    @OnClick(value = net.duohuo.magapp.R.id.item_view)
    public void onClick() {

        String link = getData().getLink();
        if (!TextUtils.isEmpty(link)) {
            UrlScheme.toUrl(context, getData().getLink());
            getData().setHasNewMsg(false);
            notifyChange();
        }
    }

    /**
     * add and exit both route here, so the action depends on joined, not on which button was
     * tapped.
     */
    @OnClick(value = {R.id.add, net.duohuo.magapp.R.id.exit})
    public void addClick() {
        // context is cast to Activity, so the row must be created with an Activity.
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {

            @Override
            public void onLogin() {
                String url = "http://app.circle-service.example/mag/circle/v1/show/circleAttention";
                // A joined circle gets the leave endpoint; otherwise the join endpoint is used.
                if (getData().joined) {
                    url = "http://app.circle-service.example/mag/circle/v1/show/circleCancleAttention";
                }

                Net net = Net.url(url);
                net.param("circle_id", getData().getId());
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result data) {
                        // The event fires whatever the Result says, so listeners hear of every
                        // finished request, including failed ones.
                        Ioc.get(EventBus.class).fireEvent("circle_join_change");
                    }
                });

                // joined is flipped right after the post, before any reply. For example, false
                // becomes true, and the rebind hides the add button at once.
                getData().joined = !getData().joined;
                notifyChange();
            }
        });
    }
}
