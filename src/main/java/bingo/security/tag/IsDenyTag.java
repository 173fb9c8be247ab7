/*
 * A JSP tag that includes its body only when the security context does not grant the tag's
 * privilege.
 */
package bingo.security.tag;

import bingo.security.SecurityContext;

import javax.servlet.jsp.JspException;

public class IsDenyTag extends IsAllowTag {

	@Override
	public int doStartTag() throws JspException {
		if (SecurityContext.hasPermission(getPrivilege())) {
			return SKIP_BODY;
		}
		return EVAL_BODY_INCLUDE;
	}
}
