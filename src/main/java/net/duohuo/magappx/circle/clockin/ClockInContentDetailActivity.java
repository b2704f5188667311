/*
 * Shows one punch-card content item as a list made of a content header, an empty-state header and
 * paged comments, with a comment and applaud bar at the bottom. onCreate wires the views, calls
 * initHead and starts the comment adapter. initHead fills the shared commentInfo, share and
 * collect from the contentView response. After an applaud succeeds, the bar reruns initHead; after
 * a comment succeeds, it refreshes the adapter. onLoadSuccess removes the empty-state header once
 * the first page has comments. Every request sends id as content_id, so id must be set before
 * onCreate runs.
 */
package net.duohuo.magappx.circle.clockin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.circle.model.CircleItem;
import net.duohuo.magappx.circle.clockin.dataview.ClockInContentHeadDetailDataview;
import net.duohuo.magappx.circle.show.dataview.ShowDetailSecondEmptyDataView;
import net.duohuo.magappx.circle.show.model.ShowDetail;
import net.duohuo.magappx.common.activity.CommentActivity;
import net.duohuo.magappx.common.activity.CommentPopWindow;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.comment.CommentApplaudView;
import net.duohuo.magappx.common.comp.comment.CommentInfo;
import net.duohuo.magappx.common.comp.share.Collect;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

