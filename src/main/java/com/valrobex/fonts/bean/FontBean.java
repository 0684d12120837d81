/*
 * Response envelope for paged decorated text: data holds the page count and a list of records,
 * each with an id, its writing and a pay flag. FontAda shows the writing and decides the mark from
 * pay.
 */
package com.valrobex.fonts.bean;

import java.util.List;

/**
 * 装饰字体分页数据
 */
public class FontBean extends BaseBean<FontBean.DataBean> {

    public static class DataBean {
        private int pages;
        private List<RecordsBean> records;

        public int getPages() {
            return pages;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private int id;
            private String writing;
            /**
             * FontAda shows the mark only for the exact string "1"; any other value, or null,
             * hides it.
             */
            private String pay;

            public String getWriting() {
                return writing;
            }

            public String getPay() {
                return pay;
            }
        }
    }
}
