/*
 * Sends a merchant request to the payment gateway through a single `execute` method, using a URL,
 * service name, signing key and charset that are set only in the constructors. `execute` first
 * checks its inputs. It then compares the configured service name against a chain of independent
 * `if` blocks, each naming a different service. The matching block casts the request's trans
 * detail to that service's type and checks that the detail names the same service. It then passes
 * the detail to `Handler.hand`, whose string return becomes the result. Static helpers build batch
 * numbers and timestamps, and `main` demonstrates a timestamp call followed by `CheckSign.check`.
 */
package com.pelnovel.merchsdk;

import com.pelnovel.merchsdk.request.BankPayRequest;
import com.pelnovel.merchsdk.request.ChinaInPayCodeRequest;
import com.pelnovel.merchsdk.request.ChinaInPayJsapiPayRequest;
import com.pelnovel.merchsdk.request.ChinaInPayMicroPayRequest;
import com.pelnovel.merchsdk.request.ChinaInPayOnePayRequest;
import com.pelnovel.merchsdk.request.ChinaInPayQuickPayRequest;
import com.pelnovel.merchsdk.request.ChinaInPayRefundRequest;
import com.pelnovel.merchsdk.request.ChinaInPayRequest;
import com.pelnovel.merchsdk.request.ChinaInPaySameNamePayRequest;
import com.pelnovel.merchsdk.request.ChinaInPaySameNameSearchRequest;
import com.pelnovel.merchsdk.request.ChinaInPaySameQuickPayRequest;
import com.pelnovel.merchsdk.request.ChinaInPaySearchOrder;
import com.pelnovel.merchsdk.request.ChinaInPaySelMoneyRequest;
import com.pelnovel.merchsdk.request.TimeStamp;
import com.pelnovel.merchsdk.util.CheckSign;

import handler.Handler;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * 默认调用类——调用封装好的各个接口
 *
 */
public final class DefaultChinaInPayClient implements ChinaInPayClient{
	//请求地址
	private String url;
	//服务名称
	private String serviceName;
	//密钥
	private String privateKey;
	//编码
	private String inputCharset;
	
	/**
	 * Stores the values without checking them; blank url, key or charset are rejected only when
	 * `execute` runs.
	 */
	public DefaultChinaInPayClient(String url, String serviceName, String privateKey, String inputCharset) {
		this.url = url;
		this.serviceName = serviceName;
		this.privateKey = privateKey;
		this.inputCharset = inputCharset;
	}
	
	/**
	 * Same as the four-argument constructor, but the charset is fixed to UTF-8.
	 */
	public DefaultChinaInPayClient(String url, String serviceName, String privateKey) {
		this.url = url;
		this.serviceName = serviceName;
		this.privateKey = privateKey;
		this.inputCharset = "UTF-8";
	}


