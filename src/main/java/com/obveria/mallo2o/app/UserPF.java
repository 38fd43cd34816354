/*
 * Persists the user's profile, login flags, push binding, selected delivery address, order
 * hand-off values and version numbers in one private SharedPreferences file named USER. Each value
 * has a key constant and a save/read pair. Saves write through edit() and commit(), and reads
 * return a fixed default when the key is absent. init must run first, because every other method
 * uses the preferences object it sets and throws NullPointerException before then.
 */
package com.obveria.mallo2o.app;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPF {

	/**
	 * This is the name of the preferences file, so every instance that has been initialised with
	 * any Context reads and writes the same stored values.
	 */
	private static final String DATABASE_NAME = "USER";
	/**
	 * This stays null until init runs.
	 */
	private SharedPreferences sharedPreferences;

	private static final String APP_VERSION = "APP_VERSION"; // int型
	private static final String USER_ID = "USER_ID"; // 登录用户ID
	private static final String USERNAME = "USERNAME"; // 登录用户帐号名称
	/**
	 * The stored key is the string value, not the constant's name, and changing any of these
	 * strings leaves values saved under the old string unreadable.
	 */
	private static final String USER_REAL_NAME = "USERRESLNAME"; // 登录用户真实名字
	private static final String PASSWORD = "PASSWORD";
	private static final String USER_NICK_NAME = "NICK_NAME";// 昵称
	private static final String SESSION_KEY = "SESSION_KEY"; // 短时间登录标识
	private static final String REMEMBER_PWD = "REMEMBER_PWD";
	private static final String IS_AUTO_LOGIN = "IS_AUTO_LOGIN";
	private static final String IS_LOGIN = "IS_LOGIN";
	private static final String USER_BACKGROUND = "USER_BACKGROUND";
	/**
	 * Keys are case-sensitive, so this lower-case "sex" entry is distinct from any upper-case key.
	 */
	private static final String USER_SEX = "sex";
	/**
	 * VERSION and APP_VERSION are separate keys. saveVersion and saveAppVersion never see each
	 * other's value.
	 */
	private static final String VERSION ="VISON";
	// 订单跳转
	//积分兑换
	private static final String ORDER_URL ="order_message_url";
	private static final String ORDER_MONEY ="order_money";
	private static final String PAY_POINT ="pay_point";
	private static final String ORDER_JIFEN ="order_jifen";
	private static final String USER_LIKE ="USER_LIKE";
	private static final String USER_SIGN="USER_SIGN";
	/**
	 * This key ("assress") and ADDRESS_SEL ("address") are different strings, so the user's own
	 * address and the selected delivery address are stored separately.
	 */
	private static final String USER_ADDRESS = "assress";
	private static final String USER_PHONE="phone";
	private static final String CARD_ID="card";
	private static final String HEAD_IMG="headImg";

	/**
	 * The push binding flag and the registration id are kept separately, so one can be reset
	 * without clearing the other.
	 */
	private static final String HAS_BIND_PUSH="IS_BIND_JG_PUSH";
	private static final String REGISTRATION_ID="REGISTRATION_ID";
	
	private static final String ADDRESS_SEL = "address";
	private static final String ADDRESS_NAME = "address_name";
	private static final String ADDRESS_ID = "address_id";
	private static final String ADDRESS_PHONE = "address_phone";

    //保存默认的地址
    private static final String DEFAULT_ADDRESS = "DEFAULT_ADDRESS";
    private static final String DEFAULT_PHONE = "DEFAULT_PHONE";
	
	/**
	 * MODE_PRIVATE limits the file to this app, and later calls with the same name return the same
	 * preferences.
	 */
	public void init(Context context) {
		sharedPreferences = context.getSharedPreferences(DATABASE_NAME,
				Context.MODE_PRIVATE);
	}
	//保存订单跳转
	public void saveOrderUrl(String orderUrl) {
		// commit() writes to disk synchronously on the calling thread and returns a success flag
		// that these save methods discard.
		sharedPreferences.edit().putString(ORDER_URL, orderUrl).commit();
	}
	//读取订单跳转
	public String readOrderUrl() {
		// An empty string means nothing was saved, and it is also the result of saving "".
		return sharedPreferences.getString(ORDER_URL,"");
	}	
	//保存积分兑换的牛币
	public void saveOrderMoney(String money) {
		sharedPreferences.edit().putString(ORDER_MONEY, money).commit();
	}
	//读取积分兑换的牛币
	public String readOrderMoney() {
		return sharedPreferences.getString(ORDER_MONEY,"");
	}
	//保存积分(购物积分，牛币)
	public void saveOrderJifen(String jifen) {
		sharedPreferences.edit().putString(ORDER_JIFEN, jifen).commit();
	}
	//读取积分（购物积分，牛币）
	public String readOrderJifen() {
		return sharedPreferences.getString(ORDER_JIFEN,"");
	}	

	public boolean hasBind() {
		// This is false until setBind(true) has been committed.
		return sharedPreferences.getBoolean(HAS_BIND_PUSH, false);
	}
	public void setBind(boolean bind){
		sharedPreferences.edit().putBoolean(HAS_BIND_PUSH,bind).commit();
	}
	public void savePushRegistrationId(String id) {
		sharedPreferences.edit().putString(REGISTRATION_ID, id).commit();
	}

	public String readPushRegistrationId() {
		return sharedPreferences.getString(REGISTRATION_ID,"");
	}
	public void saveIsLogin(boolean isLogin) {
		sharedPreferences.edit().putBoolean(IS_LOGIN, isLogin).commit();
	}

	public boolean readIsLogin() {

		// The login state defaults to logged out until saveIsLogin(true) runs.
		return sharedPreferences.getBoolean(IS_LOGIN, false);
	}

	// 保存背景图
	public void saveBackground(String url) {
		sharedPreferences.edit().putString(USER_BACKGROUND, url).commit();
	}

	// 读取背景图
	public String readBackground() {

		return sharedPreferences.getString(USER_BACKGROUND, "");
	}
	public void saveIsAutoLogin(boolean isAutoLogin) {
		sharedPreferences.edit().putBoolean(IS_AUTO_LOGIN, isAutoLogin)
				.commit();
	}

	public boolean readIsAutoLogin() {

		// Unlike the other boolean flags, auto-login defaults to true until saveIsAutoLogin(false)
		// is stored.
		return sharedPreferences.getBoolean(IS_AUTO_LOGIN, true);
	}

	public void saveSessionKey(String session_key) {
		sharedPreferences.edit().putString(SESSION_KEY, session_key).commit();
	}

	public String readSessionKey() {
		return sharedPreferences.getString(SESSION_KEY, "");
	}

	public void saveUserRealName(String realName) {
		sharedPreferences.edit().putString(USER_REAL_NAME, realName)
				.commit();
	}

	public String readUserRealName() {
		return sharedPreferences.getString(USER_REAL_NAME, "");
	}
	
	public void saveUserName(String username) {
		sharedPreferences.edit().putString(USERNAME, username)
				.commit();
	}
	
	public String readUserName() {
		return sharedPreferences.getString(USERNAME, "");
	}
	
	public void saveUserNickName(String userNickName) {
		sharedPreferences.edit().putString(USER_NICK_NAME, userNickName)
				.commit();
	}

	public String readUserNickName() {
		return sharedPreferences.getString(USER_NICK_NAME, "");
	}
	public void saveRememberPwd(boolean remember) {
		sharedPreferences.edit().putBoolean(REMEMBER_PWD, remember)
				.commit();
	}

	public boolean readRememberPwd() {
		return sharedPreferences.getBoolean(REMEMBER_PWD, false);
	}
	
	public void savePassWord(String password) {
		sharedPreferences.edit().putString(PASSWORD, password)
				.commit();
	}

	public String readPassWord() {
		return sharedPreferences.getString(PASSWORD, "");
	}

	public void saveUserId(String userId) {
		sharedPreferences.edit().putString(USER_ID, userId).commit();
	}

	public String readUserId() {
		// The default is "0", not "", so callers can't tell a missing id from a saved "0" by
		// emptiness.
		return sharedPreferences.getString(USER_ID, "0");
	}
	public void saveUserSex(String sex) {
		sharedPreferences.edit().putString(USER_SEX,sex).commit();

	}
	public String readUserSex() {
		// When nothing has been saved, the sex value reads as "1".
		return sharedPreferences.getString(USER_SEX, "1");
	}
	public void saveUserPayPoint(String pay_point) {
		sharedPreferences.edit().putString(PAY_POINT,pay_point).commit();

	}
	public String readUserPayPoint() {
		// Pay points are stored as a String and default to "0".
		return sharedPreferences.getString(PAY_POINT, "0");
	}
	
	public void saveUserLike(String like) {
		sharedPreferences.edit().putString(USER_LIKE,like).commit();
	}
	public String readUserLike() {
		return sharedPreferences.getString(USER_LIKE,"");
	}
	
	public void saveUserSign(String sign) {
		sharedPreferences.edit().putString(USER_SIGN,sign).commit();
	}
	
	public String readUserSign() {
		return sharedPreferences.getString(USER_SIGN,"");
	}
	
	public void saveUserAddress(String address) {
		sharedPreferences.edit().putString(USER_ADDRESS,address).commit();
	}
	
	public String readUserAddress() {
		return sharedPreferences.getString(USER_ADDRESS,"");
	}
	
	public void saveUserPhone(String phone) {
		sharedPreferences.edit().putString(USER_PHONE,phone).commit();
	}
	
	public String readUserPhone() {
		return sharedPreferences.getString(USER_PHONE,"");
	}
	
	public void saveUserCard(String card) {
		sharedPreferences.edit().putString(CARD_ID,card).commit();

	}
	public String readUserCard() {
		return sharedPreferences.getString(CARD_ID, "");
	}
	
	public void saveUserImg(String url) {
		sharedPreferences.edit().putString(HEAD_IMG,url).commit();
	}
	
	public String readUserImg() {
		return sharedPreferences.getString(HEAD_IMG,"");
	}

	public void saveAppVersion(int version) {
		// The value is stored as an int under APP_VERSION, and readAppVersion returns 0 until it
		// is saved.
		sharedPreferences.edit().putInt(APP_VERSION, version).commit();
	}

	public int readAppVersion() {
		return sharedPreferences.getInt(APP_VERSION, 0);
	}
	
	//保存选择的地址
	public void saveAddressSel(String addressSel) {
		sharedPreferences.edit().putString(ADDRESS_SEL, addressSel).commit();
	}
	//读取选择的地址
	public String readAddressSel() {
		return sharedPreferences.getString(ADDRESS_SEL,"");
	}
	
	//保存选择的地址名
	public void saveAddressName(String addressname) {
		sharedPreferences.edit().putString(ADDRESS_NAME, addressname).commit();
	}
	//读取选择的地址名
	public String readAddressName() {
		return sharedPreferences.getString(ADDRESS_NAME,"");
	}
	
	//保存选择的地址电话
	public void saveAddressPhone(String addressphone) {
		sharedPreferences.edit().putString(ADDRESS_PHONE, addressphone).commit();
	}
	//读取选择的地址电话
	public String readAddressPhone() {
		return sharedPreferences.getString(ADDRESS_PHONE,"");
	}
	
	//保存地址ID
	public void saveAddressId(String addressid) {
		sharedPreferences.edit().putString(ADDRESS_ID, addressid).commit();
	}
	//读取地址ID
	public String readAddressId() {
		return sharedPreferences.getString(ADDRESS_ID,"");
	}
	
	
	//保存版本号
	public void saveVersion(int version) {
		// This int goes under the key "VISON", and readVersion returns 0 until it is saved.
		sharedPreferences.edit().putInt(VERSION,version).commit();
	}
	//读取版本号
	public int readVersion() {
		return sharedPreferences.getInt(VERSION,0);
	}
}
