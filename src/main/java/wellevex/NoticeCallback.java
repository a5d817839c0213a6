/*
 * Empty interface in the notice package; it declares no methods to implement.
 */
package wellevex;

public abstract interface NoticeCallback
{
}
