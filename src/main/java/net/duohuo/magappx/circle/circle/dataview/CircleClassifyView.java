/*
 * Renders one circle category row (a rounded icon, a name and a description) from a
 * CircleClassifyItem, and opens CircleSortActivity for that category when the row is tapped. The
 * constructor inflates the row layout and passes it to setView. The companion binding class fills
 * the annotated fields and routes row taps to clickItem, so bindView and clickItem depend on that
 * binding having run.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.R;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.circle.circle.CircleSortActivity;
import net.duohuo.magappx.circle.circle.model.CircleClassifyItem;

public class CircleClassifyView extends DataView<CircleClassifyItem> {


    @BindView(R.id.icon)
    FrescoImageView iconV;

    @BindView(net.duohuo.magapp.R.id.circle_classify)
    @ClickAlpha
    View circleClassifyV;

    @BindView(net.duohuo.magapp.R.id.name)
    TextView nameV;

    @BindView(net.duohuo.magapp.R.id.des)
    TextView desV;

    @BindView(R.id.add)
    ImageView addV;


    public CircleClassifyView(Context context) {
        super(context);
        ViewGroup view = (ViewGroup) LayoutInflater.from(context)
                .inflate(net.duohuo.magapp.R.layout.circle_classify_item, null);
        setView(view);
    }


    @Override
    public void bindView(CircleClassifyItem item) {
        // The corner radius is given in dp and converted to pixels for the current screen density
        // before the icon is rounded.
        iconV.asCircle(IUtil.dip2px(context, 5));
        iconV.loadView(item.getIcon_tburl(), net.duohuo.magapp.R.color.grey_bg);
        nameV.setText(item.getName());
        desV.setText(item.getDes());
    }




    @OnClick(net.duohuo.magapp.R.id.circle_classify)
    public void clickItem(View view) {
        CircleClassifyItem circleClassifyItem = getData();
        Intent it = new Intent(context, CircleSortActivity.class);
        it.putExtra("type", circleClassifyItem.getType());
        it.putExtra("name", circleClassifyItem.getName());
        // The id is sent as a String extra (an id of 12 becomes "12"), so reading it back with
        // getIntExtra would not find it.
        it.putExtra("id", circleClassifyItem.getId() + "");
        context.startActivity(it);
    }

}
