/*
 * Splits an exchange listing into two typed lists whose items implement MultiItemEntity, so both
 * kinds can sit in one multi-type list and be told apart by item type. Nothing here assigns the
 * fields, so either list may be null when the answer omits it.
 */
package com.movie.heaven.been.green;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Answer of /api/get_exchange_lists: privileges already exchanged (yes) and on offer (no).
 */
public class ExchangeHomeBeen {

    private List<YesExchangeArrayBean> yesExchangeArray;
    private List<NoExchangeArrayBean> noExchangeArray;

    public List<YesExchangeArrayBean> getYesExchangeArray() {
        return yesExchangeArray;
    }

    public List<NoExchangeArrayBean> getNoExchangeArray() {
        return noExchangeArray;
    }

    /**
     * Item type 1 differs from the 2 of NoExchangeArrayBean and the 0 of ExchangHomeTitlt, so one
     * adapter can give each kind its own layout.
     */
    public static class YesExchangeArrayBean implements MultiItemEntity {

        private String title;
        private String end_time;
        private String type;

        public String getTitle() {
            return title;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getType() {
            return type;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }

    /**
     * validity is in months; "999" means permanent.
     */
    public static class NoExchangeArrayBean implements MultiItemEntity {

        private String title;
        /**
         * integral is an int and can be compared directly, while validity is a String and must be
         * compared as text.
         */
        private int integral;
        private String validity;
        private String type;

        public String getTitle() {
            return title;
        }

        public int getIntegral() {
            return integral;
        }

        public String getValidity() {
            return validity;
        }

        public String getType() {
            return type;
        }

        @Override
        public int getItemType() {
            return 2;
        }
    }
}
