/*
 * Holds one show's data as fastjson parses it, with snake_case keys mapped through @JSONField. It
 * also offers two derived texts: getContentSpannable parses the content for faces and links, and
 * getApplaudSpannable builds a tappable list of applauder names. Everything else is a plain getter
 * and setter.
 */
package net.duohuo.magappx.circle.show.model;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.magappx.circle.circle.model.CircleItem;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.common.util.TextFaceUtil;

/**
 * A show (or clock-in) content: the "show" object of a detail response, and a row of show lists.
 */
public class ShowDetail {
    private int id;
    private String content;
    /**
     * Time text already formatted by the server under "pubdate_str"; it is shown as is, without
     * parsing.
     */
    @JSONField(name = "pubdate_str")
    private String createTimeStr;
    private String location;
    @JSONField(name = "applaud_count")
    private int applaudCount;
    @JSONField(name = "is_applaud")
    private boolean applaud;
    @JSONField(name = "comment_count")
    private int commentCount;
    @JSONField(name = "is_fans")
    private boolean fans;
    @JSONField(name = "video_url")
    private String videoUrl;
    @JSONField(name = "pic_arr")
    private List<Pic> pics;
    /** Users who applauded, newest first. */
    private List<User> applauds;
    private User user;
    /** Text shown above the reward button. */
    private String reason;
    private int rewardOpenStatus;
    /** Set from the response's top-level "circle". */
    private CircleItem circle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Computed from content on every call; nothing is cached.
     */
    public CharSequence getContentSpannable() {
        return TextFaceUtil.parseFaceLink(content);
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getApplaudCount() {
        return applaudCount;
    }

    public void setApplaudCount(int applaudCount) {
        this.applaudCount = applaudCount;
    }

    public boolean isApplaud() {
        return applaud;
    }

    public void setApplaud(boolean applaud) {
        this.applaud = applaud;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isFans() {
        return fans;
    }

    public void setFans(boolean fans) {
        this.fans = fans;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public List<Pic> getPics() {
        return pics;
    }

    public void setPics(List<Pic> pics) {
        this.pics = pics;
    }

    public List<User> getApplauds() {
        return applauds;
    }

    public void setApplauds(List<User> applauds) {
        this.applauds = applauds;
    }

    /**
     * The applauders' names separated by "、", each opening that user's home.
     */
    public CharSequence getApplaudSpannable() {
        // For example, names "ab" and "cde" give "ab、cde", with spans 0–2 and 3–6. A null list
        // returns an empty builder.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (applauds == null) {
            return builder;
        }
        for (final User u : applauds) {
            // The separator depends on the current length, not the position. A leading null name
            // adds nothing, so no separator follows it, while a later null name yields "、" with an
            // empty span.
            if (builder.length() > 0) {
                builder.append("、");
            }
            int start = builder.length();
            builder.append(u.getName() == null ? "" : u.getName());
            // The span covers only the name, not the separator. SPAN_EXCLUSIVE_EXCLUSIVE keeps
            // text inserted at either edge out of it.
            builder.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // Drawn in a fixed blue-grey with no underline, instead of the default link
                    // style.
                    ds.setColor(Color.parseColor("#586b94"));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // u is final per loop pass, so each span opens its own user. The context comes
                    // from the tapped widget because the model holds none. The spans respond to
                    // taps only in a TextView with a link-handling movement method.
                    UrlSchemeProxy.userHome(widget.getContext()).userId(u.getId()).go();
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getReward_open_status() {
        return rewardOpenStatus;
    }

    public void setReward_open_status(int rewardOpenStatus) {
        this.rewardOpenStatus = rewardOpenStatus;
    }

    public CircleItem getCircle() {
        return circle;
    }

    public void setCircle(CircleItem circle) {
        this.circle = circle;
    }
}
