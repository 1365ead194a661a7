/*
 * Declares an empty interface in the adapter package, with no methods to implement.
 */
package tw.com.callanex.isf.Adapter;

public interface OnGroupExpandedListener {
}
