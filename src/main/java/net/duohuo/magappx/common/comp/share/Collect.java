package net.duohuo.magappx.common.comp.share;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.API;

/**
 * A content to add to (or remove from) the user's collection, known by key ("show_<id>",
 * "checkin_<id>"). collected follows the server (check, collect, cancel).
 */
public class Collect {

    String pic;
    String userId;
    String title;
    String key;
    String catName;
    String link;
    boolean collected;

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isCollected() {
        return collected;
    }

    /** Asks the server whether the content is collected (data.is_collect), then runs done. */
    public void check(final Runnable done) {
        Net.url(API.Common.checkcollect).param("key", key).showProgress(false).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                collected = result.success() && result.getData() != null && result.getData().getBooleanValue("is_collect");
                done.run();
            }

            @Override
            public void onError() {
                super.onError();
                done.run();
            }
        });
    }

    /** Collects the content; task gets the answer. */
    public void collect(final Task<Result> task) {
        Net net = Net.url(API.Common.collect);
        net.param("key", key);
        net.param("title", title);
        net.param("pic", pic);
        net.param("link", link);
        net.param("cat_name", catName);
        net.param("user_id", userId);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    collected = true;
                }
                task.onResult(result);
            }
        });
    }

    /** Removes the content from the collection; task gets the answer. */
    public void cancel(final Task<Result> task) {
        Net net = Net.url(API.Common.cancleCollect);
        net.param("key", key);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    collected = false;
                }
                task.onResult(result);
            }
        });
    }
}
