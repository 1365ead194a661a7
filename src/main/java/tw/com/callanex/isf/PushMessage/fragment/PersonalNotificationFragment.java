/*
 * Shows the user's recent notifications, read page by page from the local notification database,
 * in a vertical RecyclerView, with a mailbox title and image shown while the list is empty.
 * onViewCreated wires the views, adapter and database helper, loads the first page and registers a
 * broadcast receiver. Scrolling until the last row is fully visible starts LoadMoreTask, which
 * posts the next page fetch back to the UI thread. onResume syncs and prepends rows newer than the
 * top item, and the receiver prepends one notification by id. The shared notifications list backs
 * the adapter, and the code that changes it calls a notify afterwards.
 */
package tw.com.callanex.isf.PushMessage.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.net.NotificationDbHelper;

import app.util.AppUtils2;
import app.util.LogSender;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.PushMessage.NotificationDetailActivity;
import tw.com.callanex.isf.PushMessage.model.NotificationItem;
import tw.com.callanex.isf.PushMessage.model.NotificationModel;
import tw.com.callanex.isf.PushMessage.services.Helper;
import tw.com.callanex.isf.PushMessage.services.NotificationManager2;

/**
 * The code casts its context to Activity for the UUID lookup, so it expects an Activity as host.
 */
public class PersonalNotificationFragment extends Fragment {

