/*
 * Shows announcements fetched from a web service in a vertical list whose first row holds a
 * horizontal slider of featured posts. onViewCreated builds the list, creates both adapters and
 * calls loadAnnouncements, which empties the shared listItems and sliderItems and starts an RxJava
 * fetch on an IO thread. The response body comes back on the main thread, where parseAnnouncements
 * fills listItems from the straight data and sliderItems from the horizontal data, then notifies
 * both adapters. Both adapters read the fragment's lists directly. Tapping a row or a slide logs
 * the post id, then opens a custom tab for web-view posts or starts PostActivity with the item.
 */
package tw.com.callanex.isf.PushMessage.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.util.LogSender;

import org.json.JSONObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.PushMessage.PostActivity;
import tw.com.callanex.isf.PushMessage.model.AppPostistTable;
import tw.com.callanex.isf.PushMessage.model.PostItem;
import tw.com.callanex.isf.PushMessage.model.PostType;
import tw.com.callanex.isf.PushMessage.services.HttpService;
import tw.com.callanex.isf.PushMessage.services.PushUtils;

public class AnnouncementFragment extends Fragment {
    private RecyclerView announcementList;
    /**
     * Backs the list rows after the slider row; while it is null the list adapter reports zero
     * rows.
     */
    private List<PostItem> listItems;
    /**
     * Backs the horizontal slider shown inside row 0 of the list.
     */
    private List<PostItem> sliderItems;
    private AnnouncementListAdapter listAdapter;
    /**
     * Created once but attached to the nested RecyclerView only when row 0 is bound;
     * parseAnnouncements notifies it directly.
     */
    private AnnouncementSlideAdapter sliderAdapter;
    /**
     * Captured in onViewCreated; fetchAnnouncements and the slider-row binding read it.
     */
    private Context context;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain rv_announcement, which onViewCreated looks up.
        return inflater.inflate(R.layout.fragment_accouncement, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        announcementList = view.findViewById(R.id.rv_announcement);
        announcementList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        listAdapter = new AnnouncementListAdapter();
        announcementList.setAdapter(listAdapter);
        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(announcementList.getContext(), DividerItemDecoration.VERTICAL);
        announcementList.addItemDecoration(dividerItemDecoration);
        // Must be created before loadAnnouncements, because parseAnnouncements calls
        // notifyDataSetChanged on it when the fetch completes.
        sliderAdapter = new AnnouncementSlideAdapter();
        // Assigned before the load starts, since fetchAnnouncements is passed this field.
        context = getContext();
        try {
            // Returns as soon as the fetch is scheduled, so the lists are still empty when
            // onViewCreated ends; failures of the fetch itself reach logError, not this catch.
            loadAnnouncements();
        } catch (IOException e) {
            Log.e(AnnouncementFragment.class.getSimpleName(), "fetchAnnouncementItemList: ", e);
        }
    }

    /**
     * The lists are created, or emptied, before the fetch starts, so parseAnnouncements can append
     * to them without a null check.
     */
    private void loadAnnouncements() throws IOException {
        if (listItems == null) {
            listItems = new ArrayList<>();
        }
        if (sliderItems == null) {
            sliderItems = new ArrayList<>();
        }
        listItems.clear();
        sliderItems.clear();
        try {
            // Errors raised inside the subscription are routed to logError, so this catch only
            // covers failures while setting up the chain.
            fetchAnnouncements(context);
        } catch (IOException e) {
            Log.e("LoadMoreTask", e.getMessage());
        }
    }

