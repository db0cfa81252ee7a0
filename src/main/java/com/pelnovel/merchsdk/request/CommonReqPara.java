/*
 * Holds the service name that every request detail inherits; AbstractHandler's field walk sends it
 * as the service form field.
 */
package com.pelnovel.merchsdk.request;

/**
 * @desc 公共请求参数
 */
public class CommonReqPara {
    //服务名称
    private String service;

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }
}
