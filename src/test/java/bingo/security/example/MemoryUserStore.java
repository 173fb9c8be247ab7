/*
 * Keeps users in a map by login id, so adding another user with the same id replaces the earlier
 * one. Both lookups return the same stored object, or null for an unknown id.
 */
package bingo.security.example;

import bingo.security.principal.IUser;
import bingo.security.store.IUserStore;

import java.util.HashMap;
import java.util.Map;

// The caller's users, kept in a map by login id.
public class MemoryUserStore implements IUserStore {
	protected Map<String, User> users = new HashMap<>();

	public void add(User user) {
		users.put(user.getLoginId(), user);
	}

	public IUser getUserLoginInfo(String loginId) {
		return users.get(loginId);
	}

	public IUser getUserByLoginId(String loginId) {
		return users.get(loginId);
	}
}
