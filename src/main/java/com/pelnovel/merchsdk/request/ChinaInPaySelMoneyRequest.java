package com.pelnovel.merchsdk.request;

/**
 * @desc 商户余额查询
 */
public class ChinaInPaySelMoneyRequest extends CommonReqPara{

}
