package bingo.security.permission;

// guards a url (a path, or a path with its query string) with an operation
public class UrlPermission extends GenericPermission {
	/**
	 * Matched by exact equality with the path, or with path, '?' and query.
	 */
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
