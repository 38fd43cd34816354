/*
 * Carries one message in three String fields with getters and setters. MessageAdapter shows title
 * and add_time.
 */
package com.obveria.mallo2o.entity;

/**
 * Message to the user (my_message); message_url is its detail page.
 */
public class MessageEntity {
	private String title;
	/**
	 * The time is text as received; MessageAdapter puts it on screen without formatting.
	 */
	private String add_time;
	private String message_url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getMessage_url() {
		return message_url;
	}

	public void setMessage_url(String message_url) {
		this.message_url = message_url;
	}
}
