package net.duohuo.magappx.common.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.duohuo.core.ioc.InjectUtil;
import net.duohuo.magapp.R;

/**
 * Base of the app's screens. Every screen gets a top bar (layout navi_bar: navi_back, navi_title,
 * navi_second_action, navi_action, navi_action_text) above its content. setContentView binds the
 * views (ButterKnife) and then runs the injections; events are hooked after onCreate.
 */
public class MagBaseActivity extends Activity {

    LinearLayout rootV;
    Navigator navigator;
    Unbinder unbinder;
    ProgressDialog progressDialog;
    Handler handler = new Handler(Looper.getMainLooper());
    boolean swipeBackEnable = true;

    @Override
    public void setContentView(int layoutResID) {
        addContent(getLayoutInflater().inflate(layoutResID, root(), false));
    }

    @Override
    public void setContentView(View view) {
        addContent(view);
    }

    private void addContent(View content) {
        root().addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        unbinder = ButterKnife.bind(this);
        InjectUtil.inject(this, this);
    }

    /** The window's root: the top bar, then the content. Built on first use. */
    private LinearLayout root() {
        if (rootV == null) {
            rootV = new LinearLayout(this);
            rootV.setOrientation(LinearLayout.VERTICAL);
            View bar = getLayoutInflater().inflate(R.layout.navi_bar, rootV, false);
            rootV.addView(bar);
            navigator = new Navigator(bar);
            bar.findViewById(R.id.navi_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    naviBackClick();
                }
            });
            super.setContentView(rootV);
        }
        return rootV;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        InjectUtil.injectEvent(this);
    }

    @Override
    protected void onDestroy() {
        InjectUtil.unInjectEvent(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    public Navigator getNavigator() {
        root();
        return navigator;
    }

    public void setTitle(String title) {
        getNavigator().setTitle(title);
    }

    public Activity getActivity() {
        return this;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** There is no swipe-back gesture; the flag is only kept. */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void postDelay(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    public void finishWithoutAnim() {
        finish();
        overridePendingTransition(0, 0);
    }

    /** The top bar's back button (navi_back). */
    public void naviBackClick() {
        finish();
    }

    /** The top bar of a MagBaseActivity. */
    public static class Navigator {
        TextView backV;
        TextView titleV;
        ImageView secondActionV;
        ImageView actionV;
        TextView actionTextV;
        View shownActionV;

        Navigator(View bar) {
            backV = (TextView) bar.findViewById(R.id.navi_back);
            titleV = (TextView) bar.findViewById(R.id.navi_title);
            secondActionV = (ImageView) bar.findViewById(R.id.navi_second_action);
            actionV = (ImageView) bar.findViewById(R.id.navi_action);
            actionTextV = (TextView) bar.findViewById(R.id.navi_action_text);
        }

        public void setTitle(String title) {
            titleV.setText(title);
        }

        /** The text of the back button. */
        public void setNaviBackTitle(String title) {
            backV.setText(title);
        }

        /** A text action at the right; it replaces an icon action. */
        public void setActionText(String text, View.OnClickListener listener) {
            actionV.setVisibility(View.GONE);
            actionTextV.setText(text);
            actionTextV.setOnClickListener(listener);
            actionTextV.setVisibility(View.VISIBLE);
            shownActionV = actionTextV;
        }

        /** An icon action at the right; it replaces a text action. */
        public void setAction(int drawableRes, View.OnClickListener listener) {
            actionTextV.setVisibility(View.GONE);
            actionV.setImageResource(drawableRes);
            actionV.setOnClickListener(listener);
            actionV.setVisibility(View.VISIBLE);
            shownActionV = actionV;
        }

        /** A second icon, left of the action. */
        public void setSecondAction(int drawableRes, View.OnClickListener listener) {
            secondActionV.setImageResource(drawableRes);
            secondActionV.setOnClickListener(listener);
            secondActionV.setVisibility(View.VISIBLE);
        }

        public void hideAction() {
            if (shownActionV != null) {
                shownActionV.setVisibility(View.GONE);
            }
        }

        /** Shows the action set last again (nothing shows before one is set). */
        public void showAction() {
            if (shownActionV != null) {
                shownActionV.setVisibility(View.VISIBLE);
            }
        }
    }
}
