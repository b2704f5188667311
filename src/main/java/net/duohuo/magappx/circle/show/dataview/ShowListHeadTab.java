package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.magapp.R;

/**
 * A strip of tabs for a list header. The root keeps its height in the list while the strip can be
 * moved into a pinned container (tabsAddTo) and back (resetTabs).
 */
public class ShowListHeadTab {

    ViewGroup rootV;
    LinearLayout tabsV;
    int current = 0;
    OnTabChangeListener onTabChangeListener;

    public ShowListHeadTab(Context context, String... labels) {
        rootV = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.show_list_head_tab, null);
        tabsV = (LinearLayout) rootV.findViewById(R.id.tabs);
        for (int i = 0; i < labels.length; i++) {
            final int index = i;
            TextView tabV = new TextView(context);
            tabV.setText(labels[i]);
            tabV.setTextSize(15);
            tabV.setGravity(Gravity.CENTER);
            tabV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index == current) {
                        return;
                    }
                    select(index);
                    if (onTabChangeListener != null) {
                        onTabChangeListener.onTabChange(index);
                    }
                }
            });
            tabsV.addView(tabV, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        select(0);
    }

    private void select(int index) {
        current = index;
        for (int i = 0; i < tabsV.getChildCount(); i++) {
            ((TextView) tabsV.getChildAt(i)).setTextColor(Color.parseColor(i == index ? "#3A7CDB" : "#666666"));
        }
    }

    public View getRootView() {
        return rootV;
    }

    public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
    }

    /** Moves the strip into parent (a container pinned above the list). */
    public void tabsAddTo(ViewGroup parent) {
        if (tabsV.getParent() == parent) {
            return;
        }
        ((ViewGroup) tabsV.getParent()).removeView(tabsV);
        parent.addView(tabsV);
    }

    /** Puts the strip back into its own root. */
    public void resetTabs() {
        if (tabsV.getParent() == rootV) {
            return;
        }
        ((ViewGroup) tabsV.getParent()).removeView(tabsV);
        rootV.addView(tabsV);
    }

    /** True while the root row is out of its list (scrolled away, so the list detached it). */
    public boolean isOutParent() {
        return rootV.getParent() == null;
    }

    public void setVisible(int visibility) {
        tabsV.setVisibility(visibility);
    }

    public interface OnTabChangeListener {
        void onTabChange(int tab);
    }
}
