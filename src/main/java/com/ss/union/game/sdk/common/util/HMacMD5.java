/*
 * Computes an HMAC with MD5 over the data under the given key and returns the 16-byte tag as 32
 * lower-case hex characters via MD5Utils.toHex.
 */
package com.ss.union.game.sdk.common.util;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-MD5 as lower-case hex.
 */
public class HMacMD5 {

    private static final String ALGORITHM = "HmacMD5";

    public static String hmacMD5(byte[] key, byte[] data) throws Exception {
        Mac mac = Mac.getInstance(ALGORITHM);
        mac.init(new SecretKeySpec(key, ALGORITHM));
        return MD5Utils.toHex(mac.doFinal(data));
    }
}
