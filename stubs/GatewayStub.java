// Stand-in for the payment gateway, which can't be had here: not the real gateway, for tries and tests only.
// It answers every POST with the form it received (less sign), plus sign_verified, which says whether
// the form's sign verifies with the merchant's public key, all signed with the gateway's private key.
// Keys: the test pairs in stubs/keys.properties. Run with the port as its argument; it listens on 127.0.0.1.

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import com.alibaba.fastjson.JSON;
import com.pelnovel.merchsdk.util.RSASignatureUtil;
import com.sun.net.httpserver.HttpServer;

public class GatewayStub {

    public static final Properties KEYS = new Properties();

    static {
        try (InputStream in = new FileInputStream("stubs/keys.properties")) {
            KEYS.load(in);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("gateway stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Charset charset = type != null && type.contains("charset=")
                    ? Charset.forName(type.substring(type.indexOf("charset=") + 8)) : StandardCharsets.UTF_8;
            Map<String, String> form = new HashMap<String, String>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), charset).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), charset), URLDecoder.decode(pair.substring(eq + 1), charset));
                }
            }
            Map<String, String> answer = new HashMap<String, String>(form);
            answer.remove("sign");
            answer.put("sign_verified", String.valueOf(RSASignatureUtil.check(RSASignatureUtil.paraFilter(form),
                    KEYS.getProperty("txPublicKey"), "RSA", form.get("sign"))));
            try {
                answer.put("sign", RSASignatureUtil.sign(RSASignatureUtil.paraFilter(answer), KEYS.getProperty("misPrivateKey"), "RSA"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            byte[] body = JSON.toJSONString(answer).getBytes(charset);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=" + charset.name());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
