package com.pelnovel.merchsdk.request;

/**
 * @desc 微信公众号支付
 */
public class ChinaInPayJsapiPayRequest extends CommonReqPara{

}
