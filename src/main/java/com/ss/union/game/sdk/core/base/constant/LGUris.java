package com.ss.union.game.sdk.core.base.constant;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.base.utils.TestToolsSp;

import java.util.Locale;

/**
 * Builds the SDK's server URLs from the current domain: the product domain, or the domain
 * stored by the test tools while their domain switch is enabled.
 */
public class LGUris {

    /**
     * The server environments, in the order of the test tools' host selector (0, 1, 2).
     */
    public enum CurrentDomainEnv {
        /**
         * Order matters: the host selector's index and TestToolsFragment.selectHost use values()
         * and ordinal(), so reordering changes which host each button picks.
         */
        PRODUCT("https://sdk-api.example"),
        SANDBOX("https://sdk-api-sandbox.example"),
        BOE("https://sdk-api-boe.example");

        private final String domain;

        CurrentDomainEnv(String domain) {
            this.domain = domain;
        }

        public String getDomainStr() {
            return domain;
        }
    }

    /**
     * The full URL of a path on the current domain.
     */
    public static String path(String path) {
        return currentDomain() + path;
    }

    /**
     * The environment whose domain is the current domain; PRODUCT for any other domain.
     */
    public static CurrentDomainEnv getCurrentDomainEnum() {
        CurrentDomainEnv env = envOf(currentDomain());
        return env == null ? CurrentDomainEnv.PRODUCT : env;
    }

    /**
     * The current environment's name in lower case ("product", "sandbox", "boe"), or "custom"
     * when the current domain is none of them.
     */
    public static String getServerEnv() {
        CurrentDomainEnv env = envOf(currentDomain());
        return env == null ? "custom" : env.name().toLowerCase(Locale.ROOT);
    }

    private static String currentDomain() {
        if (TestToolsSp.domainSwitchEnable()) {
            String mock = TestToolsSp.getMockDomain();
            if (!TextUtils.isEmpty(mock)) {
                return mock.endsWith("/") ? mock.substring(0, mock.length() - 1) : mock;
            }
        }
        return CurrentDomainEnv.PRODUCT.getDomainStr();
    }

    private static CurrentDomainEnv envOf(String domain) {
        for (CurrentDomainEnv env : CurrentDomainEnv.values()) {
            // This is an exact string match, so a domain that differs in case or by an extra path
            // counts as no environment ("custom").
            if (env.getDomainStr().equals(domain)) {
                return env;
            }
        }
        return null;
    }
}
