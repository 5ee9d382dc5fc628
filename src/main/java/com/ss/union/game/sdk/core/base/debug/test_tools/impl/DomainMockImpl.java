/*
 * Implements DomainMock by passing each call to TestToolsSp or LGUris. The only state is a single
 * lazily created instance, held in a nested holder class so the JVM creates it safely on first
 * use. Setters and flag getters go through TestToolsSp, while the domain and base path come from
 * LGUris.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.impl;

import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.debug.test_tools.api.DomainMock;
import com.ss.union.game.sdk.core.base.utils.TestToolsSp;

public class DomainMockImpl implements DomainMock {

    private DomainMockImpl() {
    }

    private static class InstanceHolder {
        static DomainMockImpl INSTANCE = new DomainMockImpl();
    }

    public static DomainMockImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void setDomainEnv(LGUris.CurrentDomainEnv targetDomain) {
        // Only the enum's domain string is stored, not the enum itself. A null target throws a
        // NullPointerException.
        TestToolsSp.putMockDomain(targetDomain.getDomainStr());
    }

    @Override
    public LGUris.CurrentDomainEnv getCurrentDomain() {
        // This reads LGUris rather than the stored mock value, so it reports whatever LGUris
        // currently resolves.
        return LGUris.getCurrentDomainEnum();
    }

    @Override
    public String getBasePath() {
        // An empty suffix yields the bare base path for the current domain.
        return LGUris.path("");
    }

    @Override
    public void setMockDataEnabled(boolean enabled) {
        TestToolsSp.setMockDataEnable(enabled);
    }

    @Override
    public boolean isMockDataEnabled() {
        return TestToolsSp.mockDataEnable();
    }

    @Override
    public void setDomainSwitchEnabled(boolean enabled) {
        TestToolsSp.setDomainSwitchEnable(enabled);
    }

    @Override
    public boolean isDomainSwitchEnabled() {
        return TestToolsSp.domainSwitchEnable();
    }
}
