/*
 * Copies views from an inflated ThreadPostActivity layout into the activity's fields, hooks three
 * debounced click listeners to its methods, and resolves two color values from the context's
 * resources and theme. The constructor does all the binding in one pass over the source view.
 * unbind() undoes it: it nulls the activity's view fields, detaches the listeners from the stored
 * views and drops the target. Because the target is cleared last, a second unbind() throws
 * IllegalStateException.
 */
package net.duohuo.magappx.circle.forum;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.LayoutChangeLayout;
import net.duohuo.magappx.common.view.RichContentEditBox;

public class ThreadPostActivity_ViewBinding<T extends ThreadPostActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the click listener from the face button; the other two view
   * fields play the same role for the add-content and back buttons.
   */
  private View view2131755331;

  private View view2131756250;

  private View view2131755916;

  @UiThread
  public ThreadPostActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used in ButterKnife's error message when the id is missing or the
    // view has a different type, so layout changes fail right here.
    target.sortBox = Utils.findRequiredViewAsType(source, R.id.sort_box, "field 'sortBox'", LinearLayout.class);
    target.commentBar = Utils.findRequiredViewAsType(source, R.id.comment_bar, "field 'commentBar'", LayoutChangeLayout.class);
    target.facelayout = Utils.findRequiredViewAsType(source, R.id.facelayout, "field 'facelayout'", FaceLayout.class);
    target.titleV = Utils.findRequiredViewAsType(source, net.duohuo.core.R.id.title, "field 'titleV'", TextView.class);
    target.blankV = Utils.findRequiredView(source, R.id.blank, "field 'blankV'");
    target.classifyV = Utils.findRequiredViewAsType(source, R.id.classify, "field 'classifyV'", LinearLayout.class);
    target.postLayoutV = Utils.findRequiredViewAsType(source, R.id.post_layout, "field 'postLayoutV'", LinearLayout.class);
    // The face view is both stored on the activity as faceV and used as a click source, so one
    // lookup serves both.
    view = Utils.findRequiredView(source, R.id.face, "field 'faceV' and method 'onFace'");
    target.faceV = view;
    view2131755331 = view;
    // The debouncing listener drops a click that follows another before the main thread has run
    // again, so a rapid double tap calls onFace only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFace(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_item, "field 'scrollView'", ScrollView.class);
    target.titleBlankV = Utils.findRequiredView(source, R.id.title_blank, "field 'titleBlankV'");
    target.toolIconAddV = Utils.findRequiredView(source, R.id.tool_icon_add, "field 'toolIconAddV'");
    target.richContentBox = Utils.findRequiredViewAsType(source, R.id.rich_content_box, "field 'richContentBox'", RichContentEditBox.class);
    // The add-content button gets a listener but no activity field; the reference stays only in
    // this binding.
    view = Utils.findRequiredView(source, R.id.addContent, "method 'addRichContent'");
    view2131756250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addRichContent();
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_back, "method 'naviBackClick'");
    view2131755916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.naviBackClick();
      }
    });
    // Colors are read through the theme as well as the resources, so theme-dependent color
    // definitions resolve correctly.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.grey_dark = Utils.getColor(res, theme, R.color.grey_dark);
    target.white = Utils.getColor(res, theme, R.color.white);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, and the listener cleanup below would otherwise
    // dereference nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sortBox = null;
    target.commentBar = null;
    target.facelayout = null;
    target.titleV = null;
    target.blankV = null;
    target.classifyV = null;
    target.postLayoutV = null;
    target.faceV = null;
    target.scrollView = null;
    target.titleBlankV = null;
    target.toolIconAddV = null;
    target.richContentBox = null;

    // The anonymous listeners capture target, so leaving them attached would keep the activity
    // reachable through its views.
    view2131755331.setOnClickListener(null);
    view2131755331 = null;
    view2131756250.setOnClickListener(null);
    view2131756250 = null;
    view2131755916.setOnClickListener(null);
    view2131755916 = null;

    this.target = null;
  }
}
