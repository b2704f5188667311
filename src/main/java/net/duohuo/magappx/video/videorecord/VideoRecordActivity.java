package net.duohuo.magappx.video.videorecord;

import android.os.Bundle;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.common.base.MagBaseActivity;

/** Route "videoRecord": a plain screen showing its title (the feature itself is not rebuilt). */
@SchemeName("videoRecord")
public class VideoRecordActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("拍摄视频");
    }
}
