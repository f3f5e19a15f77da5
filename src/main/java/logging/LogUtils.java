/*
 * Sends log messages of each level either to Android's logcat or to the Mars xlog logger, chosen
 * per call by logOutput, where true picks xlog and false picks logcat. initLogger prepares xlog by
 * loading its native libraries, installing the Xlog implementation and opening the file appender
 * in the log directory. It also stores the error reporter that logErrorWithStack uses before
 * appending the throwable's stack traces to the message. The plain tag-and-message helpers and the
 * format helpers pass true, so they write through xlog.
 */
package logging;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.tencent.mars.xlog.Xlog;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;

import reporting.ErrorReporter;

public class LogUtils {

	/**
	 * Set by initLogger; while null, throwables are still logged but never reported.
	 */
	private static ErrorReporter errorReporter;

	public static void logThrowableWithFlags(String tag, Throwable error, boolean reportNeeded, boolean logOutput) {
		logErrorWithStack(tag, "", error, reportNeeded, logOutput);
	}

	public static void logError(String tag, String message) {
		printError(tag, message, true);
	}

	public static void logErrorWithStack(String tag, String message, Throwable error, boolean reportNeeded, boolean logOutput) {
		// With a null error only the given message is logged.
		if (error != null) {
			// Any exception while reporting or building the trace is swallowed, and the message is
			// still logged, unchanged if the failure came before the append.
			try {
				if (reportNeeded && errorReporter != null) {
					errorReporter.report(error);
				}
				StringWriter stringWriter = new StringWriter();
				PrintWriter printWriter = new PrintWriter(stringWriter);
				error.printStackTrace(printWriter);
				// printStackTrace already prints a Caused by section, so each cause is printed
				// again after it: for A caused by B caused by C, B's frames appear twice and C's
				// three times.
				for (Throwable cause = error.getCause(); cause != null; cause = cause.getCause()) {
					cause.printStackTrace(printWriter);
				}
				// The trace is appended with no separator; an empty message, as from logThrowable,
				// leaves the trace alone.
				message = message + stringWriter.toString();
				printWriter.flush();
				printWriter.close();
				stringWriter.flush();
				stringWriter.close();
			} catch (Exception ignored) {
			}
		}
		if (!logOutput) {
			Log.e(tag, message);
			return;
		}
		com.tencent.mars.xlog.Log.e(tag, message);
	}

	public static void logWarn(String tag, String message) {
		printWarn(tag, message, true);
	}

	public static void logInfo(String tag, String message) {
		printInfo(tag, message, true);
	}

	public static void printError(String tag, String message, boolean logOutput) {
		if (!logOutput) {
			Log.e(tag, message);
			return;
		}
		com.tencent.mars.xlog.Log.e(tag, message);
	}

	public static void logWarnFormat(String tag, String message, Object... args) {
		// A call with no extra arguments still passes an empty array, so String.format runs; only
		// an explicit null array skips formatting.
		if (args != null) {
			message = String.format(message, args);
		}
		printWarn(tag, message, true);
	}

	public static void closeAppender() {
		com.tencent.mars.xlog.Log.appenderClose();
	}

	public static void logThrowable(String tag, Throwable error, boolean logOutput) {
		logErrorWithStack(tag, "", error, true, logOutput);
	}

	public static void printInfo(String tag, String message, boolean logOutput) {
		if (!logOutput) {
			Log.i(tag, message);
			return;
		}
		com.tencent.mars.xlog.Log.i(tag, message);
	}

	public static void logErrorFormat(String tag, String message, Object... args) {
		if (args != null) {
			message = String.format(message, args);
		}
		printError(tag, message, true);
	}

	public static void logDebug(String tag, String message) {
		printDebug(tag, message, true);
	}

	public static void logErrorWithThrowable(String tag, String message, Throwable error, boolean logOutput) {
		logErrorWithStack(tag, message, error, true, logOutput);
	}

	public static void logInfoFormat(String tag, String message, Object... args) {
		if (args != null) {
			message = String.format(message, args);
		}
		printInfo(tag, message, true);
	}

	public static void printWarn(String tag, String message, boolean logOutput) {
		if (!logOutput) {
			Log.w(tag, message);
			return;
		}
		com.tencent.mars.xlog.Log.w(tag, message);
	}

	public static void initLogger(Context context, ErrorReporter iErrorReporter) {
		String cachePath = null;
		errorReporter = iErrorReporter;
		// Any Throwable, including a native library load failure, is swallowed, so a failed step
		// silently skips the rest of the setup.
		try {
			// Loaded before marsxlog so that marsxlog's native code can link against the shared
			// C++ runtime.
			System.loadLibrary("c++_shared");
			System.loadLibrary("marsxlog");
			File logDirectory = FileUtils.getLogDirectory();
			if (!logDirectory.exists()) {
				logDirectory.mkdirs();
			}
			String logPath = logDirectory.getAbsolutePath();
			File logCacheDirectory = FileUtils.getLogCacheDirectory();
			// cachePath stays null when no cache directory is available and is passed to
			// appenderOpen as null.
			if (logCacheDirectory != null) {
				cachePath = logCacheDirectory.getAbsolutePath();
			}
			String processName = getProcessName(context);
			com.tencent.mars.xlog.Log.setLogImp(new Xlog());
			com.tencent.mars.xlog.Log.i("LogUtils", "init, logCachePath" + cachePath + ", logPath:" + logPath);
			// Debug or beta builds echo to the console and open the appender with level argument
			// 0; other builds use 2 with console output off.
			if (ChannelConfig.isDebugOrBeta()) {
				com.tencent.mars.xlog.Log.setConsoleLogOpen(true);
				com.tencent.mars.xlog.Log.appenderOpen(0, 0, cachePath, logPath, processName, 3);
			} else {
				com.tencent.mars.xlog.Log.setConsoleLogOpen(false);
				com.tencent.mars.xlog.Log.appenderOpen(2, 0, cachePath, logPath, processName, 3);
			}
			errorReporter = iErrorReporter;
		} catch (Throwable ignored) {
		}
	}

	public static void printDebug(String tag, String message, boolean logOutput) {
		if (!logOutput) {
			Log.d(tag, message);
			return;
		}
		com.tencent.mars.xlog.Log.d(tag, message);
	}

	public static void printVerbose(String tag, String message, boolean logOutput) {
		if (!logOutput) {
			Log.v(tag, message);
			return;
		}
		com.tencent.mars.xlog.Log.v(tag, message);
	}

	/**
	 * Finds this process by matching its pid against the running app processes. Returns null when
	 * the list is null or has no match, and initLogger then passes that null as the appender's
	 * name prefix.
	 */
	public static String getProcessName(Context context) {
		int myPid = android.os.Process.myPid();
		List runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		if (runningAppProcesses == null) {
			return null;
		}
		Iterator it = runningAppProcesses.iterator();
		while (it.hasNext()) {
			ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) it.next();
			if (processInfo.pid == myPid) {
				return processInfo.processName;
			}
		}
		return null;
	}
}
