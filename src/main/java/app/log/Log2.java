/*
 * Wraps the YWLog library in static methods: each level (verbose, debug, info, warn, error, fatal)
 * has overloads that fill in the default tag "pengpeng" and can prefix the calling class and
 * method, and short aliases route to them. Level methods and the suspend, resume, shutdown and
 * log-file calls are no-ops, or return an empty array, unless enableFileLog has succeeded, so
 * console output turned on by enableConsoleLog alone stays silent. writeToFile is apart from this:
 * a plain file write with a size cap. The stack and exception helpers format text and send it to
 * info or error.
 */
package app.log;

import android.content.Context;
import android.text.TextUtils;

import cn.velmeria.pengpeng.ywlog.YWLog;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import app.context.FileUtils;

import nativelib.LibraryLoader;

public class Log2 {
    /**
     * Set true only when enableFileLog's call to YWLog does not throw; shutdownFileLog leaves it
     * set.
     */
    private static boolean enabled;

    public static void suspendFileLog() {
        if (enabled) {
            YWLog.getMMapPrinter().suspend();
        }

    }

    public static void verbose(String msg) {
        if (enabled) {
            verbose("pengpeng", msg, false);
        }

    }

    public static void verbose(String tag, String msg) {
        if (enabled) {
            verbose(tag, msg, false);
        }

    }

    /**
     * With useCallInfo the message gets a "Class.method(): " prefix from withCaller; without it
     * the message passes through unchanged.
     */
    public static void verbose(String tag, String msg, boolean useCallInfo) {
        if (enabled) {
            YWLog.v(tag, useCallInfo ? withCaller(msg) : msg);
        }

    }

    public static void verbose(String msg, boolean useCallInfo) {
        if (enabled) {
            verbose("pengpeng", msg, useCallInfo);
        }

    }

