package app.xml;

/**
 * XML 네임스페이스.
 */
public class XmlNamespace {

	private String uri = "";
	/**
	 * Stays "" for the one-argument constructor, which setNamespace treats as the default
	 * namespace.
	 */
	private String prefix = "";
	
	/**
	 * 접두어 없는 기본 네임스페이스.
	 */
	public XmlNamespace(String uri) {
		this.uri = uri;
	}

	/**
	 * 네임스페이스가 존재하는 경우.
	 */
	public XmlNamespace(String prefix, String uri) {
		this.uri = uri;
		this.prefix = prefix;
	}
	
	public String getUri() {
		return this.uri;
	}
	
	public String getPrefix()  {
		return this.prefix;
	}
}
