/*
 * Defines a single-method callback that reports an outcome code with a message. ResultCode pairs
 * each outcome with a display name (returned by toString) and an integer, and toEntry turns an
 * integer back into its constant.
 */
package com.drateno.android.ops.utils;

public interface Yodo1OpsCallback {

    enum ResultCode {

        //成功
        Success("成功", 1),
        //失败
        Failed("失败", 0),
        //取消
        Cancel("取消", 2),
        //漏单
        Payment_Omissive("漏单", 4)
        ;

        ResultCode(String name, int value) {
            this.name = name;
            this.value = value;
        }

        private String name = "";
        private int value;

        @Override
        public String toString() {
            return this.name;
        }

        public int value(){
            return value;
        }

        /**
         * Scans values() in declaration order and stops at the first code that matches. For
         * example, 4 gives Payment_Omissive, while an unmatched value such as 3 falls back to
         * Failed.
         */
        public static ResultCode toEntry(int value) {
            ResultCode result = Failed;
            for (ResultCode lang : ResultCode.values()) {
                if (lang.value() == value) {
                    result = lang;
                    break;
                }
            }
            return result;
        }
    }

    void onResult(ResultCode code, String msg);
}
