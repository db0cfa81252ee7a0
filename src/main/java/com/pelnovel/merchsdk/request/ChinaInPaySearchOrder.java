package com.pelnovel.merchsdk.request;

/**
 *@desc 查询已交易的订单信息Request参数信息
 *
 */
public class ChinaInPaySearchOrder extends CommonReqPara{

}