@SchemeName("punchCardContentView")
public class ClockInContentDetailActivity extends MagBaseActivity
		implements net.duohuo.core.adapter.DataPage.OnLoadSuccessCallBack {

	/**
	 * Filled by the generated proxy before onCreate; it is also embedded in the audit link and in
	 * the collect key and link.
	 */
	@Extra
	String id;

	@BindView(R.id.listview)
	MagListView listview;

	DataPageAdapter adapter;

	ClockInContentHeadDetailDataview headDataView;

	@Inject
	UserPreference preference;

	/**
	 * One instance is shared by the adapter rows (as "commenttag"), the comment bar and initHead,
	 * which updates its applaud flag and count text and then calls notifyChange.
	 */
	CommentInfo commentInfo = new CommentInfo();

	ShowDetailSecondEmptyDataView showDetailSecondEmptyDataView;

	JSONObject showJson;

	@BindView(R.id.manage)
	View manageV;
	/**
	 * Both stay null until a contentView response arrives that contains a "show" object.
	 */
	Collect collect;
	Share share;
	boolean isFans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_detail_activity);
		setTitle("详情");
		// Only managers see the manage button, which opens the audit page for this content id.
		if (preference.isManage) {
			IUtil.touchAlpha(manageV);
			manageV.setVisibility(View.VISIBLE);
			manageV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UrlScheme.toUrl(getActivity(),
							"http://app.magsite.example/mag/circle/v1/show/auditContent?type=punchCard&content_id=" + id);
				}
			});
		}

		listview.setBackgroundResource(R.color.grey_bg);

		headDataView = new ClockInContentHeadDetailDataview(getActivity());
		showDetailSecondEmptyDataView = new ShowDetailSecondEmptyDataView(this);

		// Header order matters: the content header comes first, then the empty-state view, which
		// onLoadSuccess may later remove.
		listview.addHeaderView(headDataView.getRootView());
		listview.addHeaderView(showDetailSecondEmptyDataView.getRootView());
		initHead();

		adapter = new DataPageAdapter(getActivity(), "http://app.magsite.example/mag/circle/v1/PunchCard/showComment", "comment");
		adapter.set("commenttag", commentInfo);
		adapter.param("content_id", id);
		adapter.cache();
		adapter.addOnLoadSuccessCallBack(this);
		adapter.next();
		listview.setAdapter(adapter);
		setDataComment();

	}

	/**
	 * Loads the content header; it runs once from onCreate and again after each successful
	 * applaud, so the applaud state and comment count are redrawn from the server.
	 */
	private void initHead() {
		Net net = Net.url("http://app.magsite.example/mag/circle/v1/PunchCard/contentView");
		net.cache();
		net.param("content_id", id);
		net.get(new Task<Result>() {
			@Override
			public void onResult(Result result) {
				if (result.success()) {

					showJson = result.json().getJSONObject("show");
					// Without a "show" object, nothing in the header, commentInfo, share or
					// collect changes.
					if (showJson != null) {
						String json = showJson.toJSONString();
						ShowDetail model = JSON.parseObject(json, ShowDetail.class);
						isFans = model.isFans();
						// The circle object comes from the top level of the response, not from
						// "show", and is attached to the model.
						CircleItem circle = JSON.parseObject(result.json().getJSONObject("circle").toJSONString(),
								CircleItem.class);
						model.setCircle(circle);
						commentInfo.isApplaud = model.isApplaud();
						// The comment count is placed between a fixed prefix and suffix; a count
						// of 3 appears as "3" in that text.
						commentInfo.commentText = "已有" + model.getCommentCount() + "条评论,参与互动";
						commentInfo.notifyChange();
						headDataView.setData(model);
						if(model.getUser() != null){
							// Caches the author's user id under the key "ISHOUSE".
							CacheUtils.putInt(ClockInContentDetailActivity.this,"ISHOUSE",model.getUser().getId());
						}
						share = JSON.parseObject(showJson.getJSONObject("sharedata").toJSONString(), Share.class);
						share.platforms = "ALL";
						collect = new Collect();
						collect.setPic(share.pic);
						collect.setUserId(showJson.getJSONObject("user").getString("id"));
						collect.setTitle(share.title);
						collect.setPic(share.pic);
						// For id 42, the collect key is "checkin_42" and the link is the app
						// scheme followed by "://punchCardContentView?id=42", which matches this
						// activity's scheme name.
						collect.setKey("checkin_" + id);
						collect.setCatName(result.json().getJSONObject("circle").getString("name"));
						collect.setLink(UrlScheme.appcode + "://punchCardContentView?id=" + id);
					}
				}

			}
		});
	}

	/**
	 * Configures the bottom bar with the comment, content-applaud and comment-applaud endpoints
	 * for this content id, then wires its callbacks.
	 */
	private void setDataComment() {
		CommentApplaudView commentApplaudView = new CommentApplaudView(this, findViewById(R.id.comment_bar));
		commentInfo.setCommentUrl("http://app.magsite.example/mag/circle/v1/PunchCard/contentAddComment");
		commentInfo.addCommentExtra("content_id", id);
		commentInfo.setApplaudAddUrl("http://app.magsite.example/mag/circle/v1/PunchCard/contentAddApplaud");
		commentInfo.setApplaudCancelUrl("http://app.magsite.example/mag/circle/v1/PunchCard/contentCancelApplaud");
		commentInfo.setApplaudKey("content_id");
		commentInfo.setApplaudValue(id);
		commentInfo.setShareUrl("http://baidu.com");

		// 对某条留言点赞
		commentInfo.setCommentApplaudAddUrl("http://app.magsite.example/mag/circle/v1/PunchCard/applaudComment");
		commentInfo.setCommentApplaudCancelUrl("http://app.magsite.example/mag/circle/v1/PunchCard/cancelApplaudComment");
		commentApplaudView.setData(commentInfo);
		commentApplaudView.setApplaudCallback(new CommentApplaudView.ApplaudCallBck() {
			@Override
			public void onApplaudCallBck(Boolean isSucess) {
				if (isSucess)
					initHead();
			}
		});
		commentApplaudView.setCommentCallBack(new CommentActivity.CommentCallBack() {
			@Override
			public void onCommentSuccess(String content, String pics) {
				// A comment posted through the bar reloads the comment list from page 1.
				adapter.refresh();
			}
		});

		findViewById(R.id.comment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onLogin runs once the user is logged in; it opens the comment popup with a fade
				// transition.
				if (UserApi.afterLogin(ClockInContentDetailActivity.this, new UserApi.LoginCallBack() {
					@Override
					public void onLogin() {

						Intent it = new Intent(getActivity(), CommentPopWindow.class);
						// The popup reads this static callback, so it is set before the popup
						// starts. The callback posts the text itself and refreshes the list when
						// the request finishes.
						CommentPopWindow.commentCallBack = new CommentPopWindow.CommentCallBack() {

							@Override
							public void onCommentSuccess(final String content, final String pics) {
								final UserPreference preference = Ioc.get(UserPreference.class);
								final Net net = Net.url("http://app.magsite.example/mag/circle/v1/PunchCard/contentAddComment");
								net.param("content", content);
								net.param("content_id", id);
								net.post(new Task<Result>() {
									@Override
									public void onResult(Result result) {
										adapter.refresh();

									}
								});
							}
						};
						getActivity().startActivity(it);
						overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
					}
				})) {
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLoadSuccess(Task task, int page) {
		// Only the first page decides the empty state; later pages and missing results are
		// ignored.
		if (task == null || task.getResult() == null || page != 1) {
			return;
		}
		Result result = task.getResult();
		if (result.success()) {
			JSONArray arrays = result.getList();
			// A null or empty first page shows the placeholder; any comments remove the
			// placeholder header instead.
			if (arrays == null || arrays.size() <= 0) {
				showDetailSecondEmptyDataView.setData("yes");
			} else {
				listview.removeHeaderView(showDetailSecondEmptyDataView.getRootView());
			}
		}
	}
}
