/*
 * Declares the lookups an authorization store provides: a user's roles, a user's generic
 * permissions, and the full set of URL permissions.
 */
package bingo.security.store;

import bingo.security.permission.GenericPermission;
import bingo.security.permission.UrlPermission;
import bingo.security.principal.IRole;
import bingo.security.principal.IUser;

import java.util.List;

public interface IAuthStore {

	public List<? extends IRole> getAllUserRoles(IUser user);

	public List<GenericPermission> getAllUserPermissions(IUser user);

	/**
	 * Takes no user argument, unlike the two lookups above.
	 */
	public List<UrlPermission> getAllUrlPermissions();
}
