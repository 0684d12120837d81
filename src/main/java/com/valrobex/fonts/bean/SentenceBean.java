/*
 * Response envelope whose data is a list of sentence groups. Each group has a smallTitle, shown by
 * TextTitleAda, and a smkWriting list, shown by TextHomeAda. Entries carry writing and pay from
 * the response, plus local fields that start at false or 0. setWriting and setTitle let code build
 * rows locally.
 */
package com.valrobex.fonts.bean;

import java.util.List;

/**
 * 分类下的句子分组
 */
public class SentenceBean extends BaseBean<List<SentenceBean.DataBean>> {

    public static class DataBean {
        private String smallTitle;
        private List<SmkWritingBean> smkWriting;

        public String getSmallTitle() {
            return smallTitle;
        }

        public List<SmkWritingBean> getSmkWriting() {
            return smkWriting;
        }

        public static class SmkWritingBean {
            private String writing;
            private String pay;
            /**
             * 本地标记：分组标题行
             */
            private boolean isTitle;
            /**
             * There is no setter here, so the value stays false unless parsing fills it.
             */
            private boolean isHead;
            /**
             * There is no setter here, so the value stays 0 unless parsing fills it.
             */
            private int imgRes;

            public String getWriting() {
                return writing;
            }

            public void setWriting(String writing) {
                this.writing = writing;
            }

            public String getPay() {
                return pay;
            }

            public boolean isTitle() {
                return isTitle;
            }

            public void setTitle(boolean title) {
                isTitle = title;
            }

            public boolean isHead() {
                return isHead;
            }

            public int getImgRes() {
                return imgRes;
            }
        }
    }
}
