/*
 * Unchecked exception for the user-center module; its constructors pass a message, a printf-style
 * format, a cause, or both to RuntimeException.
 */
package com.evdelix.user_center.exception;

public class UserCenterException extends RuntimeException{
    static final long serialVersionUID = 1;

    public UserCenterException() {
        super();
    }

    public UserCenterException(String message) {
        super(message);
    }

    public UserCenterException(String format, Object ... args) {
        this(String.format(format, args));
    }

    public UserCenterException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public UserCenterException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Prints only the message, with no class-name prefix; with just a cause, that message is the
     * cause's toString.
     */
    @Override
    public String toString() {
        return getMessage();
    }
}
