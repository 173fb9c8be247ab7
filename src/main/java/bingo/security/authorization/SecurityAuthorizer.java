/*
 * Answers permission questions from an IAuthStore, which must be set before use. A user holds an
 * operation when any permission the store lists for that user has an equal operation name. A url
 * is checked against every UrlPermission in the store.
 */
package bingo.security.authorization;

import bingo.common.core.utils.StringUtils;
import bingo.security.permission.GenericPermission;
import bingo.security.permission.UrlPermission;
import bingo.security.principal.IUser;
import bingo.security.store.IAuthStore;

public class SecurityAuthorizer implements ISecurityAuthorizer {

	protected IAuthStore authStore;

	public boolean isUserHasPermission(IUser user, String operation) {
		return null != findUserPermission(user, operation);
	}

	// a url that no UrlPermission guards is open to all; a guarded one needs the operation of one of its guards
	public boolean isUserHasPermissionOfUrl(IUser user, String requestPath, String queryString) {
		// For example, "/reports" with "year=2026" becomes "/reports?year=2026"; a null or empty
		// query leaves the path alone.
		String requestUrl = StringUtils.isEmpty(queryString) ? requestPath : requestPath + "?" + queryString;
		boolean guarded = false;
		for (UrlPermission permission : getAuthStore().getAllUrlPermissions()) {
			// A guard on a bare path covers that path with any query, while a guard that includes
			// a query covers only that exact query.
			if (permission.getUrl().equals(requestPath) || permission.getUrl().equals(requestUrl)) {
				if (isUserHasPermission(user, permission.getOperation())) {
					return true;
				}
				// This is set only after a failed grant, so the loop goes on: any one matching
				// guard the user passes is enough.
				guarded = true;
			}
		}
		return !guarded;
	}

	public String getUserPermissionRule(IUser user, String operation) {
		GenericPermission permission = findUserPermission(user, operation);
		return null == permission ? null : permission.getRule();
	}

	// nobody signed in (a null user) holds no permission
	protected GenericPermission findUserPermission(IUser user, String operation) {
		if (null == user) {
			return null;
		}
		// The first permission with an equal operation wins, so for a repeated operation only the
		// first rule is returned.
		for (GenericPermission permission : getAuthStore().getAllUserPermissions(user)) {
			if (permission.getOperation().equals(operation)) {
				return permission;
			}
		}
		return null;
	}

	public IAuthStore getAuthStore() {
		return authStore;
	}

	public void setAuthStore(IAuthStore authStore) {
		this.authStore = authStore;
	}
}
