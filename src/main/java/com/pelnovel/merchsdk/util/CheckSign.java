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
        Map<String, String> remap = Tools.JsonToStrMap(result);
        // The signature is read here, before remap is replaced by the filtered map, and is checked
        // with key type RSA.
        String resign = Tools.obj2str(remap.get("sign"));
        String keyType = "RSA";
        remap = RSASignatureUtil.paraFilter(remap);
        boolean flag = RSASignatureUtil.check(remap, publicKey, keyType, resign);
        return flag;
    }
}
