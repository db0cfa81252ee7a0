/*
 * Builds a form by reflection from a request object's fields and signs it with RSASignatureUtil.
 * It then posts the form URL-encoded and returns the response body decoded in the same charset.
 */
package handler;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import com.pelnovel.merchsdk.util.RSASignatureUtil;

/**
 * Signs a request detail with the merchant's private key and posts it to the gateway.
 */
public abstract class AbstractHandler {

    /**
     * Sends the request's non-null properties, inherited ones included, under their own names,
     * with their signature as sign, form-encoded in inputCharset.
     * @return the gateway's answer
     */
    public static String hand(String url, Object req, String privateKey, String inputCharset) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        // The walk stops before Object, so CommonReqPara's service is included. When a superclass
        // declares a field with the same name as a subclass field, the superclass is visited later
        // and its value overwrites the subclass value.
        for (Class<?> c = req.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(req);
                if (value != null) {
                    params.put(field.getName(), value.toString());
                }
            }
        }
        // The signature covers the filtered map and is added only afterwards. Empty-string values
        // are still posted but are left out of the signed content.
        params.put("sign", RSASignatureUtil.sign(RSASignatureUtil.paraFilter(params), privateKey, "RSA"));

        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The signature was computed over the raw text as UTF-8, while the form is encoded in
            // inputCharset. The receiver must therefore URL-decode with the same charset before
            // verifying.
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), inputCharset))
                    .append('=').append(URLEncoder.encode(entry.getValue(), inputCharset));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + inputCharset);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes(inputCharset));
        }
        // HttpURLConnection throws from getInputStream for status 400 or above, so such answers
        // surface as an IOException, not as a body; finally still disconnects.
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), inputCharset);
        } finally {
            conn.disconnect();
        }
    }
}
