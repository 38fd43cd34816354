/*
 * Sends the shop app's requests to its server and hands every reply, or every failure, back to the
 * caller through an HttpResponseHandler. Callers use the shared instance from getInstance and call
 * one request method per server action; results come back later through the handler's callbacks,
 * never as return values. A request method first asks BaseAction for a url for its action key.
 * When that url arrives, it builds a Base64Prarams set and posts it with BaseHttpUtil. Several
 * methods read the signed-in user id from ShopApplication.UserPF. The static isOwnPage tests
 * whether a url's host is the server's own host or one of a given set.
 */
package com.obveria.mallo2o.action;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.obveria.data.cache.DataFormType;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.network.action.Base64Prarams;
import com.obveria.network.action.BaseAction;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.action.OnGetRequestUrl;
import com.obveria.network.utils.BaseHttpUtil;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Has no instance fields. The only shared state is the static singleton, so one instance can run
 * any number of requests at once.
 */
public class AppAction {

	/**
	 * Used only by getIndexData, which looks this key up through the overload that also takes a
	 * DataFormType and the handler.
	 */
	private static final String INDEX_KEY = "index_data";

	/**
	 * Each value below is passed to getRequestUrl exactly as written. The value, not the
	 * constant's name, picks the action. For example, SEARCH_LIST sends "product_serch" and
	 * SPECIAL_LIST sends "product_list". Editing a value changes which url the lookup returns.
	 * Some later methods pass their key as an inline literal instead of a constant.
	 */
	private static final String INDEX_LIST_KEY = "re_shop";
	private static final String LOGIN = "yz_login";
	private static final String SEND_CODE = "send_code";
	private static final String REGISTER = "yz_reg";
	private static final String FORGET_UPDATE_PWD = "yz_edit_pass";
	private static final String UPDATE_USER_KEY = "yz_edit_info";
	private static final String UPLOAD_HEAD_KEY = "yz_upload_pic";
	private static final String EDIT_PASS = "edit_pass";
	private static final String ADD_AGREE_KEY = "feedback";
	private static final String MY_AGREE_LIST = "feed_back_list";
	private static final String MALL_ORDER = "mall_order";
	private static final String MY_MALL_ORDER = "my_mall_order";
	private static final String MY_POINT_LOG = "my_point_log";
	private static final String MY_COLLECT = "my_collect";
	private static final String CHARTS_PRODUCT = "charts_product";
	private static final String MALL = "mall_list";
	private static final String SHOP_CATE = "shop_cate";
	private static final String SHOP_GOODS = "shop_goods";
	private static final String CATE_LIST = "cate_list";
	private static final String SPIKE_LIST = "spike_list";
	private static final String SHOP_LIST = "shop_list";
	private static final String INSERT_ORDER = "insert_order";
	private static final String SEARCH_LIST = "product_serch";
	private static final String PRODUCT_LIST = "product_list_list";
	private static final String CLASS_ONE_CATE = "class_zero_cate";
	private static final String CLASS_TWO_CATE = "class_one_cate";
	private static final String SPE_LIST = "spe_list";
	private static final String SPECIAL_LIST = "product_list";
	private static final String COMMENT_INSERT = "comment_insert";
	private static final String DEFAULT_ADDRESS_KEY = "my_address_is";
	private static final String A_GAME_URL = "a_game_url";
    private static final String ADDRESS_UPDATE = "address_update";
    private static final String GROUP_LIST = "group_list";
    private static final String INDEX_SWEEP = "sweep";

    private static final String AREA_LIST = "area_list";

    private static final String GROUP_INSERT = "group_insert";
    private static final String GOODS_COMMENT_LIST = "goods_comment_list";

    private static final String MY_MESSAGE = "my_message";
    private static final String DEL_COLLECT = "del_collect";
	private static final String DEL_ADDRESS = "del_my_address";
	private static final String MY_ORDER = "my_order";
	private static final String MY_ADDRESS = "my_address";
	private static final String ADDRESS_INSERT = "address_insert";
	private static final String IS_ADDRESS= "is_address";


	/**
	 * The field has to be volatile for the double-checked locking in getInstance. Without it, a
	 * thread that skips the lock could see a reference to an object whose construction it cannot
	 * yet see.
	 */
	private static volatile AppAction INSTANCE = null;

