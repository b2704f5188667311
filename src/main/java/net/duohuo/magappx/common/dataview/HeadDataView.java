/*
 * Shows a user's avatar and opens that user's home page on tap. bindView skips a null user and
 * loads the head address through API.fixUrl with default_avatar as the placeholder. headClick does
 * nothing until data has been set.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.dataview.model.User;

public class HeadDataView extends DataView<User> {

    @BindView(R.id.head)
    FrescoImageView head;
    @BindView(R.id.head_tag)
    FrescoImageView headTag;

    public HeadDataView(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindView(User data) {
        if (data == null) {
            return;
        }
        head.loadView(API.fixUrl(data.getHead()), R.drawable.default_avatar, true);

    }

    @OnClick(R.id.head)
    public void headClick() {
        if (getData() != null) {
            UrlSchemeProxy.userHome(context).userId(getData().getId()).go();
        }
    }
}
