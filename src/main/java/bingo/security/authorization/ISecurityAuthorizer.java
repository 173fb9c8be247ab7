package bingo.security.authorization;

import bingo.security.principal.IUser;

/**
 * Answers for a given user. In SecurityAuthorizer a null user, nobody signed in, holds nothing.
 */
public interface ISecurityAuthorizer {

	//return true if the user holds the operation
	public boolean isUserHasPermission(IUser user, String operation);

	//return true if the user may request the url
	public boolean isUserHasPermissionOfUrl(IUser user, String requestPath, String queryString);

	//return the rule of the user's permission for the operation, null when none
	public String getUserPermissionRule(IUser user, String operation);
}
