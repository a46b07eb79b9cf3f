/*
 * Returns true if the path is already a directory or mkdirs creates it with any missing parents; a
 * path that exists as a plain file gives false.
 */
package com.mitanor.sdk.utils;

import java.io.File;

public class ZFile {

    public static boolean ensureDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
