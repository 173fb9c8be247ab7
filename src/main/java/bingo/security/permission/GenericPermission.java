/*
 * Pairs an operation name with a rule string; SecurityAuthorizer matches the operation with equals
 * and returns the rule.
 */
package bingo.security.permission;

public class GenericPermission {
	private String operation;
	private String rule;

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}
}
