package com.pelnovel.merchsdk.request;

/**
 * @desc 获取时间戳
 */
public class TimeStamp extends CommonReqPara{

}
