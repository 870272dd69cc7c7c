package com.garsatec.vioce.tools.common.EventBus;

/**
 * A message on the app's event bus: a numeric code (0x100000 + n) and an optional payload.
 */
public class Event<T> {
    private int code;
    private T data;

    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
