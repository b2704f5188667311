/*
 * onCreate fills the text from the extras, may open one picker at once, and wires the 发布 action to
 * post(). Videos come back through onActivityResult on code_video; setVideo writes a JPEG first
 * frame and hands both files to the upload view. Every other result goes to the picture layout.
 * Recommended topics load on the first open of the topic panel, and tapping one inserts it at the
 * cursor and sets topicTitle. post() refuses empty text and unfinished uploads, then sends the
 * text, pictures, video ids, topic and place; on success it fires the show_post event and
 * finishes.
 */
package net.duohuo.magappx.circle.show;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.service.file.Video;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.FlowLayout;
import net.duohuo.magappx.common.view.LayoutChangeLayout;
import net.duohuo.magappx.common.view.VideoUploadView;

/**
 * Composes a show for circle circle_id: text (prefilled with the topic it came from), pictures,
 * a video, recommended topics and a place, posted to API.Show.show_post. The add* extras ("true")
 * open the matching picker at start; RESULT_OK once posted (jumpTo "true" then opens the show).
 */
@SchemeName("showPost")
public class ShowPostActivity extends MagBaseActivity {

    /**
     * One request code serves both video sources, recording and album; any other request code is
     * passed to the picture layout.
     */
    static final int code_video = 4202;

    @BindView(R.id.topic_flow_layout)
    FlowLayout topicFlowLayoutV;
    @BindView(R.id.picuploadlayout)
    PicUploadLayout picUploadLayoutV;
    @BindView(R.id.content)
    EditText contentV;
    @BindView(R.id.comment_bar)
    LayoutChangeLayout commentBar;
    @BindView(R.id.facelayout)
    FaceLayout facelayout;
    @BindView(R.id.locplace)
    TextView locPlaceV;
    @BindView(R.id.video_thumbnail)
    VideoUploadView videoThumbnailV;
    @BindView(R.id.video_layout)
    View videoLayoutV;
    @BindView(R.id.picselect)
    View picselectV;

    @Extra
    String addPicFromPick;
    @Extra
    String addPicFromCamera;
    @Extra
    String addVideoFromCamera;
    @Extra
    String addVideoFromLocal;
    @Extra
    String circle_id;
    @Extra
    String circleTitle;
    @Extra
    String topicTitle;
    @Extra
    String topicContentStr;
    @Extra
    String hint;
    @Extra
    String jumpTo;

