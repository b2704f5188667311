package net.duohuo.magappx.chat.activity;

import android.os.Bundle;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.common.base.MagBaseActivity;

/** Route "searchPeople": a plain screen showing its title (the feature itself is not rebuilt). */
@SchemeName("searchPeople")
public class SearchPeopleActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索用户");
    }
}
