package com.obveria.mallo2o;

import static com.obveria.mallo2o.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.obveria.mallo2o.activity.BindLoginActivity;
import com.obveria.mallo2o.activity.EditMyPwdActivity;
import com.obveria.mallo2o.activity.ForgetPwdActivity;
import com.obveria.mallo2o.activity.LoginActivity;
import com.obveria.mallo2o.activity.RegisterActivity;
import com.obveria.mallo2o.activity.UpdatePwdActivity;
import com.obveria.mallo2o.app.UserPF;
import com.obveria.mallo2o.app.ShopApplication;
import com.obveria.neighborbuy.R;
import com.obveria.stub.StubServer;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private StubServer server;
	private final UserPF pf = ShopApplication.UserPF;

	@Before
	public void setUp() {
		server = StubServer.start();
	}

	@After
	public void tearDown() {
		UMSocialService.setSignInUid(null);
		server.stop();
	}

	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static void waitToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Asks for a code on the screen and returns the one the server remembered for phone. */
	private String code(Activity a, int button, String phone) {
		click(a, button);
		waitFor(() -> !a.findViewById(button).isEnabled());
		return server.object("codes").getString(phone);
	}

	private JSONObject user(String phone) {
		return server.find("users", "user_name", phone);
	}

	/** Starts the screen the activity asked for, with its intent. */
	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return open(cls, i);
	}

	@Test
	public void logInWithPhoneAndPassword() {
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.login_login_btn);
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_user_phone_edittext, "13800000000");
		type(login, R.id.login_user_pwd_edittext, "000000");
		click(login, R.id.login_login_btn);
		waitToast("密码错误");
		assertFalse(login.isFinishing());
		type(login, R.id.login_user_pwd_edittext, "123456");
		click(login, R.id.login_login_btn);
		waitFor(login::isFinishing);
		assertEquals(2, server.requests.size());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(pf.readIsLogin());
		assertEquals("1", pf.readUserId());
		assertEquals("小明", pf.readUserNickName());
		assertEquals("500", pf.readUserPayPoint());
		assertEquals("1", pf.readAddressId());
		assertEquals("13800000000", pf.readUserName());
	}

	@Test
	public void logInWithQqBindsANewPhoneThenLogsInDirectly() {
		UMSocialService.setSignInUid("qq-openid-9");
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.login_qq_img);
		waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
		Intent bindIntent = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals("qq-openid-9", bindIntent.getStringExtra(LoginActivity.OPEN_ID));
		assertEquals("1", bindIntent.getStringExtra(LoginActivity.OTHER_TYPE));
		BindLoginActivity bind = open(BindLoginActivity.class, bindIntent);
		type(bind, R.id.bind_user_phone_edittext, "13700000000");
		String code = code(bind, R.id.bind_get_code_btn, "13700000000");
		type(bind, R.id.bind_code_edittext, code);
		type(bind, R.id.bind_user_pwd_edittext, "qq1234");
		click(bind, R.id.bind_bind_btn);
		waitFor(bind::isFinishing);
		assertEquals("qq-openid-9", user("13700000000").getJSONObject("th_ids").getString("1"));
		shadowOf(login).receiveResult(bindIntent, Activity.RESULT_OK, null);
		assertEquals("13700000000", text(login, R.id.login_user_phone_edittext));
		assertEquals("qq1234", text(login, R.id.login_user_pwd_edittext));
		click(login, R.id.login_qq_img);
		waitFor(login::isFinishing);
		assertEquals(user("13700000000").getString("u_id"), pf.readUserId());
	}

	@Test
	public void registerWithTheSentCodeThenLogIn() {
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.right);
		Intent regIntent = shadowOf(login).getNextStartedActivityForResult().intent;
		RegisterActivity reg = open(RegisterActivity.class, regIntent);
		type(reg, R.id.register_user_phone_edittext, "13800000001");
		type(reg, R.id.register_code_edittext, code(reg, R.id.register_get_code_btn, "13800000001"));
		type(reg, R.id.register_user_pwd_edittext, "pw1234");
		click(reg, R.id.register_register_btn);
		waitFor(reg::isFinishing);
		assertEquals("pw1234", user("13800000001").getString("user_pass"));
		shadowOf(login).receiveResult(regIntent, Activity.RESULT_OK, null);
		click(login, R.id.login_login_btn);
		waitFor(login::isFinishing);
		assertEquals(user("13800000001").getString("u_id"), pf.readUserId());
		assertEquals("用户0001", pf.readUserNickName());
	}

	@Test
	public void resetAForgottenPassword() {
		ForgetPwdActivity forget = open(ForgetPwdActivity.class, null);
		type(forget, R.id.forget_user_phone_edittext, "13800000000");
		type(forget, R.id.forgetr_code_edittext, code(forget, R.id.forgetr_get_code_btn, "13800000000"));
		click(forget, R.id.forget_next_btn);
		assertTrue(forget.isFinishing());
		UpdatePwdActivity update = next(forget, UpdatePwdActivity.class);
		type(update, R.id.update_pwd_edittext1, "newpass");
		type(update, R.id.update_pwd_edittext2, "newpas");
		click(update, R.id.update_btn);
		assertEquals("两次输入的密码不一样", ShadowToast.getTextOfLatestToast());
		type(update, R.id.update_pwd_edittext2, "newpass");
		click(update, R.id.update_btn);
		waitFor(update::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("newpass", user("13800000000").getString("user_pass"));
	}

	@Test
	public void changeMyPassword() {
		pf.saveUserId("1");
		pf.saveIsLogin(true);
		EditMyPwdActivity edit = open(EditMyPwdActivity.class, null);
		type(edit, R.id.edit_old_pwd_edittext, "wrong");
		type(edit, R.id.edit_new_pwd1, "n1n1n1");
		type(edit, R.id.edit_new_pwd2, "n2n2n2");
		click(edit, R.id.edit_btn);
		assertEquals("两次输入密码不一致", ((EditText) edit.findViewById(R.id.edit_new_pwd2)).getError().toString());
		type(edit, R.id.edit_new_pwd2, "n1n1n1");
		click(edit, R.id.edit_btn);
		waitToast("原密码错误");
		assertFalse(edit.isFinishing());
		type(edit, R.id.edit_old_pwd_edittext, "123456");
		click(edit, R.id.edit_btn);
		waitFor(edit::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("n1n1n1", user("13800000000").getString("user_pass"));
	}

	@Test
	public void codeChecksBeforeRegistering() {
		RegisterActivity reg = open(RegisterActivity.class, null);
		type(reg, R.id.register_user_phone_edittext, "1380000");
		click(reg, R.id.register_register_btn);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.register_user_phone_edittext, "13800000000");
		type(reg, R.id.register_code_edittext, "123456");
		type(reg, R.id.register_user_pwd_edittext, "pw");
		// the server checks the code that goes with the registration
		click(reg, R.id.register_register_btn);
		waitToast("请先获取验证码");
		// a registered phone gets no code
		click(reg, R.id.register_get_code_btn);
		waitToast("该手机号已注册");
		type(reg, R.id.register_user_phone_edittext, "13800000005");
		String code = code(reg, R.id.register_get_code_btn, "13800000005");
		type(reg, R.id.register_code_edittext, code.equals("111111") ? "222222" : "111111");
		click(reg, R.id.register_register_btn);
		waitToast("验证码错误");
		assertEquals(4, server.requests.size());
		assertNull(user("13800000005"));
		assertFalse(reg.isFinishing());
	}

	/** The reset code goes with the new password: a wrong one leaves the password as it was. */
	@Test
	public void resetWithAWrongCodeKeepsThePassword() {
		ForgetPwdActivity forget = open(ForgetPwdActivity.class, null);
		type(forget, R.id.forget_user_phone_edittext, "13800000000");
		String code = code(forget, R.id.forgetr_get_code_btn, "13800000000");
		type(forget, R.id.forgetr_code_edittext, code.equals("111111") ? "222222" : "111111");
		click(forget, R.id.forget_next_btn);
		UpdatePwdActivity update = next(forget, UpdatePwdActivity.class);
		type(update, R.id.update_pwd_edittext1, "newpass");
		type(update, R.id.update_pwd_edittext2, "newpass");
		click(update, R.id.update_btn);
		waitToast("验证码错误");
		assertFalse(update.isFinishing());
		assertEquals("123456", user("13800000000").getString("user_pass"));
	}
}
