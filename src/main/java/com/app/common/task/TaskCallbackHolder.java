package com.app.common.task;

/** Holds the running task's callback; ProcessActivity clears it when it closes. */
public final class TaskCallbackHolder {

    private static Object callback;

    public static void setCallback(Object callback) {
        TaskCallbackHolder.callback = callback;
    }
}
