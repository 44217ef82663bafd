/*
 * Gson fills the single data object and its twenty-one string fields by matching JSON keys to the
 * field names exactly, snake case included. There are only getters, so this class reads the values
 * after parsing and never changes them. ShanDdPayTask hands getData() on to the pay dialog.
 */
package com.obrevia.chat.ui.entity;

/**
 * Answer of /sand-pay/order (Gson): the cashier order.
 */
public class AliPayShanDdOrderBean {
    /**
     * Gson leaves this null when the answer has no data key, so getData() callers receive null in
     * that case.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    /**
     * Every value, amounts and times included, stays the exact string the server sent; nothing in
     * this class parses or checks them.
     */
    public static class DataDTO {
        private String version;
        private String sign_type;
        private String mer_no;
        private String mer_key;
        private String mer_order_no;
        private String create_time;
        private String expire_time;
        /**
         * Kept as text, so any arithmetic on the amount needs the caller to parse it.
         */
        private String order_amt;
        private String notify_url;
        private String return_url;
        private String create_ip;
        private String goods_name;
        private String store_id;
        private String product_code;
        private String clear_cycle;
        private String pay_extra;
        private String meta_option;
        private String accsplit_flag;
        private String jump_scheme;
        private String extend;
        /**
         * No name annotations are used, so renaming any field here breaks its match with the JSON
         * key and leaves that value null.
         */
        private String sign;

        public String getVersion() {
            return version;
        }

        public String getSign_type() {
            return sign_type;
        }

        public String getMer_no() {
            return mer_no;
        }

        public String getMer_key() {
            return mer_key;
        }

        public String getMer_order_no() {
            return mer_order_no;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public String getOrder_amt() {
            return order_amt;
        }

        public String getNotify_url() {
            return notify_url;
        }

        public String getReturn_url() {
            return return_url;
        }

        public String getCreate_ip() {
            return create_ip;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getProduct_code() {
            return product_code;
        }

        public String getClear_cycle() {
            return clear_cycle;
        }

        public String getPay_extra() {
            return pay_extra;
        }

        public String getMeta_option() {
            return meta_option;
        }

        public String getAccsplit_flag() {
            return accsplit_flag;
        }

        public String getJump_scheme() {
            return jump_scheme;
        }

        public String getExtend() {
            return extend;
        }

        public String getSign() {
            return sign;
        }
    }
}
