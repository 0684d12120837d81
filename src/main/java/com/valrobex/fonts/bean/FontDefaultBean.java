/*
 * Response envelope whose data holds three default text strings, one per getter. The fields have
 * no setters, so they come from the parsed response.
 */
package com.valrobex.fonts.bean;

/**
 * 首页三个tab的默认文字
 */
public class FontDefaultBean extends BaseBean<FontDefaultBean.DataBean> {

    public static class DataBean {
        private String baseWriting;
        private String baseChinese;
        private String baseDecoration;

        public String getBaseWriting() {
            return baseWriting;
        }

        public String getBaseChinese() {
            return baseChinese;
        }

        public String getBaseDecoration() {
            return baseDecoration;
        }
    }
}
