// Stand-in for the Umeng social SDK's SHARE_MEDIA: the platforms, with the names the share panel shows.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ("QQ"), QZONE("QQ空间"), SINA("新浪微博"), TENCENT("腾讯微博"), WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"),
	DOUBAN("豆瓣"), RENREN("人人网");

	public final String label;

	SHARE_MEDIA(String label) {
		this.label = label;
	}
}
