package com.pelnovel.merchsdk.request;

/**
 * @desc 网关支付
 */
public class BankPayRequest extends CommonReqPara{

}
