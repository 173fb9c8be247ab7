package bingo.security.store;

import bingo.security.principal.IUser;

public interface IUserStore {

	/**
	 * Takes the login id a user gives at login.
	 */
	public IUser getUserLoginInfo(String loginId);

	public IUser getUserByLoginId(String loginId);

}
