/*
 * Binds the signed-in account to QQ with no screen of its own beyond a progress dialog, and is
 * reached through the "qqBind" scheme name. onCreate shows the progress and starts QQ OAuth
 * through UMShareAPI. A completed grant with a uid passes its access_token and openid to bindQQ,
 * which posts them to the bind endpoint. Every outcome ends in finish, which is overridden to hide
 * the progress first.
 */
package net.duohuo.magappx.main.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magappx.common.base.MagBaseActivity;

@SchemeName("qqBind")
public class QQBindActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showProgress( "授权中");
        qqOauth();
    }

    public void qqOauth(){
        UMShareAPI mShareAPI = UMShareAPI.get(getActivity());
        mShareAPI.doOauthVerify(getActivity(), SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // A missing map or an empty uid counts as failure; the token and openid themselves
                // are not checked before the request.
                if(data == null || TextUtils.isEmpty(data.get("uid"))){
                    showToast("QQ授权失败,请重新授权");
                    finish();
                    return ;
                }
                String accessToken = data.get("access_token");
                String openId = data.get("openid");
                bindQQ(accessToken ,openId);
            }
            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                showToast("QQ授权失败,请重新授权");
                finish();
            }
            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                // A user cancel closes the screen without a message, unlike the error path.
                finish();
            }
        });
    }

    private void bindQQ(String accessToken , String openid){
        Net request = Net.url("https://app.example/mag/user/v1/user/bindQQ");
        request.param("access_token" , accessToken);
        request.param("openid" , openid);
        request.post(new Task<Result>() {
            @Override
            public void onError() {
                super.onError();
                // A network error closes the screen; any message is left to the base Task.
                finish();
            }
            @Override
            public void onResult(Result result) {
                // A refused bind shows the server's message; either way the screen closes.
                if (!result.success()) {
                    showToast(result.msg());
                }
                finish();
            }
        });
    }

    /**
     * Each exit path calls finish, so hiding the progress here covers all of them.
     */
    @Override
    public void finish() {
        hideProgress();
        super.finish();
    }

}
