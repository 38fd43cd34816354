// Stand-in for the Umeng social SDK's SocializeEntity: the shared item handed back with a share's outcome.
package com.umeng.socialize.bean;

public class SocializeEntity {
	public final String targetUrl;
	public final String text;

	public SocializeEntity(String targetUrl, String text) {
		this.targetUrl = targetUrl;
		this.text = text;
	}
}
