/*
 * Builds the header above the friends list: a search entry that opens the people search, plus an
 * options strip driven by a nested FriendOptionDataView. The constructor inflates the header,
 * wraps the options container in that nested view and makes the root visible. bindView only
 * forwards the OptionData to the nested view.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.OptionData;

public class FriendSearchHeaderDataView extends
		DataView<OptionData> {



	@BindView(R.id.friend_search)
	@ClickAlpha
	LinearLayout friendSearch;
	@BindView(R.id.friend_fans_tv)
	TextView friendFansTv;
	@BindView(R.id.friend_fans)
	LinearLayout friendFans;
	@BindView(R.id.data_view_option)
	LinearLayout dataViewOption;
	/**
	 * Created once in the constructor and reused on every bind of this header.
	 */
	private FriendOptionDataView optionDataView;



	public FriendSearchHeaderDataView(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dataview_search_header, null);
		setView(view);

		// The nested view gets the container found inside this header, so it draws into this
		// layout.
		optionDataView=new FriendOptionDataView(context, view.findViewById(R.id.data_view_option));
		
		// Forces the root visible whatever visibility the layout itself declares.
		getRootView().setVisibility(View.VISIBLE);
	}

	@Override
	public void bindView(OptionData item) {
		optionDataView.setData(item);
	}
	
	@OnClick(R.id.friend_search)
	void onclick() {
		net.duohuo.core.build.UrlSchemeProxy.searchPeople(context).go();
	}
}
