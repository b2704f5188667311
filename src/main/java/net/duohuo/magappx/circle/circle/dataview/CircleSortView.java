/*
 * Renders one forum entry of a circle category (icon, name and description) from a CircleSortItem.
 * On tap, it opens the thread list for that entry's fid through UrlSchemeProxy. The row layout is
 * inflated in the constructor, and the companion binding class fills the fields and routes row
 * taps to onClick.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.circle.model.CircleSortItem;

public class CircleSortView extends DataView<CircleSortItem> {


    @BindView(net.duohuo.core.R.id.icon)
    FrescoImageView iconV;

    @BindView(R.id.name)
    TextView nameV;

    @BindView(R.id.des)
    TextView desV;

    @BindView(R.id.item_view)
    @ClickAlpha
    View itemV;

    public CircleSortView(Context context) {
        super(context);
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.circle_sort_item, null);
        setView(view);
    }

    @Override
    public void bindView(CircleSortItem circleSortItem) {
        iconV.loadView(circleSortItem.getIcon(), R.color.image_def);
        nameV.setText(circleSortItem.getName());
        desV.setText(circleSortItem.getDes());
    }




    @OnClick(R.id.item_view)
    public void onClick() {
        // A tap before any item is bound is ignored instead of failing on the missing data.
        if (getData() != null) {
            UrlSchemeProxy.forumThreadList(context).fid(getData().getFid()).go();
        }
    }
}
