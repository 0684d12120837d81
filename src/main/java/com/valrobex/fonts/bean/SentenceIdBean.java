/*
 * Response envelope whose data is a list of sentence categories, each with an id, ename and row.
 * DataBean is Serializable, so a category can be put into an Intent or Bundle extra.
 */
package com.valrobex.fonts.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 句子分类
 */
public class SentenceIdBean extends BaseBean<List<SentenceIdBean.DataBean>> {

    public static class DataBean implements Serializable {
        private int id;
        private String ename;
        /**
         * 内容列表的列数
         */
        private int row;

        public int getId() {
            return id;
        }

        /**
         * The only setter, so id is the one field code can change after parsing.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getEname() {
            return ename;
        }

        public int getRow() {
            return row;
        }
    }
}
