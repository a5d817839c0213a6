/*
 * Holds the server base URL, read from the wellevex.server system property with a fixed default.
 */
package wellevex;

public final class ServerConfig {
	public static String baseUrl = System.getProperty("wellevex.server", "http://203.0.113.10:8090");
}
