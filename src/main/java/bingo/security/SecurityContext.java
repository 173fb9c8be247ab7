/*
 * Holds one security provider shared by all threads and, per thread, the request that thread is
 * serving. getCurrentUser and hasPermission hand off to that provider, so setProvider must run
 * before either is called; otherwise getProvider returns null and the call fails.
 */
package bingo.security;

import bingo.security.principal.IUser;

import javax.servlet.http.HttpServletRequest;

/**
 * The configured provider, and the request the current thread serves.
 */
public class SecurityContext {
	/**
	 * Each thread sees only the request it set itself, so concurrent requests never see each
	 * other's request.
	 */
	private static final ThreadLocal<HttpServletRequest> currentRequest = new ThreadLocal<HttpServletRequest>();

	protected static ISecurityProvider provider;

	public static ISecurityProvider getProvider() {
		return provider;
	}

	public static void setProvider(ISecurityProvider provider) {
		SecurityContext.provider = provider;
	}

	public static HttpServletRequest getRequest() {
		return currentRequest.get();
	}

	// null clears the current thread's request
	public static void setRequest(HttpServletRequest request) {
		if (null == request) {
			currentRequest.remove();
		} else {
			currentRequest.set(request);
		}
	}

	public static IUser getCurrentUser() {
		return getProvider().getCurrentUser(getRequest());
	}

	public static boolean hasPermission(String operation) {
		return getProvider().hasPermission(operation);
	}
}
