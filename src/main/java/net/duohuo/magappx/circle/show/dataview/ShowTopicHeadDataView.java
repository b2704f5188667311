/*
 * Shows a topic's header and lets the user expand or fold its description. Views are held in
 * @BindView fields and the toggle tap goes to the @OnClick method. The opened flag lives on the
 * view, so it carries over across binds of the same instance.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.Topic;

/**
 * Head of a topic's content list: cover, icon, name, participation, creation date and a
 * description that "展开"/"收起" opens and folds.
 */
public class ShowTopicHeadDataView extends DataView<Topic> {

    @BindView(net.duohuo.core.R.id.icon)
    FrescoImageView iconV;

    @BindView(R.id.name)
    TextView nameV;

    @BindView(net.duohuo.core.R.id.info)
    TextView infoV;

    @BindView(R.id.pic)
    FrescoImageView picV;

    @BindView(R.id.des)
    TextView desV;

    @BindView(R.id.open)
    TextView openV;

    @BindView(R.id.create_time)
    TextView createTimeV;

    /**
     * False at start, meaning folded; each tap of the toggle flips it.
     */
    boolean opened;

    public ShowTopicHeadDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.show_topic_head, null));
    }

    @Override
    public void bindView(Topic topic) {
        picV.loadView(topic.getPic(), R.color.image_def);
        iconV.asCircle(IUtil.dip2px(context, 5));
        iconV.loadView(topic.getIcon(), R.color.image_def);
        nameV.setText(topic.getName());
        infoV.setText(topic.getInfo());
        createTimeV.setText(topic.getCreateTime());
        desV.setText(topic.getDes());
        // The toggle appears only when there is a description to expand.
        openV.setVisibility(TextUtils.isEmpty(topic.getDes()) ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.open)
    public void openClick() {
        opened = !opened;
        // Folded shows 2 lines and opened removes the limit. From the start state, the first tap
        // sets opened to true and shows "收起".
        desV.setMaxLines(opened ? Integer.MAX_VALUE : 2);
        openV.setText(opened ? "收起" : "展开");
    }
}
