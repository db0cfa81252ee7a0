/*
 * Flattens the top-level members of a JSON object into a map of strings, with null becoming ""
 * (which paraFilter then drops) and any other value becoming its toString text.
 */
package com.pelnovel.merchsdk.util;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;

/**
 * 工具类
 */
public class Tools {

    /**
     * 把一层的JSON对象转为字符串表
     */
    public static Map<String, String> JsonToStrMap(String json) {
        Map<String, String> map = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : JSON.parseObject(json).entrySet()) {
            map.put(entry.getKey(), obj2str(entry.getValue()));
        }
        return map;
    }

    /**
     * null转为""，其他取toString()
     */
    public static String obj2str(Object obj) {
        return obj == null ? "" : obj.toString();
    }
}
