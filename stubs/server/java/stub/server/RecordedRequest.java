// Stand-in for the game SDK's server: a plain HTTP server on 127.0.0.1 for the example and the tests.
package stub.server;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the plain stand-in for the game SDK's server (see SdkServer): one request the
 * stand-in received, with all its params (query string and JSON body, common params included)
 * as strings.
 */
public final class RecordedRequest {

    public final String method;
    public final String path;
    public final Map<String, String> params;
    public final long timeMs;

    RecordedRequest(String method, String path, Map<String, String> params, long timeMs) {
        this.method = method;
        this.path = path;
        this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
        this.timeMs = timeMs;
    }

    /**
     * The value of a param, or null when it was not sent.
     */
    public String param(String key) {
        return params.get(key);
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params;
    }
}