    // Loads the post list in the background and parses it on the main thread
    private void fetchAnnouncements(Context context) throws IOException {
        // One-element holder that fetchServiceData fills; the same string is also returned as the
        // emitted value.
        String[] data = new String[1];
        // fromCallable defers the HTTP call until subscription; subscribeOn runs it on the IO
        // scheduler, and observeOn delivers the body on the main thread so adapter notifications
        // happen on the UI thread. An exception thrown inside parseAnnouncements is also passed to
        // logError.
        Observable.fromCallable(()->fetchServiceData(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::parseAnnouncements, AnnouncementFragment::logError);
    }

    private String fetchServiceData(String[] data) throws Exception {
        // Runs on the IO thread; the returned body is what parseAnnouncements receives.
        data[0] = HttpService.APPPostList(getContext());
        return data[0];
    }

    /**
     * Runs on the main thread with the fetched body. An empty body skips parsing, but both
     * adapters are still notified. Items are appended to the lists, which loadAnnouncements
     * empties before the fetch.
     */
    private void parseAnnouncements(String data) throws Throwable {
        // A zero-length body leaves both lists empty, so the list shows only the slider row.
        if (data.length() > 0) {
            // Gson maps the whole body onto AppPostistTable, whose data section holds the straight
            // and horizontal arrays.
            AppPostistTable appPostistTable = new Gson().fromJson(data, AppPostistTable.class);
            for (int i = 0; i < appPostistTable.getData().getStraightdata().size(); i++) {
                    // The id goes through String.valueOf and parseInt, so a value printing as 42
                    // becomes 42; a non-numeric id throws, stopping the loop with earlier items
                    // already added and the notify calls skipped.
                    PostItem postItem = new PostItem(Integer.parseInt(String.valueOf(appPostistTable.getData().getStraightdata().get(i).getPost_id())),
                            appPostistTable.getData().getStraightdata().get(i).getTitle(),
                            appPostistTable.getData().getStraightdata().get(i).getContent(),
                            appPostistTable.getData().getStraightdata().get(i).getContent(),
                            appPostistTable.getData().getStraightdata().get(i).getScheduled_start(),
                            appPostistTable.getData().getStraightdata().get(i).getPost_type(),
                            appPostistTable.getData().getStraightdata().get(i).getPost_type(),
                            appPostistTable.getData().getStraightdata().get(i).getCall_to_url(),
                            appPostistTable.getData().getStraightdata().get(i).getVideo_id(),
                            appPostistTable.getData().getStraightdata().get(i).getFile_index());
                    // Kept in server order, so straight item n is shown in list row n + 1.
                    listItems.add(postItem);
            }
            // Horizontal entries use the same field mapping but go to the slider instead of the
            // list.
            for (int i = 0; i < appPostistTable.getData().getHorizontaldata().size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    PostItem postItem = new PostItem(Integer.parseInt(String.valueOf(appPostistTable.getData().getHorizontaldata().get(i).getPost_id())),
                            appPostistTable.getData().getHorizontaldata().get(i).getTitle(),
                            appPostistTable.getData().getHorizontaldata().get(i).getContent(),
                            appPostistTable.getData().getHorizontaldata().get(i).getContent(),
                            appPostistTable.getData().getHorizontaldata().get(i).getScheduled_start(),
                            appPostistTable.getData().getHorizontaldata().get(i).getPost_type(),
                            appPostistTable.getData().getHorizontaldata().get(i).getPost_type(),
                            appPostistTable.getData().getHorizontaldata().get(i).getCall_to_url(),
                            appPostistTable.getData().getHorizontaldata().get(i).getVideo_id(),
                            appPostistTable.getData().getHorizontaldata().get(i).getFile_index());
                        sliderItems.add(postItem);
            }
        }
       // A full refresh is used because the lists are rebuilt wholesale rather than edited item by
       // item.
       listAdapter.notifyDataSetChanged();
       sliderAdapter.notifyDataSetChanged();
    }

    /**
     * Prints the full stack trace and returns normally, so the screen keeps whatever the lists
     * already hold.
     */
    private static void logError(Throwable e) throws Throwable {
        Log.e("TAG", " error: " + Log.getStackTraceString(e));
    }

    /**
     * Holder for the ordinary list rows inflated from announcement_item.
     */
    class AnnouncementItemHolder extends RecyclerView.ViewHolder {
        CardView card;
        TextView titleView;
        TextView subtitleView;
        TextView datetimeView;
        ImageView thumbnailView;

        public AnnouncementItemHolder(@NonNull View itemView) {
            super(itemView);

            card = itemView.findViewById(R.id.card_announcement);
            titleView = itemView.findViewById(R.id.tv_announcement_title);
            subtitleView = itemView.findViewById(R.id.tv_announcement_subtitle);
            datetimeView = itemView.findViewById(R.id.tv_announcement_datetime);
            thumbnailView = itemView.findViewById(R.id.iv_announcement_thumbnail);
        }
    }

    /**
     * Holder for row 0, inflated from announcement_slider; sliderRecycler is the nested horizontal
     * list.
     */
    class AnnouncementSliderHolder extends RecyclerView.ViewHolder {
        RecyclerView sliderRecycler;
        TextView titleView;
        TextView datetimeView;

        public AnnouncementSliderHolder(@NonNull View itemView) {
            super(itemView);

            sliderRecycler = itemView.findViewById(R.id.rv_announcement_slider);
            titleView = itemView.findViewById(R.id.tv_announcement_slider_title);
            datetimeView = itemView.findViewById(R.id.tv_announcement_slider_datetime);
        }
    }

    /**
     * Holder for each card inside the slider.
     */
    class AnnouncementSlideItemHolder extends RecyclerView.ViewHolder {
        CardView card;
        TextView titleView;
        TextView subtitleView;
        ImageView thumbnailView;

        public AnnouncementSlideItemHolder(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.card_announcement_slide);
            thumbnailView = itemView.findViewById(R.id.iv_announcement_slide_thumbnail);
            titleView = itemView.findViewById(R.id.tv_announcement_slide_title);
            subtitleView = itemView.findViewById(R.id.tv_announcement_slide_subtitle);
        }
    }

