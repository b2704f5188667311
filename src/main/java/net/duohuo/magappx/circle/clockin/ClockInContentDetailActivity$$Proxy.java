/*
 * Fills the fields of a ClockInContentDetailActivity: UserPreference comes from Ioc, and id comes
 * from the intent extra "id", or from its StrUtil.camel2Underline form when that key is absent.
 */
package net.duohuo.magappx.circle.clockin;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

public class ClockInContentDetailActivity$$Proxy implements IProxy<ClockInContentDetailActivity>{
public void injectEvent(ClockInContentDetailActivity ctx){
}
public void unInjectEvent(ClockInContentDetailActivity ctx){
}
 public  void inject(Context ctx,ClockInContentDetailActivity target) {
 	String camel2Underline = "";
 target.preference = (UserPreference)Ioc.get(ctx,UserPreference.class);
 if(target.getIntent().hasExtra("id")){
	 target.id = (String) target.getIntent().getStringExtra("id");
 }else{
	 camel2Underline = StrUtil.camel2Underline("id");
	 target.id = (String) target.getIntent().getStringExtra(camel2Underline);
 }
return ;}
}
