/*
 * Checks that ConfigManager.init reads the channel and game stage from the test resources, and
 * that the third-party params file in the app's files directory then overrides values.
 * ThirdParamsConfigManager keeps the parsed file in its static jsonObject, so the test clears that
 * cache before each init that must read the file again.
 */
package com.ss.union.game.sdk.core.base.config;

import com.ss.union.game.sdk.core.SdkTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static org.junit.Assert.*;

/** Host config: read from the game's resources, or from the third-party params file when present. */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void readsResourcesThenThirdParamsFile() throws Exception {
        SdkTestEnv.setUp();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), ThirdParamsConfigManager.FILE_NAME);
        ThirdParamsConfigManager.jsonObject = null;
        try {
            ConfigManager.init();
            assertEquals("demo_channel", ConfigManager.AppConfig.appChannel());
            assertEquals(2, ConfigManager.AppConfig.currentGameStage());
            Files.write(file.toPath(), "{\"lg_app_channel\":\"third_channel\",\"lg_app_name_v2\":\"Third\"}".getBytes());
            ConfigManager.init();
            assertEquals("third_channel", ConfigManager.AppConfig.appChannel());
            assertEquals("Third", ConfigManager.AppConfig.appName());
            Files.write(file.toPath(), "{\"lg_is_game_platform_sdk\":true,\"lg_active_device_antiaddiction_switch\":false}".getBytes());
            ThirdParamsConfigManager.jsonObject = null;
            ConfigManager.init();
            // With only these two keys in the file, the anti-addiction switch reads false.
            assertFalse(ConfigManager.AppConfig.isActiveDeviceAntiaddiction());
            file.delete();
            ThirdParamsConfigManager.jsonObject = null;
            ConfigManager.init();
            // After the file is deleted, the platform flag still reads true and the switch stays
            // false, so values taken from the file survive a reinit without it.
            assertTrue(ConfigManager.AppConfig.isGamePlatformSdk());
            assertFalse(ConfigManager.AppConfig.isActiveDeviceAntiaddiction());
        } finally {
            // Resets the static mIsGamePlatformSdk by reflection and reinitializes without the
            // file, because this static state outlives the test.
            Field platform = ConfigManager.AppConfig.class.getDeclaredField("mIsGamePlatformSdk");
            platform.setAccessible(true);
            platform.setBoolean(null, false);
            file.delete();
            ThirdParamsConfigManager.jsonObject = null;
            ConfigManager.init();
        }
    }
}
