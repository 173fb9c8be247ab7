/*
 * Looks up a message in the bingo.security.messages bundle and fills its placeholders with
 * MessageFormat.
 */
package bingo.security;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class Messages {
	private static final ResourceBundle bundle = ResourceBundle.getBundle("bingo.security.messages");

	public static String getString(String key, Object... args) {
		return MessageFormat.format(bundle.getString(key), args);
	}
}
