/*
 * Exposes data about the signed-in user as environment variables. getVariable first looks the name
 * up as a bean property of the current user's class. It then tries the keys of the user's property
 * map, ignoring case and underscores. The variable it returns reads the value again from
 * SecurityContext each time it is evaluated. If no user is signed in, or fetching the current user
 * throws, no variable is returned.
 */
package bingo.security;

import bingo.common.core.reflection.Property;
import bingo.common.core.reflection.Type;
import bingo.environment.IEnvironmentContainer;
import bingo.environment.IEnvironmentProvider;
import bingo.environment.IEnvironmentVariable;
import bingo.environment.config.ProviderConfig;
import bingo.security.principal.IUser;

public class SecurityEnvironment implements IEnvironmentProvider {
	/**
	 * Returned by getPrefix and set only through setPrefix; configure does not touch it.
	 */
	private String prefix;
	
	/**
	 * Accepts any configuration without reading it and always reports success.
	 */
	public boolean configure(IEnvironmentContainer container, ProviderConfig config) {
		return true;
	}

	@Override
	public String getPrefix() {
		return prefix;
	}

	@Override
	public IEnvironmentVariable getVariable(String name) {
		IUser user = getCurrentUser();
		if (null == user) {
			return null;
		}
		Property property = Type.get(user.getClass()).findProperty(name);
		if (null == property) {
			// try properties
			for (String key : user.getProperties().keySet()) {
				// Example: the name "LOGIN_ID" matches the key "loginId", because both become
				// "loginid" once underscores are removed and case is ignored.
				if (removeUnderscores(name).equalsIgnoreCase(removeUnderscores(key))) {
					return new UserDetailPropertyVariable(name, key);
				}
			}
			// No map key matched either, so the name is reported as unknown.
			return null;
		} else {
			return new UserPropertyVariable(name, property);
		}
	}

	private String removeUnderscores(String name) {
		if (null == name) {
			return null;
		}
		return name.replaceAll("_", "");
	}

	/**
	 * A RuntimeException from SecurityContext is treated as "no signed-in user", so getVariable
	 * returns null instead of failing.
	 */
	private IUser getCurrentUser() {
		try {
			return SecurityContext.getCurrentUser();
		} catch (RuntimeException e) {
			return null;
		}
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * Reads the bean property at evaluation time instead of capturing a value, so it reflects
	 * whichever user is current then; scope stays null unless setScope is called.
	 */
	private class UserPropertyVariable implements IEnvironmentVariable {
		private String name;
		private Scope scope;
		private Property property;

		public UserPropertyVariable(String name, Property property) {
			this.name = name;
			this.property = property;
		}

		@Override
		public Object evaluate() {
			// This lookup is not wrapped like getCurrentUser in the outer class, so an exception
			// from SecurityContext propagates to the caller.
			return property.getValue(SecurityContext.getCurrentUser());
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public Scope getScope() {
			return scope;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setScope(Scope scope) {
			this.scope = scope;
		}
	}

	/**
	 * Reads the user's property map by the key found during lookup, which may differ in case or
	 * underscores from the requested name.
	 */
	private class UserDetailPropertyVariable implements IEnvironmentVariable {
		private String name;
		private Scope scope;
		private String propertyName;

		public UserDetailPropertyVariable(String name, String propertyName) {
			this.name = name;
			this.propertyName = propertyName;
		}

		@Override
		public Object evaluate() {
			return SecurityContext.getCurrentUser().getProperty(propertyName);
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public Scope getScope() {
			return scope;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setScope(Scope scope) {
			this.scope = scope;
		}
	}
}
