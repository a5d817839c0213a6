/*
 * Interface with no methods; NoticeAdapter keeps a field of this type.
 */
package wellevex;

public abstract interface NoticeScrollListener
{
}
