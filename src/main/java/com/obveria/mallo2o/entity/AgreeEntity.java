/*
 * Data holder for a feedback entry: id, description, time added, user id, a return flag and a
 * message URL. Every field is a raw string with no parsing or checks.
 */
package com.obveria.mallo2o.entity;

public class AgreeEntity {
    private String feed_id;
    private String feed_desc;
    private String add_time;
    private String u_id;
    private String is_return;
    private String message_url;

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public String getFeed_desc() {
        return feed_desc;
    }

    public void setFeed_desc(String feed_desc) {
        this.feed_desc = feed_desc;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    /**
     * is_return is kept as the string it arrived as; callers decide what counts as set.
     */
    public String getIs_return() {
        return is_return;
    }

    public void setIs_return(String is_return) {
        this.is_return = is_return;
    }

    /**
     * Returns message_url exactly as set, with no null or format check.
     */
    public String getMessage_url() {
        return message_url;
    }

    public void setMessage_url(String message_url) {
        this.message_url = message_url;
    }
}
