/*
 * Lists the punch-card tasks for typeV as a single page and opens the detail screen of the task
 * the user taps. buildList parses the rows into ClockInTasklists. onLoadSuccess parses the same
 * response again and binds an item click that passes the task's link, title and id, plus circleId,
 * to the detail screen for a result. When that screen returns RESULT_OK, this one finishes too.
 */
package net.duohuo.magappx.circle.clockin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.clockin.dataview.ClockInTaskDataView;
import net.duohuo.magappx.circle.clockin.model.ClockInTasklists;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("clockInTask")
public class ClockInTaskActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack, DataPage.DataBuilder {

    @BindView(R.id.task_listview)
    MagListView taskListview;
    DataPageAdapter adapter;
    @Extra
    String typeV;
    @Extra
    String circleId;
    /**
     * Holds the last successfully parsed list; after a failed load the previous value, possibly
     * null, is returned unchanged.
     */
    private List<ClockInTasklists> lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockintask_activity);
        initView();
    }

    private void initView() {
        getNavigator().setTitle("请选择打卡任务");
        adapter = new DataPageAdapter(this, "http://app.magsite.example/mag/circle/v1/PunchCard/getTaskList", ClockInTasklists.class, ClockInTaskDataView.class);
        adapter.param("type_value", typeV);
        adapter.addOnLoadSuccessCallBack(this);
        adapter.setDataBuilder(this);
        adapter.singlePage();
        adapter.next();
        taskListview.setAdapter(adapter);
    }

    @Override
    public void onLoadSuccess(Task task, int page) {
        // The click listener is replaced on every successful load, so it always indexes the newest
        // list.
        if (task.getResult().success()) {
            final List<ClockInTasklists> lists = JSON.parseArray(task.getResult().getList().toJSONString(), ClockInTasklists.class);
            taskListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Positions are offset by one, so position 1 maps to list element 0.
                    UrlSchemeProxy.taskDetail(ClockInTaskActivity.this)
                            .link(lists.get(position - 1).getLink())
                            .title(lists.get(position - 1).getTitle())
                            .circleId(circleId)
                            .taskId(lists.get(position - 1).getId())
                            .goForResult(4113);
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closing on RESULT_OK returns the user past the task list once the detail screen reports
        // success.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public List buildList(Result result, int page) {
        if (result.success()) {
            lists = JSON.parseArray(result.getList().toJSONString(), ClockInTasklists.class);
        }
        return lists;
    }
}
