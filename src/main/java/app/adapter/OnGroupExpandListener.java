/*
 * Callback that receives the position of a group that was just expanded.
 */
package app.adapter;

public interface OnGroupExpandListener {
    void onGroupExpanded(int groupPosition);
}
