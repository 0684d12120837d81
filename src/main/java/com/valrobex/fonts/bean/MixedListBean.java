/*
 * Response envelope whose data is the list itself, not an object wrapping it. Each entry pairs an
 * ixId with its contont text, which MixedAda displays.
 */
package com.valrobex.fonts.bean;

import java.util.List;

/**
 * 我的混排列表
 */
public class MixedListBean extends BaseBean<List<MixedListBean.DataBean>> {

    public static class DataBean {
        private int ixId;
        private String contont;

        public int getIxId() {
            return ixId;
        }

        public String getContont() {
            return contont;
        }
    }
}