    private RecyclerView notificationList;
    private PersonalNotificationAdapter notificationAdapter;
    /**
     * Newest first: paging appends at the end, and the prepend paths insert at index 0. The
     * adapter, the fetch paths and the receiver all read and change this same list.
     */
    private List<NotificationItem> notifications = new ArrayList<>();
    /**
     * Set before LoadMoreTask starts and cleared on the UI thread after the fetch, so scroll
     * events during a load do not start a second one.
     */
    private boolean loading = false;
    /**
     * The 1-based page number for the next getNotificationPage call. It goes up after every fetch,
     * even an empty one, and reloadNotifications resets it to 1.
     */
    private int page = 1;
    /**
     * Set once a fetched page comes back empty. After that, neither loadMoreIfAvailable nor the
     * scroll listener fetches again.
     */
    private boolean reachedEnd = false;
    private NotificationDbHelper repository;
    private TextView mailboxTitle;
    private ImageView mailboxImage;
    /**
     * Assigned in onViewCreated before the repository is built and before the first fetch, because
     * fetchNextPage needs both.
     */
    private Context context;
    /**
     * Registered on context in onViewCreated and unregistered in onDestroy.
     */
    private UpdateNotificationList updateReceiver;
    private IntentFilter intentFilter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_notification, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onViewCreated, using the same context it was
        // registered with.
        context.unregisterReceiver(updateReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (updateReceiver == null){
            updateReceiver  = new UpdateNotificationList();
        }

        if (intentFilter == null){
            intentFilter  = new IntentFilter("tw.com.callanex.ACTION_ADD_NEW_NOTIFICATION");
        }
        // Starts as an empty string so the lambda copy below has a value; it is reassigned inside
        // the try.
        String userId = "";
        try {
            userId = AppUtils2.getUuid((Activity) context);
            // Syncing first means the database queries below already see rows that have just
            // arrived. An IOException is rethrown unchecked, which ends onResume before any list
            // update.
            NotificationManager2.syncNotifications(context, userId);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // Shows the list and hides the empty-mailbox title and image.
        if (notifications.size() > 0){
            notificationList.setVisibility(View.VISIBLE);
            mailboxTitle.setVisibility(View.GONE);
            mailboxImage.setVisibility(View.GONE);
            // Index 0 is the newest item shown, so getNotificationsAfter(mail.id) returns only
            // rows after it.
            NotificationItem mail = notifications.get(0);
            List<NotificationModel> newMailList = repository.getNotificationsAfter(mail.id);
            // The lambda needs an effectively final variable, and userId was reassigned in the try
            // block.
            String finalUserId = userId;
            // Each model is inserted at index 0, so the last one ends up on top. For example,
            // returned rows [A, B] on a list [X] give [B, A, X].
            newMailList.forEach(model-> prependNotificationIfRecent(finalUserId, model));
            notificationAdapter.notifyDataSetChanged();
        } else {
            loadMoreIfAvailable();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mailboxTitle = view.findViewById(R.id.tv_mailbox_titel);
        mailboxImage = view.findViewById(R.id.iv_mailbox);
        notificationList = view.findViewById(R.id.rv_notification);
        notificationList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        notificationAdapter = new PersonalNotificationAdapter();
        notificationList.setAdapter(notificationAdapter);
        context = getContext();
        repository = new NotificationDbHelper(context);
        // load first page
        loadMoreIfAvailable();
        updateReceiver  = new UpdateNotificationList();
        intentFilter  = new IntentFilter("tw.com.callanex.ACTION_ADD_NEW_NOTIFICATION");
        context.registerReceiver(updateReceiver, intentFilter);
        notificationList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skips the check while a load is running or after an empty page, so one scroll
                // burst starts at most one task.
                if (!loading && !reachedEnd) {
                    if(isLastItemVisible()) {
                        try {
                            startLoadMoreTask();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Clears the list and starts again from page 1. It calls fetchNextPage directly, so it does
     * not check reachedEnd.
     */
    public void reloadNotifications(){
        page = 1;
        notifications.clear();
        fetchNextPage();
        notificationAdapter.notifyDataSetChanged();
    }

    private void loadMoreIfAvailable() {
        if (!reachedEnd) {
            fetchNextPage();
            notificationAdapter.notifyDataSetChanged();
        }
    }

    private boolean isLastItemVisible() {
        if(notificationList.getAdapter().getItemCount() != 0)
//            如果占滿用LayoutManager.getChildCount函数根本获取不到元素总数。
//            因为元素总数不是恒定的，它是一个动态的值。
//             这里只是充满才能使用
//            如果屏幕未被充满用adapter.getItemCount() 获取列表元素总个数
        {
            // The list size is also the adapter count, so this is true only when its final row is
            // completely on screen. With 10 items and row 9 fully shown it returns true; with row
            // 9 cut off, the position is 8 and it returns false. NO_POSITION comes back when no
            // row is fully visible.
            int position = ((LinearLayoutManager)notificationList.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if (position != RecyclerView.NO_POSITION && position == notifications.size()-1){
                return true;
            }
        }
        return false;
    }

    private void startLoadMoreTask() throws IOException {
        // Set before the thread starts so the next onScrolled call already sees a load in
        // progress.
        loading = true;
        Thread t = new Thread(new LoadMoreTask());
        t.start();
    }

    /**
     * The background thread does no fetching itself. It posts loadMoreIfAvailable to the UI
     * thread, where the list and the adapter are changed.
     */
    private class LoadMoreTask implements Runnable {

        @Override
        public void run() {
            Activity activity = getActivity();
            // With the fragment detached there is no UI thread to post to, so loading is reset to
            // let a later scroll try again.
            if (activity == null) {
                loading = false;
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadMoreIfAvailable();
                    }catch (Exception e){
                        Log.e("LoadMoreNotification", e.getMessage());
                    }
                    // Cleared even when the fetch threw, so paging is not left blocked.
                    loading = false;
                }
            });
        }
    }

    private void fetchNextPage() {
        // The page number is advanced whatever the result. Only a page that comes back empty from
        // the database sets reachedEnd; a page whose rows are all filtered out adds nothing but
        // does not end paging.
        List<NotificationModel> moreMail = repository.getNotificationPage(page);
        String userId = AppUtils2.getUuid((Activity) context);
        page++;
        moreMail.forEach(model -> addNotificationIfRecent(userId, model));
        if (moreMail.isEmpty()){
            reachedEnd = true;
        }
    }

    /**
     * Appends one database row when it is addressed to this user and dated at most 30 days ago. A
     * date that cannot be parsed is logged and the row is skipped.
     */
    private void addNotificationIfRecent(String userId, NotificationModel mail){
        try {
            // A match is a notifiuuId equal to the device UUID with dashes removed and trimmed; an
            // empty notifiuuId matches every user.
            if (mail.getnotifiuuId().equals(userId.replace("-", "").trim()) || mail.getnotifiuuId().length() == 0) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                // Formatting and re-parsing the current time with the same pattern drops
                // milliseconds, so both dates have second precision.
                Date currentDate = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
                // getDate must start in the yyyy-MM-dd'T'HH:mm:ss form, or a ParseException is
                // thrown.
                Date mailDate = simpleDateFormat.parse(mail.getDate());
                Calendar calendarCurrent = Calendar.getInstance();
                Calendar calendarMail = Calendar.getInstance();
                calendarCurrent.setTime(currentDate);
                calendarMail.setTime(mailDate);

                long diff = calendarCurrent.getTimeInMillis() - calendarMail.getTimeInMillis();
                // toDays truncates, so 30 days and 23 hours counts as 30 and is kept, while 31
                // days is dropped. A future date gives a negative difference and is kept.
                if (TimeUnit.MILLISECONDS.toDays(diff) <= 30) {
                    // Passes !getUnreadBoolean() and a flag that is true when the type is
                    // non-empty.
                    notifications.add(new NotificationItem(userId,
                            mail.getPushId(),
                            mail.getTitle(),
                            mail.getDateSchuduleStart(),
                            mail.getContent(),
                            mail.getCtabehavior(),
                            !Objects.equals(mail.getType(), ""),
                            !mail.getUnreadBoolean(),
                            mail.getType()
                    ));
                }
            }
        }catch (ParseException e){
            Log.e("getDateSchuduleStart", e.getMessage());
        }

    }

    /**
     * Same user and 30-day filters as addNotificationIfRecent, but inserts at index 0. It does
     * nothing while the list is empty, and it skips push ids already in the list.
     */
    private void prependNotificationIfRecent(String userId, NotificationModel mail){
        if (notifications.size() > 0 && !Helper.doesNotificationItemExist(notifications, mail.getPushId())) {
            try {
                if (mail.getnotifiuuId().equals(userId.replace("-", "").trim()) || mail.getnotifiuuId().length() == 0) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    Date currentDate = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
                    Date mailDate = simpleDateFormat.parse(mail.getDate());
                    Calendar calendarCurrent = Calendar.getInstance();
                    Calendar calendarMail = Calendar.getInstance();
                    calendarCurrent.setTime(currentDate);
                    calendarMail.setTime(mailDate);

                    long diff = calendarCurrent.getTimeInMillis() - calendarMail.getTimeInMillis();
                    if (TimeUnit.MILLISECONDS.toDays(diff) <= 30) {
                        notifications.add(0, new NotificationItem(userId,
                                mail.getPushId(),
                                mail.getTitle(),
                                mail.getDateSchuduleStart(),
                                mail.getContent(),
                                mail.getCtabehavior(),
                                !Objects.equals(mail.getType(), ""),
                                !mail.getUnreadBoolean(),
                                mail.getType()
                        ));
                    }
                }
            }catch (ParseException e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Reads the fragment's notifications list directly, so positions here are indexes into that
     * list.
     */
    public class PersonalNotificationAdapter extends RecyclerView.Adapter<NotificationViewHolder> {

        PersonalNotificationAdapter() {}

        @NonNull
        @Override
        public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item, parent, false);
            return new NotificationViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
            // Set on click listener
            holder.itemView.setOnClickListener(view-> onItemClicked(position, view));

            // Set notification item title
            holder.titleView.setText(getTitleText(position));

            // Set notification item datetime
            holder.dateTimeView.setText(getDateTimeText(position));

            // Set notification unread badge
            holder.unreadView.setVisibility(isItemRead(position) ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return notifications == null ? 0 : notifications.size();
        }

        private void onItemClicked(int position, View view){
            // Set item read state to TRUE
            NotificationItem oldItem = notifications.get(position);
            // Marks the item read in place. notifyItemChanged then rebinds the row, which hides
            // its unread badge.
            oldItem.isRead = true;
            LogSender.sendLog(getContext(), "FCM4-"+oldItem.id);
            notifications.set(position, oldItem);
            notificationAdapter.notifyItemChanged(position, notifications.get(position));
            // Scrolling by one pixel raises onScrolled when the list can move, so the load-more
            // check runs again.
            notificationList.smoothScrollBy(0, 1);
            // Open notification detail activity
            Intent intent = new Intent(requireActivity(), NotificationDetailActivity.class);
            // The detail screen gets the list position, the item itself, and backToHome set to
            // false.
            intent.putExtra("position", position);
            intent.putExtra("notificationItem", oldItem);
            intent.putExtra("backToHome", false);
            requireActivity().startActivity(intent);
        }

        // Return date time string
        private String getDateTimeText(int position){
            if (notifications == null) return "";
            return notifications.get(position).datetimeStr;
        }

        // Return title string
        private String getTitleText(int position){
            if (notifications == null) return "";
            return notifications.get(position).title;
        }

        private boolean isItemRead(int position){
            if (notifications == null) return false;
            return notifications.get(position).isRead;
        }
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView dateTimeView;
        public final View unreadView;
        /**
         * Looks up the row's title, date and unread-badge views once per inflated row.
         */
        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_notification_title);
            dateTimeView = itemView.findViewById(R.id.tv_notification_datetime);
            unreadView = itemView.findViewById(R.id.view_notification_unread);
        }
    }

    /**
     * Handles the add-notification broadcast: it syncs, loads the row with the given id and puts
     * it at the top of the list.
     */
    public class UpdateNotificationList extends BroadcastReceiver {
        String userId;
        @Override
        public void onReceive(Context context, Intent intent) {
            int notificationId;
            try {
                userId = AppUtils2.getUuid((Activity) context);
                // Syncing before the lookup lets the database hold the new row. An IOException is
                // only logged, and handling continues.
                NotificationManager2.syncNotifications(context, userId);
            } catch (IOException e) {
                Log.e("UpdateNotificationList", "onReceive: ", e);
            }

            notificationId = intent.getIntExtra("notificationId", 0);

            // A missing extra defaults to 0, so broadcasts without a positive id stop here, after
            // the sync.
            if (notificationId <= 0) return;

            try {
                NotificationModel mail = new NotificationDbHelper(context).getFirstActiveNotification(notificationId);
                // On a non-empty list the row is added only if its id is not already present and
                // the user filter matches. There is no 30-day check on this path.
                if (notifications.size() > 0 && !Helper.doesNotificationItemExist(notifications, notificationId)) {

                    if (mail.getnotifiuuId().equals(userId.replace("-", "").trim()) || mail.getnotifiuuId().length() == 0) {
                        notifications.add(0, new NotificationItem(userId,
                                    mail.getPushId(),
                                    mail.getTitle(),
                                    mail.getDateSchuduleStart(),
                                    mail.getContent(),
                                    mail.getCtabehavior(),
                                    !Objects.equals(mail.getType(), ""),
                                    !mail.getUnreadBoolean(),
                                    mail.getType()
                            ));

                        notificationAdapter.notifyDataSetChanged();
                    }

                } else if (notifications.size() <= 0) {
                    notifications.add(0, new NotificationItem(userId,
                            mail.getPushId(),
                            mail.getTitle(),
                            mail.getDateSchuduleStart(),
                            mail.getContent(),
                            mail.getCtabehavior(),
                            !Objects.equals(mail.getType(), ""),
                            !mail.getUnreadBoolean(),
                            mail.getType()
                    ));

                    notificationAdapter.notifyDataSetChanged();
                }

                // Nudges the list by one pixel so onScrolled runs and the load-more check is
                // repeated.
                notificationList.smoothScrollBy(0, 1);
            }catch (Exception e){
                Log.e("getDateSchuduleStart: ", e.getMessage());
            }
        }
    }
}
