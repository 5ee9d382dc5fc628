/*
 * Reads identity, adulthood and minor-limit status, and stores mock values for each.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.api;

public interface IdentityMock {

    boolean isIdentified();

    /**
     * 是否成年，此时未经过是否未成年限制判断
     * （{@link com.ss.union.game.sdk.core.antiAddiction.config.AntiAddictionConfig.Device#isInMinorLimit()}
     * / {@link com.ss.union.game.sdk.core.antiAddiction.config.AntiAddictionConfig.Account#isInMinorLimit()}）
     */
    boolean isAdult();

    /**
     * 是否不在未成年限制期限，此时已经过是否未成年限制判断
     * （{@link com.ss.union.game.sdk.core.antiAddiction.config.AntiAddictionConfig.Device#isInMinorLimit()}
     * / {@link com.ss.union.game.sdk.core.antiAddiction.config.AntiAddictionConfig.Account#isInMinorLimit()}）
     */
    boolean isNotInMinorLimit();

    void setMockIdentify(boolean identified);

    void setMockAdult(boolean adult);

    /**
     * Passing true marks the user as inside the minor limit. The implementation stores the
     * negation as a not-in-limit flag.
     */
    void setMockMinorLimit(boolean limit);
}
