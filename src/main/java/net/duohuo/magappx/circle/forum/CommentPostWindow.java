package net.duohuo.magappx.circle.forum;

import android.os.Bundle;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magappx.common.base.MagBaseActivity;

/** Route "quickcomment": a plain screen showing its title (the feature itself is not rebuilt). */
@SchemeName("quickcomment")
public class CommentPostWindow extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("评论");
    }
}
