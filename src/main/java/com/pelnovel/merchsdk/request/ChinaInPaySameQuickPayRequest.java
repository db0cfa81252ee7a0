/*
 * Adds one string field, the resend order number, to the quick-pay request's inherited fields.
 */
package com.pelnovel.merchsdk.request;

public class ChinaInPaySameQuickPayRequest extends ChinaInPayQuickPayRequest{
    //重发订单号
    private String batch_pay_cx_order_no;

    public String getBatch_pay_cx_order_no() {
        return batch_pay_cx_order_no;
    }

    public void setBatch_pay_cx_order_no(String batch_pay_cx_order_no) {
        // Stores the value as given, including null or empty.
        this.batch_pay_cx_order_no = batch_pay_cx_order_no;
    }
}
