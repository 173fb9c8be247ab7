package bingo.environment;

/**
 * Stand-in for the maker's bingo.environment library, which no registry serves: only what this library calls.
 */
public interface IEnvironmentProvider {

	public String getPrefix();

	public IEnvironmentVariable getVariable(String name);
}
