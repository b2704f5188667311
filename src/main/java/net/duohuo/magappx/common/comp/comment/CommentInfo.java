/*
 * Carries the comment and applaud settings of one content, shared by every view that shows them.
 * The settings are filled through the setters before a bar gets the info. Views register Runnables
 * with addOnChangeListener, and notifyChange runs them all in the order they were added, on the
 * caller's thread.
 */
package net.duohuo.magappx.common.comp.comment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Comment and applaud settings of one piece of content, shared by its comment bar
 * (CommentApplaudView) and its comment rows (CommentDataView, through the adapter tag
 * "commenttag"). notifyChange() redraws the bar.
 */
public class CommentInfo {

    /**
     * Flipped by the comment bar after a successful applaud or cancel post; it chooses which URL
     * the next post uses.
     */
    public boolean isApplaud;

    /**
     * Shown in the comment entry only when non-empty.
     */
    public String commentText;

    String commentUrl;
    /**
     * Insertion order is kept, and adding an existing key replaces its value instead of sending it
     * twice.
     */
    Map<String, Object> commentExtras = new LinkedHashMap<>();
    String applaudAddUrl;
    String applaudCancelUrl;
    String applaudKey;
    String applaudValue;
    String shareUrl;
    /**
     * Read only through the getters below; the bar itself uses applaudAddUrl and applaudCancelUrl.
     */
    String commentApplaudAddUrl;
    String commentApplaudCancelUrl;

    /**
     * Nothing here removes a listener, so each listener stays in the list for as long as the info
     * lives.
     */
    List<Runnable> changeListeners = new ArrayList<>();

    /**
     * Runs the listeners synchronously, so views touched by them must be changed from the thread
     * that calls this.
     */
    public void notifyChange() {
        for (Runnable listener : changeListeners) {
            listener.run();
        }
    }

    public void addOnChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void setCommentUrl(String commentUrl) {
        this.commentUrl = commentUrl;
    }

    /** A param sent with every comment posted from the bar. */
    public void addCommentExtra(String key, Object value) {
        commentExtras.put(key, value);
    }

    public void setApplaudAddUrl(String applaudAddUrl) {
        this.applaudAddUrl = applaudAddUrl;
    }

    public void setApplaudCancelUrl(String applaudCancelUrl) {
        this.applaudCancelUrl = applaudCancelUrl;
    }

    public void setApplaudKey(String applaudKey) {
        this.applaudKey = applaudKey;
    }

    public void setApplaudValue(String applaudValue) {
        this.applaudValue = applaudValue;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setCommentApplaudAddUrl(String commentApplaudAddUrl) {
        this.commentApplaudAddUrl = commentApplaudAddUrl;
    }

    public void setCommentApplaudCancelUrl(String commentApplaudCancelUrl) {
        this.commentApplaudCancelUrl = commentApplaudCancelUrl;
    }

    public String getCommentApplaudAddUrl() {
        return commentApplaudAddUrl;
    }

    public String getCommentApplaudCancelUrl() {
        return commentApplaudCancelUrl;
    }
}
