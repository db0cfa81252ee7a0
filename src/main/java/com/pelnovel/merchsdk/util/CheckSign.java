package com.pelnovel.merchsdk.util;

import java.util.Map;

/**
 * 回调的签名验证方法
 *
 */
public class CheckSign {

    /**
     * 验签
     * @return 签名是否有效
     */
    public static boolean check(String result, String publicKey) {
        Map<String, String> resultMap = Tools.JsonToStrMap(result);
        // The signature is read here, before resultMap is replaced by the filtered map, and is checked
        // with key type RSA.
        String resultSign = Tools.obj2str(resultMap.get("sign"));
        String keyType = "RSA";
        resultMap = RSASignatureUtil.paraFilter(resultMap);
        return RSASignatureUtil.check(resultMap, publicKey, keyType, resultSign);
    }
}
