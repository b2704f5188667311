package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.magappx.circle.clockin.dataview.ClockInContentHeadDetailDataview;

/**
 * Head of a show's detail: the same head as a clock-in content's (author, circle, text, pictures,
 * applauders, follow button), whose circle line opens the show circle's details.
 */
public class ShowDetailHeadDataView extends ClockInContentHeadDetailDataview {

    public ShowDetailHeadDataView(Context context) {
        super(context);
    }

    @Override
    public void circleClick() {
        UrlSchemeProxy.showInfodetail(context).circle_id(getData().getCircle().getId()).go();
    }
}
