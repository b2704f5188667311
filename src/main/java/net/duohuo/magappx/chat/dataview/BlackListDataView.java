/*
 * Renders one row of a group's blocked users from a GroupBlackBean. The constructor inflates the
 * same row layout the fans list uses, bindView fills avatar, name and level badge, and a tap on
 * the row opens that user's home page. The widget fields are filled in by
 * BlackListDataView_ViewBinding, so they hold views only after that binding has run on the
 * inflated layout.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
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
import net.duohuo.magappx.chat.bean.GroupBlackBean;
import net.duohuo.magappx.common.util.FrescoResizeUtil;

public class BlackListDataView extends DataView<GroupBlackBean> {

	
	@BindView(R.id.friend_fans_avatar)
	SimpleDraweeView friendFansAvatar;
	@BindView(R.id.friend_fans_name)
	TextView friendFansName;
	@BindView(R.id.fans_item)
	LinearLayout fansItem;
	@BindView(R.id.level)
	SimpleDraweeView levelV;


	public BlackListDataView(Context context) {
		super(context);
		View view = LayoutInflater.from(context)
				.inflate(R.layout.dataview_fans_show, null);
		setView(view);
		
	}

	@Override
	public void bindView(GroupBlackBean data) {

		friendFansAvatar.setImageURI(data.getHead());
		friendFansName.setText(data.getName());
		// The level value goes through FrescoResizeUtil instead of setImageURI like the avatar
		// above.
		FrescoResizeUtil.loadPic(levelV, data.getLevel());

	}

	@OnClick(R.id.fans_item)
	void onclick() {
		// The user id is read from getData() when the tap happens, so the row always opens the
		// home of the bean most recently bound to it.
		net.duohuo.core.build.UrlSchemeProxy.userHome(context)
				.userId(getData().getUser_id()).go();

	}
}
