package wellevex;

public final class LogTag {
	private String tag="LogManager";

	/** Debug output is switched off; messages are dropped. */
	public void d(String log) {
	}

	/**
	 * debug and v route through d, so output returns everywhere once d prints.
	 */
	public void debug(String log) {
		d(log);
	}

	public void v(String log) {
		d(log);
	}

	public LogTag(String tag) {
		this.tag = tag;
	}
	
}
