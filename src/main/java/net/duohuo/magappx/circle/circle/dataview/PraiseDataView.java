/*
 * Shows one praising user as a member row with a head image, name and sex views. Name display is
 * handed to a UserNameDataView built over the same inflated view. Tapping the row opens that
 * user's home page through UrlSchemeProxy.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.model.PraiseItem;
import net.duohuo.magappx.common.dataview.UserNameDataView;

public class PraiseDataView extends DataView<PraiseItem> {

    @BindView(R.id.head)
    FrescoImageView headV;

    @BindView(R.id.user_name)
    TextView nameV;

    @BindView(R.id.sex)
    ImageView sexV;

    @BindView(R.id.item_member)
    @ClickAlpha
    View itemV;

    /**
     * Built in the constructor over the same root view, so it works on views inside this row.
     */
    UserNameDataView nameDataView;

    public PraiseDataView(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.circle_member_item, null);
        nameDataView = new UserNameDataView(context, view);

        setView(view);
    }

    @Override
    public void bindView(PraiseItem data) {

        // A null item or a null user leaves the row unchanged.
        if (data != null && data.getUser() != null) {
            headV.loadView(data.getUser().getHead(), R.color.grey_bg, true);
            nameDataView.setData(data.getUser());
        }

    }


    /**
     * Receives the tapped view from the binding, applies the touch alpha to it, and then opens the
     * home page for getUserId.
     */
    @OnClick(R.id.item_member)
    public void memberClick(View view) {
        IUtil.touchAlpha(view);

        UrlSchemeProxy.userHome(context).userId(getData().getUserId()).go();
    }

}
