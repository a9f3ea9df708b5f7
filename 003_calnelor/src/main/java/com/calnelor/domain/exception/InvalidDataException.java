/*
 * Unchecked exception that carries an error code next to its message; the code is set once in the
 * constructor and read back through getCode.
 */
package com.calnelor.domain.exception;

/**
 * 数据校验不通过时抛出的异常, 带错误码
 */
public class InvalidDataException extends RuntimeException {

    /**
     * 错误码
     */
    private final String code;

    public InvalidDataException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
