/*
 * Shows the user's membership cards as a paged list. setDataList builds a DataPageAdapter whose
 * custom builder turns each response into Card rows drawn by CardView, and on the first page adds
 * a separator row plus the expired cards after the live ones. onCreate binds the list, starts the
 * load, then inflates the empty-state stub and attaches it as the list's empty view. Tapping a
 * Card row opens its link through UrlScheme, while the click handler ignores the separator row.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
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
import net.duohuo.magappx.main.user.model.Card;
import net.duohuo.magappx.main.user.view.CardView;
import net.duohuo.magappx.main.user.view.ExpiredSeparateView;

@SchemeName("cardlist")
public class CardlistActivity extends MagBaseActivity implements BeanAdapter.OnItemClickListener {


    @BindView(R.id.listview)
    MagListView listV;
    DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardlist);
        setTitle("会员卡");
        // The 15dp top padding is converted to pixels for the current screen density, so the first
        // card does not touch the title bar.
        listV.setPadding(0,IUtil.dip2px(this,15),0,0);

        setDataList();

        //空数据处理
        final ViewStub stub = (ViewStub) findViewById(R.id.empty_box);
        // The stub must be inflated before findViewById can return listview_empty and its image
        // and text children.
        stub.inflate();
        View view = findViewById(R.id.listview_empty);
        ImageView emptyImageV = (ImageView) findViewById(R.id.list_empty_image);
        TextView emptyTextV = (TextView) findViewById(R.id.list_empty_text);
        emptyImageV.setImageResource(R.drawable.defaultpage_card);
        emptyTextV.setText("暂无可用卡卷 ");

        listV.setEmptyView(view);

    }

    private void setDataList() {
        String url = "http://app.client.example/mag/user/v1/Card/vipCardPage";
        adapter = new DataPageAdapter(getActivity(), url, Card.class, CardView.class);
        // Rows whose type key is "expired_separete" are drawn by ExpiredSeparateView; this key
        // must match the string used in buildList character for character.
        adapter.setDataView("expired_separete", ExpiredSeparateView.class);
        adapter.setOnItemClickListener(this);
        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int page) {
                List<TypeBean> typeBeans = new ArrayList<>();
                // Both arrays come from the response's data object. liveBeans is a raw List so
                // that a TypeBean separator can be added next to the Card objects.
                List liveBeans = JSON.parseArray(result.json().getJSONObject("data").getJSONArray("list").toJSONString(), Card.class);
                List<Card> expireds = JSON.parseArray(result.json().getJSONObject("data").getJSONArray("historylist").toJSONString(), Card.class);
                // History is appended only on page 1, so later pages carry live cards only.
                // Example: page 1 with 3 live and 2 expired cards gives 6 rows: 3 cards, the
                // separator, then 2 expired cards.
                if(page == 1 && expireds != null && expireds.size() > 0){
                    Title title = new Title();
                    title.setTitle("历史卡券");
                    TypeBean<Title> typeBean =  new TypeBean<>("expired_separete",title);
                    liveBeans.add(typeBean);
                    liveBeans.addAll(expireds);
                }
                return liveBeans;
            }
        });
        adapter.refresh();
        listV.setAdapter(adapter);
    }

    @Override
    public void onItemClick(Object object, int position) {
        // The separator is a TypeBean, not a Card, so this check lets it be tapped without any
        // effect.
        if(object instanceof Card){
            Card card = (Card)object;
            UrlScheme.toUrl(getActivity(),card.getLink());
        }
    }
}
