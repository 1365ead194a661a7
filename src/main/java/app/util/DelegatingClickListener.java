/*
 * Carries a fixed set of views, a preferences editor, a list, a flag and a count into a click
 * handler, so one listener object can pass per-row context that the click callback alone does not
 * supply.
 */
package app.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;

import java.util.List;

/**
 * Forwards each click, together with the clicked view, to MetroUi.MetroUtils.handleRemoveClick, using
 * state fixed at construction.
 */
public final class DelegatingClickListener implements View.OnClickListener {
    
    /**
     * All fields are set once in the constructor and passed on in the same order on every click.
     * The list is held by reference, so changes made to it elsewhere are seen at click time.
     */
    public final Activity activity;
    public final ImageView imageView;
    public final SharedPreferences.Editor editor;
    public final TableLayout tableLayout;
    public final ListView listView;
    public final boolean flag;
    public final List list;
    public final int count;
    
    public DelegatingClickListener(Activity activity, ImageView imageView, SharedPreferences.Editor editor, TableLayout tableLayout, ListView listView, boolean flag, List list, int count) {
        this.activity  = activity;
        this.imageView = imageView;
        this.editor = editor;
        this.tableLayout = tableLayout;
        this.listView = listView;
        this.flag = flag;
        this.list = list;
        this.count = count;
    }
    @Override
    public final void onClick(View view) {
        MetroUi.MetroUtils.handleRemoveClick(activity,imageView,editor,tableLayout,listView,flag,list,count,view);
    }
}
