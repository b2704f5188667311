/*
 * Shows one group in the user's group list and opens that group's chat when tapped. bindView sets
 * the group picture and name, and also records the group's id-to-name pair through
 * SharedPreferencesUtil, so the name of every group whose row has been shown is stored. The click
 * builds an explicit intent for ChatActivity carrying the group id, its name and a flag marking
 * the chat as a group chat.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.activity.ChatActivity;
import net.duohuo.magappx.chat.bean.GroupListBean;
import net.duohuo.magappx.video.videorecord.util.SharedPreferencesUtil;

public class GroupListDataView extends
		DataView<GroupListBean> {


	@BindView(R.id.group_avatar)
	SimpleDraweeView groupAvatar;
	@BindView(R.id.group_name)
	TextView groupName;
	@BindView(R.id.group_list_layout)
	LinearLayout groupListLayout;


	public GroupListDataView(Context context) {
		super(context);
		View view = LayoutInflater.from(context)
				.inflate(R.layout.dataview_group_list, null);
		setView(view);
	}

	@Override
	public void bindView(GroupListBean data) {

		groupAvatar.setImageURI(data.getPic_tburl());
		groupName.setText(data.getGroupName());
		// Runs on every bind, so rebinding the same row rewrites the same pair, and a group whose
		// name changed has its stored name replaced once its row is bound again.
		Ioc.get(SharedPreferencesUtil.class).setGroupName(data.getGroupId(),data.getGroupName());
	}
	
	@OnClick(R.id.group_list_layout)
	void onclick(){
		Intent intent = new Intent(context, ChatActivity.class);
		// Values are taken from getData() at tap time, so the chat opened matches the group last
		// bound to this row.
		intent.putExtra("id", getData().getGroupId());
		// Sets "group" to true so ChatActivity receives this chat as a group one.
		intent.putExtra("group", true);
		intent.putExtra("name",getData().getGroupName());
		context.startActivity(intent);
	}
}
