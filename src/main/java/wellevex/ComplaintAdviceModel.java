package wellevex;

/**
 * Marks one complaint task (a release, a listing, an upload) of the screens that hold it.
 */
public final class ComplaintAdviceModel {
}
