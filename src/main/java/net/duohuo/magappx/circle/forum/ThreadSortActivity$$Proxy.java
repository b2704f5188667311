/*
 * Fills ThreadSortActivity's fid and circleId from the intent that started it. For each key, the
 * camelCase extra is used when present; otherwise it falls back to the underscore form produced by
 * StrUtil.camel2Underline.
 */
package net.duohuo.magappx.circle.forum;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class ThreadSortActivity$$Proxy implements IProxy<ThreadSortActivity>{
    @Override
    public void inject(Context context,ThreadSortActivity target) {
        if(target.getIntent().hasExtra("fid")){
            target.fid=((ThreadSortActivity)target).getIntent().getStringExtra("fid");
                }else{
            // If neither key is present, getStringExtra returns null and the field stays null.
            target.fid=((ThreadSortActivity)target).getIntent().getStringExtra(StrUtil.camel2Underline("fid"));
                }
if(target.getIntent().hasExtra("circleId")){
            target.circleId=((ThreadSortActivity)target).getIntent().getStringExtra("circleId");
                }else{
            target.circleId=((ThreadSortActivity)target).getIntent().getStringExtra(StrUtil.camel2Underline("circleId"));
                }
}

    /**
     * This activity has no events to register, so both event hooks do nothing.
     */
    @Override
    public void injectEvent(ThreadSortActivity target) {

    }

    @Override
    public void unInjectEvent(ThreadSortActivity target) {

    }
}
