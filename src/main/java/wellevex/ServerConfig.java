package wellevex;

public final class ServerConfig {
	public static String baseUrl = "http://203.0.113.10:8090";
}
