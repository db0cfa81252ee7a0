/*
 * Drives DefaultChinaInPayClient end to end against a local HTTP gateway that echoes the posted
 * form with its own signature. For each service the tests check that the merchant signature
 * verified on arrival and that the answer's gateway signature passes CheckSign. They also check
 * that data in a non-default charset survives the round trip. Other tests cover the argument
 * checks execute is expected to make and the shapes of the generated numbers. The gateway starts
 * once for the class and stops after all tests.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.pelnovel.merchsdk.DefaultChinaInPayClient;
import com.pelnovel.merchsdk.request.*;
import com.pelnovel.merchsdk.util.CheckSign;
import com.sun.net.httpserver.HttpServer;

/**
 * Calls the SDK as a merchant's program does, against the gateway stand-in in stubs/.
 */
public class ChinaInPayClientTest {

    /**
     * The merchant signs with txPrivateKey and checks answers with misPublicKey. The gateway holds
     * txPublicKey and misPrivateKey, all loaded by GatewayStub's static initializer.
     */
    private static final String PRIVATE_KEY = GatewayStub.KEYS.getProperty("txPrivateKey");
    private static final String GATEWAY_PUBLIC_KEY = GatewayStub.KEYS.getProperty("misPublicKey");
    private static HttpServer gateway;
    private static String url;

