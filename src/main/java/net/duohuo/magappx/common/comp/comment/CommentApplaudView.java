/*
 * Runs the comment and applaud bar under one content, reading and changing a shared CommentInfo.
 * setData must come before any tap, because both click handlers read info. A tap first passes
 * through the login gate; an applaud then posts to the add or cancel URL and, on success, flips
 * the state and calls notifyChange, which redraws every bar listening to that info. A comment tap
 * opens the composer with the info's URL and extras.
 */
package net.duohuo.magappx.common.comp.comment;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.activity.CommentActivity;
import net.duohuo.magappx.main.login.UserApi;

/**
 * The comment bar under a content: the comment entry (id comment, shows CommentInfo.commentText)
 * and the applaud toggle (id applaud). A bar left empty in its layout gets comment_applaud_view.
 */
public class CommentApplaudView {

    Activity activity;
    TextView commentV;
    TextView applaudV;
    CommentInfo info;
    ApplaudCallBck applaudCallBck;
    CommentActivity.CommentCallBack commentCallBack;

    public CommentApplaudView(Activity activity, View bar) {
        this.activity = activity;
        // The bar must be a ViewGroup. An empty one is filled with the default layout, while a bar
        // that already has children must itself contain the comment and applaud ids.
        if (((ViewGroup) bar).getChildCount() == 0) {
            LayoutInflater.from(activity).inflate(R.layout.comment_applaud_view, (ViewGroup) bar, true);
        }
        commentV = (TextView) bar.findViewById(R.id.comment);
        applaudV = (TextView) bar.findViewById(R.id.applaud);
        commentV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toComment();
            }
        });
        applaudV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toApplaud();
            }
        });
    }

    /**
     * Registers bind as a change listener, so any later notifyChange on this info redraws the bar,
     * then draws the bar once now.
     */
    public void setData(CommentInfo info) {
        this.info = info;
        info.addOnChangeListener(new Runnable() {
            @Override
            public void run() {
                bind();
            }
        });
        bind();
    }

    private void bind() {
        // An empty or null commentText leaves whatever text the layout already shows in the
        // comment entry.
        if (!TextUtils.isEmpty(info.commentText)) {
            commentV.setText(info.commentText);
        }
        // The label and colour follow isApplaud: link colour with "已赞" once applauded, grey with
        // "赞" otherwise.
        applaudV.setText(info.isApplaud ? "已赞" : "赞");
        applaudV.setTextColor(info.isApplaud ? activity.getResources().getColor(R.color.link) : Color.parseColor("#666666"));
    }

    /** Posts the applaud (or its cancel) of the content; the state flips on success. */
    private void toApplaud() {
        UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // The current state picks the request: an applauded content posts to the cancel
                // URL, any other posts to the add URL. Both send the one key/value pair that
                // identifies the content.
                Net net = Net.url(info.isApplaud ? info.applaudCancelUrl : info.applaudAddUrl);
                net.param(info.applaudKey, info.applaudValue);
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        if (result.success()) {
                            // The flag changes only after the server reports success, so a failed
                            // post leaves both the bar and the info as they were.
                            info.isApplaud = !info.isApplaud;
                            info.notifyChange();
                        }
                        // The callback hears about failures as well, with ok false.
                        if (applaudCallBck != null) {
                            applaudCallBck.onApplaudCallBck(result.success());
                        }
                    }
                });
            }
        });
    }

    /** Opens the comment composer posting to commentUrl with the comment extras. */
    private void toComment() {
        UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // CommentActivity reads its callback from a static field, so the field is set just
                // before the composer opens and holds the bar opened most recently.
                CommentActivity.callBack = commentCallBack;
                UrlSchemeProxy.Comment comment = UrlSchemeProxy.comment(activity).postUrl(info.commentUrl);
                // The extras reach the composer in the order they were added, because
                // commentExtras is a LinkedHashMap.
                for (Map.Entry<String, Object> extra : info.commentExtras.entrySet()) {
                    comment.data(extra.getKey(), extra.getValue());
                }
                comment.go();
            }
        });
    }

    public void setApplaudCallback(ApplaudCallBck applaudCallBck) {
        this.applaudCallBck = applaudCallBck;
    }

    public void setCommentCallBack(CommentActivity.CommentCallBack commentCallBack) {
        this.commentCallBack = commentCallBack;
    }

    /**
     * Receives whether the last applaud or cancel post succeeded.
     */
    public interface ApplaudCallBck {
        void onApplaudCallBck(Boolean ok);
    }
}
