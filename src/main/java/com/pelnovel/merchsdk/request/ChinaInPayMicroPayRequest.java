package com.pelnovel.merchsdk.request;

/**
 * @desc 直接支付（条码支付）
 */
public class ChinaInPayMicroPayRequest extends CommonReqPara{

}
