package bingo.security.authentication;

/**
 * Password checking; stored passwords must be in the form encryptPassword produces.
 */
public interface ISecurityAuthenticator {

	//use this method to validate user input, return true if authenticate success
	public boolean validateUser(String loginId, String password);

	//use this method to encrypt input password, so we can compare it with system stored password
	public String encryptPassword(String password);
}
