/*
 * Binds a CircleItem into a list row showing the circle's icon, name, an update badge and a
 * ViewFlipper of recent titles or the short description. A tap saves the item's total count to
 * DhDB as a CircleUpdateCount, clears the badge and opens the item's link. A long press opens an
 * ActionSheet whose choices post a pin or leave request and refresh the owning DataPageAdapter on
 * success. CircleUserDataView_ViewBinding fills the BindView fields and sends the row's click and
 * long press to onClick and onLongClick.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import java.util.List;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.circle.model.CircleItem;
import net.duohuo.magappx.circle.circle.model.CircleUpdateCount;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.ActionSheet;

//圈子列表条目
public class CircleUserDataView extends DataView<CircleItem> {


    @BindView(R.id.flipper)
    ViewFlipper fiipperV;

    @BindView(net.duohuo.core.R.id.icon)
    FrescoImageView iconV;

    @BindView(R.id.item_view)
    View itemV;

    @BindView(R.id.name)
    TextView nameV;

    @BindView(R.id.updatecount)
    TextView updatecountV;

    /**
     * Inflates circle_item_user with no parent ViewGroup, so the root's layout parameters are not
     * resolved against a container here, and hands the root to setView.
     */
    public CircleUserDataView(Context context) {
        super(context);
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.circle_item_user, null);
        setView(view);
    }

    @Override
    public void bindView(CircleItem data) {
        // The icon's corner radius is 5dp, converted to pixels for the current screen density.
        iconV.asCircle(IUtil.dip2px(context, 5));
        iconV.loadView(data.getIconSmall(), R.color.image_def);
        nameV.setText(data.getName());
        // Both animations are loaded again on every bind: the next child slides up in while the
        // current one slides up out.
        fiipperV.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_up_in));
        fiipperV.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_up_out));
        List<CircleItem.NewContent> list = data.getList();
        // When there are titles, each flipper child gets the title at its own index. For example,
        // 2 titles and 3 children set children 0 and 1, and child 2 keeps its earlier text.
        if(list != null && list.size() > 0){
            for (int i = 0; i < fiipperV.getChildCount(); i++) {
                TextView textV = (TextView) fiipperV.getChildAt(i);
                if (i < list.size()) {
                    CircleItem.NewContent newContent = list.get(i);
                    textV.setText(TextFaceUtil.parseFaceLink(newContent.getTitle()));
                }
            }

            fiipperV.startFlipping();
        }else{
            // When there are no titles, only the child currently on screen gets the short
            // description, and stopping the flip keeps the row on that child.
            TextView textV = (TextView)fiipperV.getCurrentView();
            textV.setText(TextFaceUtil.parseFaceLink(data.getSimpledes()));
            fiipperV.stopFlipping();
        }

        // The badge is hidden for a count of 0 or less. The next line caps its text, so 150 shows
        // "99+" and 7 shows "7".
        updatecountV.setVisibility(data.getUpdateCount() > 0 ? View.VISIBLE : View.GONE);
        updatecountV.setText(data.getUpdateCount() > 99 ? "99+" : ""+data.getUpdateCount());
    }

    /**
     * Acts only when the root view's horizontal scroll is 0, so a row whose root is scrolled
     * sideways ignores the tap. An empty or null link also does nothing.
     */
    @OnClick(R.id.item_view)
    public void onClick(){
        if(getRootView().getScrollX() == 0){
            String link = getData().getLink();
            if (!TextUtils.isEmpty(link)) {
                DhDB db = Ioc.get(DhDB.class);
                // Looks up the stored record for this circle id. If there is none, a new one is
                // made with catid set to the id as a string, so the save below inserts instead of
                // updating.
                CircleUpdateCount updateCount = db.queryFrist(CircleUpdateCount.class, "catid=?", getData().getId());
                if(updateCount == null){
                    updateCount = new CircleUpdateCount();
                    updateCount.catid = ""+getData().getId();
                }
                // The current total is saved as the seen count for this circle.
                updateCount.count = getData().getTotalcount();
                db.save(updateCount);

                // The in-memory count is zeroed, and the later notifyChange rebinds the row so the
                // badge hides.
                getData().setUpdateCount(0);

                UrlScheme.toUrl(context, getData().getLink());

                notifyChange();
            }
        }

    }

    @OnLongClick(R.id.item_view)
    public boolean onLongClick(){
        ActionSheet sheet = new ActionSheet(context);
        sheet.setItems("置顶", "退出圈子");
        sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer data) {
                // The listener gets the chosen item's index: 0 calls onTop, 1 calls onQuit, and
                // any other value does nothing.
                switch (data) {
                    case 0:
                        onTop();
                        break;
                    case 1:
                        onQuit();
                        break;
                }
            }
        });
        // context is cast to Activity, so a row built with any other Context throws
        // ClassCastException here.
        sheet.show((Activity) context);
        // The long press is consumed, so lifting the finger does not also open the circle.
        return true;
    }

    /**
     * Posts the circle id with a progress indicator shown. Only a successful Result refreshes the
     * list, and the cast assumes getAdapter returns a DataPageAdapter.
     */
    public void onTop(){
        Net net = Net.url("http://app.circle-service.example/mag/circle/v1/circle/toTopMyCircle");
        net.param("circle_id", getData().getId());
        net.showProgress(true);
        net.post(new Task<Result>(){
            @Override
            public void onResult(Result data) {
                if (data.success()) {
                    ((DataPageAdapter)getAdapter()).refresh();
                }
            }
        });
    }

    /**
     * Asks for confirmation before sending the leave request. When the reply arrives, the list
     * refreshes only on success, but the reply's message is toasted in both cases.
     */
    public void onQuit(){
        Ioc.get(IDialog.class).showDialog(context, "提示", "确定退出圈子？", new DialogCallBack(){
            @Override
            public void onClick(int which) {
                // Only the positive button sends the leave request.
                if(which == DialogInterface.BUTTON_POSITIVE){
                    Net net = Net.url("http://app.circle-service.example/mag/circle/v1/show/circleCancleAttention");
                    net.param("circle_id", getData().getId());
                    net.post(new Task<Result>(){
                        @Override
                        public void onResult(Result data) {
                            if (data.success()) {
                                ((DataPageAdapter)getAdapter()).refresh();
                            }
                            Ioc.get(IDialog.class).showToastShort(context, data.msg());
                        }
                    });
                }
            }
        });

    }
}
