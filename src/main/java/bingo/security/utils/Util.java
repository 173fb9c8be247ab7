package bingo.security.utils;

import javax.servlet.http.HttpServletRequest;

public class Util {

	// the request URI less the context path
	public static String getRequestPath(HttpServletRequest request) {
		// Example: URI /app/admin/users with context path /app gives /admin/users. The URI is not
		// decoded.
		return request.getRequestURI().substring(request.getContextPath().length());
	}
}
