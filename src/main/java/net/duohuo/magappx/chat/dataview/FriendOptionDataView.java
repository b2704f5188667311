/*
 * Builds the two tappable rows above the friend list and shows the pending request count on one of
 * them. The constructor inflates the row layout into the passed container, which must be a
 * ViewGroup or the cast fails. It then wires each row to open its route and keeps the count label.
 * bindView later updates only that label.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.OptionData;

/**
 * Option rows put into the given container above the friend list: new friend requests (with
 * their count) and group chats.
 */
public class FriendOptionDataView extends DataView<OptionData> {

    TextView countV;

    public FriendOptionDataView(Context context, View view) {
        super(context, view);
        // Inflated with attachToRoot false and then added by hand, so rowsV is the row layout
        // itself rather than the container.
        View rowsV = LayoutInflater.from(context).inflate(R.layout.friend_option_data_view, (ViewGroup) view, false);
        ((ViewGroup) view).addView(rowsV);
        countV = (TextView) rowsV.findViewById(R.id.count);
        View applyV = rowsV.findViewById(R.id.apply_layout);
        IUtil.touchAlpha(applyV);
        applyV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlSchemeProxy.chatApply(context).go();
            }
        });
        View groupV = rowsV.findViewById(R.id.group_layout);
        IUtil.touchAlpha(groupV);
        groupV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlSchemeProxy.groupList(context).go();
            }
        });
    }

    @Override
    public void bindView(OptionData data) {
        // A null OptionData counts as zero. With a count of 0 the label is hidden; with 3 it shows
        // "3".
        int count = data == null ? 0 : data.getApply_count();
        countV.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        countV.setText(String.valueOf(count));
    }
}
