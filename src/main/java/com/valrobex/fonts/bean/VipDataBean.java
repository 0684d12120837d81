/*
 * Response envelope whose data is a list of plans. Each plan has an id, a name and three prices,
 * all kept as strings, so they are shown as received with no arithmetic.
 */
package com.valrobex.fonts.bean;

import java.util.List;

/**
 * 会员价格列表：终身会员、季度会员
 */
public class VipDataBean extends BaseBean<List<VipDataBean.DataBean>> {

    public static class DataBean {
        private int id;
        private String name;
        private String price;
        private String originalPrice;
        private String monthPrice;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getMonthPrice() {
            return monthPrice;
        }
    }
}