    @BeforeClass
    public static void startGateway() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from the server address to
        // build url.
        gateway = GatewayStub.start(0);
        url = "http://127.0.0.1:" + gateway.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop(0);
    }

    /**
     * The detail's own service must match the service given to the client; the mismatch test
     * expects execute to reject a difference.
     */
    private static <T extends CommonReqPara> ChinaInPayRequest<T> request(String service, T detail) {
        detail.setService(service);
        ChinaInPayRequest<T> request = new ChinaInPayRequest<T>();
        request.setTransDetail(detail);
        return request;
    }

    @Test
    public void everyServiceIsSignedSentAndAnsweredWithAVerifiedSignature() throws Exception {
        // Only this detail carries an extra non-null field. The final assertion therefore expects
        // its order number echoed back, and null for every other service.
        ChinaInPaySameQuickPayRequest resend = new ChinaInPaySameQuickPayRequest();
        resend.setBatch_pay_cx_order_no("20261215000001");
        Object[][] services = {
            {"offPayGate", new ChinaInPayMicroPayRequest()},
            {"getCodeUrl", new ChinaInPayCodeRequest()},
            {"payForAnotherOne", new ChinaInPayOnePayRequest()},
            {"getTimestamp", new TimeStamp()},
            {"bankPay", new BankPayRequest()},
            {"refundOrder", new ChinaInPayRefundRequest()},
            {"paySearchOrder", new ChinaInPaySearchOrder()},
            {"jsapi", new ChinaInPayJsapiPayRequest()},
            {"quickPayApply", new ChinaInPayQuickPayRequest()},
            {"quickPayConfirm", new ChinaInPayQuickPayRequest()},
            {"selMoney", new ChinaInPaySelMoneyRequest()},
            {"payForAnotherOneSearch", new ChinaInPayOnePayRequest()},
            {"payForSameName", new ChinaInPaySameNamePayRequest()},
            {"quickPaySameApply", resend},
            {"quickPaySameSearch", new ChinaInPaySameNameSearchRequest()},
        };
        for (Object[] service : services) {
            String name = (String) service[0];
            String answer = new DefaultChinaInPayClient(url, name, PRIVATE_KEY).execute(request(name, (CommonReqPara) service[1]));
            Map<String, Object> fields = JSON.parseObject(answer);
            assertEquals(answer, name, fields.get("service"));
            // sign_verified is the gateway's verdict on the merchant signature. CheckSign then
            // verifies the gateway's signature on the whole answer.
            assertEquals(answer, "true", fields.get("sign_verified"));
            assertTrue(answer, CheckSign.check(answer, GATEWAY_PUBLIC_KEY));
            assertEquals(answer, service[1] == resend ? "20261215000001" : null, fields.get("batch_pay_cx_order_no"));
        }
    }

    @Test
    public void theChosenCharsetCarriesChineseBothWays() throws Exception {
        ChinaInPaySameQuickPayRequest resend = new ChinaInPaySameQuickPayRequest();
        // With GBK as the charset, the Chinese order number must survive URL-encoding, decoding on
        // the other side and the GBK response. The signatures, made over UTF-8 bytes of the
        // decoded text, must still verify.
        resend.setBatch_pay_cx_order_no("订单001");
        String answer = new DefaultChinaInPayClient(url, "quickPaySameApply", PRIVATE_KEY, "GBK")
                .execute(request("quickPaySameApply", resend));
        assertEquals("订单001", JSON.parseObject(answer).get("batch_pay_cx_order_no"));
        assertEquals("true", JSON.parseObject(answer).get("sign_verified"));
        assertTrue(CheckSign.check(answer, GATEWAY_PUBLIC_KEY));
    }

    @Test
    public void executeRejectsMissingArgumentsAndAMismatchedService() throws Exception {
        ChinaInPayRequest<TimeStamp> timestamp = request("getTimestamp", new TimeStamp());
        DefaultChinaInPayClient client = new DefaultChinaInPayClient(url, "getTimestamp", PRIVATE_KEY);
        // A null request, a request without detail, a blank url, an empty key and a blank charset
        // are each expected to raise IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> client.execute(null));
        assertThrows(IllegalArgumentException.class, () -> client.execute(new ChinaInPayRequest<TimeStamp>()));
        assertThrows(IllegalArgumentException.class,
                () -> new DefaultChinaInPayClient(" ", "getTimestamp", PRIVATE_KEY).execute(timestamp));
        assertThrows(IllegalArgumentException.class,
                () -> new DefaultChinaInPayClient(url, "getTimestamp", "").execute(timestamp));
        assertThrows(IllegalArgumentException.class,
                () -> new DefaultChinaInPayClient(url, "getTimestamp", PRIVATE_KEY, " ").execute(timestamp));
        // payForAnotherOne and its query share a detail class; only the detail's service tells them apart
        assertThrows(IllegalArgumentException.class, () -> new DefaultChinaInPayClient(url, "payForAnotherOne", PRIVATE_KEY)
                .execute(request("payForAnotherOneSearch", new ChinaInPayOnePayRequest())));
        // An unknown service name is not rejected; execute is expected to return an empty string
        // for it instead of throwing.
        assertEquals("", new DefaultChinaInPayClient(url, "noSuchService", PRIVATE_KEY).execute(timestamp));
    }

    @Test
    public void checkSignRefusesAChangedAnswerAndAnotherKey() throws Exception {
        String answer = new DefaultChinaInPayClient(url, "getTimestamp", PRIVATE_KEY).execute(request("getTimestamp", new TimeStamp()));
        assertTrue(CheckSign.check(answer, GATEWAY_PUBLIC_KEY));
        // Changing one value in the answer text must break the gateway signature, and the
        // merchant's own public key must not verify it.
        assertFalse(CheckSign.check(answer.replace("getTimestamp", "selMoney"), GATEWAY_PUBLIC_KEY));
        assertFalse(CheckSign.check(answer, GatewayStub.KEYS.getProperty("txPublicKey")));
    }

    @Test
    public void numbersAndTimesHaveTheirShape() {
        // getMerBatchNo is expected to give 15 digits, getOrderTime 14, and getBatchNumber its
        // prefix followed by 14 digits.
        assertTrue(DefaultChinaInPayClient.getMerBatchNo().matches("\\d{15}"));
        assertTrue(DefaultChinaInPayClient.getOrderTime().matches("\\d{14}"));
        assertTrue(DefaultChinaInPayClient.getBatchNumber("M1001").matches("M1001\\d{14}"));
    }
}
