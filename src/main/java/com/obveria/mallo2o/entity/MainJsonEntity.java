/*
 * App-wide configuration payload holding the main colour, category entries, tab bar styling with
 * icons, and feature switches. The convenience getters turn raw values into ready-to-use types.
 * Each getOpen method compares one Switchs string with "1" to get a boolean. getMainColor sends
 * main_color through MainJsonUtil.parseColor to get the int that BaseActivity.setWindowColor uses
 * for the header background. Switchs, Cate, Tab and Icon are non-static inner classes, so each
 * instance keeps a reference to its enclosing object.
 */
package com.obveria.mallo2o.entity;

import com.obveria.mallo2o.utils.MainJsonUtil;

import java.util.ArrayList;

public class MainJsonEntity {
    private String main_color;
    private ArrayList<Cate> cates;
    private Tab tabs;
    private Switchs switchs;

    /**
     * Only the exact string "1" turns a feature on; "0", an empty string or " 1" all read as off.
     */
    private static final String IS_TRUE = "1";


    /**
     * equals is called on the switch value, so a null switchs or a missing takeout_switch throws
     * NullPointerException instead of returning false.
     */
    public boolean getOpenTakeout(){
        return getSwitchs().getTakeout_switch().equals(IS_TRUE);
    }

    /**
     * Same rule for coupon_switch: only "1" is on, and null throws.
     */
    public boolean getOpenCoupon(){ return getSwitchs().getCoupon_switch().equals(IS_TRUE); }

    public int getMainColor(){
        // Delegates to MainJsonUtil.parseColor; a null main_color is passed through unchecked.
        return MainJsonUtil.parseColor(getMain_color());
    }

    /**
     * Reads seat_switch, with the same "1"-only rule and null behaviour.
     */
    public boolean getOpenSeat(){
        return getSwitchs().getSeat_switch().equals(IS_TRUE);
    }

    /**
     * Reads hotel_switch; null switchs or field throws.
     */
    public boolean getOpenHotel(){
        return getSwitchs().getHotel_switch().equals(IS_TRUE);
    }

    /**
     * Reads event_switch; there is no default when the key is absent.
     */
    public boolean getOpenEvent(){ return getSwitchs().getEvent_switch().equals(IS_TRUE); }

    /**
     * Reads group_switch with the exact "1" comparison.
     */
    public boolean getOpenGroup(){ return getSwitchs().getGroup_switch().equals(IS_TRUE); }

    /**
     * Reads find_switch with the exact "1" comparison.
     */
    public boolean getOpenFind(){ return getSwitchs().getFind_switch().equals(IS_TRUE); }

    /**
     * Reads live_switch with the exact "1" comparison.
     */
    public boolean getOpenLive(){ return getSwitchs().getLive_switch().equals(IS_TRUE); }

    public String getMain_color() {
        return main_color;
    }

    public void setMain_color(String main_color) {
        this.main_color = main_color;
    }

    /**
     * Returns the live list, which may be null when the payload had no cates.
     */
    public ArrayList<Cate> getCates() {
        return cates;
    }

    public void setCates(ArrayList<Cate> cates) {
        this.cates = cates;
    }

    public Tab getTabs() {
        return tabs;
    }

    public void setTabs(Tab tabs) {
        this.tabs = tabs;
    }

    /**
     * Every getOpen method goes through this getter, so all of them fail if switchs is null.
     */
    public Switchs getSwitchs() {
        return switchs;
    }

    public void setSwitchs(Switchs switchs) {
        this.switchs = switchs;
    }

    /**
     * cates接口返回参数json实体类
     */
    public class Cate {
        /**
         * This takeout_switch is separate from Switchs.takeout_switch; getOpenTakeout reads only
         * the Switchs one.
         */
        private String takeout_switch;
        /**
         * Kept as a raw string; nothing in this class interprets it.
         */
        private String takeout_action;

        public String getTakeout_switch() {
            return takeout_switch;
        }

        public void setTakeout_switch(String takeout_switch) {
            this.takeout_switch = takeout_switch;
        }

        public String getTakeout_action() {
            return takeout_action;
        }

