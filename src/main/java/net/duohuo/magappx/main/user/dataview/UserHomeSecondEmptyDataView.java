package net.duohuo.magappx.main.user.dataview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.main.user.model.UserInfo;

/**
 * Placeholder under the home page header: hidden for null, else it says why there is no
 * activity to see (a private home page, or none yet).
 */
public class UserHomeSecondEmptyDataView extends DataView<UserInfo> {

    View boxV;
    TextView textV;

    public UserHomeSecondEmptyDataView(Activity activity) {
        super(activity);
        setView(LayoutInflater.from(activity).inflate(R.layout.user_home_second_empty_data_view, null));
        boxV = getRootView().findViewById(R.id.box);
        textV = (TextView) getRootView().findViewById(R.id.list_empty_text);
    }

    @Override
    public void bindView(UserInfo info) {
        boxV.setVisibility(info == null ? View.GONE : View.VISIBLE);
        if (info == null) {
            return;
        }
        if (info.getPrivacy() != 0) {
            textV.setText("由于对方的隐私设置，暂时无法查看TA的动态");
        } else {
            textV.setText(info.isSelf() ? "你还没有任何动态" : "TA还没有任何动态");
        }
    }
}
