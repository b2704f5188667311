package net.duohuo.magappx.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.login.UserApi;

/**
 * The launcher and the bottom of the stack. It follows its "toUrl" extra when given, else opens
 * the signed-in user's My page (a guest gets the login screen first). Its "我的" entry opens the
 * My page again.
 */
@SchemeName("mainIndex")
public class IndexTabActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView mineV = new TextView(this);
        mineV.setText("我的");
        mineV.setTextSize(17);
        mineV.setGravity(Gravity.CENTER);
        mineV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMine();
            }
        });
        setContentView(mineV);
        setTitle(getString(R.string.app_name));
        String toUrl = getIntent().getStringExtra("toUrl");
        if (!TextUtils.isEmpty(toUrl)) {
            UrlScheme.toUrl(this, toUrl);
        } else {
            openMine();
        }
    }

    void openMine() {
        UserApi.afterLogin(this, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                UrlSchemeProxy.userInfo(IndexTabActivity.this).go();
            }
        });
    }
}
