package com.pelnovel.merchsdk;

import com.pelnovel.merchsdk.request.ChinaInPayRequest;

/**
 * 客户端接口类 
 */
public interface ChinaInPayClient {


    /**
     * 执行请求的操作
     * @param request
     * @return
     * @throws Exception
     */
    String execute(ChinaInPayRequest<?> request) throws Exception;
    
}
