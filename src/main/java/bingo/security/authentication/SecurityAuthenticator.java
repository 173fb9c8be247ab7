/*
 * Validates a login by loading the stored login record for the id and comparing its password with
 * the MD5.encrypt result of the supplied password; an unknown id yields false. The user store must
 * be injected before validateUser is called.
 */
package bingo.security.authentication;

import bingo.security.principal.IUser;
import bingo.security.store.IUserStore;
import bingo.security.utils.MD5;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecurityAuthenticator implements ISecurityAuthenticator {
	private static final Logger log = LoggerFactory.getLogger(SecurityAuthenticator.class);

	protected IUserStore userStore;

	public boolean validateUser(String loginId, String password) {
		IUser user = getUserStore().getUserLoginInfo(loginId);
		if (null == user) {
			log.info("User Not Found,LoginId='{}'",loginId);
			return false;
		} else {
			log.debug("User Found,LoginId='{}'",loginId);
			// Exact string equality, so the stored password must be in the same form that
			// MD5.encrypt produces.
			return encryptPassword(password).equals(user.getPassword());
		}
	}

	public String encryptPassword(String password) {
		return MD5.encrypt(password);
	}

	public IUserStore getUserStore() {
		return userStore;
	}

	public void setUserStore(IUserStore userStore) {
		this.userStore = userStore;
	}

	
}
