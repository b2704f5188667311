/*
 * Shows a post category as one list row. The inflated layout's root is itself the text view, and
 * each bind writes the category's name into it.
 */
package net.duohuo.magappx.circle.forum.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.forum.model.ThreadCircle;

/**
 * A row of the post category picker: the category's name.
 */
public class SortDataView extends DataView<ThreadCircle.SortsBean.TypesBeanXX> {

    TextView nameV;

    public SortDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.sort_data_view, null));
        // The cast works only while the layout's root is a TextView; with any other root,
        // construction throws ClassCastException.
        nameV = (TextView) getRootView();
    }

    @Override
    public void bindView(ThreadCircle.SortsBean.TypesBeanXX type) {
        nameV.setText(type.getName());
    }
}
