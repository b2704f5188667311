/*
 * Copies the "group_id" intent extra into GroupMemberActivity.group_id, falling back to the key
 * StrUtil.camel2Underline returns when the exact key is missing; with neither present the field
 * stays null. The event hooks do nothing for this activity.
 */
package net.duohuo.magappx.chat.activity.group;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class GroupMemberActivity$$Proxy implements IProxy<GroupMemberActivity> {

 public void inject(Context context,final GroupMemberActivity object){
  if(object.getIntent().hasExtra("group_id")){
   object.group_id = object.getIntent().getStringExtra("group_id");
  }else{
   object.group_id = object.getIntent().getStringExtra(StrUtil.camel2Underline("group_id"));
  }
 }

 public void injectEvent(GroupMemberActivity object){
 }

 public void unInjectEvent(GroupMemberActivity object){
 }
}
