// Stand-in for Mars xlog's native writer (com.tencent.mars.xlog.Xlog): appends plain text lines at
// or above the opened level to <logDir>/<namePrefix>.log, echoing them to the platform log when the
// console is open.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {

    private Writer writer;
    private int minPriority = android.util.Log.VERBOSE;
    private boolean consoleOpen;

    @Override
    public synchronized void log(int priority, String tag, String msg) {
        if (consoleOpen) {
            android.util.Log.println(priority, tag, String.valueOf(msg));
        }
        if (writer == null || priority < minPriority) {
            return;
        }
        try {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            writer.write(time + " " + "VDIWE".charAt(priority - android.util.Log.VERBOSE) + "/" + tag + ": " + msg + "\n");
            writer.flush();
        } catch (IOException ignored) {
        }
    }

    // Levels count from 0 (verbose) as in xlog; the cache directory and days are not used.
    @Override
    public synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays) {
        appenderClose();
        minPriority = android.util.Log.VERBOSE + level;
        try {
            new File(logDir).mkdirs();
            // mode is ignored and each line is flushed at once; xlog's asynchronous mode first
            // buffers lines in a memory-mapped cache, and its files are compressed binary rather
            // than text.
            writer = new FileWriter(new File(logDir, namePrefix + ".log"), true);
        } catch (IOException ignored) {
        }
    }

    @Override
    public synchronized void appenderClose() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }

    @Override
    public void setConsoleLogOpen(boolean open) {
        consoleOpen = open;
    }
}
