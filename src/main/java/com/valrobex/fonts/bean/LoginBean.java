/*
 * Response envelope for login whose data holds the token, the phone and the bvip value, all kept
 * as strings.
 */
package com.valrobex.fonts.bean;

public class LoginBean extends BaseBean<LoginBean.DataBean> {

    public static class DataBean {
        private String token;
        private String phone;
        private String bvip;

        public String getToken() {
            return token;
        }

        public String getPhone() {
            return phone;
        }

        public String getBvip() {
            return bvip;
        }
    }
}
