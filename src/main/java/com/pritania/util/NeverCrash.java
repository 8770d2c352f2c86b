/*
 * Keeps the process alive after uncaught exceptions by installing one default handler in register.
 * The handler splits by thread. Worker-thread errors are logged when debugMode is on and passed to
 * uncaughtCrashHandler. Main-thread errors go through onMainCrash, and then the handler re-enters
 * Looper.loop on the main thread itself. The chained setters may be called before or after
 * register, because the lambda reads the fields only when an exception arrives.
 */
package com.pritania.util;

import android.app.Application;
import android.os.Looper;
import android.util.Log;

/**
 * 异常兜底，崩溃后应用不退出。工作线程的异常交给 uncaughtCrashHandler；主线程的异常交给
 * mainCrashHandler 后在主线程重新进入 Looper.loop，之后主线程再抛出的异常同样处理。
 * register 会替换之前设置的默认 UncaughtExceptionHandler。
 */
public class NeverCrash {

    private static final String TAG = "NeverCrash";

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private volatile static NeverCrash _instance;

    private boolean debugMode;
    private MainCrashHandler mainCrashHandler;
    private UncaughtCrashHandler uncaughtCrashHandler;

    public static NeverCrash getInstance() {
        if (_instance == null) {
            synchronized (NeverCrash.class) {
                if (_instance == null) {
                    _instance = new NeverCrash();
                }
            }
        }
        return _instance;
    }

    /**
     * debug 时把捕获到的异常打到日志里
     */
    public NeverCrash setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public NeverCrash setMainCrashHandler(MainCrashHandler mainCrashHandler) {
        this.mainCrashHandler = mainCrashHandler;
        return this;
    }

    public NeverCrash setUncaughtCrashHandler(UncaughtCrashHandler uncaughtCrashHandler) {
        this.uncaughtCrashHandler = uncaughtCrashHandler;
        return this;
    }

    public void register(Application application) {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            // The default handler runs on the crashing thread, so this comparison tells
            // main-thread crashes apart from worker ones.
            if (t == Looper.getMainLooper().getThread()) {
                onMainCrash(t, e);
                // 主线程的 loop 已经因异常退出，在这里接着处理消息
                while (true) {
                    try {
                        // Looper.loop processes the main queue again. If a message throws, the
                        // catch reports it and the while restarts the loop, so the main thread
                        // keeps serving messages.
                        Looper.loop();
                    } catch (Throwable e2) {
                        onMainCrash(t, e2);
                    }
                }
            } else {
                if (debugMode) {
                    Log.e(TAG, "uncaught exception in " + t.getName(), e);
                }
                // Without a handler, a worker-thread exception is only logged, and only in debug
                // mode.
                if (uncaughtCrashHandler != null) {
                    uncaughtCrashHandler.uncaughtException(t, e);
                }
            }
        });
    }

    private void onMainCrash(Thread t, Throwable e) {
        if (debugMode) {
            Log.e(TAG, "main thread exception", e);
        }
        if (mainCrashHandler != null) {
            mainCrashHandler.mainException(t, e);
        }
    }

    public interface MainCrashHandler {
        void mainException(Thread t, Throwable e);
    }

    public interface UncaughtCrashHandler {
        void uncaughtException(Thread t, Throwable e);
    }
}
