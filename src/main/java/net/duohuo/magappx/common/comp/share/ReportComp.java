/*
 * Lets the user pick a reason from an action sheet and posts a report of the chosen kind. The
 * public methods differ only in the type string and the ids they pass to the shared report step.
 * The reported user comes from the constructor or from reportUser, which overwrites it, so later
 * reports on the same instance reuse that id. The context must be an Activity, because the sheet
 * is shown on it.
 */
package net.duohuo.magappx.common.comp.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.view.ActionSheet;

/**
 * Reports a user or one of his contents: the user picks a reason, then it is posted to
 * API.Common.report with user_id (the reported user), type, content_id, comment_id, reason.
 */
public class ReportComp {

    /**
     * The sheet lists these in order, so the tapped index maps straight back to the reason text
     * sent to the server.
     */
    static final String[] REASONS = {"广告", "色情", "政治", "谩骂攻击", "其他"};

    Context context;
    String userId;

    public ReportComp(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    public void reportUser(String userId) {
        // Overwrites the stored id for this call and for every later call on this instance.
        this.userId = userId;
        report("user", null, null);
    }

    /** A show. */
    public void reportWshare(String contentId) {
        report("show", contentId, null);
    }

    /** A comment of a show. */
    public void reportWshareComment(String contentId, String commentId) {
        report("show_comment", contentId, commentId);
    }

    /** A comment of a clock-in. */
    public void reportClokinComment(String contentId, String commentId) {
        report("punchcard_comment", contentId, commentId);
    }

    private void report(final String type, final String contentId, final String commentId) {
        ActionSheet sheet = new ActionSheet(context);
        sheet.setItems(REASONS);
        sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer index) {
                Net net = Net.url(API.Common.report);
                net.param("user_id", userId);
                net.param("type", type);
                // Null ids are left out of the request, so a user report sends only user_id, type
                // and reason.
                if (contentId != null) {
                    net.param("content_id", contentId);
                }
                if (commentId != null) {
                    net.param("comment_id", commentId);
                }
                net.param("reason", REASONS[index]);
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        // On failure the server message is shown instead, and an empty message
                        // shows no toast at all.
                        String msg = result.success() ? "举报成功" : result.msg();
                        if (!TextUtils.isEmpty(msg)) {
                            Ioc.get(IDialog.class).showToastShort(context, msg);
                        }
                    }
                });
            }
        });
        sheet.show((Activity) context);
    }
}
