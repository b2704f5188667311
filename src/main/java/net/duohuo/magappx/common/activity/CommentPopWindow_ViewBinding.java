/*
 * Connects a CommentPopWindow to its layout. The constructor fills the content, face button, face
 * panel and send fields and wires three clicks: face to onFace, send to onSend and the blank area
 * to onClick. unbind clears the fields and all three listeners, and may run only once.
 */
package net.duohuo.magappx.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.FaceLayout;

public class CommentPopWindow_ViewBinding<T extends CommentPopWindow> implements Unbinder {
  protected T target;

  /**
   * These three fields hold the clickable views, face button, send button and blank area in that
   * order, so unbind can detach their listeners.
   */
  private View view2131493403;

  private View view2131493176;

  private View view2131493206;

  @UiThread
  public CommentPopWindow_ViewBinding(final T target, View source) {
    this.target = target;

    target.contentV = Utils.findRequiredViewAsType(source, R.id.contentV, "field 'contentV'", EditText.class);
    // Found untyped because the view serves both the faceV field and the onFace click.
    View view = Utils.findRequiredView(source, R.id.faceV, "field 'faceV' and method 'onFace'");
    target.faceV = Utils.castView(view, R.id.faceV, "field 'faceV'", ImageView.class);
    view2131493403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFace();
      }
    });
    target.faceLayout = Utils.findRequiredViewAsType(source, R.id.faceLayout, "field 'faceLayout'", FaceLayout.class);
    // The same local view variable is reused for each clickable view in turn.
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onSend'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
    view2131493176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
    // The blank area has no field in the target; it is kept here only so its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.blank, "method 'onClick'");
    view2131493206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentV = null;
    target.faceV = null;
    target.faceLayout = null;
    target.send = null;

    // Listeners are removed so the views no longer hold references back to the target.
    view2131493403.setOnClickListener(null);
    view2131493403 = null;
    view2131493176.setOnClickListener(null);
    view2131493176 = null;
    view2131493206.setOnClickListener(null);
    view2131493206 = null;

    this.target = null;
  }
}
