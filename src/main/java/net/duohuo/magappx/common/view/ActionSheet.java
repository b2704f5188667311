package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.ActionItem;

/**
 * A list of choices sliding up from the bottom, with 取消 at the end.
 * Rows are numbered in the order they are added, views of addItemView included: a String item
 * gives back its number (Integer), an ActionItem gives back itself. A tap closes the sheet.
 */
public class ActionSheet {

    Context context;
    LinearLayout boxV;
    Dialog dialog;
    int count;
    OnActionClickListener listener;

    public ActionSheet(Context context) {
        this.context = context;
        boxV = new LinearLayout(context);
        boxV.setOrientation(LinearLayout.VERTICAL);
        boxV.setBackgroundColor(Color.WHITE);
    }

    /** Adds a view as the next row; it takes a number but gives nothing back. */
    public void addItemView(View view) {
        boxV.addView(view);
        count++;
    }

    public void setItems(String... items) {
        for (String item : items) {
            addRow(item, count);
        }
    }

    public void setItems(List<ActionItem> items) {
        for (ActionItem item : items) {
            addRow(item.getName(), item);
        }
    }

    private TextView addRow(String name, final Object value) {
        View row = LayoutInflater.from(context).inflate(R.layout.action_sheet_item, boxV, false);
        TextView nameV = (TextView) row.findViewById(R.id.name);
        nameV.setText(name);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null && value != null) {
                    listener.onAction(value);
                }
            }
        });
        boxV.addView(row);
        count++;
        return nameV;
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        TextView cancelV = addRow("取消", null);
        cancelV.setTextColor(Color.parseColor("#999999"));
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(boxV);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public interface OnActionClickListener<T> {
        void onAction(T data);
    }
}
