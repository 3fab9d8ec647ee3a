/*
 * HandlerThread running at background priority, for handlers that must work off the main thread.
 */
package com.nortanix.utils;

import android.os.HandlerThread;
import android.os.Process;

public class BackgroundThread extends HandlerThread {

    public BackgroundThread() {
        super("SchedulerSample-BackgroundThread", Process.THREAD_PRIORITY_BACKGROUND);
    }
}
