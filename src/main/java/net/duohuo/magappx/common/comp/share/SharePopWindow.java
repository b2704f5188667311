/*
 * Builds a "more" action sheet for one content and turns the tapped label into an action. When
 * collect is set, show asks it to check the collected state first and only then opens the sheet,
 * so the collect item reads the fresh state. Items are matched by their label text rather than
 * their position, so the list can vary with copyLink, collect and deleteCallBack. Anything not
 * matched, which covers every platform entry, only shows a toast. Collecting requires login and
 * reports back through collectCallBack.
 */
package net.duohuo.magappx.common.comp.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.main.login.UserApi;

/**
 * The "more" menu of a content: share platforms (sharing is not available in this build: a
 * toast says so), copy link, collect / cancel collect, refresh, report and, when added, delete.
 */
public class SharePopWindow {

    static final String[] PLATFORMS = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间", "新浪微博"};

    Activity activity;
    Share share;
    Collect collect;
    /**
     * Defaults to true, so copy link is listed unless hideCopyLink was called.
     */
    boolean copyLink = true;
    CallBack callBack;
    DeleteCallBack deleteCallBack;
    CollectCallBack collectCallBack;

    public SharePopWindow(Activity activity) {
        this.activity = activity;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public void setCollect(Collect collect) {
        this.collect = collect;
    }

    /** Adds 删除, which calls back. */
    public void addDelete(DeleteCallBack deleteCallBack) {
        this.deleteCallBack = deleteCallBack;
    }

    public void hideCopyLink() {
        copyLink = false;
    }

    public void setCollectCallBack(CollectCallBack collectCallBack) {
        this.collectCallBack = collectCallBack;
    }

    /** Shows the menu (after asking whether the content is collected). */
    public void show(final Activity activity) {
        if (collect == null) {
            open(activity);
            return;
        }
        collect.check(new Runnable() {
            @Override
            public void run() {
                open(activity);
            }
        });
    }

    private void open(Activity activity) {
        // A fresh list is built each time: with collect set and no delete callback, the sheet
        // holds five platforms, copy link, the collect label, refresh and report, which makes nine
        // items.
        final List<String> items = new ArrayList<>(Arrays.asList(PLATFORMS));
        if (copyLink) {
            items.add("复制链接");
        }
        if (collect != null) {
            items.add(collect.isCollected() ? "取消收藏" : "收藏");
        }
        items.add("刷新");
        items.add("举报");
        if (deleteCallBack != null) {
            items.add("删除");
        }
        ActionSheet sheet = new ActionSheet(activity);
        sheet.setItems(items.toArray(new String[0]));
        sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer index) {
                // The listener reads labels from the same list the sheet was built from, so index
                // i names item i.
                onItem(items.get(index));
            }
        });
        sheet.show(activity);
    }

    private void onItem(String item) {
        if ("复制链接".equals(item)) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Requires share to be set; its title becomes the clip label and its url the copied
            // text.
            clipboard.setPrimaryClip(ClipData.newPlainText(share.title, share.url));
            toast("链接已复制");
        } else if ("收藏".equals(item) || "取消收藏".equals(item)) {
            // The collect request runs only once the user is logged in.
            UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    toCollect();
                }
            });
        } else if ("刷新".equals(item)) {
            // Without a callback, the refresh and report items do nothing.
            if (callBack != null) {
                callBack.onRefresh();
            }
        } else if ("举报".equals(item)) {
            if (callBack != null) {
                callBack.onReport();
            }
        } else if ("删除".equals(item)) {
            // This item is listed only when deleteCallBack was added, so it is not null here.
            deleteCallBack.onDelte();
        } else {
            toast("暂不支持分享");
        }
    }

    private void toCollect() {
        // Captured before the request, so the toast and the callback match the action that was
        // sent, not the state after it.
        final boolean cancel = collect.isCollected();
        Task<Result> task = new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On failure the server message is shown and no callback fires.
                if (!result.success()) {
                    toast(result.msg());
                    return;
                }
                toast(cancel ? "已取消收藏" : "收藏成功");
                if (collectCallBack != null) {
                    if (cancel) {
                        collectCallBack.onUnColect();
                    } else {
                        collectCallBack.onCollect();
                    }
                }
            }
        };
        if (cancel) {
            collect.cancel(task);
        } else {
            collect.collect(task);
        }
    }

    private void toast(String msg) {
        Ioc.get(IDialog.class).showToastShort(activity, msg);
    }

    public interface CallBack {
        void onShareSuccess(String media);

        void onRefresh();

        void onReport();
    }

    public interface DeleteCallBack {
        void onDelte();
    }

    public interface CollectCallBack {
        void onCollect();

        void onUnColect();
    }
}
