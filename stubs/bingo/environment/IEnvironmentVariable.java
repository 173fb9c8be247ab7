package bingo.environment;

/**
 * Stand-in for the maker's bingo.environment library, which no registry serves: only what this library calls.
 */
public interface IEnvironmentVariable {

	public Object evaluate();

	public String getName();

	public Scope getScope();

	// no scope is named by this library
	public enum Scope {
	}
}
