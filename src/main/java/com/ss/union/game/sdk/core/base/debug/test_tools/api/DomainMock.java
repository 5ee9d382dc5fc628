/*
 * Controls which server domain the debug tools target and toggles mock data and domain switching.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.api;

import com.ss.union.game.sdk.core.base.constant.LGUris;

public interface DomainMock {

    void setDomainEnv(LGUris.CurrentDomainEnv targetDomain);

    LGUris.CurrentDomainEnv getCurrentDomain();

    String getBasePath();

    void setMockDataEnabled(boolean enabled);

    boolean isMockDataEnabled();

    void setDomainSwitchEnabled(boolean enabled);

    boolean isDomainSwitchEnabled();

}