    /**
     * Position 0 is the slider row; every later position p shows listItems at index p - 1.
     */
    private class AnnouncementListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Takes a data index that is already shifted by one; the raw datetime is reformatted by
         * PushUtils.formatDate with the yyyy/MM/dd pattern.
         */
        private String getFormattedDate(int position) {
            String dateString = "";
            if (listItems == null) {
                return dateString;
            }

            dateString = listItems.get(position).datetime;
            dateString = PushUtils.formatDate(dateString, "yyyy/MM/dd");

            return dateString;
        }

        /**
         * HTML tags are removed so the text view shows plain text.
         */
        private String getSubtitleText(int position) {
            String subtitle = "";
            if (listItems == null) {
                return subtitle;
            }

            subtitle = listItems.get(position).subTitle;
            subtitle = PushUtils.stripHtmlTags(subtitle);

            return subtitle;
        }

        private String getTitleText(int position) {
            String title = "";
            if (listItems == null) {
                return title;
            }

            title = listItems.get(position).title;

            return title;
        }

        @Override
        public int getItemCount() {
            // One extra row is reserved for the slider, so three items give four rows, and an
            // empty loaded list still shows the slider row.
            return listItems == null ? 0 : listItems.size() + 1;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {//slider 位置
                AnnouncementSliderHolder sliderHolder = (AnnouncementSliderHolder) holder;
                SharedPreferences preferences = context.getSharedPreferences("trtcgoPM_perf", 0);
                String title = preferences.getString("PinnedTitle", "");
                // Fixed header text for the slider row.
                sliderHolder.titleView.setText("搶先報");
                sliderHolder.titleView.setVisibility(View.VISIBLE);
                sliderHolder.datetimeView.setVisibility(View.VISIBLE);

                // A new layout manager is set on every bind, but the same sliderAdapter instance
                // is reattached, so the slider always reflects sliderItems.
                sliderHolder.sliderRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                sliderHolder.sliderRecycler.setAdapter(sliderAdapter);
                sliderHolder.sliderRecycler.setVisibility(View.VISIBLE);
            } else { //list 位置
                AnnouncementItemHolder itemHolder = (AnnouncementItemHolder) holder;
                // The listener captures the bind-time position; the full refresh in
                // parseAnnouncements rebinds every row, so captured positions follow the current
                // data.
                itemHolder.itemView.setOnClickListener(view -> {
                    onItemClick(position, view);
                });
                itemHolder.card.setBackgroundResource(R.drawable.bg_announcement_item);
                itemHolder.titleView.setText(getTitleText(position - 1));
                itemHolder.subtitleView.setText(getSubtitleText(position - 1));
                // INVISIBLE keeps the subtitle's space in the layout while hiding its text.
                itemHolder.subtitleView.setVisibility(View.INVISIBLE);
                itemHolder.datetimeView.setText(getFormattedDate(position - 1));
                // Glide loads the thumbnail into the row's image view in the background.
                Glide.with(getContext()).load(listItems.get(position - 1).thumbnail).into(itemHolder.thumbnailView);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // getItemViewType returns 0 only for position 0, and the casts in onBindViewHolder
            // rely on this pairing of type and holder.
            if (viewType == 0) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.announcement_slider, parent, false);
                return new AnnouncementSliderHolder(view);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.announcement_item, parent, false);
            return new AnnouncementItemHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            }
            return 1;
        }

        /**
         * Receives the adapter position, so tapping row 3 acts on listItems index 2; the post id
         * is logged through LogSender before navigating.
         */
        private void onItemClick(int position, View view) {
            LogSender.sendLog(getContext(), "POST-" + listItems.get(position -1).id);

            String type = listItems.get(position -1).type;
            // Objects.equals accepts a null type, which falls through to the PostActivity branch.
            if (Objects.equals(listItems.get(position -1).type, PostType.POST_WEBVIEW)) {
                CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();
                customTabsIntent.setToolbarColor(getContext().getColor(R.color.white));
                CustomTabsIntent intent = customTabsIntent.build();
                // contentUrl is parsed into a Uri and opened in a custom tab with a white toolbar.
                intent.launchUrl(getContext(), Uri.parse(listItems.get(position -1).contentUrl));
            } else {
                Intent intent = new Intent(requireActivity(), PostActivity.class);
                // The item is passed as a Serializable extra under the key announcementItem.
                intent.putExtra("announcementItem", ((Serializable) listItems.get(position - 1)));
                requireActivity().startActivity(intent);
            }
        }
    }


    /**
     * Slider positions map directly onto sliderItems with no offset.
     */
    private class AnnouncementSlideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private String getSlideSubtitle(int pos) {
            // The fallback text is returned only when sliderItems is null; otherwise the item's
            // stripped subtitle replaces it.
            String subtitle = "詳見內文";

            if (sliderItems == null) {
                return subtitle;
            }
            subtitle = sliderItems.get(pos).subTitle;
            subtitle = PushUtils.stripHtmlTags(subtitle);

            return subtitle;
        }

        @Override
        public int getItemCount() {
            // No extra row here, so an empty sliderItems shows an empty slider.
            return sliderItems == null ? 0 : sliderItems.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final int pos = position;
            holder.itemView.setOnClickListener(view -> {
                onSlideClick(pos, view);
            });

            AnnouncementSlideItemHolder slideItemHolder = (AnnouncementSlideItemHolder) holder;
            slideItemHolder.card.setBackgroundResource(R.drawable.bg_announcement_item);
            slideItemHolder.titleView.setText(sliderItems.get(position).title);
            slideItemHolder.subtitleView.setText(getSlideSubtitle(position));
            // GONE removes the subtitle from the layout entirely, unlike the INVISIBLE subtitle in
            // list rows.
            slideItemHolder.subtitleView.setVisibility(View.GONE);
            Glide.with(getContext()).load(sliderItems.get(position).thumbnail).into(slideItemHolder.thumbnailView);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every slide uses the same layout, so viewType is not consulted.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.announcement_slide_item, parent, false);

            return new AnnouncementSlideItemHolder(view);
        }

        /**
         * Same logging and navigation as the list adapter's onItemClick, but indexing sliderItems
         * by the unshifted position.
         */
        private void onSlideClick(int position, View view) {
            LogSender.sendLog(getContext(), "POST-" + sliderItems.get(position).id);

            if (Objects.equals(sliderItems.get(position).type, PostType.POST_WEBVIEW)) {
                CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();
                customTabsIntent.setToolbarColor(getContext().getColor(R.color.white));
                CustomTabsIntent intent = customTabsIntent.build();
                intent.launchUrl(getContext(), Uri.parse(sliderItems.get(position).contentUrl));
            } else {
                Intent intent = new Intent(requireActivity(), PostActivity.class);
                intent.putExtra("announcementItem", ((Serializable) sliderItems.get(position)));
                requireActivity().startActivity(intent);
            }
        }


    }
}
