/*
 * Implements the security contract on top of the servlet session. The signed-in user is kept as a
 * session attribute, and authorization answers for that user are memoized in a per-session
 * ConcurrentHashMap. Credential checks go to the authenticator, and user lookup goes to the user
 * store, with roles filled in from the auth store. Permission decisions go to the authorizer, and
 * checks for any user other than the session's own skip the cache. Methods without a request
 * argument take it from SecurityContext.
 */
package bingo.security;

import bingo.common.core.utils.StringUtils;
import bingo.security.authentication.ISecurityAuthenticator;
import bingo.security.authorization.ISecurityAuthorizer;
import bingo.security.exceptions.UserNotFoundException;
import bingo.security.principal.IUser;
import bingo.security.store.IAuthStore;
import bingo.security.store.IUserStore;
import bingo.security.utils.Util;

import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecurityProvider implements ISecurityProvider {
	private static final Logger log = LoggerFactory.getLogger(SecurityProvider.class);
	// For Trusted/Internal Authentication
	public static final String TRUSTED_LOGIN_ID = SecurityProvider.class.getName() + "$loginId";

	/**
	 * Session attribute key for the permission cache, qualified by the class name so it stays
	 * distinct from other session attributes.
	 */
	private static final String SESSION_CACHE = SecurityProvider.class.getName() + "$cache";
	/**
	 * Session attribute key under which the signed-in IUser is stored.
	 */
	private static final String SIGNIN_USER = SecurityProvider.class.getName() + "$user";

	/**
	 * Collaborators injected through the setters below and read through their getters; nothing
	 * here checks them for null.
	 */
	protected IUserStore userStore;
	protected IAuthStore authStore;
	protected ISecurityAuthorizer authorizer;
	protected ISecurityAuthenticator authenticator;

	public boolean validateUser(String loginId, String password) {
		return getAuthenticator().validateUser(loginId, password);
	}

	public String encryptPassword(String password) {
		return getAuthenticator().encryptPassword(password);
	}

	/**
	 * A user already in the session wins. Otherwise a non-blank login id, placed as a request
	 * attribute under TRUSTED_LOGIN_ID, signs that user in without a password. An unknown id makes
	 * signIn throw, so false comes back only when no id was supplied.
	 */
	public boolean authenticate(HttpServletRequest request) {
		IUser user = getSignedInUserFromSession(request);
		if (null == user) {
			String loginId = getTrustedLoginIdFromRequest(request);
			if (null != loginId && !"".equals(loginId.trim())) {
				user = signIn(request, loginId);
			}
		}
		return null != user;
	}

	public boolean authorize(HttpServletRequest request) {
		return hasPermissionOfRequest(request);
	}

	/**
	 * With nobody signed in, the null user is passed on; null then equals the empty session slot
	 * in isCurrentUser, so the anonymous answer is cached as well.
	 */
	public boolean hasPermission(String operation) {
		return hasPermission(getCurrentUser(SecurityContext.getRequest()), operation);
	}

	public boolean hasPermission(IUser user, String operation) {
		// The kind prefix keeps operation, URL and rule answers apart in one cache; for example,
		// operation "edit" is stored under "OperationPermission:edit".
		String key = "OperationPermission:" + operation;
		// Only the session's own user is cached; any other user is asked of the authorizer on
		// every call.
		if (!isCurrentUser(user)) {
			return getAuthorizer().isUserHasPermission(user, operation);
		}
		
		HttpServletRequest request=SecurityContext.getRequest();
		ConcurrentHashMap<String, Object> cache = getSessionCache(request);
		Object obj = cache.get(key);
		if (null == obj) {
			obj = getAuthorizer().isUserHasPermission(user, operation);
			// A null answer is not stored, so the authorizer is asked again on the next call.
			if(obj!=null) {
				cache.put(key, obj);
			}
		}
		return (Boolean) obj;
	}

	public boolean hasPermissionOfRequest(HttpServletRequest request) {
		return hasPermissionOfRequest(getCurrentUser(request), request);
	}

	public boolean hasPermissionOfRequest(IUser user, HttpServletRequest request) {
		String requestPath = Util.getRequestPath(request);
		String queryString = request.getQueryString();
		return hasPermissionOfUrl(user, requestPath, queryString);
	}

	public boolean hasPermissionOfUrl(String requestPath, String queryString) {
		return hasPermissionOfUrl(getCurrentUser(SecurityContext.getRequest()), requestPath, queryString);
	}

	public boolean hasPermissionOfUrl(IUser user, String requestPath, String queryString) {
		// Example: path "/a/b" with query "x=1" gives "UrlPermission:/a/b?x=1", while a null or
		// empty query gives "UrlPermission:/a/b", so the two are cached separately.
		String key = "UrlPermission:" + requestPath + (StringUtils.isEmpty(queryString) ? "" : "?" + queryString);
		if (!isCurrentUser(user)) {
			return getAuthorizer().isUserHasPermissionOfUrl(user, requestPath, queryString);
		}
		HttpServletRequest request=SecurityContext.getRequest();
		ConcurrentHashMap<String, Object> cache = getSessionCache(request);
		Object obj = cache.get(key);
		if (null == obj) {
			obj = getAuthorizer().isUserHasPermissionOfUrl(user, requestPath, queryString);
			if(obj!=null) {
				cache.put(key, obj);
			}
		}
		return (Boolean) obj;
	}

	public String getPermissionRule(String operation) {
		return this.getPermissionRule(getCurrentUser(SecurityContext.getRequest()), operation);
	}

	public String getPermissionRule(IUser user, String operation) {
		String key = "PermissionRule:" + operation;
		if (!isCurrentUser(user)) {
			return getAuthorizer().getUserPermissionRule(user, operation);
		}
		HttpServletRequest request=SecurityContext.getRequest();
		ConcurrentHashMap<String, Object> cache = getSessionCache(request);
		Object obj = cache.get(key);
		if (null == obj) {
			obj = getAuthorizer().getUserPermissionRule(user, operation);
			if(obj!=null) {
				cache.put(key, obj);
			}
		}
		return (String) obj;
	}

	/**
	 * Only the session attribute is consulted; the trusted login id is handled by authenticate,
	 * not here.
	 */
	public IUser getCurrentUser(HttpServletRequest request) {
		return getSignedInUserFromSession(request);
	}

	public IUser signIn(HttpServletRequest request, String loginId) {
		IUser user = getUser(loginId);
		if (user == null) {
			throw new UserNotFoundException(Messages.getString("UserNotFoundMessage", loginId));
		}
		// Storing replaces any user already signed in on this session.
		storeSignedInUserInSession(request, user);

		log.info("User '{}' signed in", user.getLoginId());
		return user;
	}

	public void signOut(HttpServletRequest request) {
		if (log.isDebugEnabled()) {
			IUser user = getSignedInUserFromSession(request);
			if (null != user) {
				log.debug("User '{}' signed out", user.getLoginId());
			}
		}
		removeSignedInUserInSession(request);
	}

	/**
	 * The user is set first, then the session id changes, so the id issued before sign-in no
	 * longer refers to this signed-in session. Last, the cache is dropped so answers computed for
	 * a previous user are not reused.
	 */
	protected void storeSignedInUserInSession(HttpServletRequest request, IUser user) {
		request.getSession(true).setAttribute(SIGNIN_USER, user);
		request.changeSessionId();
		request.getSession().removeAttribute(SESSION_CACHE);
	}

	/**
	 * Invalidating discards the whole session, the permission cache included; getSession(true)
	 * creates a session first if none exists.
	 */
	protected void removeSignedInUserInSession(HttpServletRequest request) {
		request.getSession(true).removeAttribute(SIGNIN_USER);
		request.getSession().invalidate();
	}

	/**
	 * getSession(true) creates a session when none exists, so even an anonymous lookup leaves the
	 * request with a session.
	 */
	protected IUser getSignedInUserFromSession(HttpServletRequest request) {
		return (IUser) request.getSession(true).getAttribute(SIGNIN_USER);
	}

	protected String getTrustedLoginIdFromRequest(HttpServletRequest request) {
		return (String) request.getAttribute(TRUSTED_LOGIN_ID);
	}

	/**
	 * Double-checked creation: the second read inside the lock on the session object makes
	 * concurrent first calls in one session share a single map instead of each storing its own.
	 */
	protected ConcurrentHashMap<String, Object> getSessionCache(HttpServletRequest request) {
		HttpSession session = request.getSession(true);
		ConcurrentHashMap<String, Object> cache = (ConcurrentHashMap<String, Object>) session.getAttribute(SESSION_CACHE);
		if (null == cache) {
			synchronized (session) {
				cache = (ConcurrentHashMap<String, Object>) session.getAttribute(SESSION_CACHE);
				if (null == cache) {
					cache = new ConcurrentHashMap<String, Object>();
					session.setAttribute(SESSION_CACHE, cache);
				}
			}
		}
		return cache;
	}

	public IUserStore getUserStore() {
		return userStore;
	}

	public void setUserStore(IUserStore userStore) {
		this.userStore = userStore;
	}

	public IAuthStore getAuthStore() {
		return authStore;
	}
	
	public void setAuthStore(IAuthStore authStore) {
		this.authStore = authStore;
	}

	public ISecurityAuthorizer getAuthorizer() {
		return authorizer;
	}

	public void setAuthorizer(ISecurityAuthorizer authorizer) {
		this.authorizer = authorizer;
	}

	public ISecurityAuthenticator getAuthenticator() {
		return authenticator;
	}

	public void setAuthenticator(ISecurityAuthenticator authenticator) {
		this.authenticator = authenticator;
	}

	@Override
	public IUser getUser(String loginId) {
		IUser user = getUserStore().getUserByLoginId(loginId);
		if (null == user) {
			return null;
		} else {
			user.setRoles(getAuthStore().getAllUserRoles(user));
			return user;
		}
	}

	@Override
	public boolean isCurrentUser(IUser user) {
		HttpServletRequest request = SecurityContext.getRequest();
		return getSignedInUserFromSession(request) == user;
	}
	
}
