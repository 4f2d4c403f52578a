package com.zennovia.themis;

/**
 * This is a runtime Exception which is thrown when an error occurs.
 */
public class ComponentIocException extends RuntimeException {
	/**
	 * Constructs a new <tt>ComponentIocException</tt> exception with the specified
	 * detail message.  The cause is not initialized, and may subsequently be
	 * initialized by a call to {@link #initCause}.
	 *
	 * @param message   the detail message. The detail message is saved for
	 *                  later retrieval by the {@link #getMessage()} method.
	 */
	public ComponentIocException(String message) {
		super(message);
	}

	/**
	 * Constructs a new <tt>ComponentIocException</tt> exception with the specified cause
	 * and a detail message of <tt>(cause==null ? null : cause.toString())</tt>
	 * (which typically contains the class and detail message of <tt>cause</tt>).
	 *
	 * @param cause the cause (which is saved for later retrieval by the
	 *              {@link #getCause()} method).  (A <tt>null</tt> value is
	 *              permitted, and indicates that the cause is nonexistent or
	 *              unknown.)
	 */
	public ComponentIocException(Throwable cause) {
		super(cause);
	}

	/**
	 * Takes an Exception, not a Throwable, so an Error cause can only be wrapped through the
	 * cause-only constructor, without a custom message.
	 */
	public ComponentIocException(String message, Exception e) {
		super(message, e);
	}
}
