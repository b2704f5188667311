/*
 * Fills RegisterActivity's @Extra fields from the launching intent and passes the register button
 * and name-clear view to IUtil.touchAlpha. Each field is looked up under its exact key first. If
 * that key is absent, it is looked up under the form StrUtil.camel2Underline produces for it. Only
 * type is given a fallback value afterwards; the others stay as read, which is null when neither
 * key exists.
 */
package net.duohuo.magappx.main.login;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

public class RegisterActivity$$Proxy implements IProxy<RegisterActivity> {

	@Override
	public void inject(Context context, final RegisterActivity target) {

		IUtil.touchAlpha(target.registerV);
		IUtil.touchAlpha(target.nameClearV);
		// The exact key wins whenever the intent has it; the converted key is consulted only when
		// hasExtra is false.
		if(target.getIntent().hasExtra("phone")){
			target.phone = (String)target.getIntent().getStringExtra("phone");
		}else{
			target.phone = (String)target.getIntent().getStringExtra(StrUtil.camel2Underline("phone"));
		}
		
		if(target.getIntent().hasExtra("code")){
			target.code = (String)target.getIntent().getStringExtra("code");
		}else{
			target.code = (String)target.getIntent().getStringExtra(StrUtil.camel2Underline("code"));
		}
		
		if(target.getIntent().hasExtra("openid")){
			target.openid = (String)target.getIntent().getStringExtra("openid");
		}else{
			target.openid = (String)target.getIntent().getStringExtra(StrUtil.camel2Underline("openid"));
		}
		
		if(target.getIntent().hasExtra("type")){
			target.type = (String)target.getIntent().getStringExtra("type");
		}else{
			target.type = (String)target.getIntent().getStringExtra(StrUtil.camel2Underline("type"));
		}
		// Both a missing and an empty type become "register", the value that is passed first to
		// UserApi.register.
		if (target.type == null || target.type.length() == 0) {
			target.type = "register";
		}
		
		// No empty-string fallback is applied here, whatever the field's annotation says.
		if(target.getIntent().hasExtra("security_code")){
			target.security_code = (String)target.getIntent().getStringExtra("security_code");
		}else{
			target.security_code = (String)target.getIntent().getStringExtra(StrUtil.camel2Underline("security_code"));
		}
		
		// A mixed-case key, so the converted fallback key differs from it, unlike the
		// all-lowercase keys above.
		if(target.getIntent().hasExtra("accessToken")){
			target.accessToken = (String)target.getIntent().getStringExtra("accessToken");
		}else{
			target.accessToken = (String)target.getIntent().getStringExtra(StrUtil.camel2Underline("accessToken"));
		}

	}
	@Override
	public void injectEvent(final RegisterActivity target) {

	}
	@Override
	public void unInjectEvent(final RegisterActivity target) {

	}

}