	@Override
	public String execute(ChinaInPayRequest<?> request) throws Exception {
		// If the service name matches none of the branches below, nothing is sent and this empty
		// string is returned.
		String result = "";
		// The null request and null detail checks run first, so the per-branch casts below always
		// receive a non-null detail from this call.
		if(request==null||request.getTransDetail()==null){
			throw new IllegalArgumentException("参数不存在");
		} 
		if(StringUtils.isBlank(url)){
			throw new IllegalArgumentException("url参数不存在");
		}
		if(StringUtils.isBlank(privateKey)){
			throw new IllegalArgumentException("私钥privateKey不存在");
		}
		if(StringUtils.isBlank(inputCharset)){
			throw new IllegalArgumentException("编码格式inputCharset不存在");
		}

		// The blocks are plain `if`s rather than `else if`, but the names are all distinct, so at
		// most one branch runs. A detail of a different class than the branch expects makes the
		// cast throw `ClassCastException`.
		if(serviceName.equals("offPayGate")){//直接支付（条码支付）
			ChinaInPayMicroPayRequest req = (ChinaInPayMicroPayRequest)request.getTransDetail();
			if(req==null){
				throw new NullPointerException("接收参数为空");
			}
			// The detail's own service field must equal the client's service name. For example, a
			// client built with "offPayGate" given a detail whose service is "getCodeUrl" fails
			// here before anything is sent.
			if(!StringUtils.equals(serviceName,req.getService())){
				throw new IllegalArgumentException("服务名称[serviceName]错误");
			}
			// `Handler.hand` receives the endpoint, detail, key and charset, and its return value
			// becomes the method's result.
			result = Handler.hand(url, req, privateKey, inputCharset);
		} 
		if(serviceName.equals("getCodeUrl")){//获取二维码
			ChinaInPayCodeRequest req = (ChinaInPayCodeRequest)request.getTransDetail();
			if(req==null){
				throw new NullPointerException("接收参数为空");
			}
			if(!StringUtils.equals(serviceName,req.getService())){
				throw new IllegalArgumentException("服务名称[serviceName]错误");
			}
			result = Handler.hand(url, req, privateKey, inputCharset);
		} 
		
		// Both this branch and `payForAnotherOneSearch` expect `ChinaInPayOnePayRequest`; only the
		// service field tells the two apart.
		if(serviceName.equals("payForAnotherOne")){//单笔代付
			ChinaInPayOnePayRequest req = (ChinaInPayOnePayRequest)request.getTransDetail();
			if(req==null){
				throw new NullPointerException("接收参数为空");
			}
			if(!StringUtils.equals(serviceName,req.getService())){
				throw new IllegalArgumentException("服务名称[serviceName]错误");
			}
			result = Handler.hand(url, req, privateKey, inputCharset);
		}
		
		// This is the service that `main` uses.
		if(serviceName.equals("getTimestamp")){//获取时间戳
			TimeStamp req = (TimeStamp)request.getTransDetail();
			if(req==null){
				throw new NullPointerException("接收参数为空");
			}
			if(!StringUtils.equals(serviceName,req.getService())){
				throw new IllegalArgumentException("服务名称[serviceName]错误");
			}
			result = Handler.hand(url, req, privateKey, inputCharset);
		}
		
		if(serviceName.equals("bankPay")){//网关支付
			BankPayRequest req = (BankPayRequest)request.getTransDetail();
			if(req==null){
				throw new NullPointerException("接收参数为空");
			}
			if(!StringUtils.equals(serviceName,req.getService())){
				throw new IllegalArgumentException("服务名称[serviceName]错误");
			}
			result = Handler.hand(url, req, privateKey, inputCharset);
		}
		
		if(serviceName.equals("refundOrder")){//退款
			ChinaInPayRefundRequest req = (ChinaInPayRefundRequest)request.getTransDetail();
			if(req==null){
				throw new NullPointerException("接收参数为空");
			}
			if(!StringUtils.equals(serviceName,req.getService())){
				throw new IllegalArgumentException("服务名称[serviceName]错误");
			}
			result = Handler.hand(url, req, privateKey, inputCharset);
		}
		
		if(serviceName.equals("paySearchOrder")){//交易查询
			ChinaInPaySearchOrder req = (ChinaInPaySearchOrder)request.getTransDetail();
			if(req==null){
				throw new NullPointerException("接收参数为空");
			}
			if(!StringUtils.equals(serviceName,req.getService())){
				throw new IllegalArgumentException("服务名称[serviceName]错误");
			}
			result = Handler.hand(url, req, privateKey, inputCharset);
		}
		
		if(serviceName.equals("jsapi")){//微信公众号支付
			ChinaInPayJsapiPayRequest req = (ChinaInPayJsapiPayRequest)request.getTransDetail();
			if(req==null){
				throw new NullPointerException("接收参数为空");
			}
			if(!StringUtils.equals(serviceName,req.getService())){
				throw new IllegalArgumentException("服务名称[serviceName]错误");
			}
			result = Handler.hand(url, req, privateKey, inputCharset);
		}
		
		// `quickPayApply` and `quickPayConfirm` share `ChinaInPayQuickPayRequest` and differ only
		// by service name.
		if(serviceName.equals("quickPayApply")){//快捷支付
			ChinaInPayQuickPayRequest req = (ChinaInPayQuickPayRequest)request.getTransDetail();
			if(req==null){
				throw new NullPointerException("接收参数为空");
			}
			if(!StringUtils.equals(serviceName,req.getService())){
				throw new IllegalArgumentException("服务名称[serviceName]错误");
			}
			result = Handler.hand(url, req, privateKey, inputCharset);
		}
		
		if(serviceName.equals("quickPayConfirm")){//确认快捷支付
			ChinaInPayQuickPayRequest req = (ChinaInPayQuickPayRequest)request.getTransDetail();
			if(req==null){
				throw new NullPointerException("接收参数为空");
			}
			if(!StringUtils.equals(serviceName,req.getService())){
				throw new IllegalArgumentException("服务名称[serviceName]错误");
			}
			result = Handler.hand(url, req, privateKey, inputCharset);
		}
		
		if(serviceName.equals("selMoney")){//商户余额查询
			ChinaInPaySelMoneyRequest req = (ChinaInPaySelMoneyRequest)request.getTransDetail();
			if(req==null){
				throw new NullPointerException("接收参数为空");
			}
			if(!StringUtils.equals(serviceName,req.getService())){
				throw new IllegalArgumentException("服务名称[serviceName]错误");
			}
			result = Handler.hand(url, req, privateKey, inputCharset);
		}
		if(serviceName.equals("payForAnotherOneSearch")){//代付查询
			ChinaInPayOnePayRequest req = (ChinaInPayOnePayRequest)request.getTransDetail();
			if(req==null){
				throw new NullPointerException("接收参数为空");
			}
			if(!StringUtils.equals(serviceName,req.getService())){
				throw new IllegalArgumentException("服务名称[serviceName]错误");
			}
			result = Handler.hand(url, req, privateKey, inputCharset);
		}
		
		if(serviceName.equals("payForSameName")){//同名代付
			ChinaInPaySameNamePayRequest req = (ChinaInPaySameNamePayRequest)request.getTransDetail();
			if(req==null){
				throw new NullPointerException("接收参数为空");
			}
			if(!StringUtils.equals(serviceName,req.getService())){
				throw new IllegalArgumentException("服务名称[serviceName]错误");
			}
			result = Handler.hand(url, req, privateKey, inputCharset);
		}
		
		if(serviceName.equals("quickPaySameApply")){//同名快捷
			ChinaInPaySameQuickPayRequest req = (ChinaInPaySameQuickPayRequest)request.getTransDetail();
			if(req==null){
				throw new NullPointerException("接收参数为空");
			}
			if(!StringUtils.equals(serviceName,req.getService())){
				throw new IllegalArgumentException("服务名称[serviceName]错误");
			}
			result = Handler.hand(url, req, privateKey, inputCharset);
		}
		if(serviceName.equals("quickPaySameSearch")){//同名快捷查询
			ChinaInPaySameNameSearchRequest req = (ChinaInPaySameNameSearchRequest)request.getTransDetail();
			if(req==null){
				throw new NullPointerException("接收参数为空");
			}
			if(!StringUtils.equals(serviceName,req.getService())){
				throw new IllegalArgumentException("服务名称[serviceName]错误");
			}
			result = Handler.hand(url, req, privateKey, inputCharset);
		}
		
		
		return result;
	}
	
