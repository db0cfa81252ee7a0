package com.pelnovel.merchsdk.request;

/**
 * @desc 单笔代付、代付查询
 */
public class ChinaInPayOnePayRequest extends CommonReqPara{

}
