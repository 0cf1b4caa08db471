/*
 * Base for Spring application events whose source is typed as T instead of Object.
 */
package com.brinerel.framework.event;

import org.springframework.context.ApplicationEvent;

public abstract class OpFrameworkEvent<T> extends ApplicationEvent {
    private static final long serialVersionUID = 530L;

    public OpFrameworkEvent(T source) {
        super(source);
    }

    /**
     * The cast is unchecked, but it holds because the only constructor accepts a T.
     */
    @SuppressWarnings("unchecked")
    public T getSource() {
        return (T)this.source;
    }
}
