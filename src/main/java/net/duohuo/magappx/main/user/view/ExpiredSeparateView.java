/*
 * Shows the text of a Title as a separator row; it has no click handling, and bindView only sets
 * the text.
 */
package net.duohuo.magappx.main.user.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.Title;

/**
 * The separator row ("历史卡券") between the live and the expired cards or coupons.
 */
public class ExpiredSeparateView extends DataView<Title> {

    TextView titleV;

    public ExpiredSeparateView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.expired_separate_view, null));
        titleV = (TextView) getRootView().findViewById(R.id.title);
    }

    @Override
    public void bindView(Title title) {
        // The text comes from the bound Title, not from the layout.
        titleV.setText(title.getTitle());
    }
}
