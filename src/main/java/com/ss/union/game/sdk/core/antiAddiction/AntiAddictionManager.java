package com.ss.union.game.sdk.core.antiAddiction;

import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionResultCallback;
import com.ss.union.game.sdk.core.antiAddiction.strategy.DeviceAntiAddictionStrategy;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

/**
 * Starts the device anti-addiction flow ({@link DeviceAntiAddictionStrategy}).
 * <p>
 * Init calls {@link #antiAddictionStart()}, which does nothing when the game starts anti-addiction
 * itself ({@code lg_active_device_antiaddiction_switch}); the game then calls
 * {@link #antiAddictionStart(LGAntiAddictionResultCallback)} and gets the result through its callback.
 */
public class AntiAddictionManager {

    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();

    private DeviceAntiAddictionStrategy deviceStrategy;

    private AntiAddictionManager() {
    }

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts device anti-addiction from the SDK itself, unless the game starts it actively.
     */
    public void antiAddictionStart() {
        if (ConfigManager.AppConfig.isActiveDeviceAntiaddiction()) {
            LogCoreUtils.logAntiAddiction("active device anti-addiction: waiting for the game to start it");
            return;
        }
        start(null);
    }

    /**
     * The game's call: starts device anti-addiction and reports the result to {@code callback}
     * (0 = SDK not initialised, 1 = allowed, 2 = blocked).
     */
    public void antiAddictionStart(LGAntiAddictionResultCallback callback) {
        start(callback);
    }

    private synchronized void start(LGAntiAddictionResultCallback callback) {
        // Created on first use: its constructor registers a foreground listener, which needs
        // ActivityUtils to be initialised.
        if (deviceStrategy == null) {
            deviceStrategy = new DeviceAntiAddictionStrategy();
        }
        deviceStrategy.setLGAntiAddictionGlobalCallback(callback);
        deviceStrategy.antiAddictionStart();
    }
}
