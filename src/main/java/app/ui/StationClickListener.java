/*
 * Click handler that captures a fragment, an image view, a next-train entry, a label and a station
 * when it is built. On each click it passes them, together with the clicked view, to the static
 * TabLayout_ST_Info.forwardCrowdingIconClick.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import tw.com.callanex.isf.ticket.Station;

import tw.com.callanex.isf.Entity.NextTrain;
import tw.com.callanex.isf.fragment.TabLayout_ST_Info;

public final class StationClickListener implements View.OnClickListener {
    public final TabLayout_ST_Info fragment;
    public final Station handler;
    public final ImageView imageView;
    public final NextTrain nextTrain;
    public final String label;

    public StationClickListener(TabLayout_ST_Info tabLayout_ST_Info, ImageView imageView, NextTrain nextTrain, String label, Station station) {
        this.fragment = tabLayout_ST_Info;
        this.imageView = imageView;
        this.nextTrain = nextTrain;
        this.label = label;
        this.handler = station;
    }

    @Override
    public final void onClick(View view) {
        // The fields are final, so every click forwards the same captured values and only the view
        // argument changes.
        TabLayout_ST_Info.forwardCrowdingIconClick(this.fragment, this.imageView, this.nextTrain, this.label, this.handler, view);
    }
}
