/*
 * Shows one recent visitor: head picture, level badge, name and signature from a VisiterBean, with
 * the whole item opening the visitor's home page on tap. The item view carries ClickAlpha, and
 * VisiterDataView_ViewBinding routes its clicks to toUserHome.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.VisiterBean;
import net.duohuo.magappx.common.util.FrescoResizeUtil;

public class VisiterDataView extends DataView<VisiterBean> {

    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.level)
    FrescoImageView levelV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.sign)
    TextView signV;
    @BindView(R.id.itemlayout)
    @ClickAlpha
    View itemlayout;

    public VisiterDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.item_resent_visiter, null);
        setView(view);
    }

    @Override
    public void bindView(VisiterBean item) {
        // The head image is loaded from the bean's URL, with the default avatar drawable passed
        // along with it.
        headV.loadView(item.getHead(), R.drawable.default_avatar);
        FrescoResizeUtil.loadPic(levelV, item.getLevel());
        nameV.setText(item.getName());
        signV.setText(item.getSign());
    }

    @OnClick(R.id.itemlayout)
    public void toUserHome() {
        // Uses the bean's getId(), not a separate user id field as the other rows do, to pick the
        // home page to open.
        UrlSchemeProxy.userHome(context).userId(getData().getId()).go();
    }
}
