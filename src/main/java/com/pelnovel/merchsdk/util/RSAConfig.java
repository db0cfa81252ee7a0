/*
 * Holds RSA key strings for two key pairs, tx and mis, as public static constants that nothing
 * here reads or validates.
 */
package com.pelnovel.merchsdk.util;

/**
 * RSA的密钥配置表
 *
 */
public class RSAConfig {

	/**
	 * As compile-time constants, these strings are inlined into calling classes, so a change needs
	 * those callers recompiled too.
	 */
	public static final String txPrivateKey = "YOUR_TX_PRIVATE_KEY";
	public static final String txPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDRQQsbZk8RIMR9OBzMdbJpvC4LPWGv8RCt44qkZ4JhFw3QOn8zbi2o4EB4sHG+YzdC5k+eE9oYuABQgNgWkpPa8ZK6Mo6nDfvjpWkxrQT71rO8BdN2H2T5SJIIIopeuUvEUBO5r+NOXuUlM+T/3xqZoiMuEOQ6Fy/HFd1EKT0nlwIDAQAB";

	public static final String misPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDeLcox/zMp05SSkxEuuOWaKyu7rIv4ioE9xvobF5Ep9/hRfu30Wfm4BI4VPoINhBcFQ89IuitZek9FfUCwMHkrQ2U69KlIBQ4hvCuLU8sUaD8pRrpPuacLqLMUJ5qa0ZT/Ts6sNRv8Em9okmQ1Ddrgm1IVo79tTXzurjyCg/DJTQIDAQAB";
	public static final String misPrivateKey = "YOUR_MIS_PRIVATE_KEY";

}
