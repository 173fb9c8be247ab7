package bingo.common.core.utils;

/**
 * Stand-in for the maker's bingo.common.core StringUtils, which no registry serves: only what this library calls.
 */
public class StringUtils {

	public static boolean isEmpty(String value) {
		return null == value || value.isEmpty();
	}
}
