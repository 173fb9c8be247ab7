/*
 * A plain bean that holds a login id, a hashed password, a map of properties and a list of roles.
 */
package bingo.security.example;

import bingo.security.principal.IRole;
import bingo.security.principal.IUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The caller's user: its password is stored as its MD5.
public class User implements IUser {
	private String loginId;
	private String password;
	private Map<String, Object> properties = new HashMap<>();
	/**
	 * This stays null until setRoles is called; the test expects sign-in to fill it from the auth
	 * store.
	 */
	private List<? extends IRole> roles;

	public User(String loginId, String password) {
		this.loginId = loginId;
		this.password = password;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getPassword() {
		return password;
	}

	public Map<String, Object> getProperties() {
		// The live map is returned, so Example adds properties by writing into it.
		return properties;
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}

	public List<? extends IRole> getRoles() {
		return roles;
	}

	public void setRoles(List<? extends IRole> roles) {
		this.roles = roles;
	}
}