    /**
     * Null until a first frame has been written; post() sends video ids and waits on the video
     * upload only when this is set.
     */
    Video video;
    /**
     * Null until the place dialog is confirmed; after confirming, an empty string means no place.
     */
    String location;
    /**
     * Makes the recommended-topic request run once; it is reset to false on failure so the next
     * tap tries again.
     */
    boolean topicsLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_post);
        setTitle(TextUtils.isEmpty(circleTitle) ? "发布" : circleTitle);
        getNavigator().setActionText("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });
        facelayout.bindContentView(contentV);
        if (!TextUtils.isEmpty(hint)) {
            contentV.setHint(hint);
        }
        // A full prefilled text wins over the topic title; a title alone becomes "#title#" through
        // topicText.
        if (!TextUtils.isEmpty(topicContentStr)) {
            contentV.setText(topicContentStr);
        } else if (!TextUtils.isEmpty(topicTitle)) {
            contentV.setText(topicText(topicTitle));
        }
        // The cursor goes to the end so typing continues after any prefill. The colour handler is
        // called directly because, with no prefill, no text change fires to set it.
        contentV.setSelection(contentV.length());
        onContentTextChanged();
        // At most one picker opens, checked in this order, and only the exact string "true"
        // counts.
        if ("true".equals(addPicFromPick)) {
            picUploadLayoutV.pickFromAlbum();
        } else if ("true".equals(addPicFromCamera)) {
            picUploadLayoutV.pickFromCamera();
        } else if ("true".equals(addVideoFromCamera)) {
            UrlSchemeProxy.videoRecord(this).goForResult(code_video);
        } else if ("true".equals(addVideoFromLocal)) {
            UrlSchemeProxy.pic_pick_album(this).loaderVideo(true).goForResult(code_video);
        }
    }

    private static String topicText(String topic) {
        // "travel" becomes "#travel#". Any text already starting with # is returned as is, so
        // "#travel" stays without a closing mark.
        return topic.startsWith("#") ? topic : "#" + topic + "#";
    }

    /** The "发布" action is dark once there is text, light before. */
    @OnTextChanged(R.id.content)
    public void onContentTextChanged() {
        ((TextView) findViewById(R.id.navi_action_text)).setTextColor(contentV.length() > 0 ? Color.parseColor("#333333") : Color.parseColor("#CCCCCC"));
    }

    @OnClick(R.id.picselect)
    public void picDefSelect() {
        picUploadLayoutV.pickFromAlbum();
    }

    /** Takes a video, or picks one from the phone (the one chosen replaces the one shown). */
    @OnClick(R.id.video_layout)
    public void videoLayoutClick() {
        ActionSheet sheet = new ActionSheet(this);
        sheet.setItems("拍摄", "从手机相册选择");
        sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer index) {
                // Index 0 is the first item, 拍摄, and records a video; any other index picks from
                // the album.
                if (index == 0) {
                    UrlSchemeProxy.videoRecord(getActivity()).goForResult(code_video);
                } else {
                    UrlSchemeProxy.pic_pick_album(getActivity()).loaderVideo(true).goForResult(code_video);
                }
            }
        });
        sheet.show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == code_video) {
            if (resultCode == RESULT_OK && data != null) {
                // The picker returns a JSON array of paths under "result" and only the first is
                // used. A cancel or an empty array leaves the current video unchanged.
                List<String> paths = JSON.parseArray(data.getStringExtra("result"), String.class);
                if (paths != null && !paths.isEmpty()) {
                    setVideo(paths.get(0));
                }
            }
        } else {
            // Hands on the picture layout's own album and camera results, which arrive here with
            // their own request codes.
            picUploadLayoutV.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Shows the video's first frame and uploads both. */
    private void setVideo(String path) {
        // Null means no frame could be read from the file; in that case the toast shows and any
        // earlier video stays.
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (frame == null) {
            showToast("无法读取该视频");
            return;
        }
        // Named by the current time in milliseconds, so each pick writes a new file in the cache
        // directory.
        File thumb = new File(FileUtil.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(thumb);
            // JPEG at quality 80. If writing throws, the toast shows and any earlier video stays.
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e) {
            showToast("无法读取该视频");
            return;
        }
        // A new Video replaces any earlier one. post() reads its videoAid and thumbAid only after
        // videoThumbnailV reports the upload done.
        video = new Video();
        video.videoFile = new File(path);
        video.thumbFile = thumb;
        videoThumbnailV.setVisibility(View.VISIBLE);
        videoThumbnailV.setVideo(video);
    }

    /** Shows or hides the recommended topics; a topic tapped goes into the text and with the post. */
    @OnClick(R.id.topic_layout)
    public void topicLayoutClick(View view) {
        // The panel toggles on every tap; the request below runs only on the first tap or after a
        // failed one.
        topicFlowLayoutV.setVisibility(topicFlowLayoutV.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        if (topicsLoaded) {
            return;
        }
        // Set before the request, so taps made while it is still running do not send it again.
        topicsLoaded = true;
        Net net = Net.url(API.Show.recommendTopic);
        net.param("circle_id", circle_id);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // The panel stays open but empty, and clearing the flag lets the next tap retry.
                if (!result.success() || result.getList() == null) {
                    topicsLoaded = false;
                    return;
                }
                JSONArray topics = result.getList();
                for (int i = 0; i < topics.size(); i++) {
                    // Each name is wrapped by topicText, so "food" shows as "#food#".
                    final String topic = topicText(topics.getJSONObject(i).getString("name"));
                    TextView topicV = new TextView(getActivity());
                    topicV.setText(topic);
                    topicV.setTextColor(Color.parseColor("#3A7CDB"));
                    // Padding is 6dp top and bottom and 12dp left and right.
                    int p = IUtil.dip2px(getActivity(), 6);
                    topicV.setPadding(2 * p, p, 2 * p, p);
                    topicV.setBackgroundResource(R.color.grey_bg);
                    topicV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // getSelectionStart can be -1 when there is no cursor, and max clamps
                            // it to 0. The last topic tapped replaces topicTitle, which post()
                            // sends.
                            contentV.getText().insert(Math.max(contentV.getSelectionStart(), 0), topic);
                            topicTitle = topic;
                        }
                    });
                    topicFlowLayoutV.addView(topicV);
                }
            }
        });
    }

    @OnClick(R.id.face)
    public void onFace(View view) {
        if (facelayout.isShow()) {
            facelayout.hide();
        } else {
            // Opening the face panel also hides the soft keyboard; closing the panel leaves the
            // keyboard as it is.
            facelayout.show();
            IUtil.hideSoftInput(contentV);
        }
    }

    /** Asks for the place to show with the post ("" clears it). */
    @OnClick(R.id.location)
    public void locationClick() {
        final EditText placeV = new EditText(this);
        placeV.setText(location);
        new AlertDialog.Builder(this).setTitle("所在位置").setView(placeV)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed, so input of only spaces counts as empty and the label falls
                        // back to 所在位置.
                        location = placeV.getText().toString().trim();
                        locPlaceV.setText(TextUtils.isEmpty(location) ? "所在位置" : location);
                    }
                }).show();
    }

    private void post() {
        // Checks run in order: text, then pictures, then video. The first one that fails shows its
        // toast and nothing is sent.
        if (TextUtils.isEmpty(contentV.getText().toString().trim())) {
            showToast("请输入内容");
            return;
        }
        if (!picUploadLayoutV.checkUploadOk()) {
            showToast("图片上传中...");
            return;
        }
        // The video upload is checked only once a video has been set.
        if (video != null && !videoThumbnailV.checkUploadOk()) {
            showToast("视频上传中...");
            return;
        }
        Net net = Net.url(API.Show.show_post);
        net.param("circle_id", circle_id);
        // The untrimmed text is sent; trimming was only for the emptiness check.
        net.param("content", contentV.getText().toString());
        net.param("pics", picUploadLayoutV.getValues());
        if (video != null) {
            net.param("video_aid", video.videoAid);
            net.param("video_pic_aid", video.thumbAid);
        }
        // topicTitle comes from the extra or from the last recommended topic tapped; either it or
        // location may still be null.
        net.param("topic", topicTitle);
        net.param("location", location);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    showToast("发布成功");
                    // Subscribers to show_post hear about the new show before this screen closes.
                    Ioc.get(EventBus.class).fireEvent(API.Event.show_post);
                    setResult(RESULT_OK);
                    // Opens the new show only when jumpTo is "true" and the response carries data
                    // holding its id.
                    if ("true".equals(jumpTo) && result.getData() != null) {
                        UrlSchemeProxy.showView(getActivity()).id(result.getData().getString("id")).go();
                    }
                    finish();
                } else {
                    // Shows the server's message when one is given, otherwise a generic failure;
                    // the screen stays open with its content.
                    showToast(TextUtils.isEmpty(result.msg()) ? "发布失败" : result.msg());
                }
            }
        });
    }
}
