package app.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;

import java.util.List;

import tw.com.callanex.isf.SetService;

/**
 * The remove badge of one service in the grid being edited: a tap drops that service from the
 * edited list and redraws the grid.
 */
class ServiceRemoveListener implements View.OnClickListener {
    private final Activity activity;
    private final ImageView removeView;
    private final SharedPreferences.Editor editor;
    private final TableLayout table;
    private final ListView listView;
    private final boolean pickService;
    private final List<SetService.ServiceDetail> services;
    private final int index;

    ServiceRemoveListener(Activity activity, ImageView removeView, SharedPreferences.Editor editor, TableLayout table,
                          ListView listView, boolean pickService, List<SetService.ServiceDetail> services, int index) {
        this.activity = activity;
        this.removeView = removeView;
        this.editor = editor;
        this.table = table;
        this.listView = listView;
        this.pickService = pickService;
        this.services = services;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        MetroUi.MetroUtils.handleRemoveClick(activity, removeView, editor, table, listView, pickService, services, index, v);
    }
}
