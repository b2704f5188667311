package net.duohuo.core.adapter;

import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;

import java.util.List;

/**
 * Hooks of a DataPageAdapter load. page is 1-based.
 */
public class DataPage {

    /** Builds the items of a page from its response (on a worker thread). */
    public interface DataBuilder {
        List buildList(Result result, int page);
    }

    /** Called on the UI thread after each completed load; task.getResult() is its response. */
    public interface OnLoadSuccessCallBack {
        void onLoadSuccess(Task task, int page);
    }
}