    public static void warn(String msg) {
        if (enabled) {
            warn("pengpeng", msg, false);
        }

    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            warn(tag, msg, false);
        }

    }

    public static void warn(String tag, String msg, boolean useCallInfo) {
        if (enabled) {
            YWLog.w(tag, useCallInfo ? withCaller(msg) : msg);
        }

    }

    public static void writeToFile(String filePath, String fileName, boolean append, String content) {
        // A null or empty path, name or content writes nothing.
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(content)) {
            try {
                boolean shouldAppend = append;
                String logPath = filePath + "/" + fileName;
                // Start a new file instead of appending once it exceeds 512 KB
                if (append && FileUtils.getFileSize(logPath) >524288L) {
                    shouldAppend = false;
                }

                try (FileOutputStream fileOutputStream = new FileOutputStream(filePath + "/" + fileName, shouldAppend)) {
                    // getBytes() encodes with the platform default charset.
                    fileOutputStream.write(content.getBytes());
                }
            } catch (Exception e) {
                // Any I/O failure is printed and swallowed, so the caller gets no sign that the
                // write failed.
                e.printStackTrace();
            }
        }

    }

    private static String withCaller(String msg) {
        // Frame 0 is withCaller and frame 1 the three-argument level method, so frame 2 is whoever
        // called that method. Only a direct call to the three-argument overload names app code;
        // through debug(msg, true) or log(msg, true), frame 2 is a Log2 wrapper.
        StackTraceElement traceElement = new Throwable().fillInStackTrace().getStackTrace()[2];
        return traceElement.getClassName() + "." + traceElement.getMethodName() + "(): " + msg;
    }

    public static void debug(String msg) {
        if (enabled) {
            debug("pengpeng", msg, false);
        }

    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            debug(tag, msg, false);
        }

    }

    public static void debug(String tag, String msg, boolean useCallInfo) {
        if (enabled) {
            YWLog.d(tag, useCallInfo ? withCaller(msg) : msg);
        }

    }

    public static void debug(String msg, boolean useCallInfo) {
        if (enabled) {
            debug("pengpeng", msg, useCallInfo);
        }

    }

    public static void error(String msg) {
        if (enabled) {
            error("pengpeng", msg, false);
        }

    }

    public static void error(String tag, String msg) {
        if (enabled) {
            error(tag, msg, false);
        }

    }

    public static void error(String tag, String msg, boolean useCallInfo) {
        if (enabled) {
            YWLog.e(tag, useCallInfo ? withCaller(msg) : msg);
        }

    }

    public static void error(String msg, boolean useCallInfo) {
        if (enabled) {
            error("pengpeng", msg, useCallInfo);
        }

    }

    public static void enableFileLog(int level, String path, long size) {
        try {
            // Catching Throwable means Errors thrown here also just leave logging switched off.
            YWLog.enableMMapPrinter(level, path, size);
            enabled = true;
        } catch (Throwable e) {
            enabled = false;
        }

    }

    public static void fatal(String msg) {
		if (enabled) {
			fatal("pengpeng", msg, false);
		}

	}

	public static void fatal(String tag, String msg, boolean useCallInfo) {
		if (enabled) {
			YWLog.fatal(tag, useCallInfo ? withCaller(msg) : msg);
		}

	}

    public static String[] getLogFiles2(long startTimestamp, int limit, int date) {
        // When disabled this returns an empty array rather than null, so callers can iterate the
        // result directly.
        return enabled ? YWLog.getMMapPrinter().getLogFiles(startTimestamp, limit, date) : new String[0];
    }

    public static void info(String msg) {
        if (enabled) {
            info("pengpeng", msg, false);
        }

    }

    public static void info(String tag, String msg) {
        if (enabled) {
            info(tag, msg, false);
        }

    }

    public static void info(String tag, String msg, boolean useCallInfo) {
        if (enabled) {
            YWLog.i(tag, useCallInfo ? withCaller(msg) : msg);
        }

    }

    /*
     * Short names used across the app: e and loge log at error level, i at info, d at debug and
     * trace at verbose; log and print are debug lines and write an info line.
     */
    public static void e(String msg) {
        error(msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void loge(String msg) {
        error(msg);
    }

    public static void i(String msg) {
        info(msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void trace(String msg) {
        verbose(msg);
    }

    public static void trace(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void log(String msg, boolean useCallInfo) {
        debug(msg, useCallInfo);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg, boolean useCallInfo) {
        debug(tag, msg, useCallInfo);
    }

    public static void print(String msg, boolean useCallInfo) {
        debug(msg, useCallInfo);
    }

    public static void print(String tag, String msg) {
        debug(tag, msg);
    }

    public static void write(String tag, String msg) {
        info(tag, msg);
    }

    public static void info(String msg, boolean useCallInfo) {
		if (enabled) {
			info("pengpeng", msg, useCallInfo);
		}

	}

    public static void loadNativeLibrary(Context context, String libraryName) {
		try {
			// If YWLog cannot load the named library, the fallback always loads "ywlog" whatever
			// libraryName was. Only Exceptions are swallowed; Errors propagate.
			if (!YWLog.loadLibrary(libraryName)) {
				LibraryLoader.loadLibrary(context, "ywlog");
			}
		} catch (Exception e) {
		}

	}

	public static void logStack(String tag) {
		StackTraceElement[] stackTraceElement = (new Throwable()).getStackTrace();
		StringBuilder stringBuilder = new StringBuilder();
		if (stackTraceElement != null) {
			// Starting at 1 skips logStack's own frame. The break comes after frame 8 is appended,
			// so at most frames 1 to 8 are shown, with no trailing newline; a 20-frame trace
			// yields 8 lines.
			for(int i = 1; i < stackTraceElement.length; ++i) {
				stringBuilder.append(stackTraceElement[i].getClassName()).append("   ");
				stringBuilder.append(stackTraceElement[i].getMethodName()).append("   ");
				stringBuilder.append(stackTraceElement[i].getLineNumber());
				if (i == 8) {
					break;
				}

				stringBuilder.append("\n");
			}
		}

		info(tag, stringBuilder.toString());
	}

	public static void logStack(String tag, boolean useCallInfo) {
		StackTraceElement[] stackTraceElement = (new Throwable()).getStackTrace();
		StringBuilder stringBuilder = new StringBuilder();
		if (stackTraceElement != null) {
			// Same format as logStack(String), but capped at frames 1 to 5.
			for(int i = 1; i < stackTraceElement.length; ++i) {
				stringBuilder.append(stackTraceElement[i].getClassName()).append("   ");
				stringBuilder.append(stackTraceElement[i].getMethodName()).append("   ");
				stringBuilder.append(stackTraceElement[i].getLineNumber());
				if (i == 5) {
					break;
				}

				stringBuilder.append("\n");
			}
		}

		// Here useCallInfo chooses error level over info instead of adding a caller prefix.
		if (useCallInfo) {
			error(tag, stringBuilder.toString());
		} else {
			info(tag, stringBuilder.toString());
		}

	}

	public static void logException(Throwable throwable, String tag, boolean alert) {
		StringWriter stringWriter = new StringWriter();
		// printStackTrace writes the full trace, including any "Caused by" chains.
		throwable.printStackTrace(new PrintWriter(stringWriter));
		// alert chooses the level: error when true, info otherwise.
		if (alert) {
			error(tag, stringWriter.toString());
		} else {
			info(tag, stringWriter.toString());
		}

	}

	public static void logException(Throwable e, boolean alert) {
		logException(e, "pengpeng", alert);
	}

	public static void resumeFileLog() {
		if (enabled) {
			YWLog.getMMapPrinter().resume();
		}

	}

	public static void shutdownFileLog() {
		if (enabled) {
			YWLog.shutdownMMapPrinter();
		}

	}

	public static void enableConsoleLog(int level) {
		try {
			// Failures are ignored. This does not set enabled, so level methods stay silent until
			// enableFileLog succeeds.
			YWLog.enableConsolePrinter(level);
		} catch (Throwable e) {
		}

	}

	public static void fatal2(String tag, String msg) {
		// Logs at fatal level with no caller prefix.
		fatal(tag, msg, false);
	}
}
