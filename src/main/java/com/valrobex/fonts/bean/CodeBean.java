/*
 * Response envelope whose data holds a single verification string.
 */
package com.valrobex.fonts.bean;

public class CodeBean extends BaseBean<CodeBean.DataBean> {

    public static class DataBean {
        private String verification;

        public String getVerification() {
            return verification;
        }
    }
}
