/*
 * Connects a CircleClassifyView to its inflated layout. The constructor looks up each required
 * child by id, stores it in the view's fields and makes taps on the row call clickItem, and unbind
 * undoes all of it. The ids here must match the view's @BindView and @OnClick annotations,
 * including which of the two R classes each one comes from.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.R;
import net.duohuo.core.fresco.FrescoImageView;

public class CircleClassifyView_ViewBinding<T extends CircleClassifyView> implements Unbinder {
    protected T target;

    private View circleClassifyClickView;

    @UiThread
    public CircleClassifyView_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or has a different type, so a layout
        // missing any of these views cannot be bound.
        target.iconV = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconV'", FrescoImageView.class);
        target.nameV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.name, "field 'nameV'", TextView.class);
        target.desV = Utils.findRequiredViewAsType(source, net.duohuo.magapp.R.id.des, "field 'desV'", TextView.class);
        target.addV = Utils.findRequiredViewAsType(source, R.id.add, "field 'addV'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, net.duohuo.magapp.R.id.circle_classify, "field 'circleClassifyV' and method 'clickItem'");
        target.circleClassifyV = view;
        circleClassifyClickView = view;
        // The debouncing listener drops a tap that arrives right after another one, so a quick
        // double tap starts CircleSortActivity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickItem(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so unbind may run only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iconV = null;
        target.nameV = null;
        target.desV = null;
        target.addV = null;
        target.circleClassifyV = null;

        circleClassifyClickView.setOnClickListener(null);
        circleClassifyClickView = null;

        this.target = null;
    }
}
