/*
 * A role that carries only a name, which the tests read back.
 */
package bingo.security.example;

import bingo.security.principal.IRole;

public class Role implements IRole {
	private String name;

	public Role(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
