/*
 * Deletes a file or a whole folder tree depth-first.
 */
package com.valrobex.fonts.utils;

import java.io.File;

public class FileUtil {
    /**
     * 删除文件，文件夹连同其内容一起删除
     */
    public static void deleteFile(File file) {
        // listFiles is null for a plain file or an unreadable folder, which ends the recursion;
        // children go first because a non-empty folder cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
