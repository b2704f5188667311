/*
 * Shows one row of a user activity feed from a FriendDynamicBean: avatar, name, time, what was
 * done, an optional picture and the content text. The constructor inflates the layout and wires
 * two click handlers. Both read the bound bean through getData() at click time, so a reused row
 * acts on the bean it shows at that moment. bindView only copies fields into the views.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.user.model.FriendDynamicBean;

/**
 * One activity row: who did what and when, and the content it concerns. The row opens the
 * content's link, the avatar the user's home page.
 */
public class FriendDynamicDataView extends DataView<FriendDynamicBean> {

    FrescoImageView headV;
    TextView nameV;
    TextView timeV;
    TextView desV;
    FrescoImageView picV;
    TextView contentV;

    public FriendDynamicDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.friend_dynamic_data_view, null));
        View root = getRootView();
        headV = (FrescoImageView) root.findViewById(R.id.head);
        nameV = (TextView) root.findViewById(R.id.name);
        timeV = (TextView) root.findViewById(R.id.create_time);
        desV = (TextView) root.findViewById(R.id.des);
        picV = (FrescoImageView) root.findViewById(R.id.pic);
        contentV = (TextView) root.findViewById(R.id.content);
        root.findViewById(R.id.item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlScheme.toUrl(context, getData().getLink());
            }
        });
        headV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar has its own listener, so a tap on it opens the user's home page
                // instead of the row's link.
                UrlSchemeProxy.userHome(context).userId(getData().getUser().getId()).go();
            }
        });
    }

    @Override
    public void bindView(FriendDynamicBean bean) {
        headV.loadView(bean.getUser().getHead(), R.drawable.default_avatar, true);
        nameV.setText(bean.getUser().getName());
        timeV.setText(bean.getPubdateStr());
        desV.setText(bean.getDes());
        // A row without a picture hides the image view (GONE) so the layout closes the gap;
        // loadView is still called with the empty value.
        picV.setVisibility(TextUtils.isEmpty(bean.getPic()) ? View.GONE : View.VISIBLE);
        picV.loadView(bean.getPic(), R.color.image_def);
        contentV.setText(bean.getContent());
    }
}
