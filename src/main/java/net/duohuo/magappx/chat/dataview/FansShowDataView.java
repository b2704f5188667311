/*
 * Shows one fan in a list. The constructor inflates the fans row layout, bindView fills avatar,
 * name and level badge from a FansData, and tapping the row opens that fan's home page. The widget
 * fields are set by FansShowDataView_ViewBinding and hold views only once that binding has run.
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
import net.duohuo.magappx.chat.bean.FansData;
import net.duohuo.magappx.common.util.FrescoResizeUtil;

public class FansShowDataView extends
		DataView<FansData> {

	@BindView(R.id.friend_fans_avatar)
	SimpleDraweeView friendFansAvatar;
	@BindView(R.id.friend_fans_name)
	TextView friendFansName;
	@BindView(R.id.fans_item)
	LinearLayout fansItem;
	@BindView(R.id.level)
	SimpleDraweeView levelV;


	public FansShowDataView(Context context) {
		super(context);
		View view = LayoutInflater.from(context)
				.inflate(R.layout.dataview_fans_show, null);
		setView(view);
	}

	@Override
	public void bindView(FansData data) {

		// Avatar and name are read through getData() while the level uses the parameter, so both
		// sources must refer to the bean being bound.
		friendFansAvatar.setImageURI(getData().getHead());
		friendFansName.setText(getData().getName());
		FrescoResizeUtil.loadPic(levelV, data.getLevel());
		
	}

	@OnClick(R.id.fans_item)
	void onClick() {
		// The user id comes from the bean bound at the moment of the tap, not from one fixed when
		// the row was built.
		net.duohuo.core.build.UrlSchemeProxy.userHome(context)
				.userId(getData().getUser_id()).go();

	}
}