	/**
	 * 生成一个批次号
	 * @return
	 */
	public static String getMerBatchNo(){
		// Appends a two-digit random suffix to the current millisecond count.
		// `Math.random()*90+10` lies in [10,100), and the cast truncates it to 10..99. For
		// example, millis 1234 with a draw of 0.5 gives 0.5*90+10=55, producing "123455". Two
		// calls in the same millisecond collide whenever their draws match.
		return System.currentTimeMillis()+""+(int)(Math.random()*90+10);
		
	}
	
	/**
	 * 格式化时间
	 * @return
	 */
	public static String getOrderTime() {
		long time=System.currentTimeMillis();
		//将long时间转换为Date,
		Date date=new Date(time);
		// A new formatter is built on each call, so no shared `SimpleDateFormat` state crosses
		// threads. The output is 14 digits in 24-hour form in the JVM's default time zone.
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMddHHmmss");//转换格式
		String nowTime=dateFormat.format(date);//输出String时间
		return nowTime;
		
	}
	
	/**
	 * 批次号
	 * @return
	 */
	public static String getBatchNumber(String merid) {
		// The merchant id is the prefix, so "M01" yields "M01" followed by the 14-digit time. A
		// null id makes the `StringBuffer` constructor throw `NullPointerException`.
		StringBuffer sb = new StringBuffer(merid);
		long time=System.currentTimeMillis();
		//将long时间转换为Date,
		Date date=new Date(time);

		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMddHHmmss");//转换格式

		String nowTime=dateFormat.format(date);//输出String时间

		sb.append(nowTime);
		String batchNo = sb.toString();
		// Every call writes the generated number to standard error.
		System.err.println("bathNo:"+batchNo);
		return batchNo;
	}
	
	/**
	 * 示例：参数为请求地址、商户私钥、网关公钥；获取时间戳并验签
	 */
	public static void main(String[] args) throws Exception {
		// Expects three arguments: args[0] is the URL, args[1] the private key and args[2] the key
		// for `CheckSign`. Fewer than three throws `ArrayIndexOutOfBoundsException`.
		TimeStamp timeStamp = new TimeStamp();
		// This must equal the name given to the constructor below, or the service check in
		// `execute` throws.
		timeStamp.setService("getTimestamp");
		ChinaInPayRequest<TimeStamp> request = new ChinaInPayRequest<TimeStamp>();
		request.setTransDetail(timeStamp);
		String result = new DefaultChinaInPayClient(args[0], "getTimestamp", args[1]).execute(request);
		System.out.println(result);
		// Checks the raw response string against the third argument and prints the check's result.
		System.out.println("验签结果:" + CheckSign.check(result, args[2]));
	}


	
}
