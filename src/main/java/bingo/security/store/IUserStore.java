package bingo.security.store;

import bingo.security.principal.IUser;

public interface IUserStore {

	/**
	 * Parameter name is usename; it takes a user name at login.
	 */
	public IUser getUserLoginInfo(String usename);

	public IUser getUserByLoginId(String loginId);

}