	/**
	 * The first check avoids taking the lock once the instance exists. The second check, inside
	 * the lock, stops two threads that both saw null from each creating an instance.
	 */
	public static AppAction getInstance() {
		if (INSTANCE == null) {
			synchronized (AppAction.class) {
				if (INSTANCE == null) {
					INSTANCE = new AppAction();
				}
			}
		}
		return INSTANCE;
	}

	/**
	 * Whether url is a page of the app's own hosts: the server's (of ShopApplication's server
	 * address) or that of one of the given addresses. The web screens go only to such pages, since
	 * their script may call the screens' bridges.
	 */
	public static boolean isOwnPage(String url, String... ownUrls) {
		// A null url gives a null host and so false. A url with no host part, such as a relative
		// path, also parses to a null host and is rejected by the same check.
		String host = url == null ? null : Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		// Only the host is compared, and case does not matter. Scheme, port and path are ignored.
		// So an http url on another port with the host in capitals still matches when the base
		// url's host has the same letters.
		if (host.equalsIgnoreCase(Uri.parse(ShopApplication.INSTANCE.getBaseUrl()).getHost())) {
			return true;
		}
		// The given urls are checked in order, and the first host that matches returns true. If no
		// extra urls are passed, only the server's own host can match.
		for (String own : ownUrls) {
			if (host.equalsIgnoreCase(Uri.parse(own).getHost())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The index data is posted with no parameters. The `from` value goes only to the url lookup
	 * and is never sent to the server.
	 */
	public void getIndexData(final Context context, DataFormType from,
			final HttpResponseHandler lis) {
		// This is one of the two calls in this class that use the lookup overload taking a
		// DataFormType and the handler. What the overload does with them lies inside BaseAction.
		BaseAction.getInstance().getRequestUrl(context, INDEX_KEY, from, lis,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(final String urlString) {
						BaseHttpUtil.post(urlString,lis);
						
					}
					
					
					@Override
					public void onFail(Throwable reason, String e) {
						// The base class's onFail runs first. Then the failure goes to the
						// caller's handler, so the caller sees the same reason and message the
						// lookup reported.
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}
				});
	}

	/**
	 * Sends page and coordinates. Here page is turned into a String with String.valueOf, where
	 * most other methods hand the int straight to put.
	 */
	public void getIndexList(final Context context, DataFormType from, final int page,final String lat,final String lng,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, INDEX_LIST_KEY, from,
				lis, new OnGetRequestUrl() {

					@Override
					public void onSuccess(final String urlString) {
						Base64Prarams params = new Base64Prarams();
						// For example, page 3 is sent as "3". lat and lng are sent as the given
						// strings with no parsing or range check.
						params.put("page", String.valueOf(page));
						params.put("lat", lat);
						params.put("lng", lng);
						BaseHttpUtil.post(urlString, params, lis);
						
					}
					
					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}

				});
	}

