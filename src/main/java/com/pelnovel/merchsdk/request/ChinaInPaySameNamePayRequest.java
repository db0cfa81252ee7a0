package com.pelnovel.merchsdk.request;

/**
 * @desc 同名代付
 */
public class ChinaInPaySameNamePayRequest extends CommonReqPara{

}
