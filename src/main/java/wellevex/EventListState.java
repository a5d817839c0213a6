package wellevex;

public final class EventListState extends NumericSettings {

	/**
	 * Boxed, so it can be null if reassigned; it starts at 0.
	 */
	public Integer offset = 0;

	/** 1 asks for the user's own events only, 0 for all. */
	public int filterType;
}
