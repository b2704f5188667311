/*
 * Shows a lightweight comment input that opens the keyboard at once and takes an optional hint
 * from the intent. Sending non-empty text closes the screen and passes that text to the static
 * commentCallBack. Tapping the blank area closes it without sending anything.
 */
package net.duohuo.magappx.common.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.FaceLayout;

public class CommentPopWindow extends Activity {

	@BindView(R.id.contentV)
	EditText contentV;
	@BindView(R.id.faceV)
	@ClickAlpha
	ImageView faceV;
	@BindView(R.id.faceLayout)
	FaceLayout faceLayout;
	@BindView(R.id.send)
	TextView send;

	/**
	 * Static and not cleared after use, so it stays set until a caller replaces it.
	 */
	public static CommentCallBack commentCallBack;
	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_pop_win);
		ButterKnife.bind(this);
		faceLayout.bindContentView(contentV);

		IUtil.showSoftInput(contentV);

		if(!TextUtils.isEmpty(getIntent().getStringExtra("hint"))) {
			contentV.setHint(getIntent().getStringExtra("hint"));
		}

	}

	@OnClick(R.id.faceV)
	public void onFace() {
		// Toggles the face panel. The keyboard is hidden first, then shown again only when the
		// panel has just been hidden.
		faceLayout.setVisibility(faceLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		IUtil.hideSoftInput(contentV);
		if (faceLayout.getVisibility() == View.VISIBLE) {
			IUtil.hideSoftInput(contentV);
		} else {
			IUtil.showSoftInput(contentV);
		}
	}

	@OnClick(R.id.send)
	public void onSend() {
		// Empty text shows a toast and keeps the screen open.
		if (TextUtils.isEmpty(contentV.getText().toString())) {
			Toast.makeText(CommentPopWindow.this, "评论不可为空", Toast.LENGTH_SHORT).show();
		} else {
			finish();
			if (commentCallBack != null) {
				// The photos argument is null here because this screen has no picture picker.
				commentCallBack.onCommentSuccess(contentV.getText().toString(),null);
			}

		}
	}

	@OnClick(R.id.blank)
	public void onClick() {
		finish();
	}

	public interface CommentCallBack {
		public void onCommentSuccess(String content,String photos);
	}



}
