package bingo.environment;

/**
 * Stand-in for the maker's bingo.environment library, which no registry serves: nothing of it is called.
 */
public interface IEnvironmentContainer {
}
