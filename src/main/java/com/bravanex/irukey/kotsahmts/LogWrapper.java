/*
 * Mirrors each message to Android logcat and to a rotating log file on external storage. A static
 * initializer builds a java.util.logging file handler with a timestamp formatter and attaches it
 * to a dedicated logger; if opening the file throws IOException, the logger stays null and log()
 * writes to logcat alone.
 */
package com.bravanex.irukey.kotsahmts;

import android.os.Binder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class LogWrapper {

    private static final String TAG = "LogWrapper";
    private final static String LOG_FILE_NAME = "KOTSAHMTS";
    private final static int LOG_FILE_SIZE_LIMIT = 512 * 1024;
    private final static int LOG_FILE_MAX_COUNT = 2;
    private static FileHandler fileHandler = null;
    private static Logger logger = null;
    private static final SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss.SSS: ", Locale.getDefault());
    private static final Date date = new Date();

    static {
        try {
            // "%g" becomes the generation number, so output rotates between KOTSAHMTS0.log and
            // KOTSAHMTS1.log at 512 KiB each, appending to existing files.
            fileHandler = new FileHandler(Environment.getExternalStorageDirectory() + File.separator + LOG_FILE_NAME + "%g.log", LOG_FILE_SIZE_LIMIT, LOG_FILE_MAX_COUNT, true);
            fileHandler.setFormatter(new Formatter() {
                @Override
                public String format(LogRecord r) {
                    // One shared Date and formatter are reused for every record; the message
                    // already ends with a newline, added in log().
                    LogWrapper.date.setTime(System.currentTimeMillis());
                    return new StringBuilder(80).append(LogWrapper.formatter.format(LogWrapper.date)).append(r.getMessage()).toString();
                }
            });

            logger = Logger.getLogger(LogWrapper.class.getName());
            logger.addHandler(fileHandler);
            logger.setLevel(Level.ALL);
            // Keeps records out of the root logger's handlers.
            logger.setUseParentHandlers(false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void log(String message) {
        if (null != logger) {
            // Produces a line such as "V/LogWrapper(1234): text".
            logger.log(Level.INFO, String.format(Locale.getDefault(), "V/%s(%d): %s\n", TAG, Binder.getCallingPid(), message));
        }
        Log.d(TAG, message);
    }
}
