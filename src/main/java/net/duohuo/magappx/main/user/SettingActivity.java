/*
 * Shows the settings screen: the current image disk-cache size, a cache-clearing action, a logout
 * action and two rows that open web pages. onCreate lays out the view, sets the title and fills in
 * the cache size. It also registers a "change_pwd" listener on the injected bus that closes the
 * screen, and onDestroy removes that listener under the same key pair. Clearing and logout both
 * ask for confirmation first and act only on the positive button.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.text.DecimalFormat;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.cache.CacheManager;
import net.duohuo.core.thread.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.FileUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.view.SettingView;

@SchemeName("setting")
public class SettingActivity extends MagBaseActivity {
  @BindView(R.id.cache_size)
  TextView cacheSizeV;
  /**
   * Last formatted cache size in megabytes; it is set only when the size read from Fresco is
   * non-negative.
   */
  private String filesize;

  @ClickAlpha
  @BindView(R.id.clear_cache)
  View clearCacheV;

  @ClickAlpha
  @BindView(R.id.login_out)
  View loginOutV;

  /**
   * Filled from the Ioc container; bus is also used in onDestroy, which checks it for null first.
   */
  @Inject
  UserPreference preference;
  @Inject
  EventBus bus;
  @Inject
  DhDB db;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_setting);
    this.setDataNavi();
    this.setDataBody();

    // The listener is keyed by event name plus this class's simple name, so onDestroy must
    // unregister with the same pair.
    bus.registerListener("change_pwd", getClass().getSimpleName(), new OnEventListener() {
      @Override
      public boolean doInUI(Event event) {
        finish();
        return super.doInUI(event);
      }
    });
  }

  private void setDataNavi() {
    this.setTitle("设置");
  }

  private void setDataBody() {
    SettingView.init(this);
    // Only Fresco's main disk cache is measured; the video folders and other data cleared below
    // are not counted.
    long size = Fresco.getImagePipelineFactory().getMainFileCache().getSize();
    // A negative size skips the update and leaves cacheSizeV's text unchanged.
    if (size >= 0) {
      // Converts bytes to megabytes. For example, 5452595 bytes / 1024 / 1024 ≈ 5.19999, which the
      // "0.0" pattern rounds to "5.2", so the label shows "5.2M".
      float num = (float) size / 1024 / 1024;
      DecimalFormat df = new DecimalFormat("0.0");// 格式化小数
      filesize = df.format(num);
      if (filesize.equals("-0.0")) {
        filesize = "0.0";
      }
      cacheSizeV.setText(filesize + "M");
    }
  }

  @OnClick({ R.id.clear_cache })
  public void clearCacheClick(final View view) {
    Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "你确定删除缓存文件吗？", new DialogCallBack() {
      @Override
      public void onClick(int what) {
        if (what == DialogInterface.BUTTON_POSITIVE) {
          // The deletion runs off the UI thread through ThreadWorker, and doInUI then updates the
          // label and shows a toast.
          ThreadWorker.execute(new Task(SettingActivity.this.getActivity()) {
            @Override
            public void doInBackground() {
              super.doInBackground();
              // An exception in any step of this block skips the remaining steps, but the
              // CacheManager clear after the block still runs.
              try {
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                imagePipeline.clearCaches();// 把已经加载的图片清空
                FileUtil.deleteDir(FileUtil.getDirVideo("/.MagVideo/"));
                FileUtil.deleteDir(FileUtil.getDirVideo("/.video/"));
                // The whole "red_packet_ticket" preference file is emptied; apply() writes the
                // change asynchronously.
                SharedPreferences statePreferences = Ioc.getApplicationContext().getSharedPreferences("red_packet_ticket", Context.MODE_PRIVATE);
                statePreferences.edit().clear().apply();
              } catch (Exception e) {

              }
              Ioc.get(CacheManager.class).deleteAll();
            }

            @Override
            public void doInUI(Object response, Integer transfer) {
              // The label is set to a fixed "0.0M" rather than measured again.
              cacheSizeV.setText("0.0M");
              showToast("清除成功!");
            }
          });
        }
      }
    });

  }

  @OnClick({ R.id.login_out })
  public void loginOutClick() {
    // On confirm the order is: fire "loginOut", send the server logout, then close the screen; the
    // local logout follows the server's answer, so the request still carries the token.
    Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "确定退出吗?", new DialogCallBack() {
      @Override
      public void onClick(int what) {
        if (what == DialogInterface.BUTTON_POSITIVE) {
          Ioc.get(EventBus.class).fireEvent("loginOut");
          toNetLogOut();
          finish();
        }
      }
    });

  }

  private void toNetLogOut() {
    // No progress is shown because the activity finishes right after posting. Whatever the answer,
    // the user is then logged out locally.
    Net net = Net.url("http://app.magdemo.example/mag/user/v1/User/logout");
    net.showProgress(false);
    net.post(new net.duohuo.core.net.Task<Result>() {
      @Override
      public void onResult(Result result) {
        // This callback may arrive after finish() has already run, and it still builds UserApi
        // from getActivity().
        new UserApi(getActivity()).logout();
      }

      @Override
      public void onError() {
        new UserApi(getActivity()).logout();
      }
    });
  }

  @OnClick({ R.id.about_layout })
  public void aboutLayoutClick() {
    // UrlScheme.toUrl opens a fixed about address; the cooperation row below does the same with
    // its own address.
    UrlScheme.toUrl(this, "http://app.magdemo.example/mag/user/v1/user/about");
  }

  @OnClick({ R.id.cooperation_layout })
  public void cooperationLayoutClick() {
    UrlScheme.toUrl(this, "http://app.magdemo.example/mag/user/v1/user/business");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // bus is checked for null because injection may not have filled it before onDestroy runs.
    if (bus != null) {
      bus.unregisterListener("change_pwd", getClass().getSimpleName());
    }
  }
}
