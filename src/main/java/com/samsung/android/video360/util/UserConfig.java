/*
 * Process-wide singleton holding optional UDP and TCP port overrides, read once from a user.cfg
 * text file under the external data directory when the enum constant is created. initialize tries
 * each folder in mFolders order and stops after the first file it reads to the end. Blank lines
 * and lines starting with # are skipped, and every other line goes to processLine, which parses
 * "key:value" and sets a port through safeGetInt. Both getters return -1 when no valid value was
 * read.
 */
package com.samsung.android.video360.util;

import android.text.TextUtils;

import com.samsung.android.video360.Video360Application;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import timber.log.Timber;

public enum UserConfig {
    INSTANCE(Video360Application.getApplication());

    UserConfig(Video360Application video360Application) {
        // Instance field initializers, including mFolders, run before this body, so the folder
        // list is ready here.
        initialize();
    }

    private final static String USER_CONFIG_FILE = "user.cfg";
    private final static String USER_CONFIG_FOLDER_1 = "SamsungVR";
    private final static String USER_CONFIG_FOLDER_2 = "MilkVR";
    private final static String COMMENT_LINE_PREFIX = "#";

    private String[] mFolders = {USER_CONFIG_FOLDER_1, USER_CONFIG_FOLDER_2};
    private int mUDPPort = -1;
    private int mTCPPort = -1;

    private void initialize() {
        for (String folder : mFolders) {
            try {
                boolean isExternalStorageReadable = FileUtil.isExternalStorageReadable();
                String filePath = FileUtil.getExternalDataDirectoryPath() + File.separator + folder
                        + File.separator + USER_CONFIG_FILE;
                File file = new File(filePath);
                // Unreadable storage or a missing file moves on to the next folder instead of
                // failing.
                if (!isExternalStorageReadable || !file.exists()) {
                    Timber.d("initialize: External storage readable "
                            + isExternalStorageReadable
                            + ", file "
                            + filePath
                            + " exists "
                            + file.exists());
                    continue;
                }
                Timber.d("initialize: config file " + filePath);
                try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        line = line.trim();
                        if (TextUtils.isEmpty(line) || line.startsWith(COMMENT_LINE_PREFIX)) {
                            continue;
                        }
                        processLine(line);
                    }
                }
                // Only the first config file that was read successfully is used
                return;
            } catch (Exception e) {
                // An exception while reading also moves on to the next folder; ports already
                // parsed from the failed file stay set.
                Timber.e("initialize: " + e.getMessage());
            }
        }
    }

    private void processLine(String line) {
        // Splits on runs of colons, so "udp-port::5000" gives the same tokens as "udp-port:5000";
        // tokens after the second are ignored and values are not trimmed, so "udp-port: 5000"
        // fails to parse and stores -1.
        String[] tokens = line.split("(:)+");
        if (tokens.length < 2 || TextUtils.isEmpty(tokens[0]) || TextUtils.isEmpty(tokens[1])) {
            Timber.e("processLine: Ignoring line " + line);
            return;
        }

        switch (tokens[0]) {
            case "udp-port":
                mUDPPort = safeGetInt(tokens[1], -1);
                Timber.d("udp-port:" + mUDPPort + " found in user.cfg");
                break;
            case "tcp-port":
                mTCPPort = safeGetInt(tokens[1], -1);
                Timber.d("tcp-port:" + mTCPPort + " found in user.cfg");
                break;
            default:
                Timber.d("processLine: Unprocessed property[" + line + "]");
                break;
        }
    }

    /**
     * Any parse failure, such as a non-number or a value outside int range, yields defaultValue.
     */
    private int safeGetInt(String value, int defaultValue) {
        int retValue = defaultValue;
        try {
            retValue = Integer.parseInt(value);
        } catch (Exception e) {
            Timber.e("safeGetInt: " + e.getMessage());
        }
        return retValue;
    }

    public int getTCPPort() {
        return mTCPPort;
    }

    public int getUDPPort() {
        return mUDPPort;
    }
}
