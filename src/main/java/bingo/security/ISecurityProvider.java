/*
 * Declares the contract a web application uses for identity and access checks: validating
 * credentials and hashing passwords, signing users in and out of an HTTP session, finding the
 * current or a named user, and answering whether a user may run an operation or open a URL.
 */
package bingo.security;

import bingo.security.principal.IUser;

import javax.servlet.http.HttpServletRequest;

/**
 * Most checks come in pairs: one takes an explicit IUser, and the other makes the same check for
 * the user tied to the current request.
 */
public interface ISecurityProvider {

	// 用于验证用户身份，返回true说明身份OK，false说明身份错误
	public boolean validateUser(String loginId, String password);

	// 对用户密码进行加密，如果系统不存储明文密码，可以使用此方式加密用户输入的密码，和系统存储的加密密码进行验证
	public String encryptPassword(String password);

	// 是否已经登录验证
	public boolean authenticate(HttpServletRequest request);

	// 是否授权，返回true说明授权成功
	public boolean authorize(HttpServletRequest request);

	// 是否有权限访问当前请求
	public boolean hasPermissionOfRequest(HttpServletRequest request);

	// 指定用户是否有权限访问当前请求
	public boolean hasPermissionOfRequest(IUser user, HttpServletRequest request);

	// 是否有权限访问指定Url
	public boolean hasPermissionOfUrl(String requestPath, String queryString);

	// 指定用户是否有权限访问指定Url
	public boolean hasPermissionOfUrl(IUser user, String requestPath, String queryString);

	// 是否有权限执行指定操作
	public boolean hasPermission(String operation);

	// 指定用户是否有权限执行指定操作
	public boolean hasPermission(IUser user, String operation);

	// 获取指定操作的权限规则（用户自定义属于）
	public String getPermissionRule(String operation);

	// 获取指定用户指定操作的权限规则（用户自定义属于）
	public String getPermissionRule(IUser user, String operation);

	// 获取当前用户
	public IUser getCurrentUser(HttpServletRequest request);

	// 根据指定标识获取用户
	public IUser getUser(String loginId);

	// 是否为当前登录用户
	public boolean isCurrentUser(IUser user);

	// 登录
	public IUser signIn(HttpServletRequest request, String loginId);

	// 注销
	public void signOut(HttpServletRequest request);

}
