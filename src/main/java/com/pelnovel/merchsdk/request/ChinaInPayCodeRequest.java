package com.pelnovel.merchsdk.request;

/**
 * @desc 获取二维码
 */
public class ChinaInPayCodeRequest extends CommonReqPara{

}
