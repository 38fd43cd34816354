// Stand-in for the Umeng social SDK's SocializeConfig: which platforms the share panel offers and in what order,
// the registered share listeners, and the SSO handlers keyed by their request code.
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {
	private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(Arrays.asList(SHARE_MEDIA.values()));
	private final List<SHARE_MEDIA> order = new ArrayList<SHARE_MEDIA>();
	private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();
	private final List<UMSsoHandler> ssoHandlers = new ArrayList<UMSsoHandler>();
	// The SDK's own toasts; this stand-in shows none.
	private boolean toast = true;

	public void setPlatforms(SHARE_MEDIA... media) {
		platforms.clear();
		platforms.addAll(Arrays.asList(media));
	}

	public void removePlatform(SHARE_MEDIA... media) {
		platforms.removeAll(Arrays.asList(media));
	}

	public void setPlatformOrder(SHARE_MEDIA... media) {
		order.clear();
		order.addAll(Arrays.asList(media));
	}

	/** The panel's platforms: those in the order list first, in that order, then the others. */
	public List<SHARE_MEDIA> getPlatforms() {
		List<SHARE_MEDIA> result = new ArrayList<SHARE_MEDIA>();
		for (SHARE_MEDIA m : order) {
			if (platforms.contains(m)) {
				result.add(m);
			}
		}
		for (SHARE_MEDIA m : platforms) {
			if (!result.contains(m)) {
				result.add(m);
			}
		}
		return result;
	}

	public void closeToast() {
		toast = false;
	}

	public void registerListener(SocializeListeners.SnsPostListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void cleanListeners() {
		listeners.clear();
	}

	public List<SocializeListeners.SnsPostListener> getListeners() {
		return new ArrayList<SocializeListeners.SnsPostListener>(listeners);
	}

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandlers.add(handler);
	}

	/** The handler registered for this request code, or null. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		for (UMSsoHandler h : ssoHandlers) {
			if (h.requestCode == requestCode) {
				return h;
			}
		}
		return null;
	}
}
