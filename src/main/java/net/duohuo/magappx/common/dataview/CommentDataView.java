/*
 * Renders one comment row in a list and handles its three tap targets: the row, the applaud icon
 * and the more button. bindView fills the avatar, name and picture child views and the applaud,
 * reply and content text from a Comment. Each tap first passes through UserApi.afterLogin and then
 * works on getData(). Applauding and deleting post to the server directly. Replying opens
 * CommentPopWindow with a callback that posts the typed text and then refreshes the owning
 * DataPageAdapter. Replying and the more menu's entries depend on the host activity being
 * ShowDetailActivity or ClockInContentDetailActivity, and each request address is picked per host
 * activity.
 */
package net.duohuo.magappx.common.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.clockin.ClockInContentDetailActivity;
import net.duohuo.magappx.circle.show.ShowDetailActivity;
import net.duohuo.magappx.common.activity.CommentPopWindow;
import net.duohuo.magappx.common.comp.comment.CommentInfo;
import net.duohuo.magappx.common.comp.share.ReportComp;
import net.duohuo.magappx.common.dataview.model.Comment;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

public class CommentDataView extends DataView<Comment> {


    /**
     * Key passed to get() in onZan to fetch the CommentInfo that supplies the add and cancel
     * applaud addresses; one must be stored under it before the icon is tapped, since the result
     * is cast and used without a null check.
     */
    public static final String commenttag = "commenttag";

    /**
     * Child data views built in the constructor over sub-boxes of the inflated layout; bindView
     * hands each of them its part of the Comment.
     */
    HeadDataView headDataView;

    UserNameDataView nameDataView;

    PicBoxDataView picBoxDataView;

    @BindView(R.id.applauds_count)
    TextView applaudsCountV;

    @BindView(R.id.applauds_icon)
    ImageView applaudsIconV;

    @BindView(R.id.more)
    ImageView moreV;

    @BindView(net.duohuo.core.R.id.time)
    TextView timeV;

    @BindView(R.id.reply_info)
    TextView replyInfoV;

    @BindView(R.id.reply_content)
    TextView replyContentV;

    @BindView(R.id.reply_box)
    LinearLayout replyBoxV;

    @BindView(R.id.content)
    TextView contentV;

    @BindView(R.id.item_view)
    @ClickAlpha
    View itemV;



    /**
     * Applaud count color: link when the current user has applauded, grey otherwise.
     */
    @BindColor(R.color.link)
    int link;

    @BindColor(R.color.grey_light)
    int grey;

    /**
     * Current user's preferences, fetched once in the constructor; isManage decides whether the
     * more menu gets a leading manage entry, which shifts every later index by one.
     */
    UserPreference preference;

    /**
     * Reset on each more tap: true when the logged-in user wrote the comment, which adds the
     * delete entry to the menu.
     */
    private boolean isSelf;
    /**
     * Each holds the last request built for its action; the address is chosen per host activity
     * just before the request is posted.
     */
    private Net netComment;
    private Net netSelfComment;
    private Net netDel;


    public CommentDataView(Context context) {
        super(context);
        // Inflated without a parent; setView makes it this data view's root before the child views
        // look up their boxes inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.data_view_comment, null);
        setView(view);
        headDataView = new HeadDataView(context, view.findViewById(R.id.head_box));
        nameDataView = new UserNameDataView(context, view.findViewById(R.id.name_box));
        picBoxDataView = new PicBoxDataView(context, view.findViewById(R.id.pic_box));
        // The picture box gets the screen width less 110dp, e.g. a 1080px screen at density 3
        // gives 1080 - 330 = 750px.
        picBoxDataView.width(IUtil.getDisplayWidth() - IUtil.dip2px(context, 110));
        preference =Ioc.get(UserPreference.class);
    }



    @Override
    public void bindView(Comment data) {
        if (data == null) {
            return ;
        }
        // The houser flag is set only when the view sits in an adapter: it is true when the id
        // cached under ISHOUSE equals the author's id, and it is written onto the User before the
        // head and name views bind it.
        if(getAdapter() != null && data.getUser() != null){
            boolean isHose = CacheUtils.getInt(context,"ISHOUSE") == data.getUser().getId();
            data.getUser().setHouser(isHose);
        }
        headDataView.setData(data.getUser());
        nameDataView.setData(data.getUser());
        picBoxDataView.setData(data.getPics());
        //判断是否点赞
        applaudsCountV.setText(data.getApplaudCount() + "");
        applaudsCountV.setVisibility(data.getApplaudCount() > 0 ? View.VISIBLE : View.GONE);
        applaudsIconV.setImageResource(data.isApplaud() ? R.drawable.icon_btn_zan_f : R.drawable.icon_btn_zan_n);
        applaudsCountV.setTextColor(data.isApplaud() ? link : grey);

        // The reply box shows only when replyInfo is non-empty; its text joins info and content
        // with a full-width colon, e.g. info A and content hi give A：hi, and then passes through
        // parseFaceLink like the main content.
        replyBoxV.setVisibility(TextUtils.isEmpty(data.getReplyInfo()) ?  View.GONE : View.VISIBLE);
        replyInfoV.setText(TextFaceUtil.parseFaceLink(data.getReplyInfo() + "：" + data.getReplyContent()));

        contentV.setText(TextFaceUtil.parseFaceLink(data.getContent()));
        timeV.setText(data.getCreateTimeStr());
    }

