/*
 * Writes a user's name into user_name and appends a smaller, link-coloured mark when the user is
 * flagged as houser. When the optional sex view exists, it also draws an 8dp round dot into it.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.User;

/**
 * The name line of a user inside a given view: user_name (TextView) shows the name, with 楼主
 * after it for the author of the open content, and sex (ImageView, optional) a blue (male) or
 * pink (female) dot.
 */
public class UserNameDataView extends DataView<User> {

    TextView nameV;
    ImageView sexV;

    public UserNameDataView(Context context, View view) {
        super(context, view);
        nameV = (TextView) view.findViewById(R.id.user_name);
        sexV = (ImageView) view.findViewById(R.id.sex);
    }

    @Override
    public void bindView(User data) {
        // A null user leaves the views as they were.
        if (data == null) {
            return;
        }
        // A null name shows as empty text, and the mark is still appended when the user is
        // flagged.
        SpannableStringBuilder name = new SpannableStringBuilder(data.getName() == null ? "" : data.getName());
        if (data.isHouser()) {
            // The spans cover only the appended mark, from the old end of the name to the new end.
            int start = name.length();
            name.append(" 楼主");
            name.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.link)), start, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            name.setSpan(new RelativeSizeSpan(0.8f), start, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        nameV.setText(name);
        if (sexV != null) {
            // Only sex 1 or 2 shows the dot; any other value hides it, though a drawable is still
            // set.
            sexV.setVisibility(data.getSex() == 1 || data.getSex() == 2 ? View.VISIBLE : View.GONE);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Sex 1 takes the first colour, and every other value takes the second.
            dot.setColor(data.getSex() == 1 ? 0xFF3A7CDB : 0xFFF06292);
            dot.setSize(IUtil.dip2px(context, 8), IUtil.dip2px(context, 8));
            sexV.setImageDrawable(dot);
        }
    }
}