        public void setTakeout_action(String takeout_action) {
            this.takeout_action = takeout_action;
        }
    }

    /**
     * Switch接口返回参数实体类
     */
    public class Switchs {
        private String takeout_switch;//外卖开关
        private String coupon_switch;
        private String seat_switch;//订座开关
        private String hotel_switch;//酒店开关
        /**
         * Read by getOpenEvent; the same "1"-only rule applies.
         */
        private String event_switch;
        private String group_switch;//团购开关
        private String find_switch;//发现开关
        /**
         * Read by getOpenLive, where only "1" counts as on.
         */
        private String live_switch;

        public String getTakeout_switch() {
            return takeout_switch;
        }

        public void setTakeout_switch(String takeout_switch) {
            this.takeout_switch = takeout_switch;
        }

        public String getCoupon_switch() {
            return coupon_switch;
        }

        public void setCoupon_switch(String coupon_switch) {
            this.coupon_switch = coupon_switch;
        }

        public String getSeat_switch() {
            return seat_switch;
        }

        public void setSeat_switch(String seat_switch) {
            this.seat_switch = seat_switch;
        }

        public String getHotel_switch() {
            return hotel_switch;
        }

        public void setHotel_switch(String hotel_switch) {
            this.hotel_switch = hotel_switch;
        }

        public String getEvent_switch() {
            return event_switch;
        }

        public void setEvent_switch(String event_switch) {
            this.event_switch = event_switch;
        }

        public String getGroup_switch() {
            return group_switch;
        }

        public void setGroup_switch(String group_switch) {
            this.group_switch = group_switch;
        }

        public String getFind_switch() {
            return find_switch;
        }

        public void setFind_switch(String find_switch) {
            this.find_switch = find_switch;
        }

        public String getLive_switch() {
            return live_switch;
        }

        public void setLive_switch(String live_switch) {
            this.live_switch = live_switch;
        }
    }

    /**
     * tabs接口返回参数实体类
     */
    public class Tab {
        /**
         * The tab fields come in _sel/_no pairs and stay raw strings; this class parses none of
         * them, main_color being the only value it converts.
         */
        private String bg_sel;
        private String bg_no;
        private String text_sel;
        private String text_no;
        /**
         * May be null; callers must check before iterating.
         */
        private ArrayList<Icon> icons;

        public String getBg_sel() {
            return bg_sel;
        }

        public void setBg_sel(String bg_sel) {
            this.bg_sel = bg_sel;
        }

        public String getBg_no() {
            return bg_no;
        }

        public void setBg_no(String bg_no) {
            this.bg_no = bg_no;
        }

        public String getText_sel() {
            return text_sel;
        }

        public void setText_sel(String text_sel) {
            this.text_sel = text_sel;
        }

        public String getText_no() {
            return text_no;
        }

        public void setText_no(String text_no) {
            this.text_no = text_no;
        }

        public ArrayList<Icon> getIcons() {
            return icons;
        }

        public void setIcons(ArrayList<Icon> icons) {
            this.icons = icons;
        }

        public class Icon {
            /**
             * icon_switch is not checked against IS_TRUE here; callers decide whether an icon is
             * shown.
             */
            private String icon_switch;
            private String icon_sel;
            private String icon_no;
            private String icon_text;
            /**
             * Raw action string kept as received; how it is dispatched is left to callers.
             */
            private String icon_action;

            public String getIcon_switch() {
                return icon_switch;
            }

            public void setIcon_switch(String icon_switch) {
                this.icon_switch = icon_switch;
            }

            public String getIcon_sel() {
                return icon_sel;
            }

            public void setIcon_sel(String icon_sel) {
                this.icon_sel = icon_sel;
            }

            public String getIcon_no() {
                return icon_no;
            }

            public void setIcon_no(String icon_no) {
                this.icon_no = icon_no;
            }

            public String getIcon_text() {
                return icon_text;
            }

            public void setIcon_text(String icon_text) {
                this.icon_text = icon_text;
            }

            public String getIcon_action() {
                return icon_action;
            }

            public void setIcon_action(String icon_action) {
                this.icon_action = icon_action;
            }
        }
    }

}
