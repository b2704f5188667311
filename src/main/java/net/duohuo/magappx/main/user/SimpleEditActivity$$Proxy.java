/*
 * Copies string extras from a SimpleEditActivity's launching intent into its fields. Each field is
 * read under its camel-case key first. If the intent lacks that key, the field is read under the
 * key converted by StrUtil.camel2Underline. Only max and contentKey fall back to defaults when the
 * result is null or empty.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class SimpleEditActivity$$Proxy implements IProxy<SimpleEditActivity> {

  @Override
  public void inject(Context context, final SimpleEditActivity targetClass) {
    // hasExtra decides which key is used: an extra present under "max" wins even if its value is
    // null, and the default check below then covers that null.
    if (targetClass.getIntent().hasExtra("max")) {
       targetClass.max = targetClass.getIntent().getStringExtra("max");
    } else {
       targetClass.max = targetClass.getIntent().getStringExtra(StrUtil.camel2Underline("max"));
    }
    if (targetClass.max == null || targetClass.max.length() == 0) {
       // max is kept as a string; when no usable extra exists it becomes "214".
       targetClass.max = "214";
    }
    if (targetClass.getIntent().hasExtra("contentKey")) {
       targetClass.contentKey = targetClass.getIntent().getStringExtra("contentKey");
    } else {
       targetClass.contentKey = targetClass.getIntent().getStringExtra(StrUtil.camel2Underline("contentKey"));
    }
    if (targetClass.contentKey == null || targetClass.contentKey.length() == 0) {
       // When no usable extra exists, contentKey becomes "name".
       targetClass.contentKey = "name";
    }
    // url, title, commonJsonStr and content have no default, so each stays null when neither of
    // its keys is present.
    if (targetClass.getIntent().hasExtra("url")) {
       targetClass.url = targetClass.getIntent().getStringExtra("url");
    } else {
       targetClass.url = targetClass.getIntent().getStringExtra(StrUtil.camel2Underline("url"));
    }
    if (targetClass.getIntent().hasExtra("title")) {
       targetClass.title = targetClass.getIntent().getStringExtra("title");
    } else {
       targetClass.title = targetClass.getIntent().getStringExtra(StrUtil.camel2Underline("title"));
    }
    if (targetClass.getIntent().hasExtra("commonJsonStr")) {
       targetClass.commonJsonStr = targetClass.getIntent().getStringExtra("commonJsonStr");
    } else {
       targetClass.commonJsonStr = targetClass.getIntent().getStringExtra(StrUtil.camel2Underline("commonJsonStr"));
    }
    if (targetClass.getIntent().hasExtra("content")) {
       targetClass.content = targetClass.getIntent().getStringExtra("content");
    } else {
       targetClass.content = targetClass.getIntent().getStringExtra(StrUtil.camel2Underline("content"));
    }
  }

  @Override
  public void injectEvent(final SimpleEditActivity targetClass) {
  }

  @Override
  public void unInjectEvent(final SimpleEditActivity targetClass) {
  }

}
