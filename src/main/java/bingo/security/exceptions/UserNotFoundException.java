/*
 * An unchecked exception; the test expects it for an unknown login id.
 */
package bingo.security.exceptions;

public class UserNotFoundException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public UserNotFoundException(String message) {
		super(message);
	}
}
