package com.obveria.network.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 服务器返回的统一信封 {"code":1,"message":"…","obj":…}; code 1 为成功, obj 保留为 JSON 文本
 */
public class BaseJsonEntity {
	public static final int SUCCESS = 1;

	private int code;
	private String message;
	private String obj = "";

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getObj() {
		return obj;
	}

	public void setObj(String obj) {
		this.obj = obj == null ? "" : obj;
	}

	public boolean isSuccess() {
		return code == SUCCESS;
	}

	/** 解析信封; obj 为对象或数组时保留其 JSON 文本, 为字符串时保留原值 */
	public static BaseJsonEntity parse(String json) {
		JSONObject o = JSON.parseObject(json);
		BaseJsonEntity e = new BaseJsonEntity();
		e.setCode(o.getIntValue("code"));
		e.setMessage(o.getString("message"));
		Object obj = o.get("obj");
		e.setObj(obj == null || obj instanceof String ? (String) obj : JSON.toJSONString(obj));
		return e;
	}
}
