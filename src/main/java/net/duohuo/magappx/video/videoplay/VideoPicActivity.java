/*
 * Full-screen player that passes the video address and an optional picture address to a
 * VideoPicView. When playback finishes it requests the same video again without the picture, and
 * when playback fails it shows a toast.
 */
package net.duohuo.magappx.video.videoplay;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.Extra;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.video.videoplay.view.VideoPicView;

import okhttp3.Call;

public class VideoPicActivity extends MagBaseActivity {

    @BindView(R.id.videoPicView)
    VideoPicView videoPicView;

    @Extra(def = "http://203.0.113.157/17/z/z/y/u/zzyuasjwufnqerzvyxgkuigrkcatxr/hc.yinyuetai.com/D046015255134077DDB3ACA0D7E68D45.flv")
    String url;
    @Extra(def = "")
    String urlPic;
    private Call call;
    private String videoName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videopic_view);
        setSwipeBackEnable(false);

        // TextUtils.isEmpty is also true for null, so a missing urlPic reaches downVideo as ""
        // rather than null.
        if (!TextUtils.isEmpty(urlPic)) {
            videoPicView.downVideo(url, urlPic);
        } else {
            videoPicView.downVideo(url,"");
        }


        videoPicView.setOnPlayFinishListener(new VideoPicView.OnPlayFinishListener() {
            @Override
            public void OnFinish() {
                // Each replay passes an empty picture, so the picture address is used only on the
                // first load.
                videoPicView.downVideo(url,"");
            }
        });

        videoPicView.setOnPlayErrorListener(new VideoPicView.OnPlayErrorListener() {
            @Override
            public void OnError() {
                showToast("该视频文件暂时无法播放");
            }
        });
    }

    /**
     * The back control only closes this activity.
     */
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

}
