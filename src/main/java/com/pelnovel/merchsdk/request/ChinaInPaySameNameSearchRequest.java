package com.pelnovel.merchsdk.request;

/**
 * @desc 同名快捷查询
 */
public class ChinaInPaySameNameSearchRequest extends CommonReqPara{

}
