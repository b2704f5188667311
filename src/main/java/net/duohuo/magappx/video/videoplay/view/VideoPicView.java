/*
 * Plays one video inside a frame that stacks a VideoView, a cover image and a centred spinner.
 * downVideo shows the cover, then plays a local path directly, plays a cached copy, or downloads
 * the URL into the cache and plays the result. play hands the file to the VideoView, and the
 * prepared callback hides the cover and starts playback, so the cover stays until the video is
 * ready. Completion goes to the finish listener. Missing files, failed downloads and player errors
 * all go to playError, which calls the error listener if one is set.
 */
package net.duohuo.magappx.video.videoplay.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;

/**
 * Plays a video: downVideo shows the cover picture while the video is fetched into the cache
 * (once; a local path plays at once), then plays it. The end of the play and a video that cannot
 * be fetched or played are told to the listeners.
 */
public class VideoPicView extends FrameLayout {

    VideoView videoV;
    SimpleDraweeView picV;
    ProgressBar progressV;
    OnPlayFinishListener onPlayFinishListener;
    OnPlayErrorListener onPlayErrorListener;

    public VideoPicView(Context context) {
        this(context, null);
    }

    public VideoPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoV = new VideoView(context);
        addView(videoV, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        picV = new SimpleDraweeView(context);
        // Added after videoV, so the cover draws on top of the video until it is hidden.
        addView(picV, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressV = new ProgressBar(context);
        // Added last, so the spinner draws over both; it stays GONE except while a download runs.
        addView(progressV, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressV.setVisibility(GONE);
        videoV.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The cover is hidden only once the player has opened the file, so until then the
                // cover shows instead of the empty video surface.
                picV.setVisibility(GONE);
                videoV.start();
            }
        });
        videoV.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onPlayFinishListener != null) {
                    onPlayFinishListener.OnFinish();
                }
            }
        });
        videoV.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playError();
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and does not call the completion listener.
                return true;
            }
        });
    }

    /** Plays the video at url (http or a local path); pic, when not empty, is shown until it plays. */
    public void downVideo(String url, String pic) {
        // An empty pic leaves the cover as it was, showing whatever image and visibility it had
        // before.
        if (!TextUtils.isEmpty(pic)) {
            picV.setImageURI(pic);
            picV.setVisibility(VISIBLE);
        }
        // Any url not starting with "http" is taken as a file path; https URLs also start with
        // "http". url must not be null.
        if (!url.startsWith("http")) {
            play(new File(url));
            return;
        }
        // The cache name is the url's hashCode in hex; a hash of -1 gives "video_ffffffff",
        // because toHexString writes two's complement with no minus sign. URLs with equal hashes
        // share one file.
        final File file = new File(FileUtil.getCacheDir(), "video_" + Integer.toHexString(url.hashCode()));
        // A zero-length file is not reused but downloaded again.
        if (file.exists() && file.length() > 0) {
            play(file);
            return;
        }
        progressV.setVisibility(VISIBLE);
        Net.url(url).showProgress(false).download(file.getAbsolutePath(), new Task<File>() {
            @Override
            public void onResult(File result) {
                progressV.setVisibility(GONE);
                if (result == null) {
                    // The file is deleted so the check above does not later play a partial or
                    // empty download.
                    file.delete();
                    playError();
                } else {
                    play(result);
                }
            }

            @Override
            public void onError() {
                super.onError();
                progressV.setVisibility(GONE);
                file.delete();
                playError();
            }
        });
    }

    /**
     * The existence check turns a wrong local path into an immediate playError. Otherwise the
     * VideoView reports later, through the prepared or error callback.
     */
    private void play(File file) {
        if (!file.exists()) {
            playError();
            return;
        }
        videoV.setVideoPath(file.getAbsolutePath());
    }

    private void playError() {
        if (onPlayErrorListener != null) {
            onPlayErrorListener.OnError();
        }
    }

    public void setOnPlayFinishListener(OnPlayFinishListener onPlayFinishListener) {
        this.onPlayFinishListener = onPlayFinishListener;
    }

    public void setOnPlayErrorListener(OnPlayErrorListener onPlayErrorListener) {
        this.onPlayErrorListener = onPlayErrorListener;
    }

    public interface OnPlayFinishListener {
        void OnFinish();
    }

    public interface OnPlayErrorListener {
        void OnError();
    }
}
