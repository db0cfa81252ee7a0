/*
 * Generic holder that carries one transaction-detail object of type T, set and read without
 * checks.
 */
package com.pelnovel.merchsdk.request;

/**
 * 商户api接口、
 *
 */
public class ChinaInPayRequest<T> {

    //交易明细
    private T transDetail;

    public T getTransDetail() {
        return transDetail;
    }

    public void setTransDetail(T transDetail) {
        this.transDetail = transDetail;
    }
}
