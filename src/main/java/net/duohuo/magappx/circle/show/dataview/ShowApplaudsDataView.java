/*
 * Shows a show's applaud count and up to six applauder avatars, and opens the full applauder list
 * when the box is tapped. The constructor inflates the layout and sets the tap handler once.
 * bindView only refreshes the content it is given. The tap handler reads the current data through
 * getData when it is clicked, so it follows the last bind.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.show.model.ShowDetail;
import net.duohuo.magappx.common.dataview.model.User;

/**
 * The applauders of a show: a count and the first avatars; a tap opens the full list. Hidden
 * while nobody applauded.
 */
public class ShowApplaudsDataView extends DataView<ShowDetail> {

    /**
     * Cap on avatars drawn; with 10 applauders, only the first 6 in list order appear.
     */
    static final int MAX_HEADS = 6;

    View boxV;
    TextView countV;
    LinearLayout headsV;

    public ShowApplaudsDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.show_applauds_data_view, null));
        View root = getRootView();
        boxV = root.findViewById(R.id.box);
        countV = (TextView) root.findViewById(R.id.applauds_count);
        headsV = (LinearLayout) root.findViewById(R.id.applauds_heads);
        boxV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the tap uses the show most recently bound. A show without
                // a circle sends an empty circle id.
                ShowDetail show = getData();
                UrlSchemeProxy.praiseMember(context)
                        .circle_id(show.getCircle() == null ? "" : show.getCircle().getId())
                        .url(API.Show.allPraisePerson + "?content_id=" + show.getId())
                        .des(show.getApplaudCount() + "人赞过")
                        .go();
            }
        });
    }

    @Override
    public void bindView(ShowDetail show) {
        // The box hides when the count is 0 or less, but the count text below is still set.
        boxV.setVisibility(show.getApplaudCount() > 0 ? View.VISIBLE : View.GONE);
        countV.setText(show.getApplaudCount() + "人赞过");
        // Cleared first because the same view is rebound; without this, avatars from earlier binds
        // would pile up.
        headsV.removeAllViews();
        // A null list leaves the avatar row empty even when the count is above 0.
        if (show.getApplauds() == null) {
            return;
        }
        // Avatars are 28dp square with a 6dp left margin; at density 2 that is about 56px plus
        // 12px each.
        int size = IUtil.dip2px(context, 28);
        for (int i = 0; i < show.getApplauds().size() && i < MAX_HEADS; i++) {
            User user = show.getApplauds().get(i);
            FrescoImageView headV = new FrescoImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = IUtil.dip2px(context, 6);
            headsV.addView(headV, lp);
            headV.loadView(user.getHead(), R.drawable.default_avatar, true);
        }
    }
}
