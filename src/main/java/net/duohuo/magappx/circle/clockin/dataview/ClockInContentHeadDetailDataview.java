/*
 * Fills the header of a clock-in post's detail page from a ShowDetail: author head and name,
 * circle icon and name, time, text, location, applauds, pictures and a follow button. The
 * constructor inflates the layout and hands its sub-boxes to HeadDataView, UserNameDataView and
 * PicBoxDataView, and bindView pushes the data into them and into the bound views. The isFans flag
 * is shared by bindView, the click handler, the network callback and openState, which redraws the
 * button from it. A tap on the button either asks to log in, sends a follow request, or confirms
 * and then sends a removal request.
 */
package net.duohuo.magappx.circle.clockin.dataview;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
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
import net.duohuo.magappx.circle.show.model.ShowDetail;
import net.duohuo.magappx.common.dataview.HeadDataView;
import net.duohuo.magappx.common.dataview.PicBoxDataView;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

public class ClockInContentHeadDetailDataview extends DataView<ShowDetail> {

	/**
	 * Local copy of the follow state. bindView seeds it from the data, attentionToNet flips it,
	 * and openState and attionV read it.
	 */
	private boolean isFans = false;

	@BindView(R.id.circle_icon) FrescoImageView circleIconV;
	@BindView(R.id.circle_name) TextView circleNameV;
	@BindView(net.duohuo.core.R.id.time) TextView timeV;
	@BindView(R.id.content) TextView contentV;

	@BindView(R.id.location_name) TextView locationNameV;
	@BindView(R.id.location_box) LinearLayout locationBoxV;
	@BindView(R.id.applauds) TextView applaudsV;
	@BindView(R.id.attention) TextView attentionV;
	@BindView(R.id.commentboxtop) View smallTopV;
	
	HeadDataView headDataView;
	UserNameDataView nameDataView;
	PicBoxDataView picBoxDataView;
	@BindColor(R.color.white) int white;
	@BindColor(R.color.link)  int link;

	public ClockInContentHeadDetailDataview(Context context) {
		super(context);
		// The layout is inflated with no parent; the three sub data views below each get a child
		// of its root rather than views of their own.
		setView(LayoutInflater.from(context).inflate(R.layout.show_detail_head, null));
		View view = getRootView();
		headDataView = new HeadDataView(context, view.findViewById(R.id.head_box));
		nameDataView = new UserNameDataView(context, view.findViewById(R.id.name_box));
		picBoxDataView = new PicBoxDataView(context, view.findViewById(R.id.pic_box));
		// Pictures span the display width minus 20dp; for example, a 1080px-wide screen at density
		// 3 gives 1080 - 60 = 1020px.
		picBoxDataView.width(IUtil.getDisplayWidth() - IUtil.dip2px(context, 20));
 		picBoxDataView.fullWidth(true);
		picBoxDataView.detailMode(true);
  	}


	@Override
	public void bindView(final ShowDetail data) {
		headDataView.setData(data.getUser());
		nameDataView.setData(data.getUser());

		circleIconV.loadView(data.getCircle().getIconSmall(), R.color.image_def);
		circleNameV.setText(data.getCircle().getName());
		timeV.setText(data.getCreateTimeStr());

		contentV.setMovementMethod(LinkMovementMethod.getInstance());
		contentV.setText(data.getContentSpannable());
		// Visibility is decided by the raw content, while the text shown is the spannable form,
		// whose links work because of the movement method set above.
		contentV.setVisibility(TextUtils.isEmpty(data.getContent()) ? View.GONE : View.VISIBLE);



		locationNameV.setText(data.getLocation());
		locationBoxV.setVisibility(TextUtils.isEmpty(data.getLocation()) ? View.GONE : View.VISIBLE);
		// With zero applauds, both the applaud row and the commentboxtop view are hidden.
		if (data.getApplaudCount() > 0) {
			smallTopV.setVisibility(View.VISIBLE);
			applaudsV.setVisibility(View.VISIBLE);
			applaudsV.setText(data.getApplaudSpannable());
			applaudsV.setMovementMethod(LinkMovementMethod.getInstance());
		}else {
			smallTopV.setVisibility(View.GONE);
			applaudsV.setVisibility(View.GONE);
		}

		// For video posts, every picture shows the video's thumbnail
		String videoUrl = data.getVideoUrl();
		// This has to run before picBoxDataView.setData, because it changes the Pic objects in the
		// list that the picture box then renders.
		if (!TextUtils.isEmpty(videoUrl)) {
			List<Pic> pics = data.getPics();
			if (pics != null && pics.size() > 0) {
				for (int i = 0; i < pics.size(); i++) {
					pics.get(i).setVideoThumbnail(videoUrl);
				}
			}
		}
		picBoxDataView.setData(data.getPics());

		// Each bind overwrites any state toggled by earlier taps with the value from the data.
		isFans = data.isFans();
		int userId = Ioc.get(UserPreference.class).getUserId();
		User user = data.getUser();
		if (user != null) {
			// The follow button is hidden when the post's author id equals the logged-in user's
			// id.
			attentionV.setVisibility(user.getId()==userId ? View.GONE :View.VISIBLE);
		}
		openState();
	}


	@OnClick(R.id.circle_line)
	public void circleClick(){
		// Opens the circle's clock-in list through the app's URL scheme, using the circle id from
		// the current data.
		UrlScheme.toUrl(context,UrlScheme.appcode+"://punchCardList?circle_id=" + getData().getCircle().getId());
	}

	@OnClick(R.id.attention)
	public void attionV(View view){
		ShowDetail data = getData();
		if(data ==null){
			return;
		}
		if(UserApi.checkLogin()){
			if(!isFans){
				attentionToNet("http://app.sample.example/mag/user/v1/UserRelation/fansAdd",false);
			}else{
				Ioc.get(IDialog.class).showDialog(context, "提示", "是否取消好友关注我?", new DialogCallBack() {

					@Override
					public void onClick(int what) {
						if(what == DialogInterface.BUTTON_POSITIVE){
							attentionToNet("http://app.sample.example/mag/user/v1/UserRelation/removeRelation",true);
						}
					}
				});
			}
		}else{
			UrlSchemeProxy.login(context).go();
		}
	}

	/**
	 * Sends remove_his set to isRemove and user_id set to the post author's id, with a GET
	 * request.
	 */
	public void attentionToNet(String url, final boolean isRemove){
		// The state flips and the button redraws before the request is sent, so the button changes
		// on tap without waiting for the response; a failed request flips it back.
		isFans =!isFans;
		openState();

		Net request = Net.url(url);
		request.param("remove_his",isRemove);
		request.param("user_id", getData().getUser().getId());
		request.get(new Task<Result>() {
			@Override
			public void onResult(Result result) {
				if(result.success()){
					if(isRemove){

					}
				}else{
					onError();
				}
			}

			@Override
			public void onError() {
				// Also reached from onResult when the result is not a success. For example, isFans
				// false, a tap shows true, and a failure restores false. A successful result
				// leaves the flipped state in place.
				isFans =!isFans;
				openState();
			}
		});
	}

	/**
	 * Each of the three button properties follows isFans: the label, link or white text, and a
	 * bordered or filled round background.
	 */
	public void openState(){
		attentionV.setText(isFans ? "已关注" : "关注TA" );
		attentionV.setTextColor(isFans ? link : white);
		attentionV.setBackgroundResource(isFans ? R.drawable.btn_round_link_border : R.drawable.btn_round_link_s);
	}

}
