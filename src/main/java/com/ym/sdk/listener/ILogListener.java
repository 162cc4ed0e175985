package com.ym.sdk.listener;

/**
 * Told of each LogUtil line with a label it registered for, in test projects.
 */
public interface ILogListener {
    /**
     * label is the one the listener registered for.
     */
    void log(String label, String msg);
}
