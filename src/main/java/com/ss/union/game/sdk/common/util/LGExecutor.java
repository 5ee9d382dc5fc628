/*
 * One cached thread pool shared by the SDK, which creates threads on demand and reuses idle ones.
 */
package com.ss.union.game.sdk.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background executor.
 */
public class LGExecutor {

    public static final ExecutorService CACHED_EXECUTOR = Executors.newCachedThreadPool();
}
