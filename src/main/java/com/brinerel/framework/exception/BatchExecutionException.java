/*
 * Unchecked exception that carries the failed batch execution object along with its cause; unlike
 * OpRuntimeException it has no error code.
 */
package com.brinerel.framework.exception;

public class BatchExecutionException extends RuntimeException {
    private static final long serialVersionUID = 530L;
    /**
     * Untyped, so callers must cast what getBatchExecution() returns.
     */
    private Object batchExecution;

    public BatchExecutionException(Object batchExecution, Throwable cause) {
        super(cause);
        this.batchExecution = batchExecution;
    }

    public BatchExecutionException(String message, Object batchExecution, Throwable cause) {
        super(message, cause);
        this.batchExecution = batchExecution;
    }

    public Object getBatchExecution() {
        return this.batchExecution;
    }
}
