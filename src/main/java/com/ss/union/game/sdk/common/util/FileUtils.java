package com.ss.union.game.sdk.common.util;

/**
 * Holds the names of the SDK's folders on external storage: a root folder and a folder for
 * system data under it.
 */
public class FileUtils {

    private static String rootDirName;
    private static String sysDirName;

    /**
     * Only stores the names; it creates and checks nothing. Both getters return null before init.
     */
    public static void init(String rootDir, String sysDir) {
        rootDirName = rootDir;
        sysDirName = sysDir;
    }

    public static String getRootDirName() {
        return rootDirName;
    }

    public static String getSysDirName() {
        return sysDirName;
    }
}
