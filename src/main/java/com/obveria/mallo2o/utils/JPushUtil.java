package com.obveria.mallo2o.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.obveria.mallo2o.app.ShopApplication;

import java.util.Set;

/**
 * Binds the push alias of the logged-in user, or clears it on log out.
 */
public class JPushUtil {

	/** flag true binds the alias, false unbinds; UserPF keeps the outcome. */
	public static void setAlias(Context context, String alias, final boolean flag) {
		JPushInterface.setAlias(context, alias, new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				// Only code 0 (success) records the new state. On any other code the stored bind
				// flag keeps its previous value.
				if (code == 0) {
					ShopApplication.UserPF.setBind(flag);
				}
			}
		});
	}
}
