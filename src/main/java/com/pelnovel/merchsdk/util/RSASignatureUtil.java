/*
 * Signs and verifies parameter maps with SHA1withRSA. Callers first run paraFilter to drop sign
 * and empty values. content then sorts the rest by key, joins them as key=value pairs with & and
 * encodes the result as UTF-8 bytes. sign and check both sign or verify exactly those bytes, so
 * sender and receiver must filter the same map to agree. Keys arrive as base64 text of the PKCS#8
 * private key or X.509 public key for the given keyType.
 */
package com.pelnovel.merchsdk.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;

/**
 * RSA签名与验签：参数按键排序，以key=value用&连接，UTF-8编码，SHA1withRSA，签名为base64
 */
public class RSASignatureUtil {

    private static final String ALGORITHM = "SHA1withRSA";

    /**
     * 去掉sign和空值参数
     * @return 新的参数表
     */
    public static Map<String, String> paraFilter(Map<String, String> params) {
        // The result is a new map, so the caller's map keeps its sign. Null values also fail
        // isNotEmpty and are dropped, so {a=1, sign=x, c=""} becomes {a=1}.
        Map<String, String> result = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!"sign".equals(entry.getKey()) && StringUtils.isNotEmpty(entry.getValue())) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    /**
     * 用私钥（PKCS#8, base64）签名
     * @return base64签名
     */
    public static String sign(Map<String, String> params, String privateKey, String keyType) throws GeneralSecurityException {
        Signature signature = Signature.getInstance(ALGORITHM);
        signature.initSign(KeyFactory.getInstance(keyType)
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
        // content does no filtering of its own, so a map that still held sign would have its old
        // signature signed over; callers pass paraFilter's result.
        signature.update(content(params));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    /**
     * 用公钥（X.509, base64）验签
     * @return 签名是否有效
     */
    public static boolean check(Map<String, String> params, String publicKey, String keyType, String sign) {
        // A malformed base64 key or signature makes the decoder throw IllegalArgumentException.
        // Both that and key or algorithm errors turn into false rather than propagating, so false
        // does not tell a bad signature from a bad key.
        try {
            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initVerify(KeyFactory.getInstance(keyType)
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            signature.update(content(params));
            return signature.verify(Base64.getDecoder().decode(sign));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private static byte[] content(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders keys by String natural order, so {b=2, a=1} gives "a=1&b=2" whatever the
        // input map's order. Values are appended raw, not URL-encoded.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }
}
