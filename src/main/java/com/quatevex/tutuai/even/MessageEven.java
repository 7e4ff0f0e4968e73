/*
 * Immutable event object carrying whether unread messages exist, fixed at construction.
 */
package com.quatevex.tutuai.even;

/**
 * 是否有未读消息
 */
public class MessageEven {
    private boolean hasUnRead;

    public MessageEven(boolean hasUnRead) {
        this.hasUnRead = hasUnRead;
    }

    public boolean isHasUnRead() {
        return hasUnRead;
    }
}
