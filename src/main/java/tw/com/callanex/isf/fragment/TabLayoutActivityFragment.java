/*
 * Shows the member events grid. onCreateView shows a loading text, hides the member button and
 * starts a WebServiceTask with the stored uuid and password. The task's reply reaches
 * EventResponseHandler, which parses the "output" XML into eventList, attaches the click listener
 * and calls showEvents; if starting the request throws, the empty message shows at once. onResume,
 * which runs after onCreateView, sends the screen view and shows the member button only when
 * credentials look absent. Tapping an event opens ShowMemberMsg with its id and title.
 */
package tw.com.callanex.isf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

import app.service.WebServiceTask;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.member.AddMember;
import tw.com.callanex.isf.member.EventAdapter;
import tw.com.callanex.isf.member.MessageInfo;
import tw.com.callanex.isf.member.ShowMemberMsg;
import tw.com.callanex.isf.util.AppLog;
import app.util.AppUtils2;
import tw.com.callanex.isf.util.PageTracker;

public class TabLayoutActivityFragment extends Fragment {
    private Button memberButton;

    Tracker tracker;
    Handler responseHandler;
    GridView eventGrid;
    AdapterView.OnItemClickListener itemClickListener;
    static MyFavoriteState app;
    /**
     * Filled only by EventResponseHandler; EventItemClickListener indexes it by grid position.
     */
    ArrayList eventList;

    private TextView emptyView;

    String userUuid, password, appName, serverName;

    public TabLayoutActivityFragment() {
    }

    public static TabLayoutActivityFragment newInstance() {
        TabLayoutActivityFragment fragment = new TabLayoutActivityFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (MyFavoriteState) getActivity().getApplicationContext();
        tracker = app.getTracker();
        serverName = getString(R.string.memberservername);
        appName = getString(R.string.memberappname);
    }

    @Override
    public void onResume(){
        super.onResume();

        tracker.setScreenName("M5");
        tracker.send(new ScreenViewBuilder().build());

        userUuid  = AppUtils2.getUuid(getActivity());
        password = AppUtils2.getPassword(getActivity());

        // Credentials count as absent when null or too short: a uuid of 5 characters or a password
        // of 2 still shows the button.
        if(userUuid == null || userUuid.length()<=5 || password == null || password.length()<=2) {
            memberButton.setOnClickListener(new MemberButtonListener(this));
            memberButton.setVisibility(View.VISIBLE);
        }else{
            memberButton.setVisibility(View.GONE);
        }
        System.gc();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_activity_main, container, false);

        TextView nomesgView = (TextView) rootView.findViewById(R.id.nomessage);
        nomesgView.setVisibility(View.VISIBLE);
        nomesgView.setText("讀取中，請稍候");

        PageTracker.trackPage("51");
        itemClickListener = new EventItemClickListener(this);
        emptyView = (TextView)rootView.findViewById(R.id.nomessage);
        eventGrid = (GridView)rootView.findViewById(R.id.activity_event_gridView);

        // Created here on the main thread, so its messages are handled on the main thread, where
        // the views may be changed.
        responseHandler = new EventResponseHandler(this);

        try {
            userUuid = AppUtils2.getUuid(getActivity());
            password = AppUtils2.getPassword(getActivity());


            HashMap<String, String> reqParams = new HashMap<String, String>();
            reqParams.put("password", password);
            reqParams.put("uuid", userUuid);
            WebServiceTask task = new WebServiceTask(getActivity(), responseHandler, 3, reqParams);
            task.start();
        } catch (Exception e) {
            AppLog.error("Fetch Msg Error", e.toString());
            showEvents(null);
        }
        PageTracker.trackPage("M5");
        memberButton = (Button) rootView.findViewById(R.id.mybutton);
        memberButton.setVisibility(View.GONE);

        return rootView;
    }

    /**
     * Null or empty shows the empty message and hides the grid with INVISIBLE, which keeps its
     * space. Otherwise a fresh adapter replaces the old one and the first visible position is
     * restored, so a refresh does not jump back to the top.
     */
    public final void showEvents(ArrayList events) {
        if(events == null || events.size() <= 0 ) {
            emptyView.setText("暫無活動，敬請期待");
            eventGrid.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }else{
            EventAdapter ea = new EventAdapter(getActivity().getApplicationContext(), events);
            int rememberPosition = eventGrid.getFirstVisiblePosition();
            eventGrid.setAdapter(ea);
            eventGrid.setSelection(rememberPosition);
            eventGrid.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    /** The member button shown without stored credentials: joining as a member. */
    static class MemberButtonListener implements View.OnClickListener {
        private final TabLayoutActivityFragment fragment;

        MemberButtonListener(TabLayoutActivityFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.startActivity(new Intent(fragment.getActivity(), AddMember.class));
        }
    }

    /** Opens the event at the tapped position. */
    static class EventItemClickListener implements AdapterView.OnItemClickListener {
        private final TabLayoutActivityFragment fragment;

        EventItemClickListener(TabLayoutActivityFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MessageInfo info = (MessageInfo) fragment.eventList.get(position);
            Intent intent = new Intent(fragment.getActivity(), ShowMemberMsg.class);
            intent.putExtra("msgid", info.id);
            intent.putExtra("title", info.title);
            fragment.startActivity(intent);
        }
    }

    /** Shows the event list that the member service answered, while the fragment is shown. */
    static class EventResponseHandler extends Handler {
        private final TabLayoutActivityFragment fragment;

        EventResponseHandler(TabLayoutActivityFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            // The reply may arrive after the fragment has left its activity; showEvents needs
            // getActivity(), so such replies are dropped.
            if (!fragment.isAdded()) {
                return;
            }
            fragment.eventList = MessageInfo.fromXml(msg.getData().getString("output"));
            // The listener is attached only once the data exists, so a tap never indexes an
            // eventList that was never filled.
            fragment.eventGrid.setOnItemClickListener(fragment.itemClickListener);
            fragment.showEvents(fragment.eventList);
        }
    }
}
