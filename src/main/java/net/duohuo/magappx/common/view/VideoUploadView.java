/*
 * Shows a video's cover image under a caption overlay and starts the upload at once. setVideo
 * replaces the current video, resets the uploaded flag and shows the in-progress overlay. The
 * uploader's callbacks hop back to the UI thread with post, and only the video still set may
 * change the state. Callers poll checkUploadOk before submitting.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import net.duohuo.magappx.common.service.file.OssUploader;
import net.duohuo.magappx.common.service.file.UploadCallBack;
import net.duohuo.magappx.common.service.file.Video;

/**
 * The cover of the video of a post with its upload state: setVideo shows the cover and uploads
 * the video and the cover (OssUploader), which fills in video.videoAid / thumbAid.
 */
public class VideoUploadView extends FrameLayout {

    SimpleDraweeView thumbV;
    TextView stateV;
    Video video;
    boolean uploaded;

    public VideoUploadView(Context context) {
        this(context, null);
    }

    public VideoUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbV = new SimpleDraweeView(context);
        addView(thumbV, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stateV = new TextView(context);
        stateV.setTextColor(Color.WHITE);
        // Half-transparent black over the cover, so the caption reads over any image.
        stateV.setBackgroundColor(0x80000000);
        stateV.setGravity(Gravity.CENTER);
        addView(stateV, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stateV.setVisibility(GONE);
    }

    public void setVideo(Video video) {
        this.video = video;
        uploaded = false;
        // thumbFile must be a File, because Uri.fromFile does not accept null.
        thumbV.setImageURI(Uri.fromFile(video.thumbFile));
        stateV.setText("上传中...");
        stateV.setVisibility(VISIBLE);
        // Captured so that a late callback from an earlier setVideo call is ignored once another
        // video has replaced it.
        final Video current = video;
        new OssUploader().uploadVideo(video, new UploadCallBack() {
            @Override
            public void onUploaded() {
                // post runs the update on the UI thread, where the views may be touched.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (current == VideoUploadView.this.video) {
                            uploaded = true;
                            stateV.setVisibility(GONE);
                        }
                    }
                });
            }

            @Override
            public void onPicFail(List<RichContent.Pic> fails) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (current == VideoUploadView.this.video) {
                            // The overlay stays up with the failure text and uploaded stays false,
                            // so checkUploadOk keeps returning false.
                            stateV.setText("上传失败");
                        }
                    }
                });
            }
        });
    }

    /** True when the video set is uploaded. */
    public boolean checkUploadOk() {
        return video != null && uploaded;
    }
}
