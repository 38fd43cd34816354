/*
 * Collects the parameters of a request: text values are stored already Base64-encoded from UTF-8,
 * and files are checked and stored apart for a multipart upload. Both maps keep the order of
 * insertion, and the sending side reads them through getTexts and getFiles.
 */
package com.obveria.network.action;

import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数: 文字的值以 Base64(UTF-8) 编码后提交, 文件以 multipart 提交; 保持加入的顺序
 */
public class Base64Prarams {
	/**
	 * A repeated key replaces the earlier value but keeps its first position.
	 */
	private final Map<String, String> texts = new LinkedHashMap<>();
	private final Map<String, File> files = new LinkedHashMap<>();

	public void put(String key, String value) {
		// A null value is sent as empty text.
		texts.put(key, encode(value == null ? "" : value));
	}

	public void put(String key, int value) {
		put(key, String.valueOf(value));
	}

	/** 文件不存在时在这里抛出 FileNotFoundException */
	public void put(String key, File file) throws FileNotFoundException {
		// A directory or a missing path is refused here, before any request is made.
		if (file == null || !file.isFile()) {
			throw new FileNotFoundException(String.valueOf(file));
		}
		files.put(key, file);
	}

	public static String encode(String value) {
		// NO_WRAP keeps the output on one line; every 3 bytes become 4 characters, so "全部", 6
		// bytes in UTF-8, becomes 8 characters.
		return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	/** 已编码的文字参数 */
	public Map<String, String> getTexts() {
		return texts;
	}

	public Map<String, File> getFiles() {
		return files;
	}
}
