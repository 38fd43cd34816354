/*
 * Checks a text field's input and, when the check fails, shows a toast naming the problem and
 * moves the focus to that field. Each check returns true on success, so a form can chain them with
 * && and stop at the first failure.
 */
package com.obveria.mallo2o.utils;

import android.widget.EditText;

import cn.zcx.android.widget.util.ToastUtil;

/**
 * 输入检查: 不通过时提示并把焦点移到该输入框
 */
public class ValidateUtil {

	/** 去掉空格后不为空 */
	public static boolean isNotNull(EditText et, String fieldName) {
		// Spaces at either end don't count, so input made only of spaces fails.
		if (et.getText().toString().trim().length() > 0) {
			return true;
		}
		warn(et, "请输入" + fieldName);
		return false;
	}

	/** 11 位手机号 */
	public static boolean isPhoneNum(EditText et) {
		// Trimmed input must be a 1 followed by exactly ten digits: "13800000000" passes, while a
		// 10-digit number or one starting with 2 fails.
		if (et.getText().toString().trim().matches("^1\\d{10}$")) {
			return true;
		}
		warn(et, "请输入正确的手机号");
		return false;
	}

	/** 输入的验证码与服务器发来的一致; 还没有获取时提示先获取 */
	public static boolean verify(EditText et, String expected, String fieldName) {
		// A null or empty expected value means no code has been fetched yet; this is checked
		// before the input is looked at.
		if (expected == null || expected.length() == 0) {
			warn(et, "请先获取" + fieldName);
			return false;
		}
		// Only the input is trimmed; the expected value must match it exactly, case included.
		if (et.getText().toString().trim().equals(expected)) {
			return true;
		}
		warn(et, fieldName + "错误");
		return false;
	}

	private static void warn(EditText et, String msg) {
		ToastUtil.Show(et.getContext(), msg);
		// The toast comes first and then the field is focused, so the user sees the message and
		// lands on the field to correct.
		et.requestFocus();
	}
}
