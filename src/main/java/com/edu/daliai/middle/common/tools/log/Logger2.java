/*
 * Static logging facade that filters messages by one shared level and forwards them to a logger
 * object, here a singleton that writes to Android's Log. Each public logging method drops null
 * content, asks logger.isEnabled for its level, and only then calls the matching logger method.
 * isEnabled compares against Logger2's own level, so setLevel changes filtering for all callers at
 * once. handleException prints a stack trace and, when the level is DEBUG or lower, rethrows the
 * exception wrapped in a RuntimeException.
 */
package com.edu.daliai.middle.common.tools.log;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Logger2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 参照Log类的日志级别定义
     *
     * @see android.util.Log
     */
    private static int level = Log.INFO;

    /**
     * 实现日志内容记录的实际对象
     */
    private static AbstractLogger logger = LogcatLogger.getInstance();

    /** 动态设置日志输出级别 */
    public static void setLevel(int logLevel) {
        // Any int is accepted without checking; values follow android.util.Log, where VERBOSE=2,
        // DEBUG=3, INFO=4, WARN=5 and ERROR=6.
        level = logLevel;
    }

    public static int getLevel() {
        return level;
    }

    public static boolean isDebugEnabled() {
        // With the default INFO (4) this is false, because 4 <= 3 fails; setLevel(Log.DEBUG) or
        // Log.VERBOSE makes it true.
        return level <= Log.DEBUG;
    }

    /**
     * 以默认标签 "Logger" 记录开发调试日志
     *
     * @param content 日志内容
     */
    public static void debug(String content) {
        if (PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 30290).isSupported) {
            return;
        }
        // Delegates to the two-argument overload, so the same null and level checks apply.
        debug("Logger", content);
    }

    /**
     * 用于记录开发调试信息
     *
     * @param tag     用于区分日志模块
     * @param content 日志内容
     */
    public static void debug(String tag, String content) {
        if (PatchProxy.proxy(new Object[]{tag, content}, null, changeQuickRedirect, true, 30291).isSupported) {
            return;
        }
        // A null content is silently dropped, while a null tag is passed on to the logger
        // unchanged.
        if (content == null) {
            return;
        }
        if (logger.isEnabled(Log.DEBUG)) {
            logger.debug(tag, content);
        }
    }

    /**
     * 重要的日志信息
     *
     * @param tag     用于区分日志模块
     * @param content 日志内容
     */
    public static void info(String tag, String content) {
        if (PatchProxy.proxy(new Object[]{tag, content}, null, changeQuickRedirect, true, 30294).isSupported) {
            return;
        }
        if (content == null) {
            return;
        }
        if (logger.isEnabled(Log.INFO)) {
            logger.info(tag, content);
        }
    }

    /**
     * 警告信息
     *
     * @param tag     用于区分日志模块
     * @param content 日志内容
     */
    public static void warn(String tag, String content) {
        if (PatchProxy.proxy(new Object[]{tag, content}, null, changeQuickRedirect, true, 30297).isSupported) {
            return;
        }
        if (content == null) {
            return;
        }
        if (logger.isEnabled(Log.WARN)) {
            logger.warn(tag, content);
        }
    }

    /**
     * 错误信息
     *
     * @param tag     用于区分日志模块
     * @param content 日志内容
     */
    public static void error(String tag, String content) {
        if (PatchProxy.proxy(new Object[]{tag, content}, null, changeQuickRedirect, true, 30300).isSupported) {
            return;
        }
        if (content == null) {
            return;
        }
        if (logger.isEnabled(Log.ERROR)) {
            logger.error(tag, content);
        }
    }

    /**
     * 错误信息及异常
     *
     * @param tag     用于区分日志模块
     * @param content 日志内容
     * @param ex      异常对象
     */
    public static void error(String tag, String content, Throwable ex) {
        if (PatchProxy.proxy(new Object[]{tag, content, ex}, null, changeQuickRedirect, true, 30301).isSupported) {
            return;
        }
        // Unlike the two-argument overload, this one logs when either the content or the exception
        // is present and skips only when both are null.
        if (content == null && ex == null) {
            return;
        }
        if (logger.isEnabled(Log.ERROR)) {
            logger.error(tag, content, ex);
        }
    }

    /**
     * 处理异常
     *
     * @param ex 异常对象
     */
    public static void handleException(Throwable ex) {
        if (PatchProxy.proxy(new Object[]{ex}, null, changeQuickRedirect, true, 30304).isSupported) {
            return;
        }
        if (ex == null) {
            return;
        }
        ex.printStackTrace();
        // 开启debug状态，则抛出异常
        if (isDebugEnabled()) {
            // With the level at DEBUG or VERBOSE the exception becomes a crash, with the original
            // as its cause; at INFO or higher it is only printed.
            throw new RuntimeException("Error! Now in debug, we alert to you to correct it !", ex);
        }
    }

    /**
     * Base for log sinks. Every output method is a no-op, so subclasses override only the levels
     * they write, and isEnabled supplies the shared level test.
     */
    public abstract static class AbstractLogger {

        public static ChangeQuickRedirect changeQuickRedirect;

        public void debug(String tag, String content) {
        }

        public void info(String tag, String content) {
        }

        public void warn(String tag, String content) {
        }

        public void error(String tag, String content) {
        }

        public void error(String tag, String content, Throwable ex) {
        }

        public boolean isEnabled(int logLevel) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(logLevel)}, this, changeQuickRedirect, false, 30317);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }

            // Enabled when the message level is at or above Logger2's level. For example, level
            // INFO (4) passes WARN (5) and ERROR (6) but rejects DEBUG (3).
            return getLevel() <= logLevel;
        }
    }

    /**
     * Writes each level to the matching Log method (d, i, w, e) with the caller's tag, and keeps
     * the inherited isEnabled.
     */
    private static class LogcatLogger extends AbstractLogger {

        public static ChangeQuickRedirect changeQuickRedirect;

        static LogcatLogger getInstance() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30306);
            if (proxyResult.isSupported) {
                return (LogcatLogger) proxyResult.result;
            }

            // Created once by the holder class; Logger2's static logger field triggers this during
            // Logger2's own class initialization.
            return LogcatLoggerHolder.instance;
        }

        private static class LogcatLoggerHolder {
            private static final LogcatLogger instance = new LogcatLogger();
        }

        @Override
        public void debug(String tag, String content) {
            if (PatchProxy.proxy(new Object[]{tag, content}, this, changeQuickRedirect, false, 30309).isSupported) {
                return;
            }
            Log.d(tag, content);
        }

        @Override
        public void info(String tag, String content) {
            if (PatchProxy.proxy(new Object[]{tag, content}, this, changeQuickRedirect, false, 30311).isSupported) {
                return;
            }
            Log.i(tag, content);
        }

        @Override
        public void error(String tag, String content, Throwable ex) {
            if (PatchProxy.proxy(new Object[]{tag, content, ex}, this, changeQuickRedirect, false, 30313).isSupported) {
                return;
            }
            // Passes the throwable to Log.e so that its stack trace is written along with the
            // content.
            Log.e(tag, content, ex);
        }

        @Override
        public void error(String tag, String content) {
            if (PatchProxy.proxy(new Object[]{tag, content}, this, changeQuickRedirect, false, 30314).isSupported) {
                return;
            }
            Log.e(tag, content);
        }

        @Override
        public void warn(String tag, String content) {
            if (PatchProxy.proxy(new Object[]{tag, content}, this, changeQuickRedirect, false, 30315).isSupported) {
                return;
            }
            Log.w(tag, content);
        }
    }
}
