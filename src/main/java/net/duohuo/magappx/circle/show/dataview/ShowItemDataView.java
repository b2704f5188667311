/*
 * Binds a ShowItem into one list row and handles its taps. The row opens the show's detail by id,
 * and the avatar opens the author's home. Listeners are set once in the constructor and read
 * getData() when tapped, so they act on the item the row was last bound to as the list reuses it.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.model.ShowItem;

/**
 * A row of the show lists (type "show_item"): author, time, text, first picture and counts. The
 * row opens the show's detail, the avatar the author's home.
 */
public class ShowItemDataView extends DataView<ShowItem> {

    FrescoImageView headV;
    TextView nameV;
    TextView timeV;
    TextView contentV;
    FrescoImageView picV;
    TextView infoV;

    public ShowItemDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.show_item_data_view, null));
        View root = getRootView();
        headV = (FrescoImageView) root.findViewById(R.id.head);
        nameV = (TextView) root.findViewById(R.id.name);
        timeV = (TextView) root.findViewById(R.id.time);
        contentV = (TextView) root.findViewById(R.id.content);
        picV = (FrescoImageView) root.findViewById(R.id.pic);
        infoV = (TextView) root.findViewById(R.id.info);
        root.findViewById(R.id.item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlSchemeProxy.showView(ShowItemDataView.this.context).id(getData().getId()).go();
            }
        });
        headV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A show without a user makes the avatar tap do nothing.
                if (getData().getUser() != null) {
                    UrlSchemeProxy.userHome(ShowItemDataView.this.context).userId(getData().getUser().getId()).go();
                }
            }
        });
    }

    @Override
    public void bindView(ShowItem show) {
        // With no user, this bind leaves the avatar and name as they were.
        if (show.getUser() != null) {
            headV.loadView(show.getUser().getHead(), R.drawable.default_avatar, true);
            nameV.setText(show.getUser().getName());
        }
        timeV.setText(show.getCreateTimeStr());
        contentV.setText(show.getContentSpannable());
        // Visibility follows the raw content, while the text set above is its parsed, spannable
        // form.
        contentV.setVisibility(TextUtils.isEmpty(show.getContent()) ? View.GONE : View.VISIBLE);
        // Only the first picture's thumbnail is shown; a null or empty picture list hides the
        // picture view.
        boolean hasPic = show.getPics() != null && !show.getPics().isEmpty();
        picV.setVisibility(hasPic ? View.VISIBLE : View.GONE);
        if (hasPic) {
            picV.loadView(show.getPics().get(0).getTburl(), R.color.image_def);
        }
        // For example, a video show with 3 applauds and 2 comments reads "视频  赞 3  评论 2"; without
        // a video, the prefix is empty.
        infoV.setText((TextUtils.isEmpty(show.getVideoUrl()) ? "" : "视频  ") + "赞 " + show.getApplaudCount() + "  评论 " + show.getCommentCount());
    }
}
