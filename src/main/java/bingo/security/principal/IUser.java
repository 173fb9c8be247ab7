package bingo.security.principal;

import java.util.List;
import java.util.Map;

public interface IUser {

	/**
	 * Key that the memory stores use to find users, roles and permissions.
	 */
	public String getLoginId();

	// the stored password, encrypted as ISecurityAuthenticator.encryptPassword encrypts it
	public String getPassword();

	public void setRoles(List<? extends IRole> roles);

	public Map<String, Object> getProperties();

	public Object getProperty(String name);
}
