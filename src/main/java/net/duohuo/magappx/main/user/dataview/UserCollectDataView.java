/*
 * Renders one UserCollectItem as a list row and opens its link on tap. The link is read from
 * getData() when the row is clicked rather than captured at bind time, so a reused row opens the
 * item it currently shows.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.user.model.UserCollectItem;

/**
 * One collected content: picture, title and kind; a tap opens its link.
 */
public class UserCollectDataView extends DataView<UserCollectItem> {

    FrescoImageView picV;
    TextView titleV;
    TextView catNameV;

    public UserCollectDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.user_collect_data_view, null));
        View root = getRootView();
        picV = (FrescoImageView) root.findViewById(R.id.pic);
        titleV = (TextView) root.findViewById(R.id.title);
        // The category name goes into the view with the id des.
        catNameV = (TextView) root.findViewById(R.id.des);
        root.findViewById(R.id.item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlScheme.toUrl(context, getData().getLink());
            }
        });
    }

    @Override
    public void bindView(UserCollectItem item) {
        // Items without a picture collapse the image view (GONE), so the text takes its space.
        picV.setVisibility(TextUtils.isEmpty(item.getPic()) ? View.GONE : View.VISIBLE);
        picV.loadView(item.getPic(), R.color.image_def);
        titleV.setText(item.getTitle());
        catNameV.setText(item.getCatName());
    }
}
