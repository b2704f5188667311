package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;

/**
 * The "no comments yet" line under a detail's head: shown for "yes", hidden for null.
 */
public class ShowDetailSecondEmptyDataView extends DataView<String> {

    View boxV;

    public ShowDetailSecondEmptyDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.show_detail_second_empty_data_view, null));
        boxV = getRootView().findViewById(R.id.box);
    }

    @Override
    public void bindView(String show) {
        boxV.setVisibility("yes".equals(show) ? View.VISIBLE : View.GONE);
    }
}
