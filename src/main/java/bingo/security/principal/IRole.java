/*
 * A marker type for roles that declares no methods.
 */
package bingo.security.principal;

public interface IRole {
}
