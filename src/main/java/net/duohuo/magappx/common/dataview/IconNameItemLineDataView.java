/*
 * Shows one icon-and-name line item, with an icon, a name and a secondary text. Taps are either
 * handed to an item listener set on the view or followed as the item's link. The views come from
 * the inflated data_view_icon_name_item layout, and their ids mix the core and app R classes.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.R;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.IconName;

public class IconNameItemLineDataView extends DataView<IconName> {
    @BindView(R.id.icon)
    FrescoImageView iconV;
    @BindView(net.duohuo.magapp.R.id.name)
    TextView nameV;
    @BindView(R.id.info)
    TextView infoV;


    public IconNameItemLineDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(net.duohuo.magapp.R.layout.data_view_icon_name_item, null);
        setView(view);
    }

    @Override
    public void bindView(IconName data) {
        iconV.loadView(data.getIconPath() , net.duohuo.magapp.R.color.image_def);
        nameV.setText(data.getName());
        // The des text wins when it is non-empty, otherwise info is shown; e.g. an empty des with
        // info X shows X.
        if(TextUtils.isEmpty(data.getDes())) {
            infoV.setText(data.getInfo());
        } else {
            infoV.setText(data.getDes());
        }
    }

    @OnClick(net.duohuo.magapp.R.id.item_view)
    public void onClick() {
        // An item listener set on this view takes over the tap entirely and receives the data and
        // position; without one, the item's link is opened.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(getData(), getPosition());
        } else {
            UrlScheme.toUrl(context, getData().getLink());
        }

    }

}
