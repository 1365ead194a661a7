/*
 * Shows the member's push notifications in a scrolling list. Rows come from the local notification
 * database a page at a time and are kept only if dated within the last 30 days. onViewCreated sets
 * up the list, loads the first page and registers a receiver for the add-notification broadcast;
 * scrolling until the last row is fully visible loads the next page on the UI thread. The
 * receiver puts a newly arrived notification at the top, and tapping a row marks it read, logs the
 * tap and opens the detail screen. All these paths share the row list, the page counter and the
 * loading flags.
 */
package tw.com.callanex.isf.PushMessage.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.PushMessage.NotificationDetailActivity;
import tw.com.callanex.isf.PushMessage.model.NotificationItem;
import tw.com.callanex.isf.PushMessage.model.NotificationModel;
import tw.com.callanex.isf.PushMessage.services.Helper;
import app.net.NotificationDbHelper;
import tw.com.callanex.isf.PushMessage.services.NotificationManager2;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;

public class PersonalNotificationbySortFragment extends Fragment {
    /**
     * Rows the adapter reads directly: loaded pages are appended at the end, and broadcast
     * arrivals are inserted at index 0.
     */
    private List<NotificationItem> notificationItemList = new ArrayList<>();
    List<NotificationItem> notificationItemList_rever = new ArrayList<>();
    private RecyclerView rvNotification;
    private TextView tv_mailbox;
    private ImageView iv_mailbox;
    private PersonalNotificationAdapter adapter;
    /**
     * True while a background page load runs, so further scroll events don't start a second load.
     */
    private boolean isLoading = false;
    private NotificationDbHelper dbHelper;
    /**
     * Next database page to read; starts at 1 and goes up by one on every loadPage call.
     */
    private int page = 1;
    /**
     * Set once a page comes back empty; after that, loadNextPage and the scroll listener stop
     * asking for more.
     */
    private boolean isLastItem = false;
    /**
     * Assigned from getContext in onViewCreated and used for the database helper, the member
     * lookup and receiver registration, so it is null until the view exists.
     */
    private Context context;
    private UpdateNotificationList updateNotidicationList;
    private IntentFilter intentFilter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_personal_notification, container, false);
        return root;
    }
    class NotificationViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView datetimeStr;
        public final View markRead;

        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_notification_title);
            datetimeStr = (TextView) itemView.findViewById(R.id.tv_notification_datetime);
            markRead = itemView.findViewById(R.id.view_notification_unread);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters, through the same context, the receiver that onViewCreated registered.
        context.unregisterReceiver(updateNotidicationList);
    }
    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated normally builds the receiver and filter already; these checks only act if
        // they are still null.
        if (updateNotidicationList == null) {
            updateNotidicationList = new UpdateNotificationList();
        }
        if (intentFilter == null){
            intentFilter = new IntentFilter("tw.com.callanex.ACTION_ADD_NEW_NOTIFICATION");
        }

        // Fetches this member's notifications from the push service on every resume; an
        // IOException is logged and the screen carries on.
        try {
            String memberId = TrtcUtil.getMemberUUID((Activity) context);
            NotificationManager2.syncNotifications(context, memberId);

        } catch (IOException e) {
            Log.e("PersonalNotification", "onResume: ", e);
        }
        // On every resume the list is shown and the empty-mailbox title and image are hidden,
        // whatever the list holds.
        rvNotification.setVisibility(RecyclerView.VISIBLE);
        tv_mailbox.setVisibility(View.GONE);
        iv_mailbox.setVisibility(View.GONE);

    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_mailbox = view.findViewById(R.id.tv_mailbox_titel);
        iv_mailbox = view.findViewById(R.id.iv_mailbox);
        rvNotification = view.findViewById(R.id.rv_notification);
        rvNotification.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new PersonalNotificationAdapter();
        rvNotification.setAdapter(adapter);

        // A receiver registered for an earlier view of this fragment is released first.
        if (updateNotidicationList != null) {
            context.unregisterReceiver(updateNotidicationList);
        }

        // context and dbHelper must be set before loadNextPage, because loadPage reads the
        // database and casts context to an Activity to look up the member ID.
        context = getContext();
        dbHelper = new NotificationDbHelper(context);
        loadNextPage();


        updateNotidicationList = new UpdateNotificationList();
        intentFilter = new IntentFilter("tw.com.callanex.ACTION_ADD_NEW_NOTIFICATION");

        // 检查 API 级别和 targetSdkVersion
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Android 14 (API 34) 或更高版本，且 targetSdkVersion >= 34
            Log.d("YourClassTag", "API level is 34 or higher, and target SDK version is 34 or higher.");
            // On API 34 and up with a target SDK of 34 or higher, registering for non-system
            // broadcasts must pass an export flag or the call throws; RECEIVER_EXPORTED also
            // accepts broadcasts from other apps. A copy of the filter is registered.
            context.registerReceiver(updateNotidicationList, new IntentFilter(intentFilter), Context.RECEIVER_EXPORTED);
        } else {
            // API 级别或 targetSdkVersion 低于 34
            Log.d("YourClassTag", "API level or target SDK version is lower than 34.");
            // Older platforms or targets use registration without a flag.
            context.registerReceiver(updateNotidicationList, new IntentFilter(intentFilter));
        }

        rvNotification.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 檢查是否正在加载下一頁，以及是否已经到达了最后一項
                if (!isLoading && !isLastItem && checkLastItemVisible()) {
                    // Loads more only when no load is running, the data isn't exhausted and the
                    // final row is fully on screen.
                    try {
                        startLoadMore();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    /**
     * Reloads from the start: clears the rows, reads page 1 (page then becomes 2) and redraws the
     * whole list.
     */
    public void refreshNotifications() {
        page = 1;
        notificationItemList.clear();
        loadPage();
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds rows of notificationItemList to notification_item views; it keeps no copy, so every
     * change to the list needs a matching notify call.
     */
    public class PersonalNotificationAdapter extends RecyclerView.Adapter<NotificationViewHolder> {
        PersonalNotificationAdapter() {
        }

        @Override
        public int getItemCount() {
            if (notificationItemList == null) return 0;
            return notificationItemList.size();
        }

        private String getDatetimeAt(int position) {
            if (notificationItemList == null) return "";
            return notificationItemList.get(position).datetimeStr;
        }

        private String getTitleAt(int position) {
            if (notificationItemList == null) return "";
            return notificationItemList.get(position).title;
        }

        private boolean isReadAt(int position) {
            if (notificationItemList == null) return false;
            return notificationItemList.get(position).isRead;
        }
        @Override
        public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
            // The listener reads the holder's current adapter position when tapped, so a tap opens
            // the item shown in that row.
            holder.itemView.setOnClickListener(v -> {
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    onItemClick(currentPosition, v);
                }
            });
            holder.title.setText(getTitleAt(position));
            holder.datetimeStr.setText(getDatetimeAt(position));
            // The unread dot shows for unread items; once an item is read the dot is made
            // invisible but still takes up its space.
            int visibility = isReadAt(position) ? View.INVISIBLE : View.VISIBLE;
            holder.markRead.setVisibility(visibility);
        }

        @NonNull
        @Override
        public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item, parent, false);
            NotificationViewHolder holder = new NotificationViewHolder(view);
            return holder;
        }


        private void onItemClick(int position, View v) {
            // Marks the item read only in memory and sends the FCM4 tap log in both log formats.
            // It then rebinds just this row, with the item as payload, and opens the detail screen
            // with the position, the item and backToHome set to false.
            NotificationItem item = notificationItemList.get(position);
            item.isRead = true;
            SingleHttpClient.sendLog(getContext(), "FCM4-" + item.id);
            SingleHttpClient.sendLogv2(getContext(), "FCM4", String.valueOf(item.id));
            notificationItemList.set(position, item);
            adapter.notifyItemChanged(position, notificationItemList.get(position));
            // 触发滚动效果
            rvNotification.smoothScrollBy(0, 1);
            Intent intent = new Intent(requireActivity(), NotificationDetailActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("notificationItem", item);
            intent.putExtra("backToHome", false);
            requireActivity().startActivity(intent);
        }
    }
    /**
     * Handles the add-notification broadcast: refetches the member's list, then puts the
     * notification named by the notificationId extra at the top.
     */
    public class UpdateNotificationList extends BroadcastReceiver {
        String UUID;

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                UUID = TrtcUtil.getMemberUUID((Activity) context);
                NotificationManager2.syncNotifications(context, UUID);

            } catch (IOException e) {
                Log.e("UpdateNotificationList", "onReceive: ", e);
            }
            // A missing extra reads as 0, and only positive IDs are looked up in the database.
            int notificationId = intent.getIntExtra("notificationId", 0);

            if (notificationId > 0) {
                try {
                    NotificationModel notification = new NotificationDbHelper(context).getFirstActiveNotification(notificationId);
                    // If rows are already present, the notification is added only when its ID
                    // isn't listed yet and it targets this member (UUID without hyphens) or has an
                    // empty target. If the list is empty, it is added without these checks and the
                    // whole list is redrawn.
                    if (notificationItemList.size() > 0) {
                        if (!Helper.doesNotificationItemExist(notificationItemList, notificationId)) {
                            if(notification.getnotifiuuId().equals(UUID.replace("-", "").trim()) || notification.getnotifiuuId().length() == 0 ){
                                notificationItemList.add(0, new NotificationItem(UUID, notification.getPushId(), notification.getTitle(), notification.getDateSchuduleStart(), notification.getContent(), notification.getCtabehavior(), !Objects.equals(notification.getType(), ""), notification.getUnreadBoolean() == false, notification.getType()));
                                adapter.notifyItemInserted(0);
                            }
                        }
                    } else {
                        notificationItemList.add(0, new NotificationItem(UUID, notification.getPushId(), notification.getTitle(), notification.getDateSchuduleStart(), notification.getContent(), notification.getCtabehavior(), !Objects.equals(notification.getType(), ""), notification.getUnreadBoolean() == false, notification.getType()));
                        adapter.notifyDataSetChanged();
                    }

                    rvNotification.smoothScrollBy(0, 1);
                }catch (Exception e){
                    // Any exception from the lookup or the insertion is only logged, and the
                    // broadcast is otherwise ignored.
                    Log.e("getDateSchuduleStart: ",e.getMessage());
                }

            }
        }
    }
    /**
     * Loads one more page unless an empty page has already been seen, then redraws the list.
     */
    private void loadNextPage() {
        if (!isLastItem) {
            loadPage();
            adapter.notifyDataSetChanged();
        }
    }
    private void loadPage() {
        // Reads the current page in ascending order and advances the counter before filtering. The
        // end is marked only when the database page itself is empty, so rows dropped by the 30-day
        // filter still count. For example, if page 3 returns 5 rows all older than 30 days,
        // nothing is added, isLastItem stays false and page becomes 4.
        List<NotificationModel> nextPageNotifications = dbHelper.getNotificationPage(page);
        String memberId = TrtcUtil.getMemberUUID((Activity) context);
        page++;
        nextPageNotifications.forEach(notification -> addRecentNotification(memberId, notification));
        if (nextPageNotifications.isEmpty()) {
            isLastItem = true;
        }
    }
    private boolean checkLastItemVisible() {
        // True only when the list has rows and the last completely visible position is the final
        // index. With 10 rows, a fully shown position 9 gives true; a partly clipped last row
        // gives false.
        if (rvNotification.getAdapter().getItemCount() != 0) {
            LinearLayoutManager e_layoutManager = (LinearLayoutManager) rvNotification.getLayoutManager();
            int lastVisibleItemPotsition = e_layoutManager.findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPotsition != RecyclerView.NO_POSITION && lastVisibleItemPotsition == notificationItemList.size() - 1) {
                return true;
            }
        }
        return false;
    }

    private void addRecentNotification(String memberId, NotificationModel notification) {
        try {
            // Takes this branch when the target ID equals the member ID with hyphens removed, or
            // is empty.
            if(notification.getnotifiuuId().equals(memberId.replace("-", "").trim()) || notification.getnotifiuuId().length() == 0 ) {
                // Now is formatted and parsed back with the same pattern as the stored date. This
                // drops milliseconds, so both times are compared to the second in the default time
                // zone.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                String dateString = dateFormat.format(new Date());
                Date date = dateFormat.parse(dateString);
                Date eventDate = dateFormat.parse(notification.getDate());

                Calendar calendar1 = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();

                calendar1.setTime(date);
                calendar2.setTime(eventDate);

                long diffInMillis = calendar1.getTimeInMillis() - calendar2.getTimeInMillis();

                // toDays truncates toward zero: 30 days 23 hours counts as 30 and is kept, 31 days
                // is dropped, and a future date gives a negative count and is kept.
                long daysDiff = TimeUnit.MILLISECONDS.toDays(diffInMillis);
                if (daysDiff <= 30) {
                    // The flag arguments come from whether the type is non-empty and from the
                    // negated unread flag.
                    notificationItemList.add(new NotificationItem(memberId, notification.getPushId(), notification.getTitle(), notification.getDateSchuduleStart(), notification.getContent(), notification.getCtabehavior(), !Objects.equals(notification.getType(), ""), notification.getUnreadBoolean() == false, notification.getType()));

                }
            }else{
                // Notifications addressed to any other ID get the same 30-day test here.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                String dateString = dateFormat.format(new Date());
                Date date = dateFormat.parse(dateString);
                Date eventDate = dateFormat.parse(notification.getDate());

                Calendar calendar1 = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();

                calendar1.setTime(date);
                calendar2.setTime(eventDate);

                long diffInMillis = calendar1.getTimeInMillis() - calendar2.getTimeInMillis();

                long daysDiff = TimeUnit.MILLISECONDS.toDays(diffInMillis);
                if (daysDiff <= 30) {
                    notificationItemList.add(new NotificationItem(memberId, notification.getPushId(), notification.getTitle(), notification.getDateSchuduleStart(), notification.getContent(), notification.getCtabehavior(), !Objects.equals(notification.getType(), ""), notification.getUnreadBoolean() == false, notification.getType()));

                }
            }


        }catch (ParseException e) {
            // A date that doesn't match the pattern is logged, and that notification is skipped.
            Log.e("getDateSchuduleStart", e.getMessage() );
        }
    }

    private void startLoadMore() throws IOException {
        // The flag is set on the UI thread before the worker starts, so the next scroll event
        // already sees a load in progress.
        isLoading = true;
        new Thread(new LoadMoreTask()).start();
    }

    /**
     * Posts loadNextPage to the UI thread, then clears isLoading there.
     */
    private class LoadMoreTask implements Runnable {
        private LoadMoreTask() {
        }

        @Override
        public void run() {
            Activity activity = getActivity();
            if (activity == null) {
                isLoading = false;
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadNextPage();
                    } catch (Exception e) {
                        Log.e("LoadMoreNotification",e.getMessage());
                    }
                    // This runs after the try block, so isLoading is cleared even when the load threw.
                    isLoading = false;
                }
            });
        }
    }
}
