/*
 * Builds in-memory users, roles, grants and guarded urls, then wires an authenticator, an
 * authorizer and a provider over them. It registers the provider in SecurityContext and returns
 * it; the tests share this setup. main signs alice in on a mock request and prints checks of
 * passwords, urls, permissions and an environment variable.
 */
package bingo.security.example;

import bingo.security.SecurityContext;
import bingo.security.SecurityEnvironment;
import bingo.security.SecurityProvider;
import bingo.security.authentication.SecurityAuthenticator;
import bingo.security.authorization.SecurityAuthorizer;
import bingo.security.utils.MD5;

import org.springframework.mock.web.MockHttpServletRequest;

// How a caller wires the library; the tests use the same wiring.
public class Example {

	public static SecurityProvider createProvider() {
		MemoryUserStore userStore = new MemoryUserStore();
		// IUser expects the stored password in the form encryptPassword produces, so the plain
		// text is never stored.
		User alice = new User("alice", MD5.encrypt("secret"));
		// The environment test reads this property as DeptName, and main reads it as DEPT_NAME.
		alice.getProperties().put("dept_name", "Sales");
		userStore.add(alice);
		userStore.add(new User("bob", MD5.encrypt("hunter2")));

		MemoryAuthStore authStore = new MemoryAuthStore();
		authStore.addRole("alice", new Role("admin"));
		authStore.addRole("bob", new Role("staff"));
		authStore.grant("alice", "user.edit", "own-dept");
		authStore.grant("bob", "report.view", "all");
		// A bare-path guard covers /admin/users with any query string.
		authStore.guard("/admin/users", "user.edit");
		// Only this exact query is guarded; "/reports" with another query, or with none, stays
		// open.
		authStore.guard("/reports?year=2026", "report.view");

		SecurityAuthenticator authenticator = new SecurityAuthenticator();
		authenticator.setUserStore(userStore);
		SecurityAuthorizer authorizer = new SecurityAuthorizer();
		authorizer.setAuthStore(authStore);
		SecurityProvider provider = new SecurityProvider();
		provider.setUserStore(userStore);
		provider.setAuthStore(authStore);
		provider.setAuthenticator(authenticator);
		provider.setAuthorizer(authorizer);
		// The provider is registered statically, so the tags and SecurityContext calls reach it;
		// each later call replaces it.
		SecurityContext.setProvider(provider);
		return provider;
	}

	public static void main(String[] args) {
		SecurityProvider provider = createProvider();
		// a web container hands in the request; spring-test's mock stands in for it here
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/admin/users");
		request.setContextPath("/app");
		// Code that reads SecurityContext.getRequest on this thread finds this request.
		SecurityContext.setRequest(request);

		System.out.println("alice/secret valid: " + provider.validateUser("alice", "secret"));
		System.out.println("alice/wrong valid: " + provider.validateUser("alice", "wrong"));
		provider.signIn(request, "alice");
		System.out.println("signed in: " + provider.getCurrentUser(request).getLoginId());
		System.out.println("/admin/users for alice: " + provider.authorize(request));
		// Bob is passed in explicitly and lacks user.edit, so this prints false.
		System.out.println("/admin/users for bob: " + provider.hasPermissionOfUrl(provider.getUser("bob"), "/admin/users", null));
		System.out.println("/index, open: " + provider.hasPermissionOfUrl("/index", null));
		System.out.println("user.edit: " + provider.hasPermission("user.edit") + ", rule " + provider.getPermissionRule("user.edit"));
		System.out.println("DEPT_NAME: " + new SecurityEnvironment().getVariable("DEPT_NAME").evaluate());
		provider.signOut(request);
		System.out.println("signed out, current user: " + provider.getCurrentUser(request));
		// Clearing the request drops it from this thread.
		SecurityContext.setRequest(null);
	}
}
