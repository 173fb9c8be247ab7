/*
 * Tests the provider from Example.createProvider through a mock request whose context path is
 * /app. The tests cover password checks, sign-in and sign-out, trusted login, environment
 * variables, url authorization, permission rules and the two tags. Each test registers a fresh
 * provider and request on the current thread and clears the request afterwards.
 */
package bingo.security;

import static org.junit.Assert.*;

import bingo.security.example.Example;
import bingo.security.example.Role;
import bingo.security.example.User;
import bingo.security.exceptions.UserNotFoundException;
import bingo.security.principal.IUser;
import bingo.security.tag.IsAllowTag;
import bingo.security.tag.IsDenyTag;

import javax.servlet.jsp.tagext.Tag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class SecurityTest {
	private SecurityProvider provider;
	private MockHttpServletRequest request;

	@Before
	public void setUp() {
		provider = Example.createProvider();
		request = new MockHttpServletRequest("GET", "/app/index");
		request.setContextPath("/app");
		// Registering the request here lets SecurityContext.getCurrentUser and the tags, which
		// take no request, see this one.
		SecurityContext.setRequest(request);
	}

	@After
	public void tearDown() {
		// Clearing the request keeps a later test on the same thread from finding this stale one.
		SecurityContext.setRequest(null);
	}

	@Test
	public void validateUserComparesMd5OfPassword() {
		// The expected hex is fixed; if the hash changed, every stored password here would stop
		// matching.
		assertEquals("5eb65d433a752f20d1da4eb86c784c8a", provider.encryptPassword("secret"));
		assertTrue(provider.validateUser("alice", "secret"));
		// Only the exact text yields the stored hash, so case matters.
		assertFalse(provider.validateUser("alice", "Secret"));
		assertFalse(provider.validateUser("nobody", "secret"));
	}

	@Test
	public void signInKeepsUserWithRolesUntilSignOut() {
		String idBefore = request.getSession().getId();
		provider.signIn(request, "alice");
		// The test expects sign-in to replace the session, which gives it a new id.
		assertNotEquals(idBefore, request.getSession().getId());
		User user = (User) provider.getCurrentUser(request);
		assertEquals("alice", user.getLoginId());
		// Roles come from the auth store, where Example gives alice the role admin.
		assertEquals("admin", ((Role) user.getRoles().get(0)).getName());
		provider.signOut(request);
		assertNull(provider.getCurrentUser(request));
		try {
			provider.signIn(request, "nobody");
			fail();
		} catch (UserNotFoundException e) {
			// The message is expected to name the unknown login id.
			assertTrue(e.getMessage().contains("nobody"));
		}
	}

	@Test
	public void authenticateSignsInTrustedLoginId() {
		// There is no trusted login id attribute yet, so this is expected to be false.
		assertFalse(provider.authenticate(request));
		request.setAttribute(SecurityProvider.TRUSTED_LOGIN_ID, "bob");
		assertTrue(provider.authenticate(request));
		assertEquals("bob", provider.getCurrentUser(request).getLoginId());
	}

	@Test
	public void environmentOffersSignedInUsersProperties() {
		SecurityEnvironment environment = new SecurityEnvironment();
		assertNull(environment.getVariable("loginId"));
		provider.signIn(request, "alice");
		assertEquals("alice", environment.getVariable("loginId").evaluate());
		// The test expects DeptName to evaluate to alice's "dept_name" property, which Example
		// sets to Sales.
		assertEquals("Sales", environment.getVariable("DeptName").evaluate());
	}

	private boolean authorize(String path, String queryString) {
		// The "/app" prefix matches the context path set in setUp, so what remains after the
		// context path is the path passed in.
		request.setRequestURI("/app" + path);
		request.setQueryString(queryString);
		return provider.authorize(request);
	}

	@Test
	public void authorizeAllowsGuardedUrlOnlyToHoldersOfItsOperation() {
		provider.signIn(request, "bob");
		assertFalse(authorize("/admin/users", null));
		// The guard "/reports?year=2026" needs report.view, which bob holds.
		assertTrue(authorize("/reports", "year=2026"));
		provider.signOut(request);
		// With nobody signed in, a guarded url is denied; /index has no guard, so it stays open.
		assertFalse(authorize("/admin/users", null));
		assertTrue(authorize("/index", null));
		// The test expects a second sign-out, with nobody signed in, not to fail.
		provider.signOut(request);
		provider.signIn(request, "alice");
		assertTrue(authorize("/admin/users", null));
		assertFalse(authorize("/reports", "year=2026"));
		// "/reports?year=2025" and "/reports" both differ from the only reports guard, so the url
		// counts as unguarded and open.
		assertTrue(authorize("/reports", "year=2025"));
	}

	@Test
	public void signInDropsAnswersCachedBeforeIt() {
		// This is denied while nobody is signed in; the allow after sign-in shows that the earlier
		// answer did not stick.
		assertFalse(authorize("/admin/users", null));
		provider.signIn(request, "alice");
		assertTrue(authorize("/admin/users", null));
	}

	@Test
	public void permissionAndRuleOfCurrentAndOtherUser() {
		provider.signIn(request, "alice");
		assertTrue(provider.hasPermission("user.edit"));
		assertEquals("own-dept", provider.getPermissionRule("user.edit"));
		assertFalse(provider.hasPermission("report.view"));
		assertNull(provider.getPermissionRule("report.view"));
		// getUser fetches another user without signing them in; the checks below use bob rather
		// than the current user.
		IUser bob = provider.getUser("bob");
		assertTrue(provider.hasPermission(bob, "report.view"));
		assertEquals("all", provider.getPermissionRule(bob, "report.view"));
		assertFalse(provider.hasPermission(bob, "user.edit"));
	}

	@Test
	public void isAllowIncludesBodyExactlyWhenIsDenySkipsIt() throws Exception {
		IsAllowTag allow = new IsAllowTag();
		allow.setPrivilege("user.edit");
		IsDenyTag deny = new IsDenyTag();
		deny.setPrivilege("user.edit");
		provider.signIn(request, "alice");
		// Alice holds user.edit, so allow includes its body and deny skips its body.
		assertEquals(Tag.EVAL_BODY_INCLUDE, allow.doStartTag());
		assertEquals(Tag.SKIP_BODY, deny.doStartTag());
		provider.signIn(request, "bob");
		assertEquals(Tag.SKIP_BODY, allow.doStartTag());
		assertEquals(Tag.EVAL_BODY_INCLUDE, deny.doStartTag());
	}
}