    /**
     * Tapping the row opens the reply popup for this comment once the user is logged in.
     */
    @OnClick(R.id.item_view)
    public void itemClick(View view) {
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                Comment data = getData();
                toComment(data);
            }
        });

    }


    /**
     * Toggles the applaud on this comment: when not yet applauded it posts to the add address,
     * otherwise to the cancel address, sending content_id and comment_id in both cases.
     */
    @OnClick(R.id.applauds_icon)
    public void onZan() {
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                CommentInfo commentInfo = (CommentInfo) get(commenttag);
                Net net;
                net = Net.url(!getData().isApplaud ? commentInfo.getCommentApplaudAddUrl() : commentInfo.getCommentApplaudCancelUrl());
                net.param("content_id", getData().getContentId());
                net.param("comment_id", getData().getId());
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result rs) {
                    }
                });
                // The local flag and count change right after the post is sent, without waiting
                // for its result: e.g. 5 not applauded becomes 6 applauded, and a second tap gives
                // 5 not applauded again, before notifyChange is called.
                if (getData().isApplaud) {
                    getData().setApplaudCount(getData().getApplaudCount() - 1);
                } else {
                    getData().setApplaudCount(getData().getApplaudCount() + 1);
                }
                getData().isApplaud = !getData().isApplaud;
                notifyChange();

            }
        });
    }


    /**
     * Builds and shows the more action sheet. Entries are set only in the two detail activities:
     * comment and report for everyone, delete added for the comment's own author, and manage
     * placed first for managers.
     */
    @OnClick(R.id.more)
    public void onClick(View view){
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                final Comment data = getData();
                if (data != null && data.getUser() != null) {
                    ActionSheet actionSheet = new ActionSheet(context);
                    int myUserId = Ioc.get(UserPreference.class).getUserId();
                    isSelf = myUserId == data.getUser().getId();
                    if(context instanceof ShowDetailActivity || context instanceof ClockInContentDetailActivity){
                        if(isSelf){
                            if (preference.isManage) {
                                actionSheet.setItems("管理","评论", "举报", "删除");
                            } else {
                                actionSheet.setItems("评论", "举报", "删除");
                            }
                        }else{
                            if (preference.isManage) {
                                actionSheet.setItems("管理","评论", "举报");
                            } else {
                                actionSheet.setItems("评论", "举报");
                            }
                        }
                    }
                    actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                        @Override
                        public void onAction(Integer index) {
                            // Indexes shift by one when manage is listed, so after subtracting the
                            // offset 0 means comment, 1 means report and anything higher means
                            // delete. E.g. a manager on their own comment sees manage, comment,
                            // report, delete: tapping index 3 gives 3 - 1 = 2 and reaches delete,
                            // and index 0 gives -1 and opens the audit page.
                            int hasManager = preference.isManage ? 1 : 0;
                            // Reachable only for managers; the audit page's type is show or
                            // punchCard, chosen by the host activity.
                            if (index - hasManager < 0) {
                                if (context instanceof ShowDetailActivity) {
                                    UrlScheme.toUrl(context, "http://app.community.example/mag/circle/v1/show/auditComment?type=show&content_id=" + getData().getContentId() + "&comment_id=" + getData().getId());
                                } else {
                                    UrlScheme.toUrl(context, "http://app.community.example/mag/circle/v1/show/auditComment?type=punchCard&content_id=" + getData().getContentId() + "&comment_id=" + getData().getId());
                                }
                            } else if (index - hasManager == 0) {
                              toComment(data);
                            } else if (index - hasManager == 1) {
                                // Reporting goes through a ReportComp keyed by the author's id,
                                // using the show or the clock-in report call depending on the host
                                // activity.
                                if(context instanceof ShowDetailActivity){
                                    ReportComp reportComp = new ReportComp(context, data.getUser().getId()+"");
                                    reportComp.reportWshareComment(data.contentId, data.getId() + "");//晒物评论举报
                                }else {
                                    ReportComp reportComp = new ReportComp(context, data.getUser().getId()+"");
                                    reportComp.reportClokinComment(data.contentId, data.getId() + "");//打卡评论举报
                                }
                            }else{
                                // Deletion is confirmed in a dialog, and only the positive button
                                // deletes.
                                Ioc.get(IDialog.class).showDialog(context, "提示",
                                        "确定删除？",new DialogCallBack() {
                                            @Override
                                            public void onClick(int which) {
                                                if (which == DialogInterface.BUTTON_POSITIVE) {//删除
                                                    toDeleteComment(data);
                                                }
                                            }
                                        }).show();
                            }
                        }
                    });
                    actionSheet.show((Activity) context);

                }
            }
        });

    }

    /**
     * Posts content_id and comment_id to the host activity's delete address and refreshes the list
     * only when the result reports success.
     */
    private void toDeleteComment(Comment comment) {

        if (context instanceof ShowDetailActivity) {
            netDel = Net.url("http://app.community.example/mag/circle/v1/Show/commentDelete");
        } else if (context instanceof ClockInContentDetailActivity) {
            netDel = Net.url("http://app.community.example/mag/circle/v1/PunchCard/commentDelete");

        }
        netDel.param("content_id", comment.getContentId());
        netDel.param("comment_id", comment.getId());
        netDel.post(new Task<Result>() {
            @Override
            public void onResult(Result rs) {
                if(rs.success()){
                    toRefresh(rs);
                }
            }
        });
    }

    /**
     * Hides the adapter's progress and reloads its data; the result is not read, and nothing
     * happens when the row has no adapter.
     */
    private void toRefresh(Result result) {
        DataPageAdapter adapter = (DataPageAdapter) getAdapter();


        if(adapter != null) {
            adapter.hideProgress();
            adapter.refresh();
        }
    }



    /**
     * Opens CommentPopWindow over the current activity with a hint and a callback that posts the
     * typed text to the host activity's add-comment address.
     */
    public void toComment(final Comment comment) {
        // Comments are posted only to the addresses of the two detail activities below.
        if (!(context instanceof ShowDetailActivity || context instanceof ClockInContentDetailActivity)) {
            return;
        }
        Intent intent = new Intent(Ioc.getCurrentActivity(), CommentPopWindow.class);
        // The hint is the author's name with a leading @, or 评论 (comment) when the logged-in user
        // wrote the bound comment (getData()); an empty name gives an empty hint.
        String hint = comment.getUser().getName();
        if(!TextUtils.isEmpty(hint)){
            if(Ioc.get(UserPreference.class).getUserId() == getData().getUser().getId()){
                hint = "评论";
            }else{
                hint = "@" + hint;
            }
        }else{
            hint ="";
        }
        intent.putExtra("hint", hint);
        // When replying to their own comment, the user's post carries only content and content_id,
        // so no comment_id is sent; a reply to anyone else also sends comment_id. In both cases
        // the list refreshes once a result arrives, whether or not it succeeded.
        if(Ioc.get(UserPreference.class).getUserId() == getData().getUser().getId()){
            // The callback is a static field on CommentPopWindow and is replaced here before the
            // popup starts, so each opening carries this comment's target.
            CommentPopWindow.commentCallBack = new CommentPopWindow.CommentCallBack() {
                @Override
                public void onCommentSuccess(final String content, String attach) {
                     UserPreference preference = Ioc.get(UserPreference.class);
                    if (context instanceof ShowDetailActivity) {
                        netSelfComment = Net.url("http://app.community.example/mag/circle/v1/show/contentAddComment");
                    } else if (context instanceof ClockInContentDetailActivity) {
                        netSelfComment = Net.url("http://app.community.example/mag/circle/v1/PunchCard/contentAddComment");
                    }
                    netSelfComment.param("content", content);
                    netSelfComment.param("content_id", comment.getContentId());
                    netSelfComment.post(new Task<Result>() {
                        @Override
                        public void onResult(Result rs) {
                            toRefresh(rs);
                        }
                    });
                }
            };
        }else{
            CommentPopWindow.commentCallBack = new CommentPopWindow.CommentCallBack() {
                @Override
                public void onCommentSuccess(final String content, String attach) {
                   UserPreference preference = Ioc.get(UserPreference.class);
                    if (context instanceof ShowDetailActivity) {
                        netComment = Net.url("http://app.community.example/mag/circle/v1/show/contentAddComment");
                    } else if (context instanceof ClockInContentDetailActivity) {
                        netComment = Net.url("http://app.community.example/mag/circle/v1/PunchCard/contentAddComment");
                    }
                    netComment.param("content", content);
                    netComment.param("content_id", comment.getContentId());
                    netComment.param("comment_id", comment.getId());
                    netComment.post(new Task<Result>() {
                        @Override
                        public void onResult(Result rs) {
                            toRefresh(rs);
                        }
                    });
                }
            };
        }
        // The popup starts from Ioc's current activity with a fade transition.
        Ioc.getCurrentActivity().startActivity(intent);
        Ioc.getCurrentActivity().overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
    }




}
