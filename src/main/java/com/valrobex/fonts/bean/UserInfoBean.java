/*
 * Response envelope whose data holds the user's phone and bvip value as strings.
 */
package com.valrobex.fonts.bean;

public class UserInfoBean extends BaseBean<UserInfoBean.DataBean> {

    public static class DataBean {
        private String phone;
        private String bvip;

        public String getPhone() {
            return phone;
        }

        public String getBvip() {
            return bvip;
        }
    }
}
