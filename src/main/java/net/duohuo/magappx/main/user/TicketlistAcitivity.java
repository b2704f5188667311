/*
 * Lists the user's coupons from a paged endpoint: current coupons first, then a separator row and
 * past coupons if the server returns any. A DataPageAdapter fetches pages and turns each result
 * into rows through the custom builder. It uses TicketView for Ticket items and
 * ExpiredSeparateView for rows typed "expired_separete". Tapping a coupon opens its link, and an
 * inflated empty box shows when the list has no rows.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.net.Result;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.Title;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.user.model.Ticket;
import net.duohuo.magappx.main.user.view.ExpiredSeparateView;
import net.duohuo.magappx.main.user.view.TicketView;

@SchemeName("ticketlist")
public class TicketlistAcitivity extends MagBaseActivity
    implements BeanAdapter.OnItemClickListener{
  @BindView(R.id.listview)
  MagListView listV;

  DataPageAdapter adapter;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cardlist);
    setTitle("优惠券");
    // Adds only a 15dp top padding; dip2px converts that value for the screen density.
    listV.setPadding(0, IUtil.dip2px(this, 15),0,0);
    setDataList();
    ViewStub stub = (ViewStub) findViewById(R.id.empty_box);
    stub.inflate();
    View emptyView = findViewById(R.id.listview_empty);
    ImageView emptyImageV = (ImageView) findViewById(R.id.list_empty_image);
    TextView emptyTextV = (TextView) findViewById(R.id.list_empty_text);
    emptyImageV.setImageResource(R.drawable.defaultpage_card);
    emptyTextV.setText("暂无可用卡卷 ");
    listV.setEmptyView(emptyView);
  }

  private void setDataList() {
    adapter =
        new DataPageAdapter(getActivity(),
                "http://app.magdemo.example/mag/user/v1/Card/couponPage",Ticket.class
                , TicketView.class);

    // Registers the view for TypeBean rows with this type string, so it must match the string the
    // builder uses at the separator.
    adapter.setDataView("expired_separete", ExpiredSeparateView.class);

    adapter.setDataBuilder(new DataPage.DataBuilder() {
      @Override public List buildList(Result result, int page) {
        // Both "list" and "historylist" are read from the same "data" object of each page's
        // result.
        List list = JSON.parseArray(result.json().getJSONObject("data").getJSONArray("list").toJSONString(), Ticket.class);

        List expiredList = JSON.parseArray(result.json().getJSONObject("data").getJSONArray("historylist").toJSONString(), Ticket.class);
        // Example: 3 current and 2 past tickets give 6 rows: the 3 tickets, one history separator,
        // then the 2 past tickets. With no past tickets, no separator is added.
        if(expiredList.size()>0){
          Title title = new Title();
          title.setTitle("历史卡券");
          TypeBean typeBean = new TypeBean("expired_separete", title);
          list.add(typeBean);
          list.addAll(expiredList);
        }
        return list;
      }
    });

    adapter.setOnItemClickListener(this);
    adapter.refresh();
    listV.setAdapter(adapter);
  }

  /**
   * Separator rows are TypeBean objects, not Ticket, so taps on them do nothing.
   */
  @Override public void onItemClick(Object bean, int position) {
    if(bean instanceof  Ticket){
      UrlScheme.toUrl(getActivity(),((Ticket) bean).getLink());
    }
  }
}
