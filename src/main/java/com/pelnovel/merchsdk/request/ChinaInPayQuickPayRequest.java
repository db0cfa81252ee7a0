package com.pelnovel.merchsdk.request;

/**
 * @desc 快捷支付、确认快捷支付
 */
public class ChinaInPayQuickPayRequest extends CommonReqPara{

}
