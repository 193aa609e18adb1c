/*
 * Keeps a process-wide map from integer command codes to message payloads, reached through a
 * lazily created singleton; callers put a code, later look it up or remove it, or clear the whole
 * map.
 */
package com.movie.heaven.been.base;

import app.drasatro.util.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用的空消息
 */
public class EventMessage<T> {

    private Map<Integer, T> msgList = new HashMap<>();

    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private volatile static EventMessage singleton;

    /**
     * 多线程加锁
     */
    public static EventMessage getInstance() {
        if (singleton == null) {
            synchronized (EventMessage.class) {
                if (singleton == null) {
                    singleton = new EventMessage();
                }
            }
        }
        return singleton;
    }

    public Map<Integer, T> getMsgList() {
        return msgList;
    }

    public void putMessage(int cmd, T model) {
        msgList.put(cmd, model);

    }

    public void removeAllMessage() {
        msgList.clear();
    }

    public void removeMessage(int cmd) {
        if (CollectionUtils.isEmpty(msgList)) {
            return;
        }
        msgList.remove(cmd);
    }

    public void putMessage(int cmd) {
        // Stores an empty string as the payload when only the presence of the command code
        // matters.
        msgList.put(cmd, (T) new String());

    }
}
