/*
 * Binds the post-composing screen's views to fields on the target activity and connects its event
 * handlers. The constructor must run on the UI thread. It looks up each view by id, casting where
 * the field needs a subtype. It adds a text watcher to the content field and debounced click
 * listeners to six views. It keeps its own reference to every view it attached a listener to, so
 * unbind can detach them later. unbind clears the target's view fields, removes those listeners
 * and drops the target, so a second call throws IllegalStateException.
 */
package net.duohuo.magappx.circle.show;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.FlowLayout;
import net.duohuo.magappx.common.view.LayoutChangeLayout;
import net.duohuo.magappx.common.view.VideoUploadView;

public class ShowPostActivity_ViewBinding<T extends ShowPostActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the watcher and click listeners from the same views that
   * received them.
   */
  private View contentView;
  /**
   * Stored because removeTextChangedListener needs the very instance that was added.
   */
  private TextWatcher contentTextWatcher;
  private View videoLayoutView;
  private View picselectView;
  private View topicLayoutView;
  private View faceView;
  private View locationView;
  private View naviBackView;

  @UiThread
  public ShowPostActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.topicFlowLayoutV = Utils.findRequiredViewAsType(source, R.id.topic_flow_layout, "field 'topicFlowLayoutV'", FlowLayout.class);
    target.picUploadLayoutV = Utils.findRequiredViewAsType(source, R.id.picuploadlayout, "field 'picUploadLayoutV'", PicUploadLayout.class);
    // The description string names both the field and the handler for the error raised when the
    // layout lacks this id.
    View view = Utils.findRequiredView(source, R.id.content, "field 'contentV' and method 'onContentTextChanged'");
    target.contentV = Utils.castView(view, R.id.content, "field 'contentV'", EditText.class);
    contentView = view;
    // Only onTextChanged forwards to the activity, once per edit, ignoring the changed range; the
    // before and after callbacks are left empty.
    contentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onContentTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(contentTextWatcher);
    target.commentBar = Utils.findRequiredViewAsType(source, R.id.comment_bar, "field 'commentBar'", LayoutChangeLayout.class);
    target.facelayout = Utils.findRequiredViewAsType(source, R.id.facelayout, "field 'facelayout'", FaceLayout.class);
    target.locPlaceV = Utils.findRequiredViewAsType(source, R.id.locplace, "field 'locPlaceV'", TextView.class);
    target.videoThumbnailV = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnailV'", VideoUploadView.class);
    // The local view variable is reused for each lookup, so every listener view is saved to its
    // own field before the next reassignment.
    view = Utils.findRequiredView(source, R.id.video_layout, "field 'videoLayoutV' and method 'videoLayoutClick'");
    target.videoLayoutV = view;
    videoLayoutView = view;
    // The debouncing listener filters rapid repeated taps before calling doClick, so one quick
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.videoLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.picselect, "field 'picselectV' and method 'picDefSelect'");
    target.picselectV = view;
    picselectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.picDefSelect();
      }
    });
    // This view and the three after it are bound only for their click handlers; no target field is
    // set, so unbind clears only the listener for them.
    view = Utils.findRequiredView(source, R.id.topic_layout, "method 'topicLayoutClick'");
    topicLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // topicLayoutClick and onFace receive the clicked view, while the other click handlers
        // take no arguments.
        target.topicLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.face, "method 'onFace'");
    faceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFace(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location, "method 'locationClick'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.locationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_back, "method 'naviBackClick'");
    naviBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.naviBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-nulled view
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields keeps the activity from holding views after the bindings are
    // released.
    target.topicFlowLayoutV = null;
    target.picUploadLayoutV = null;
    target.contentV = null;
    target.commentBar = null;
    target.facelayout = null;
    target.locPlaceV = null;
    target.videoThumbnailV = null;
    target.videoLayoutV = null;
    target.picselectV = null;

    ((TextView) contentView).removeTextChangedListener(contentTextWatcher);
    contentTextWatcher = null;
    contentView = null;
    // Removing each listener drops the anonymous handlers, which capture the target, from views
    // that may outlive the binding.
    videoLayoutView.setOnClickListener(null);
    videoLayoutView = null;
    picselectView.setOnClickListener(null);
    picselectView = null;
    topicLayoutView.setOnClickListener(null);
    topicLayoutView = null;
    faceView.setOnClickListener(null);
    faceView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    naviBackView.setOnClickListener(null);
    naviBackView = null;

    // Cleared last so the guard above trips on any later call.
    this.target = null;
  }
}
