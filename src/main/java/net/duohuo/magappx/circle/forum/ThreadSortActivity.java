/*
 * Shows the post categories of a circle as a list and sends the chosen one on to the
 * thread-posting screen. When circleId is set, a DataPageAdapter requests the forum view with
 * circle_id and fid, buildList turns the response into category items, and SortDataView renders
 * each row. Tapping a row opens the post screen with that category's name and id plus circleId and
 * fid, then closes this screen. With an empty circleId, no title, background or adapter is set.
 */
package net.duohuo.magappx.circle.forum;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.net.Result;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.forum.dataview.SortDataView;
import net.duohuo.magappx.circle.forum.model.ThreadCircle;
import net.duohuo.magappx.common.base.MagBaseActivity;

@SchemeName("threadSort")
public class ThreadSortActivity extends MagBaseActivity implements DataPage.DataBuilder{
    @BindView(R.id.listview)
    ListView listView;
    @Extra
    String fid;
    @Extra
    String circleId;
    SortDataView sortDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        if(!TextUtils.isEmpty(circleId)){
            setTitle("选择发布类别");
            listView.setBackgroundResource(R.color.grey_bg);
            // Each row is typed as ThreadCircle.SortsBean.TypesBeanXX, and buildList must return
            // items of that type.
            final DataPageAdapter adapter = new DataPageAdapter(this, "http://app.forum.example/mag/circle/v1/forum/forumView", ThreadCircle.SortsBean.TypesBeanXX.class, SortDataView.class);
            adapter.param("circle_id", circleId);
            adapter.param("fid", fid);
            adapter.next();
            adapter.setDataBuilder(this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // List positions include header views, so the count is subtracted. With one
                    // header, tapping position 0 gives -1 and is ignored, while position 1 maps to
                    // item 0.
                    if(position-listView.getHeaderViewsCount()>=0){
                        ThreadCircle.SortsBean.TypesBeanXX item = (ThreadCircle.SortsBean.TypesBeanXX)adapter.getTItem(position-listView.getHeaderViewsCount());
                        UrlSchemeProxy.threadPost(ThreadSortActivity.this).name(item.getName()).circleId(circleId).fid(fid).sortId(item.getId()).go();
                        // Finishing after the launch keeps this selection screen out of the back
                        // stack.
                        finish();
                    }

                }
            });


        }


    }

    @Override
    public List buildList(Result result, int page) {
        if(result .success()){
            // The sub-object is turned back into a JSON string so fastjson can map it onto the
            // ThreadCircle class.
            ThreadCircle item = JSON.parseObject(result.json().getJSONObject("circle").toJSONString(), ThreadCircle.class);
            return item.getSorts().getTypes();
        }
        return null;
    }
}
