/*
 * Fills a show circle's card from a ShowInfo: a rounded icon, the name, a counts line and the
 * description. Views are found once in the constructor, and each bind only changes texts and
 * images.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.model.ShowInfo;

/**
 * A show circle's card: icon, name, member and content counts, description.
 */
public class ShowInfoDataView extends DataView<ShowInfo> {

    FrescoImageView iconV;
    TextView nameV;
    TextView infoV;
    TextView desV;

    public ShowInfoDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.show_info_data_view, null));
        View root = getRootView();
        iconV = (FrescoImageView) root.findViewById(R.id.icon);
        nameV = (TextView) root.findViewById(R.id.name);
        infoV = (TextView) root.findViewById(R.id.info);
        desV = (TextView) root.findViewById(R.id.des);
    }

    @Override
    public void bindView(ShowInfo info) {
        // Applied on every bind before the image load; the argument is 5dp turned into pixels.
        iconV.asCircle(IUtil.dip2px(context, 5));
        iconV.loadView(info.getIcon(), R.color.image_def);
        nameV.setText(info.getName());
        // For example, 120 members and 45 contents give "成员 120  内容 45", with two spaces between
        // the parts.
        infoV.setText("成员 " + info.getUserCount() + "  内容 " + info.getContentCount());
        desV.setText(info.getDes());
    }
}
