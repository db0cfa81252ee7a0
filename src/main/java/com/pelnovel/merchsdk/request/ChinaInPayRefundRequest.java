package com.pelnovel.merchsdk.request;

/**
 * @desc 退款
 */
public class ChinaInPayRefundRequest extends CommonReqPara{

}