	public void getSpecialList(final Context context, final String id,
			final int page, final HttpResponseHandler lis) {
		// Every method here works in two steps. First the action key is resolved to a url through
		// BaseAction. Only in onSuccess is the parameter set built and posted. If the lookup
		// fails, nothing is posted and the handler gets onResponseFail instead.
		BaseAction.getInstance().getRequestUrl(context, SPECIAL_LIST,
				new OnGetRequestUrl() {

					// The url parameter here is the one resolved for "product_list", the value of
					// SPECIAL_LIST.
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("special_id", id);
						// The page count starts wherever the caller's counter starts. Nothing here
						// adds to it or limits it.
						requestParams.put("page", page);
						BaseHttpUtil.post(url, requestParams, lis);
					}
					
					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}
				});
	}

	/**
	 * Posts the user's search text as "like_message" together with a page number. The text is not
	 * trimmed or checked, so an empty string is sent as it is.
	 */
	public void getSearchList(final Context context,
			final String like_message, final int page,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, SEARCH_LIST,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("like_message", like_message);
						requestParams.put("page", page);
						BaseHttpUtil.post(url, requestParams, lis);
					}
					
					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}
				});
	}

	/**
	 * Asks for one shop's categories. The only field sent is shop_id.
	 */
	public void getShopCate(final Context context, final String shop_id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, SHOP_CATE,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("shop_id", shop_id);
						BaseHttpUtil.post(url, requestParams, lis);
					}
					
					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}
				});
	}

	/**
	 * All four filters are sent on every call, including null strings. Any filter that means "no
	 * filter" must therefore be agreed with the server.
	 */
	public void getShopGoods(final Context context, final String shop_id,
			final int page, final String cate_id, final String order,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, SHOP_GOODS,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("shop_id", shop_id);
						requestParams.put("page", page);
						requestParams.put("cate_id", cate_id);
						requestParams.put("order", order);
						BaseHttpUtil.post(url, requestParams, lis);
					}
					
					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}
				});
	}

	/**
	 * Has the same filter fields as getShopGoods but no shop_id, and is looked up under
	 * "group_list".
	 */
	public void getGroupList(final Context context, final int page,
			final String cate_id, final String order,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, GROUP_LIST,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("page", page);
						requestParams.put("cate_id", cate_id);
						requestParams.put("order", order);
						BaseHttpUtil.post(url, requestParams, lis);
					}
					
					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}
				});
	}

	/**
	 * Posts with no parameter set at all, through the two-argument BaseHttpUtil.post.
	 */
	public void getShopCatelist(final Context context,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, CATE_LIST,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						BaseHttpUtil.post(url, lis);
					}
					
					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}
				});
	}

	/**
	 * Pages through the "spike_list" action. The page is the only field.
	 */
	public void getSpikelist(final Context context, final int page,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, SPIKE_LIST,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("page", page);
						BaseHttpUtil.post(url, requestParams, lis);
					}
					
					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}
				});
	}
	// 商圈
    public void getAreaList(final Context context,final HttpResponseHandler lis){
        // Lists the trading areas ("商圈") with an empty request, through the two-argument post.
        BaseAction.getInstance().getRequestUrl(context, AREA_LIST, new OnGetRequestUrl() {
            @Override
            public void onSuccess(String url) {
                BaseHttpUtil.post(url,lis);
            }

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponseFail(reason, e);
				
			}
        });
    }
	
	/**
	 * Of the eight filters, only cate_id can be left out of the request. All the others are sent
	 * even when null.
	 */
	public void getShopList(final Context context,
			final int page,
			final String lat, final String lng,final String district_id,final String order,final String cate_id,final String shop_type, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, SHOP_LIST,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {

						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("page", page);
						requestParams.put("lat", lat);
						requestParams.put("lng", lng);
						requestParams.put("district_id", district_id);
						requestParams.put("order", order);
						// The value "-1" leaves the cate_id field out of the request entirely.
						// cate_id must not be null, because equals is called on it directly.
						if(!cate_id.equals("-1")){
						requestParams.put("cate_id", cate_id);
						}
						requestParams.put("shop_type", shop_type);
						BaseHttpUtil.post(url, requestParams, lis);
					}
					
					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}
				});
	}
	
	/**
	 * Sends eight filter fields, including the price bounds d_price and h_price, as strings with
	 * no check here. Any check that the lower bound is below the upper one would happen on the
	 * server.
	 */
	public void getProductList(final Context context, final String cate_id,
			final int page, final String order, final String type,
			final String like, final String like_spe, final String d_price,
			final String h_price, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, PRODUCT_LIST,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("cate_id", cate_id);
						requestParams.put("page", page);
						requestParams.put("order", order);
						requestParams.put("type", type);
						requestParams.put("like", like);
						requestParams.put("like_spe", like_spe);
						requestParams.put("d_price", d_price);
						requestParams.put("h_price", h_price);
						BaseHttpUtil.post(url, requestParams, lis);

					}
					
					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}
				});
	}

	/**
	 * The CLASS_ONE_CATE constant maps to "class_zero_cate", and CLASS_TWO_CATE maps to
	 * "class_one_cate". The key sent is the constant's value, not its name.
	 */
	public void getClassOneCate(final Context context,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, CLASS_ONE_CATE,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						// The "class_zero_cate" request has no fields.
						BaseHttpUtil.post(url, lis);
					}
					
					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}
				});
	}

	/**
	 * Posts the "class_one_cate" action with page and cat_id. Note the key "cat_id", not "cate_id"
	 * as in the product and shop lists.
	 */
	public void getClasstwoCate(final Context context, final String cat_id,
			final int page, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, CLASS_TWO_CATE,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("page", page);
						requestParams.put("cat_id", cat_id);
						BaseHttpUtil.post(url, requestParams, lis);
					}
					
					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}
				});
	}

	/**
	 * Sends only cat_id, under the same "cat_id" spelling as getClasstwoCate.
	 */
	public void getSpeList(final Context context, final String cat_id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, SPE_LIST,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("cat_id", cat_id);
						BaseHttpUtil.post(url, requestParams, lis);
					}

					
					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}
				});
	}

	/**
	 * The phone argument is sent in the "user_name" field and pwd in "user_pass". The password
	 * goes as given; any change to its form happens inside Base64Prarams or BaseHttpUtil.
	 */
	public void login(final Context context, final String phone, final String pwd,
			final String reg_type, final String th_id,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, LOGIN,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("user_name", phone);
						requestParams.put("user_pass", pwd);
						// reg_type and th_id are passed through untouched. Both are included even
						// when null.
						requestParams.put("reg_type", reg_type);
						requestParams.put("th_id", th_id);
						BaseHttpUtil.post(url, requestParams, lis);

					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}

				});
	}

	/**
	 * Asks the server to send a code to user_name. The type string says which flow the code is for
	 * and is sent as given.
	 */
	public void sendCode(final Context context, final String user_name,
			final String type, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, SEND_CODE,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("user_name", user_name);
						requestParams.put("type", type);
						BaseHttpUtil.post(url, requestParams, lis);

					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}

				});
	}

	/**
	 * The same four fields as login are posted, just to the "yz_reg" action, with the code the user
	 * typed for the server to check.
	 */
	public void register(final Context context, final String user_name,
			final String user_pass, final String reg_type, final String th_id,
			final String code, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, REGISTER,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("user_name", user_name);
						requestParams.put("user_pass", user_pass);
						requestParams.put("reg_type", reg_type);
						requestParams.put("th_id", th_id);
						// This extra field is what separates a register post from a login post in
						// the fields sent.
						requestParams.put("code", code);
						BaseHttpUtil.post(url, requestParams, lis);

					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}

				});
	}

	/**
	 * Both password fields are sent as given. Nothing here compares user_pass with user_pass2. The
	 * code the user typed goes with them for the server to check.
	 */
	public void getForget_pwd(final Context context, final String user_name,
			final String user_pass, final String user_pass2, final String code,
			final HttpResponseHandler lis) {
		// The user id is not sent. The account is named by user_name, as in sendCode.
		BaseAction.getInstance().getRequestUrl(context, FORGET_UPDATE_PWD,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("user_name", user_name);
						requestParams.put("user_pass", user_pass);
						requestParams.put("user_pass2", user_pass2);
						requestParams.put("code", code);
						BaseHttpUtil.post(url, requestParams, lis);

					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}

				});
	}

	/**
	 * Changes nickname and sex for the signed-in user.
	 */
	public void updateUserInfo(final Context context, final String nickName,
			final String sex, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, UPDATE_USER_KEY,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						// The user id is read when onSuccess runs, after the url lookup, not when
						// updateUserInfo was called. A sign-out between the two would change what
						// is sent.
						requestParams.put("u_id", ShopApplication.UserPF
								.readUserId());
						requestParams.put("user_nickname", nickName);
						requestParams.put("sex", sex);
						BaseHttpUtil.post(url, requestParams, lis);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}
				});
	}

	/**
	 * Uploads a head picture for the signed-in user. imgPath is a local file path, not a url.
	 */
	public void uploadHeadImg(final Context context, final String imgPath,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, UPLOAD_HEAD_KEY,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						// The path is opened only when put is called. If the file is missing, a
						// FileNotFoundException is thrown there and caught below, and lis is told.
						final File file = new File(imgPath);
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("u_id", ShopApplication.UserPF
								.readUserId());
						// The File put is the only put in this class that can throw a checked
						// exception.
						try {
							requestParams.put("pic", file);
						} catch (FileNotFoundException e) {
							Log.e("slg", "图片没有找到：" + imgPath);
							e.printStackTrace();
							// No request is made, so the handler is sent these three callbacks
							// here, in this order, and return keeps the post from running.
							lis.onResponseFail(e, "图片没有找到");
							lis.onResponseFinish();
							lis.onFinish();
							return;
						}
						BaseHttpUtil.post(url, requestParams, lis);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}
				});
	}

	/**
	 * Sends the old and new password with the stored user id. Whether the old one is right is
	 * decided by the server, not here.
	 */
	public void editMyPwd(final Context context, final String oldPwd,
			final String newPwd, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, EDIT_PASS,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("u_id", ShopApplication.UserPF
								.readUserId());
						requestParams.put("old_pass", oldPwd);
						requestParams.put("new_pass", newPwd);
						BaseHttpUtil.post(url, requestParams, lis);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}
				});
	}

	/**
	 * Sends feedback text under "feed_desc" with the stored user id. The text is not checked for
	 * being empty.
	 */
	public void addAgree(final Context context, final String text,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, ADD_AGREE_KEY,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("u_id", ShopApplication.UserPF
								.readUserId());
						requestParams.put("feed_desc", text);
						BaseHttpUtil.post(url, requestParams, lis);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}
				});
	}

	/**
	 * Lists the signed-in user's feedback. The stored user id is the only field.
	 */
	public void getAgreeList(final Context context, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, MY_AGREE_LIST,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("u_id", ShopApplication.UserPF
								.readUserId());
						BaseHttpUtil.post(url, requestParams, lis);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}
				});
	}

	/**
	 * Unlike most methods, this one takes u_id and page from the caller as Strings. The caller
	 * must format the page itself, for example "1".
	 */
	public void postMall(final Context context, final String u_id,
			final String page, final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, MALL,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("u_id", u_id);
						requestParams.put("page", page);
						BaseHttpUtil.post(url, requestParams, handler);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						handler.onResponseFail(reason, e);
						
					}
				});
	}

	/**
	 * Same fields as postMall, posted to "my_mall_order", but here page is an int.
	 */
	public void postMallList(final Context context, final String u_id,
			final int page, final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, MY_MALL_ORDER,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("u_id", u_id);
						requestParams.put("page", page);
						BaseHttpUtil.post(url, requestParams, handler);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						handler.onResponseFail(reason, e);
						
					}
				});
	}

	/**
	 * Posts the points log for the given u_id. As in postMall, page is a caller-formatted String.
	 */
	public void postPointList(final Context context, final String u_id,
			final String page, final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, MY_POINT_LOG,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("u_id", u_id);
						requestParams.put("page", page);
						BaseHttpUtil.post(url, requestParams, handler);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						handler.onResponseFail(reason, e);
						
					}
				});
	}

	/**
	 * Places a points-mall order. All six fields, including the points to pay, are caller strings
	 * and are not checked here.
	 */
	public void postMallorder(final Context context, final String u_id,
			final String integral_id, final String num, final String u_name,
			final String tel, final String pay_integral,
			final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, MALL_ORDER,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("u_id", u_id);
						requestParams.put("integral_id", integral_id);
						requestParams.put("num", num);
						requestParams.put("u_name", u_name);
						requestParams.put("tel", tel);
						requestParams.put("pay_integral", pay_integral);
						BaseHttpUtil.post(url, requestParams, handler);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						handler.onResponseFail(reason, e);
						
					}
				});
	}
	
	/**
	 * Pages through "charts_product". No user id is sent.
	 */
	public void postChartsProduct(final Context context, final int page,
			final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, CHARTS_PRODUCT,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("page", page);
						BaseHttpUtil.post(url, requestParams, handler);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						handler.onResponseFail(reason, e);
						
					}
				});
	}
	
	public void postMyCollect(final Context context, final int page,
			final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, MY_COLLECT,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						// The user id comes from the stored value, not from a parameter, so this
						// method lists only the signed-in user's collection.
						requestParams.put("u_id", ShopApplication.UserPF.readUserId());
						requestParams.put("page", page);
						BaseHttpUtil.post(url, requestParams, handler);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						handler.onResponseFail(reason, e);
						
					}
				});
	}

	public void postMyCollectShop(final Context context, final int page,
								  final HttpResponseHandler handler) {
		// The key is an inline literal rather than a constant. The fields match postMyCollect.
		BaseAction.getInstance().getRequestUrl(context, "my_collect_shop",
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("u_id", ShopApplication.UserPF.readUserId());
						requestParams.put("page", page);
						BaseHttpUtil.post(url, requestParams, handler);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						handler.onResponseFail(reason, e);

					}
				});
	}

	/**
	 * Pages through the signed-in user's addresses.
	 */
	public void postMyAddress(final Context context, final int page,
								  final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, MY_ADDRESS,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("u_id", ShopApplication.UserPF.readUserId());
						requestParams.put("page", page);
						BaseHttpUtil.post(url, requestParams, handler);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						handler.onResponseFail(reason, e);

					}
				});
	}

	/**
	 * The last text argument, address_1, is sent in the field "address_info". Coordinates go as
	 * the given strings.
	 */
	public void postAddressInsert(final Context context, final String address, final String consignee,final String phone_tel,final String lat,final String lng,final String address_1,
							  final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, ADDRESS_INSERT,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("u_id", ShopApplication.UserPF.readUserId());
						requestParams.put("address", address);
						requestParams.put("consignee", consignee);
						requestParams.put("phone_tel", phone_tel);
						requestParams.put("lat", lat);
						requestParams.put("lng", lng);
						// The Java name and the field name differ here. Renaming the parameter
						// does not change what the server receives.
						requestParams.put("address_info", address_1);
						BaseHttpUtil.post(url, requestParams, handler);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						handler.onResponseFail(reason, e);

					}
				});
	}

	/**
	 * Sends one address_id with the stored user id to "is_address".
	 */
	public void IsAddress(final Context context, final String address_id,final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, IS_ADDRESS,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("u_id", ShopApplication.UserPF.readUserId());
						requestParams.put("address_id", address_id);
						BaseHttpUtil.post(url, requestParams, handler);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						handler.onResponseFail(reason, e);

					}
				});
	}

	/**
	 * Uses the caller's u_id, not the stored one, so a caller can ask for messages of any id it
	 * passes.
	 */
	public void postMessage(final Context context,final int page,final String u_id,
							  final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, MY_MESSAGE,
				new OnGetRequestUrl() {

					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("page", page);
						requestParams.put("u_id", u_id);
						BaseHttpUtil.post(url, requestParams, handler);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						handler.onResponseFail(reason, e);

					}
				});
	}

	/**
	 * Removes one collected entry by collect_id. The stored user id goes with it.
	 */
	public void postDelCollect(final Context context,final String collect_id,
							   final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, DEL_COLLECT,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("u_id", ShopApplication.UserPF
								.readUserId());
						requestParams.put("collect_id", collect_id);
						BaseHttpUtil.post(url, requestParams, handler);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						handler.onResponseFail(reason, e);

					}
				});
	}

	/**
	 * The parameter set is built only once the lookup for "my_address_is" succeeds, with the
	 * stored user id as its one field.
	 */
	public void getDefaultAddress(final Context context,
			final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, DEFAULT_ADDRESS_KEY,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(final String urlString) {
						Base64Prarams p = new Base64Prarams();
						p.put("u_id", ShopApplication.UserPF
								.readUserId());
						BaseHttpUtil.post(urlString, p, lis);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}
				});
	}

	/**
	 * Deletes one address by address_id for the signed-in user.
	 */
	public void postDelAddress(final Context context,final String address_id,
			final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, DEL_ADDRESS,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("u_id", ShopApplication.UserPF
								.readUserId());
						requestParams.put("address_id", address_id);
						BaseHttpUtil.post(url, requestParams, handler);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						handler.onResponseFail(reason, e);

					}
				});
	}

	/**
	 * Pages through the signed-in user's orders. type is a filter string that is passed on as
	 * given.
	 */
	public void postMyOrder(final Context context,final int page,final String type,
							final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, MY_ORDER,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("u_id", ShopApplication.UserPF
								.readUserId());
						requestParams.put("page", page);
						requestParams.put("type", type);
						BaseHttpUtil.post(url, requestParams, handler);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						handler.onResponseFail(reason, e);

					}
				});
	}

	/**
	 * Builds an order from ten caller strings plus the stored user id. goods_list is one string,
	 * and its format is set by the caller, not here.
	 */
	public void postInsertOrder(final Context context,final String pay_type,final String consignee,
								final String mobile,final String address,final String remark,
								final String goods_list,final String ship_time,final String jifen,
								final String micro_time,final String address_id,
								final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, INSERT_ORDER,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("u_id", ShopApplication.UserPF
								.readUserId());
						requestParams.put("pay_type", pay_type);
						requestParams.put("consignee", consignee);
						requestParams.put("mobile", mobile);
						requestParams.put("address", address);
						requestParams.put("remark", remark);
						requestParams.put("goods_list", goods_list);
						requestParams.put("ship_time", ship_time);
						requestParams.put("jifen", jifen);
						requestParams.put("micro_time", micro_time);
						requestParams.put("address_id", address_id);
						BaseHttpUtil.post(url, requestParams, handler);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						handler.onResponseFail(reason, e);

					}
				});
	}

	/**
	 * Sends the same eleven fields as postInsertOrder, but under the "group_insert" key. A field
	 * added to one must be added to the other by hand.
	 */
	public void postGroupInsertOrder(final Context context,final String pay_type,final String consignee,
								final String mobile,final String address,final String remark,
								final String goods_list,final String ship_time,final String jifen,
								final String micro_time,final String address_id,
								final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, GROUP_INSERT,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("u_id", ShopApplication.UserPF
								.readUserId());
						requestParams.put("pay_type", pay_type);
						requestParams.put("consignee", consignee);
						requestParams.put("mobile", mobile);
						requestParams.put("address", address);
						requestParams.put("remark", remark);
						requestParams.put("goods_list", goods_list);
						requestParams.put("ship_time", ship_time);
						requestParams.put("jifen", jifen);
						requestParams.put("micro_time", micro_time);
						requestParams.put("address_id", address_id);
						BaseHttpUtil.post(url, requestParams, handler);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						handler.onResponseFail(reason, e);

					}
				});
	}

	/**
	 * Posts one review for one order line, identified by goods_id, order_id and og_id. star_level
	 * is a string with no range check here.
	 */
	public void postCommentInsert(final Context context,final String comment,final String star_level,
								  final String goods_id,final String order_id,final String og_id,
								  final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, COMMENT_INSERT,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("u_id", ShopApplication.UserPF
								.readUserId());
						requestParams.put("comment", comment);
						requestParams.put("star_level", star_level);
						requestParams.put("goods_id", goods_id);
						requestParams.put("order_id", order_id);
						requestParams.put("og_id", og_id);
						BaseHttpUtil.post(url, requestParams, handler);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						handler.onResponseFail(reason, e);

					}
				});
	}

	/**
	 * Posts to the "goods_comment_list" action with only order_id.
	 */
	public void postGoodsCommentList(final Context context,final String order_id,
								  final HttpResponseHandler handler) {
		BaseAction.getInstance().getRequestUrl(context, GOODS_COMMENT_LIST,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("order_id", order_id);
						BaseHttpUtil.post(url, requestParams, handler);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						handler.onResponseFail(reason, e);

					}
				});
	}

    /**
     * address_id picks the record to change. The other fields replace its values, and address_info
     * is passed straight through.
     */
    public void postAddressUpdate(final Context context,
                                  final String address_id,
                                  final String consignee, final String phone_tel,
                                  final String lat, final String lng,
                                  final String address,
                                  final String address_info,

                                  final HttpResponseHandler lis) {
        BaseAction.getInstance().getRequestUrl(context, ADDRESS_UPDATE,
                new OnGetRequestUrl() {
                    @Override
                    public void onSuccess(final String url) {
                        Base64Prarams requestParams = new Base64Prarams();
                        requestParams.put("address_id", address_id);
                        requestParams.put("u_id", ShopApplication.UserPF
                                .readUserId());
                        requestParams.put("consignee", consignee);
                        requestParams.put("phone_tel", phone_tel);
                        requestParams.put("lat", lat);
                        requestParams.put("lng", lng);
                        requestParams.put("address", address);
                        requestParams.put("address_info", address_info);

                        BaseHttpUtil.post(url, requestParams, lis);
                    }


					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}
                });
    }

    /**
     * Pages through the "sweep" action for the given sweep_id.
     */
    public void postSWEEP(final Context context,final String sweep_id,final int page,
                                  final HttpResponseHandler lis) {
        BaseAction.getInstance().getRequestUrl(context, INDEX_SWEEP,
                new OnGetRequestUrl() {
                    @Override
                    public void onSuccess(final String url) {
                        Base64Prarams requestParams = new Base64Prarams();
                        requestParams.put("sweep_id", sweep_id);
                        requestParams.put("page", page);

                        BaseHttpUtil.post(url, requestParams, lis);
                    }

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);
						
					}
                });
    }

	public void getLuckBigTurntable(final Context context,
									final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, A_GAME_URL,
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						// Posts an empty Base64Prarams through the three-argument post, not the
						// two-argument form used by getShopCatelist.
						BaseHttpUtil.post(url, requestParams, lis);
					}


					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);

					}

				});
	}

	/**
	 * Uses the caller's u_id and the inline key "del_message_time". No message ids are sent.
	 */
	public void getDeleteAllMessage(final Context context, final String u_id,
									final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, "del_message_time",
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						requestParams.put("u_id", u_id);
						BaseHttpUtil.post(url, requestParams, lis);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);

					}

				});
	}

	public void getVersion(final Context context, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, "check_version",
				new OnGetRequestUrl() {
					@Override
					public void onSuccess(String url) {
						Base64Prarams requestParams = new Base64Prarams();
						// The same literal "1" is sent on every call, whatever build is installed.
						requestParams.put("version", "1");
						BaseHttpUtil.post(url, requestParams, lis);
					}

					@Override
					public void onFail(Throwable reason, String e) {
						super.onFail(reason, e);
						lis.onResponseFail(reason, e);

					}

				});
	}

	
    //新的分类
    public void getNewShopCateList(final Context context,final HttpResponseHandler lis){
        // Like getLuckBigTurntable, this posts an empty parameter set through the three-argument
        // post.
        BaseAction.getInstance().getRequestUrl(context, "new_shop_cate_list", new OnGetRequestUrl() {
            @Override
            public void onSuccess(String url) {
                Base64Prarams requestParams = new Base64Prarams();
                BaseHttpUtil.post(url,requestParams,lis);
            }
            @Override
            public void onFail(Throwable reason, String e) {
                super.onFail(reason, e);
                lis.onResponseFail(reason, e);

            }
        });
    }
    
    /**
     * Sends only order_id. No user id goes with it.
     */
    public void getDeleteOrder(final Context context,final String order_id,final HttpResponseHandler lis){
        BaseAction.getInstance().getRequestUrl(context, "del_user_order", new OnGetRequestUrl() {
            @Override
            public void onSuccess(String url) {
                Base64Prarams requestParams = new Base64Prarams();
                requestParams.put("order_id", order_id);
                BaseHttpUtil.post(url,requestParams,lis);
            }
            @Override
            public void onFail(Throwable reason, String e) {
                super.onFail(reason, e);
                lis.onResponseFail(reason, e);
            }
        });
    }

	/**
	 * The caller's u_id is the only field sent to "u_integrl".
	 */
	public void getIntegral(final Context context,final String u_id,final HttpResponseHandler lis){
		BaseAction.getInstance().getRequestUrl(context, "u_integrl", new OnGetRequestUrl() {
			@Override
			public void onSuccess(String url) {
				Base64Prarams requestParams = new Base64Prarams();
				requestParams.put("u_id", u_id);
				BaseHttpUtil.post(url,requestParams,lis);
			}
			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponseFail(reason, e);
			}
		});
	}

	/**
	 * Looks up a state for one shop and u_id under "shop_sc_state". getShopSc and
	 * getDelCollectShop send the same two fields to their own keys.
	 */
	public void getScState(final Context context,final String u_id,final String shop_id,final HttpResponseHandler lis){
		BaseAction.getInstance().getRequestUrl(context, "shop_sc_state", new OnGetRequestUrl() {
			@Override
			public void onSuccess(String url) {
				Base64Prarams requestParams = new Base64Prarams();
				requestParams.put("u_id", u_id);
				requestParams.put("shop_id", shop_id);
				BaseHttpUtil.post(url,requestParams,lis);
			}
			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponseFail(reason, e);
			}
		});
	}

	/**
	 * Same two fields as getScState, posted to "shop_sc".
	 */
	public void getShopSc(final Context context,final String u_id,final String shop_id,final HttpResponseHandler lis){
		BaseAction.getInstance().getRequestUrl(context, "shop_sc", new OnGetRequestUrl() {
			@Override
			public void onSuccess(String url) {
				Base64Prarams requestParams = new Base64Prarams();
				requestParams.put("u_id", u_id);
				requestParams.put("shop_id", shop_id);
				BaseHttpUtil.post(url,requestParams,lis);
			}
			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponseFail(reason, e);
			}
		});
	}

	/**
	 * Removes a collected shop by u_id and shop_id. postMyCollectShop lists those shops.
	 */
	public void getDelCollectShop(final Context context,final String u_id,final String shop_id,final HttpResponseHandler lis){
		BaseAction.getInstance().getRequestUrl(context, "del_collect_shop", new OnGetRequestUrl() {
			@Override
			public void onSuccess(String url) {
				Base64Prarams requestParams = new Base64Prarams();
				requestParams.put("u_id", u_id);
				requestParams.put("shop_id", shop_id);
				BaseHttpUtil.post(url,requestParams,lis);
			}
			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponseFail(reason, e);
			}
		});
	}
}
