/*
 * Data holder for a redeemed item order: order code and state, item picture and name, quantity and
 * a message URL. All six values are raw strings.
 */
package com.obveria.mallo2o.entity;

public class ConvertEntity {
    private String order_code;
    /**
     * order_state is kept as received; this class does not interpret it.
     */
    private String order_state;
    private String integral_pic;
    private String integral_name;
    /**
     * num is a string, so callers must parse it before doing any arithmetic.
     */
    private String num;
    private String message_url;

    public String getOrder_code() {
        return order_code;
    }

    /**
     * Returns message_url as set, possibly null.
     */
    public String getMessage_url() {
        return message_url;
    }

    public void setMessage_url(String message_url) {
        this.message_url = message_url;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getIntegral_pic() {
        return integral_pic;
    }

    public void setIntegral_pic(String integral_pic) {
        this.integral_pic = integral_pic;
    }

    public String getIntegral_name() {
        return integral_name;
    }

    public void setIntegral_name(String integral_name) {
        this.integral_name = integral_name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
