/*
 * Shows one group member in the fans row layout, with avatar, name and level badge, and opens the
 * member's home page when the row is tapped. Unlike the plain fan row, the member's name is parsed
 * as HTML before it is shown.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.GroupMemberBean;
import net.duohuo.magappx.common.util.FrescoResizeUtil;

public class GroupMemberDataView extends DataView<GroupMemberBean> {


	@BindView(R.id.friend_fans_avatar)
	SimpleDraweeView friendFansAvatar;
	@BindView(R.id.friend_fans_name)
	TextView friendFansName;
	@BindView(R.id.fans_item)
	LinearLayout fansItem;

	@BindView(R.id.level)
	SimpleDraweeView levelV;


	public GroupMemberDataView(Context context) {
		super(context);
		View view = LayoutInflater.from(context)
				.inflate(R.layout.dataview_fans_show, null);
		setView(view);
	}

	@Override
	public void bindView(GroupMemberBean data) {

		friendFansAvatar.setImageURI(data.getHead());
		// Html.fromHtml turns tags in the name into styled text, so a name of "<b>abc</b>" shows
		// as bold "abc" rather than with the raw tags.
		friendFansName.setText(Html.fromHtml(data.getName()));
		FrescoResizeUtil.loadPic(levelV, data.getLevel());
		
	}

	@OnClick(R.id.fans_item)
	void onclick() {
		// The member is chosen by the user id of the bean bound at the time of the tap.
		net.duohuo.core.build.UrlSchemeProxy.userHome(context)
				.userId(getData().getUser_id()).go();

	}
}
