/*
 * A JSP tag that includes its body only when the privilege named in its attribute is held. It asks
 * the static SecurityContext, so a provider must be registered there before the page renders.
 */
package bingo.security.tag;

import bingo.security.SecurityContext;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class IsAllowTag extends TagSupport {
	private static final long serialVersionUID = 1L;

	protected String privilege;

	@Override
	public int doStartTag() throws JspException {
		// Body is shown only when the privilege is held.
		if (SecurityContext.hasPermission(getPrivilege())) {
			return EVAL_BODY_INCLUDE;
		}
		return SKIP_BODY;
	}

	public String getPrivilege() {
		return privilege;
	}

	public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}
}
