/*
 * Connects UserInfoActivity to its layout. The constructor looks up each required view in source,
 * stores it in the activity's field, and wires click listeners that forward to the activity's
 * handler methods. Every view given a listener is also kept in a private field here. That lets
 * unbind detach the listener after the activity's view fields have been nulled. unbind may run
 * only once: a second call throws, because target is already null by then.
 */
package net.duohuo.magappx.main.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

/**
 * Generic over T, so the same binding also serves subclasses of UserInfoActivity. target is held
 * until unbind clears it.
 */
public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * These private fields keep each view that receives a click listener, including four that have
   * no activity field, so unbind can still reach them.
   */
  private View view2131493233;

  private View view2131493240;

  private View view2131493253;

  private View view2131493256;

  private View view2131493258;

  private View view2131493260;

  private View view2131493196;

  private View view2131493250;

  private View view2131493242;

  private View view2131493237;

  private View view2131493247;

  private View view2131493244;

  private View view2131493245;

  private View view2131493249;

  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted field and method names when the id is absent from
    // source, so a layout missing any of these ids cannot be bound.
    view = Utils.findRequiredView(source, R.id.userlayout, "field 'userLayoutV' and method 'avatarLayoutClick'");
    target.userLayoutV = view;
    view2131493233 = view;
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on a later
    // main-thread message, so a quick double tap reaches avatarLayoutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avatarLayoutClick(p0);
      }
    });
    // Views with no click handler are cast to their field type by findRequiredViewAsType and are
    // not stored in this class.
    target.headV = Utils.findRequiredViewAsType(source, R.id.head, "field 'headV'", FrescoImageView.class);
    target.levelNameV = Utils.findRequiredViewAsType(source, R.id.level_name, "field 'levelNameV'", TextView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'nameV'", TextView.class);
    target.levelV = Utils.findRequiredViewAsType(source, R.id.level, "field 'levelV'", SimpleDraweeView.class);
    target.sexV = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sexV'", SimpleDraweeView.class);
    target.signatureV = Utils.findRequiredViewAsType(source, R.id.signature, "field 'signatureV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.level_layout, "field 'levelLayoutV' and method 'levelLayoutClick'");
    target.levelLayoutV = view;
    view2131493240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.levelLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.task_layout, "field 'taskLayoutV' and method 'taskLayoutClick'");
    target.taskLayoutV = view;
    view2131493253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.taskLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_layout, "field 'shopLayoutV' and method 'shopLayoutClick'");
    target.shopLayoutV = view;
    view2131493256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shopLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_layout, "field 'inviteLayoutV' and method 'inviteLayoutClick'");
    target.inviteLayoutV = view;
    view2131493258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteLayoutClick();
      }
    });
    target.topicNumberV = Utils.findRequiredViewAsType(source, R.id.topic_number, "field 'topicNumberV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settinglayout, "field 'settingLayoutV' and method 'settingLayoutClick'");
    target.settingLayoutV = view;
    view2131493260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_layout, "field 'topicLayoutV' and method 'topicLayoutClick'");
    target.topicLayoutV = view;
    view2131493196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topicLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_layout, "field 'scoreLayoutV' and method 'scoreLayoutClick'");
    target.scoreLayoutV = view;
    view2131493250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scoreLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_layout, "field 'signLayoutV' and method 'signLayoutClick'");
    target.signLayoutV = view;
    view2131493242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signLayoutClick();
      }
    });
    target.coinNumberV = Utils.findRequiredViewAsType(source, R.id.coin_number, "field 'coinNumberV'", TextView.class);
    // coin_layout reuses scoreLayoutClick, matching the activity's @OnClick that lists both
    // score_layout and coin_layout.
    view = Utils.findRequiredView(source, R.id.coin_layout, "field 'coinLayoutV' and method 'scoreLayoutClick'");
    target.coinLayoutV = view;
    view2131493237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scoreLayoutClick(p0);
      }
    });
    target.coinNameV = Utils.findRequiredViewAsType(source, R.id.coin_name, "field 'coinNameV'", TextView.class);
    target.scoreV = Utils.findRequiredViewAsType(source, R.id.score, "field 'scoreV'", TextView.class);
    // detailArrowV is bound as a plain View; showTip uses it as the anchor of its guide overlay.
    target.detailArrowV = Utils.findRequiredView(source, R.id.detail_arrow, "field 'detailArrowV'");
    // mag_wallet, dynamic, collect and cardpackage are looked up only to attach listeners. The
    // activity has no fields for them, so they are referenced only here.
    view = Utils.findRequiredView(source, R.id.mag_wallet, "method 'wallet'");
    view2131493247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wallet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dynamic, "method 'dynamicClick'");
    view2131493244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dynamicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.collect, "method 'collectClick'");
    view2131493245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardpackage, "method 'toMycardPackage'");
    view2131493249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMycardPackage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; this check makes a second call fail at once instead
    // of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // The activity's view fields are cleared first, so it holds no views after unbinding. The four
    // views without activity fields have nothing to clear here.
    target.userLayoutV = null;
    target.headV = null;
    target.levelNameV = null;
    target.nameV = null;
    target.levelV = null;
    target.sexV = null;
    target.signatureV = null;
    target.levelLayoutV = null;
    target.taskLayoutV = null;
    target.shopLayoutV = null;
    target.inviteLayoutV = null;
    target.topicNumberV = null;
    target.settingLayoutV = null;
    target.topicLayoutV = null;
    target.scoreLayoutV = null;
    target.signLayoutV = null;
    target.coinNumberV = null;
    target.coinLayoutV = null;
    target.coinNameV = null;
    target.scoreV = null;
    target.detailArrowV = null;

    // Each listener is detached before its view reference is dropped. The listener captures the
    // final target, so leaving it set would keep the activity reachable from the view.
    view2131493233.setOnClickListener(null);
    view2131493233 = null;
    view2131493240.setOnClickListener(null);
    view2131493240 = null;
    view2131493253.setOnClickListener(null);
    view2131493253 = null;
    view2131493256.setOnClickListener(null);
    view2131493256 = null;
    view2131493258.setOnClickListener(null);
    view2131493258 = null;
    view2131493260.setOnClickListener(null);
    view2131493260 = null;
    view2131493196.setOnClickListener(null);
    view2131493196 = null;
    view2131493250.setOnClickListener(null);
    view2131493250 = null;
    view2131493242.setOnClickListener(null);
    view2131493242 = null;
    view2131493237.setOnClickListener(null);
    view2131493237 = null;
    view2131493247.setOnClickListener(null);
    view2131493247 = null;
    view2131493244.setOnClickListener(null);
    view2131493244 = null;
    view2131493245.setOnClickListener(null);
    view2131493245 = null;
    view2131493249.setOnClickListener(null);
    view2131493249 = null;

    // Clearing target last is what marks the binding as released for the check at the top of
    // unbind.
    this.target = null;
  }
}
