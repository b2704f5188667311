package net.duohuo.magappx.chat.activity;

import android.os.Bundle;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.common.base.MagBaseActivity;

/** Route "ResentVisit": a plain screen showing its title (the feature itself is not rebuilt). */
@SchemeName("ResentVisit")
public class ResentVisitActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("最近访客");
    }
}
