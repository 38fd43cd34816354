package com.obveria.network.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * fastjson 的封装: 解析失败时返回空列表或 null, 不抛异常
 */
public class FastJsonUtils {

	/** 永不返回 null: 空、无效的 json 得到空列表 */
	public static <T> List<T> getObjectsList(String json, Class<T> cls) {
		if (json == null || json.trim().length() == 0) {
			return new ArrayList<T>();
		}
		try {
			List<T> list = JSON.parseArray(json, cls);
			return list == null ? new ArrayList<T>() : list;
		} catch (Exception e) {
			return new ArrayList<T>();
		}
	}

	public static <T> T parseObject(String json, Class<T> cls) {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			return JSON.parseObject(json, cls);
		} catch (Exception e) {
			return null;
		}
	}

	/** 取对象的成员; 嵌套的对象或数组返回其 JSON 文本, 没有时返回 null */
	public static String getStr(String json, String key) {
		if (json == null || json.trim().length() == 0) {
			return null;
		}
		try {
			Object o = JSON.parse(json);
			if (!(o instanceof JSONObject)) {
				return null;
			}
			Object v = ((JSONObject) o).get(key);
			if (v == null || v instanceof String) {
				return (String) v;
			}
			return v instanceof Number || v instanceof Boolean ? v.toString() : JSON.toJSONString(v);
		} catch (Exception e) {
			return null;
		}
	}
}
