/*
 * Checks, under Robolectric against the shared SdkServer, two things. First, requests sent through
 * CoreNetClient reach the server carrying every entry of LGSDKParam.commonParam(). Second,
 * CheckSignUtils.checkSign accepts a response body only with the HMAC-MD5 hex signature keyed by
 * the current user's token followed by the private SECURITY_KEY. The first test sends one GET and
 * one POST and compares each recorded request's params with the common map. The second computes
 * the signature itself, then shows that a changed body or a different saved token makes the check
 * fail.
 */
package com.ss.union.game.sdk.core.base.utils;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.core.SdkTestEnv;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.constant.LGUris;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stub.server.RecordedRequest;
import stub.server.SdkServer;

import static org.junit.Assert.*;

/** Common request params on every request, and the response signature check. */
@RunWith(RobolectricTestRunner.class)
public class LGSDKParamTest {

    @Test
    public void everyRequestCarriesCommonParams() {
        SdkTestEnv.initSdk();
        SdkServer server = SdkServer.start();
        // SdkServer.start returns the same running server on every call, so requests recorded by
        // earlier tests must be dropped or the loop below would check them too.
        server.clearRequests();
        // The callback overrides nothing because the test reads only what the server recorded, not
        // the responses.
        ICoreNetCallback<JSONObject, ICoreNetRequest> none = new ICoreNetCallback<JSONObject, ICoreNetRequest>() {
        };
        // The test sends one GET (params in the query string) and one POST (params in a JSON
        // body), so the common params are checked on both ways the server parses params.
        CoreNetClient.get(LGUris.path(SdkServer.PATH_INIT_PARAM)).urlParam("old", "1").api(none);
        CoreNetClient.post(LGUris.path(SdkServer.PATH_CONFIG)).param("x", "y").api(none);
        // The requests are sent asynchronously. With at least two awaited, any extra request
        // recorded by then is checked as well.
        SdkTestEnv.waitUntil(() -> server.requests().size() >= 2);
        Map<String, String> common = LGSDKParam.commonParam();
        for (RecordedRequest request : server.requests()) {
            for (Map.Entry<String, String> entry : common.entrySet()) {
                // A common param absent from a request reads as null and fails. The message then
                // shows the request's method, path and params.
                assertEquals(request.toString(), entry.getValue(), request.param(entry.getKey()));
            }
        }
    }

    @Test
    public void signMatchesOnlyTheSameBodyAndToken() throws Exception {
        // A saved user is needed because checkSign is expected to key on the current user's token.
        SdkTestEnv.setUp();
        User user = new User();
        user.token = "token-1";
        LGAccountDataUtil.saveCurrentUser(user);
        // SECURITY_KEY is a private static field, read by reflection with get(null). The key below
        // is the token string followed by its value.
        Field key = CheckSignUtils.class.getDeclaredField("SECURITY_KEY");
        key.setAccessible(true);
        String body = "{\"code\":0,\"data\":{}}";
        // HmacMD5 gives 16 bytes, so the hex form has 32 lowercase chars. "%02x" keeps leading
        // zeros and prints a negative byte unsigned, e.g. 0x0a gives "0a" and -1 gives "ff".
        Mac mac = Mac.getInstance("HmacMD5");
        mac.init(new SecretKeySpec(("token-1" + key.get(null)).getBytes(), "HmacMD5"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(body.getBytes())) {
            hex.append(String.format("%02x", b));
        }
        String sign = hex.toString();
        assertTrue(CheckSignUtils.checkSign(body, sign));
        // The body holds a single '0', so this changes it to {"code":1,"data":{}} while the
        // signature stays the same.
        assertFalse(CheckSignUtils.checkSign(body.replace('0', '1'), sign));
        // The body and signature are unchanged and only the saved token differs, so checkSign must
        // read the token at call time.
        user.token = "token-2";
        LGAccountDataUtil.saveCurrentUser(user);
        assertFalse(CheckSignUtils.checkSign(body, sign));
    }
}
