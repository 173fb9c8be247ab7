/*
 * Keeps roles and permission grants in maps keyed by login id, plus a list of url guards. It
 * serves them through IAuthStore. Lookups use the user's login id, so a null user fails with a
 * NullPointerException.
 */
package bingo.security.example;

import bingo.security.permission.GenericPermission;
import bingo.security.permission.UrlPermission;
import bingo.security.principal.IRole;
import bingo.security.principal.IUser;
import bingo.security.store.IAuthStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The caller's roles and permissions by login id, and its guarded URLs.
public class MemoryAuthStore implements IAuthStore {
	protected Map<String, List<Role>> roles = new HashMap<>();
	protected Map<String, List<GenericPermission>> permissions = new HashMap<>();
	protected List<UrlPermission> urlPermissions = new ArrayList<>();

	public void addRole(String loginId, Role role) {
		// The list is created on first use; adding the same role twice keeps both.
		roles.computeIfAbsent(loginId, key -> new ArrayList<>()).add(role);
	}

	public void grant(String loginId, String operation, String rule) {
		GenericPermission permission = new GenericPermission();
		permission.setOperation(operation);
		permission.setRule(rule);
		// A repeated grant for the same operation is appended, and SecurityAuthorizer then returns
		// the first rule.
		permissions.computeIfAbsent(loginId, key -> new ArrayList<>()).add(permission);
	}

	public void guard(String url, String operation) {
		UrlPermission permission = new UrlPermission();
		permission.setUrl(url);
		permission.setOperation(operation);
		// Guards keep the order they were added in, and the authorizer scans them in that order.
		urlPermissions.add(permission);
	}

	public List<? extends IRole> getAllUserRoles(IUser user) {
		// An unknown login id gets an empty immutable list rather than null.
		return roles.getOrDefault(user.getLoginId(), Collections.emptyList());
	}

	public List<GenericPermission> getAllUserPermissions(IUser user) {
		return permissions.getOrDefault(user.getLoginId(), Collections.emptyList());
	}

	public List<UrlPermission> getAllUrlPermissions() {
		return urlPermissions;
	}
}
