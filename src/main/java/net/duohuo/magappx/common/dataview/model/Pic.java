package net.duohuo.magappx.common.dataview.model;

import android.text.TextUtils;

/**
 * A picture of a post or comment: {"url":..,"tburl":..,"width":800,"height":600}.
 * A picture that is the cover of a video carries the video address (setVideoThumbnail).
 */
public class Pic {
    public String url;
    public String tburl;
    public int width;
    public int height;
    public String videoUrl;

    public String getUrl() {
        return url;
    }

    /** The thumbnail, or the picture itself when the server sends none. */
    public String getTburl() {
        return TextUtils.isEmpty(tburl) ? url : tburl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isVideo() {
        return !TextUtils.isEmpty(videoUrl);
    }

    /** Marks this picture as the cover of the video at videoUrl. */
    public void setVideoThumbnail(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
