/*
 * Measures how much space the app's caches use and formats it for display. getTotalCacheSize sums
 * getFolderSize over the internal cache directory and, when external storage is mounted, the
 * external cache directory, then passes the byte total to formatSize for a KB, MB, GB or TB
 * string. No code in this class deletes files.
 */
package com.obrevia.chat.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.math.BigDecimal;

/**
 * 本应用数据清除管理器
 */
public class DataCleanManager {

    /**
     * 计算文件夹大小
     */
    public static long getFolderSize(File file) {

        // Walks the tree recursively. Any exception, such as listFiles returning null for a file
        // or unreadable folder or a null argument, is caught, and the bytes counted so far are
        // returned.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {

                    size = size + fileList[i].length();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     */
    public static String formatSize(long size) {
        Log.v("ZimDataCleanManager", "size==" + size);
        // Integer division drops the remainder, so anything under 1024 bytes reports as "0KB".
        long kiloByte = size / 1024;
        if (kiloByte < 1) {
            return kiloByte + "KB";
        }

        // kiloByte is a whole number, so the KB string always ends in ".0", e.g. 1536 bytes gives
        // 1 KB and "1.0KB".
        double megaByte = kiloByte / 1024.0;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double
                    .toString(kiloByte));
            return result1.setScale(1, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        // Example: 5,242,880 bytes is 5120 KB, which is 5.0 MB and prints as "5.0MB" with one
        // decimal.
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double
                    .toString(megaByte));
            return result2.setScale(1, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        // Gigabytes get two decimals, e.g. 1.5 GB prints as "1.50GB".
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * 获取缓存总大小（内部缓存目录，外部存储已挂载时加上外部缓存目录）
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        Log.v("ZimDataCleanManager", "cacheSize==" + cacheSize);
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // getExternalCacheDir can return null; getFolderSize then hits a NullPointerException,
            // catches it and adds 0.
            cacheSize += getFolderSize(context.getExternalCacheDir());
            // This measures the external folder a second time only for the log line.
            Log.v("ZimDataCleanManager", "cacheSize2==" + getFolderSize(context.getExternalCacheDir()));
        }
        return formatSize(cacheSize);
    }
}
