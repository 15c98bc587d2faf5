package com.telnono.cameratranslate.util;

/**
 * Posted on EventBus when a task is done; id 1 is the share task.
 */
public class ComEvent {
    public int id;

    public ComEvent(int id) {
        this.id = id;
    }
}
