/*
 * Shows the signed-in member's registered transit cards in a swipeable banner, and below it the
 * selected card's ride and reward records in expandable panels. On each resume, refreshUI picks
 * the starting card from the intent and calls loadCards, which fetches the card list on an IO
 * thread and passes it to showCardList on the main thread. Selecting a banner page sets
 * currentCardSid and calls updateCardDetail. That method collapses both panels and serves the
 * card's transaction detail from myCardDetailMap, or fetches it first. Once the detail is cached,
 * a simulated click on the ride arrow opens the ride panel, and the two RecyclerView adapters draw
 * from that cached detail.
 */
package tw.com.callanex.isf.member.card;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Optional;

import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityMyCardDetailBinding;
import tw.com.callanex.is.android05.databinding.RecycleviewMetroRewardHistoryItemTypeFirstRowBinding;
import tw.com.callanex.is.android05.databinding.RecycleviewMetroRewardHistoryItemTypeRewardBinding;
import tw.com.callanex.is.android05.databinding.RecycleviewMetroRideHistoryItemTypeFirstRowBinding;
import tw.com.callanex.is.android05.databinding.RecycleviewMetroRideHistoryItemTypeRideBinding;
import tw.com.callanex.isf.BaseAppCompatActivity;
import tw.com.callanex.isf.member.RecycleViewDividerItemDecoration;
import tw.com.callanex.isf.member.entity.GetCardTransDetailReq;
import tw.com.callanex.isf.member.entity.GetCardTransDetailRes;
import tw.com.callanex.isf.member.metropoint.entity.QueryUserRegCardV2Req;
import tw.com.callanex.isf.member.metropoint.entity.QueryUserRegCardV2Res;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.MobileAppMetroServiceAPIUtils;
import tw.com.callanex.isf.util.StringUtils;
import tw.com.callanex.isf.util.TextViewUtils;
import tw.com.callanex.isf.util.TrtcUtil;

/**
 * Every callback below runs on the main thread, so currentCardSid, the card list and the detail
 * cache are only read and written from that thread. Rx subscriptions deliver their results through
 * AndroidSchedulers.mainThread().
 */
public class MyCardDetailActivity extends BaseAppCompatActivity {
    private static final String TAG = "MyCardDetailActivity";
    private ActivityMyCardDetailBinding activityMyCardDetailBinding;
    private MyCardBannerAdapter myCardBannerAdapter;
    /**
     * Maps a card sid to its fetched transaction detail. Entries are added only by cacheCardDetail
     * and never removed, so swiping back to a card reuses its first response for the life of the
     * activity.
     */
    private HashMap<String, GetCardTransDetailRes> myCardDetailMap = new HashMap<>();
    /**
     * Stays null until the first successful card query; updateCardDetail returns early while it is
     * null.
     */
    private List<QueryUserRegCardV2Res.QueryUserRegCardV2Data> queryUserRegCardV2ResList;
    /**
     * The sid of the card on screen. It comes from the intent extra "cardSid", from the first card
     * when none is given or the given one is not found, or from the banner page the user selects.
     */
    private String currentCardSid;

    /**
     * Runs on the main thread after fetchCardTransDetail succeeds. The ride panel is opened only
     * when the fetched card is still on screen and its panel is closed, so the simulated arrow
     * click inside expandRideRecord opens it rather than closing it.
     */
    private void cacheCardDetail(String cardSid, GetCardTransDetailRes res) {
        if (isDestroyed()) return; // the screen was left before the reply came
        myCardDetailMap.put(cardSid, res);
        if (Objects.equals(cardSid, currentCardSid)
                && activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.llMetroRideRecordHiddenView.getVisibility() != View.VISIBLE) {
            expandRideRecord();
        }
    }

    /**
     * Compares sids without regard to case. A card whose getCardSid() returns null throws a
     * NullPointerException here, which showCardList catches.
     */
    private boolean isCurrentCard(QueryUserRegCardV2Res.QueryUserRegCardV2Data card) {
        return card.getCardSid().equalsIgnoreCase(currentCardSid);
    }

    /**
     * Entry point for the card query result. A non-empty list builds the banner; a null or empty
     * list closes the activity with a toast.
     */
    private void showCardList(List<QueryUserRegCardV2Res.QueryUserRegCardV2Data> cardList) {
        if (isDestroyed()) return; // the screen was left before the reply came
        if (cardList != null && cardList.size() > 0) {
            activityMyCardDetailBinding.cardDetail.getRoot().setVisibility(View.VISIBLE);
            // Registered only after the card detail root becomes visible, so the next layout pass
            // measures the title bar, banner and divider at their real sizes.
            adjustNestedScrollHeight();
            // Stored before updateCardDetail is called, because that method does nothing while the
            // list field is null.
            this.queryUserRegCardV2ResList = cardList;
            if (currentCardSid == null) {
                currentCardSid = cardList.get(0).getCardSid();
            }
            myCardBannerAdapter = new MyCardBannerAdapter(cardList, this, true);
            int defaultCardPosition = 0;
            try {
                // Finds the list index of the first card matching currentCardSid. No match makes
                // get() throw NoSuchElementException; the catch then keeps position 0 and switches
                // to the first card.
                defaultCardPosition = this.queryUserRegCardV2ResList.indexOf(this.queryUserRegCardV2ResList.stream().filter(card -> isCurrentCard(card)).findFirst().get());
            } catch (NoSuchElementException | NullPointerException e) {
                currentCardSid = cardList.get(0).getCardSid();
                Log.w(TAG, "No such card found, update currentCardSid to first one !");
            }
            updateCardDetail(currentCardSid);
            // The banner receives a position one greater than the list index. For example, if the
            // current card is third in the list (index 2), the start position passed is 3.
            activityMyCardDetailBinding.cardDetail.bnMyCard.setStartPosition(defaultCardPosition + 1);
            activityMyCardDetailBinding.cardDetail.bnMyCard.setAdapter(myCardBannerAdapter);
            activityMyCardDetailBinding.cardDetail.bnMyCard.setIndicator(new RectangleIndicator(this));
            activityMyCardDetailBinding.cardDetail.bnMyCard.setBannerGalleryEffect(0, 0);
            ((RecyclerView) activityMyCardDetailBinding.cardDetail.bnMyCard.getViewPager2().getChildAt(0)).getRecycledViewPool().setMaxRecycledViews(0, 0);  // 停用 banner 內 RecyclerView 的 view 回收
            activityMyCardDetailBinding.cardDetail.bnMyCard.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    Log.d(TAG, "onPageSelected position: " + position);
                    // Uses the reported position as a direct index into cardList, then loads that
                    // card's detail. The detail comes from the cache or the network.
                    currentCardSid = cardList.get(position).getCardSid();
                    updateCardDetail(currentCardSid);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            // With no cards, the detail area is hidden, a short toast is shown and the activity
            // finishes.
            activityMyCardDetailBinding.cardDetail.getRoot().setVisibility(View.GONE);
            Toast.makeText(MyCardDetailActivity.this, "無綁卡資料!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Reached when queryUserCards throws on the IO thread. Shows a result dialog and logs the
     * stack trace; the banner stays empty.
     */
    private void showQueryError(Throwable throwable) {
        if (isDestroyed()) return; // the screen was left before the reply came
        DialogUtils.onShowResultDialog(this, getString(R.string.prompt), getString(R.string.error_handle_query_card), true);
        Log.e(TAG, "setupMyCardBanner error: " + Log.getStackTraceString(throwable));
    }

    /**
     * 取得指定卡片的乘搭資訊，緩存中沒有時 call api 取得
     * @param cardSid 指定卡片辨識碼
     */
    private void updateCardDetail(String cardSid) {
        // Guards against being called before the card list has arrived.
        if (queryUserRegCardV2ResList == null) {
            Log.w(TAG, "updateCardDetail queryUserRegCardV2ResList is null");
            return;
        }
        // Both panels are collapsed and their arrows reset first. expandRideRecord works by
        // clicking the arrow, and a click on an already-open panel would close it instead.
        activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.llMetroRideRecordHiddenView.setVisibility(View.GONE);
        activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.llMetroRewardRecordHiddenView.setVisibility(View.GONE);
        activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.ivMetroRideRecordArrow.setImageResource(R.drawable.icon_arrow_down);
        activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.ivMetroRewardRecordArrow.setImageResource(R.drawable.icon_arrow_down);
        GetCardTransDetailRes cacheDetail = myCardDetailMap.get(cardSid);
        if (cacheDetail == null) {
            // Cache miss: fetch on an IO thread and cache the result on the main thread, which
            // then opens the ride panel. A failure is only logged, so the panel stays collapsed
            // until the next selection retries the fetch.
            Observable.fromCallable(() -> fetchCardTransDetail(cardSid))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                            res -> cacheCardDetail(cardSid, res),
                            throwable -> Log.e(TAG, "updateCardDetail error: " + Log.getStackTraceString(throwable))
                    );
        } else {
            // Cache hit: open the ride panel immediately with the stored detail.
            expandRideRecord();
        }
    }

    /**
     * 模擬點擊乘搭紀錄箭頭，展開乘搭紀錄
     */
    private void expandRideRecord() {
        try {
            // callOnClick runs the listener that setupRecordTabs attaches, which is
            // toggleRideRecord. If no listener is attached yet, the call does nothing.
            activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.ivMetroRideRecordArrow.callOnClick();
        } catch (Exception e) {
            Log.e(TAG, "expandCardCurrentMonthDetail error: " + Log.getStackTraceString(e));
        }
    }

    /**
     * 用於更新乘搭與紀錄 Tab 樣式
     */
    private void applyTabStyles() {
        // 取得 TabLayout 的 LinearLayout
        ViewGroup parentTab = (ViewGroup) activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.tabMetroRideRecord.getChildAt(0);
        // Restyles every tab after each selection change. TabLayout's first child holds one view
        // per tab, in tab order.
        for (int i = 0; i < activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.tabMetroRideRecord.getTabCount(); i++) {
            View tab = parentTab.getChildAt(i);  // 每個 Tab 的內容
            int margin_vert = getResources().getDimensionPixelSize(R.dimen.metro_ride_history_margin_vertical);
            int margin_hor = getResources().getDimensionPixelSize(R.dimen.metro_ride_history_margin_horizontal);
            if (tab != null) {
                // The selected tab gets the gradient background and every other tab gets white.
                // Both kinds receive the same vertical and horizontal margins from the dimension
                // resources.
                if (i == activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.tabMetroRideRecord.getSelectedTabPosition()) {
                    tab.setBackgroundResource(R.drawable.shape_gradient_2024_style);
                    ((ViewGroup.MarginLayoutParams) tab.getLayoutParams()).setMargins(margin_hor, margin_vert, margin_hor, margin_vert);
                } else {
                    tab.setBackgroundResource(R.color.white);
                    ((ViewGroup.MarginLayoutParams) tab.getLayoutParams()).setMargins(margin_hor, margin_vert, margin_hor, margin_vert);
                }
            }
        }

    }

    /**
     * Wires the ride-record tabs and both panel arrows. refreshUI calls it right after loadCards,
     * and the card-list callback is posted to the main thread. The arrow listener is therefore
     * attached before showCardList can reach expandRideRecord.
     */
    private void setupRecordTabs() {
        TextViewUtils.setTextGradient2024(activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.tvRideRecordTitle, this);
        activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.tabMetroRideRecord.clearOnTabSelectedListeners();
        activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.tabMetroRideRecord.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Switching tabs before the current card's detail has arrived changes
                        // nothing, not even the tab styling.
                        GetCardTransDetailRes cacheDetail = myCardDetailMap.get(currentCardSid);
                        if (cacheDetail == null) {
                            return;
                        }
                        applyTabStyles();
                        // Tab 0 shows the current list of rides and any other tab shows the last
                        // list. RideRecordRVAdapter reads the selected tab itself, so a fresh
                        // adapter is set to make it rebuild for the new tab.
                        if ((activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.tabMetroRideRecord.getSelectedTabPosition() == 0)) {
                            // A null or empty list shows the no-record text instead of the
                            // RecyclerView. This also keeps the adapter from being built over a
                            // list it would call size() on.
                            if (cacheDetail.getData().getCurrent() == null ||
                                    cacheDetail.getData().getCurrent().size() == 0) {
                                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.tvRideNoRecord.setVisibility(View.VISIBLE);
                                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.setVisibility(View.GONE);
                            } else {
                                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.tvRideNoRecord.setVisibility(View.GONE);
                                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.setVisibility(View.VISIBLE);
                                // Caps the pool for view type 0 at zero and turns off nested
                                // scrolling so the list scrolls with the enclosing
                                // NestedScrollView. Then a divider decoration, a vertical layout
                                // manager and a new adapter are set.
                                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.getRecycledViewPool().setMaxRecycledViews(0, 0);
                                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.setNestedScrollingEnabled(false);

                                RecycleViewDividerItemDecoration itemDecoration = new RecycleViewDividerItemDecoration(MyCardDetailActivity.this, R.color.DADADA, 20);
                                if (activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.getItemDecorationCount() == 0) {
                                    activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.addItemDecoration(itemDecoration);
                                }
                                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.setLayoutManager(new LinearLayoutManager(MyCardDetailActivity.this));
                                RideRecordRVAdapter adapter = new RideRecordRVAdapter(cacheDetail.getData());
                                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.setAdapter(adapter);
                            }
                        } else {
                            // Same handling as the branch above, applied to the last list.
                            if (cacheDetail.getData().getLast() == null ||
                                    cacheDetail.getData().getLast().size() == 0) {
                                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.tvRideNoRecord.setVisibility(View.VISIBLE);
                                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.setVisibility(View.GONE);
                            } else {
                                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.tvRideNoRecord.setVisibility(View.GONE);
                                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.setVisibility(View.VISIBLE);
                                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.getRecycledViewPool().setMaxRecycledViews(0, 0);
                                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.setNestedScrollingEnabled(false);

                                RecycleViewDividerItemDecoration itemDecoration = new RecycleViewDividerItemDecoration(MyCardDetailActivity.this, R.color.DADADA, 20);
                                if (activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.getItemDecorationCount() == 0) {
                                    activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.addItemDecoration(itemDecoration);
                                }
                                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.setLayoutManager(new LinearLayoutManager(MyCardDetailActivity.this));
                                RideRecordRVAdapter adapter = new RideRecordRVAdapter(cacheDetail.getData());
                                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.setAdapter(adapter);
                            }
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                }
        );

        // Styles the tabs once up front, because the listener only restyles them after a selection
        // change.
        applyTabStyles();
        // The ride arrow toggles the ride panel, and expandRideRecord drives it programmatically.
        activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.ivMetroRideRecordArrow.setOnClickListener(v -> toggleRideRecord(v));

        TextViewUtils.setTextGradient2024(activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.tvRewardRecordTitle, MyCardDetailActivity.this);
        // The reward arrow toggles the reward panel. It is opened only by the user, never by
        // expandRideRecord.
        activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.ivMetroRewardRecordArrow.setOnClickListener(v -> toggleRewardRecord(v));
    }

    /**
     * Runs on an IO thread and may throw; loadCards routes any exception to showQueryError. The
     * stored UUID and password are each AES-encrypted with the IV_SmartCard string and a key made
     * from the METROKEY string plus a fixed suffix, then sent to queryUserRegCardV2.
     */
    private List<QueryUserRegCardV2Res.QueryUserRegCardV2Data> queryUserCards() throws Exception {
        String UUID = TrtcUtil.getStr_AES(TrtcUtil.getMemberUUID(this),
                getString(R.string.IV_SmartCard),
                getString(R.string.METROKEY) + "07");
        String PW = TrtcUtil.getStr_AES(TrtcUtil.getMemberPassword(this), getString(R.string.IV_SmartCard), getString(R.string.METROKEY) + "07");
        QueryUserRegCardV2Req req = new QueryUserRegCardV2Req();
        req.setUUID(UUID);
        req.setPW(PW);
        return MobileAppMetroServiceAPIUtils.queryUserRegCardV2(req);
    }

    /**
     * Subscribes on the IO scheduler and observes on the main thread, so showCardList and
     * showQueryError can both touch views.
     */
    private void loadCards() {
        Observable.fromCallable(() -> queryUserCards())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        cardList -> showCardList(cardList),
                        throwable -> showQueryError(throwable)
                );
    }

    /**
     * Runs on an IO thread from updateCardDetail. Unlike queryUserCards, it puts the stored UUID
     * and password into the request as TrtcUtil returns them, with no AES step here.
     */
    private GetCardTransDetailRes fetchCardTransDetail(String cardSid) throws Exception {
        GetCardTransDetailReq req = new GetCardTransDetailReq();
        req.setCardSid(cardSid);
        req.setUUID(TrtcUtil.getMemberUUID(this));
        req.setPW(TrtcUtil.getMemberPassword(this));
        return MobileAppMetroServiceAPIUtils.getCardTransDetail(req);
    }

    /**
     * Sizes the record NestedScrollView to fill the screen height left below the title bar, banner
     * and divider, once all three have been laid out.
     */
    private void adjustNestedScrollHeight() {
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The same listener instance is removed from all three observers on its first
                // call, so the height is computed once per registration.
                activityMyCardDetailBinding.titlebar.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                activityMyCardDetailBinding.cardDetail.bnMyCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                activityMyCardDetailBinding.cardDetail.vDivider.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int titlebarHeight = activityMyCardDetailBinding.titlebar.getRoot().getHeight();
                int myCardBannerHeight = activityMyCardDetailBinding.cardDetail.bnMyCard.getHeight();
                int dividerBarHeight = activityMyCardDetailBinding.cardDetail.vDivider.getHeight();

                WindowManager wm = (WindowManager) MyCardDetailActivity.this.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(displayMetrics);
                int screenHeight = displayMetrics.heightPixels;
                ViewGroup.LayoutParams lp = activityMyCardDetailBinding.cardDetail.nsvCardRecord.getLayoutParams();
                // For example, with a 2340 px screen, a 150 px title bar, a 600 px banner and a 20
                // px divider, the scroll area is set to 2340 - 150 - 600 - 20 = 1570 px.
                lp.height = screenHeight - titlebarHeight - myCardBannerHeight - dividerBarHeight;
                activityMyCardDetailBinding.cardDetail.nsvCardRecord.setLayoutParams(lp);
            }
        };

        // The listener is added to the observers of all three views, and the first layout pass
        // that reaches it does the sizing.
        activityMyCardDetailBinding.titlebar.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(listener);
        activityMyCardDetailBinding.cardDetail.bnMyCard.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        activityMyCardDetailBinding.cardDetail.vDivider.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    @Override
    protected void init() {
        super.init();
        // Inflates the view binding that every other method reaches views through. It must be set
        // before onResume calls refreshUI.
        activityMyCardDetailBinding = ActivityMyCardDetailBinding.inflate(getLayoutInflater());

        activityMyCardDetailBinding.titlebar.tvTitle.setText(R.string.my_card);
        // The back arrow just finishes the activity.
        activityMyCardDetailBinding.titlebar.ivBack.setOnClickListener(v -> onBackClicked(v));

        setContentView(activityMyCardDetailBinding.getRoot());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class's init is called again from this override, after super.onCreate.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Reloads cards and re-wires the tabs on every resume, including the first.
        refreshUI();
    }

    /**
     * The intent extras do not change between resumes, so each resume that carries "cardSid"
     * resets currentCardSid to that card. It then queries the card list again.
     */
    public void refreshUI() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                // A missing or null "cardSid" leaves currentCardSid as it was, so showCardList
                // falls back to the first card. That is the case on a first launch without the
                // extra.
                if (bundle.getString("cardSid") != null) {
                    Log.d(TAG, "init cardSid: " + bundle.get("cardSid"));
                    currentCardSid = bundle.getString("cardSid");
                }
            } catch (Exception e) {
                Log.e(TAG, "init bundle Exception : " + Log.getStackTraceString(e));
            }
        } else {
            Log.d(TAG, "init bundle is null");
        }

        loadCards();
        setupRecordTabs();
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void toggleRideRecord(View v) {
        // An open panel is collapsed and its arrow set to point down, with no other work.
        if (activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.llMetroRideRecordHiddenView.getVisibility() == View.VISIBLE) {
            activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.llMetroRideRecordHiddenView.setVisibility(View.GONE);
            activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.ivMetroRideRecordArrow.setImageResource(R.drawable.icon_arrow_down);
            return;
        }

        // Without cached detail for the current card the click does nothing and the panel stays
        // closed. This is the case while the fetch is still running or after it failed.
        GetCardTransDetailRes cacheDetail = myCardDetailMap.get(currentCardSid);
        if (cacheDetail == null) {
            return;
        }
        // Fills the RecyclerView from the current list on tab 0 or the last list otherwise, or
        // shows the no-record text when that list is null or empty. A new adapter is created on
        // every expand.
        if (activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.tabMetroRideRecord.getSelectedTabPosition() == 0) {
            if (cacheDetail.getData().getCurrent() == null ||
                    cacheDetail.getData().getCurrent().size() == 0) {
                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.setVisibility(View.GONE);
                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.tvRideNoRecord.setVisibility(View.VISIBLE);
            } else {
                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.setVisibility(View.VISIBLE);
                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.tvRideNoRecord.setVisibility(View.GONE);
                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.getRecycledViewPool().setMaxRecycledViews(0, 0);
                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.setNestedScrollingEnabled(false);
                RecycleViewDividerItemDecoration itemDecoration = new RecycleViewDividerItemDecoration(MyCardDetailActivity.this, R.color.DADADA, 20);
                if (activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.getItemDecorationCount() == 0) {
                    activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.addItemDecoration(itemDecoration);
                }
                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.setLayoutManager(new LinearLayoutManager(MyCardDetailActivity.this));
                RideRecordRVAdapter adapter = new RideRecordRVAdapter(cacheDetail.getData());
                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.setAdapter(adapter);
            }
        } else {
            if (cacheDetail.getData().getLast() == null ||
                    cacheDetail.getData().getLast().size() == 0) {
                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.setVisibility(View.GONE);
                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.tvRideNoRecord.setVisibility(View.VISIBLE);
            } else {
                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.setVisibility(View.VISIBLE);
                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.tvRideNoRecord.setVisibility(View.GONE);
                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.getRecycledViewPool().setMaxRecycledViews(0, 0);
                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.setNestedScrollingEnabled(false);
                RecycleViewDividerItemDecoration itemDecoration = new RecycleViewDividerItemDecoration(MyCardDetailActivity.this, R.color.DADADA, 20);
                if (activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.getItemDecorationCount() == 0) {
                    activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.addItemDecoration(itemDecoration);
                }
                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.setLayoutManager(new LinearLayoutManager(MyCardDetailActivity.this));
                RideRecordRVAdapter adapter = new RideRecordRVAdapter(cacheDetail.getData());
                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRideRecord.setAdapter(adapter);
            }
        }

        // Reached only when cached detail exists: the panel opens and the arrow points up, whether
        // the list had rows or not.
        activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.llMetroRideRecordHiddenView.setVisibility(View.VISIBLE);
        activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.ivMetroRideRecordArrow.setImageResource(R.drawable.icon_arrow_up);
    }

    private void toggleRewardRecord(View v) {
        // Same collapse-first logic as toggleRideRecord, for the reward panel.
        if (activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.llMetroRewardRecordHiddenView.getVisibility() == View.VISIBLE) {
            activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.llMetroRewardRecordHiddenView.setVisibility(View.GONE);
            activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.ivMetroRewardRecordArrow.setImageResource(R.drawable.icon_arrow_down);
            return;
        }
        GetCardTransDetailRes cacheDetail = myCardDetailMap.get(currentCardSid);
        if (cacheDetail == null) {
            return;
        }
        // The reward list comes from the detail's history list. A null or empty history shows the
        // no-record text instead.
        if (cacheDetail.getData().getHistory() == null ||
                cacheDetail.getData().getHistory().size() == 0) {
            activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRewardRecord.setVisibility(View.GONE);
            activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.tvRewardNoRecord.setVisibility(View.VISIBLE);
        } else {
            activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRewardRecord.setVisibility(View.VISIBLE);
            activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.tvRewardNoRecord.setVisibility(View.GONE);
            activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRewardRecord.setNestedScrollingEnabled(false);
            activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRewardRecord.getRecycledViewPool().setMaxRecycledViews(0, 0);
            RecycleViewDividerItemDecoration itemDecoration = new RecycleViewDividerItemDecoration(MyCardDetailActivity.this, R.color.DADADA, 20);
            if (activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRewardRecord.getItemDecorationCount() == 0) {
                activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRewardRecord.addItemDecoration(itemDecoration);
            }
            activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRewardRecord.setLayoutManager(new LinearLayoutManager(MyCardDetailActivity.this));
            // The adapter receives only the history list, unlike the ride adapter, which takes the
            // whole detail object.
            RewardRecordRVAdapter adapter = new RewardRecordRVAdapter(cacheDetail.getData().getHistory());
            activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.rvRewardRecord.setAdapter(adapter);
        }

        activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.llMetroRewardRecordHiddenView.setVisibility(View.VISIBLE);
        activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.ivMetroRewardRecordArrow.setImageResource(R.drawable.icon_arrow_up);
    }

    /**
     * Lists one summary row, then one row per ride, for whichever list the ride tab currently
     * selects. Callers create it only after checking that this list is non-null and non-empty.
     */
    public class RideRecordRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private GetCardTransDetailRes.GetCardTransDetailResData getCardTransDetailResData;
        /**
         * Both binding fields are assigned by the view holder constructors below. onBindViewHolder
         * writes through these fields rather than through the holder it is given, so it reaches
         * the holder of each type that was created most recently.
         */
        private RecycleviewMetroRideHistoryItemTypeFirstRowBinding recycleviewMetroRideHistoryItemTypeFirstRowBinding;
        private RecycleviewMetroRideHistoryItemTypeRideBinding recycleviewMetroRideHistoryItemTypeRideBinding;

        public RideRecordRVAdapter(GetCardTransDetailRes.GetCardTransDetailResData getCardTransDetailResData) {
            this.getCardTransDetailResData = getCardTransDetailResData;
        }

        @Override
        public int getItemCount() {
            // The row count follows the live tab selection, not a list fixed at construction. For
            // example, with tab 0 selected and 4 current rides, the count is 1 summary + 4 = 5.
            int dataSize;
            if (activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.tabMetroRideRecord.getSelectedTabPosition() == 0) {
                dataSize = getCardTransDetailResData.getCurrent().size();
            } else {
                dataSize = getCardTransDetailResData.getLast().size();
            }
            return 1 + dataSize;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the summary row (type 1); every later position is a ride row (type 2).
            if (position == 0) {
                return 1;
            }
            return 2;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            final int itemViewType = holder.getItemViewType();
            // The summary row shows the accumulated fare and carbon figures for the selected
            // period, with the fare-unit and kg suffixes appended. An empty value leaves that
            // view's layout text unchanged.
            if (activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.tabMetroRideRecord.getSelectedTabPosition() == 0) {
                if (itemViewType == 1) {
                    if (!StringUtils.isEmpty(getCardTransDetailResData.getCurrentAccumulationMoney())) {
                        recycleviewMetroRideHistoryItemTypeFirstRowBinding.tvAmtAmount.setText(getCardTransDetailResData.getCurrentAccumulationMoney() + getString(R.string.full_ticket_price_unit));
                    }
                    if (!StringUtils.isEmpty(getCardTransDetailResData.getCurrentAccumulationCarbonEmissions())) {
                        recycleviewMetroRideHistoryItemTypeFirstRowBinding.tvCo2IncreaseAmount.setText(getCardTransDetailResData.getCurrentAccumulationCarbonEmissions() + getString(R.string.kg));
                    }
                    // The info icon opens the same image dialog for both periods.
                    recycleviewMetroRideHistoryItemTypeFirstRowBinding.ivEsgInfo.setOnClickListener(v -> showCurrentEsgInfo(v));
                    return;
                }
            } else {
                if (itemViewType == 1) {
                    if (!StringUtils.isEmpty(getCardTransDetailResData.getLastAccumulationMoney())) {
                        recycleviewMetroRideHistoryItemTypeFirstRowBinding.tvAmtAmount.setText(getCardTransDetailResData.getLastAccumulationMoney() + getString(R.string.full_ticket_price_unit));
                    }
                    if (!StringUtils.isEmpty(getCardTransDetailResData.getLastAccumulationCarbonEmission())) {
                        recycleviewMetroRideHistoryItemTypeFirstRowBinding.tvCo2IncreaseAmount.setText(getCardTransDetailResData.getLastAccumulationCarbonEmission() + getString(R.string.kg));
                    }
                    recycleviewMetroRideHistoryItemTypeFirstRowBinding.ivEsgInfo.setOnClickListener(v -> showLastEsgInfo(v));
                    return;
                }
            }

            // Ride rows map adapter position p to list index p - 1 because of the summary row;
            // position 3 reads element 2. Each null field is skipped and leaves that view's
            // current text.
            if (activityMyCardDetailBinding.cardDetail.layoutMetroRideRewardRecord.tabMetroRideRecord.getSelectedTabPosition() == 0) {
                GetCardTransDetailRes.GetCardTransDetailResData.GetCardTransDetailCurrent current = getCardTransDetailResData.getCurrent().get(position - 1);
                if (current != null) {
                    Optional.ofNullable(current.getTransTime()).ifPresent(this::setRideTransTime);
                    Optional.ofNullable(current.getStartST()).ifPresent(this::setCurrentStartSt);
                    Optional.ofNullable(current.getEndST()).ifPresent(this::setCurrentEndSt);
                    Optional.ofNullable(current.getPrice()).ifPresent(this::setCurrentPrice);
                    Optional.ofNullable(current.getCarbonEmissions()).ifPresent(this::setCurrentCo2);
                }
            } else {
                GetCardTransDetailRes.GetCardTransDetailResData.GetCardTransDetailLast last = getCardTransDetailResData.getLast().get(position - 1);
                if (last != null) {
                    Optional.ofNullable(last.getTransTime()).ifPresent(this::setLastTransTime);
                    Optional.ofNullable(last.getStartST()).ifPresent(this::setLastStartSt);
                    Optional.ofNullable(last.getEndST()).ifPresent(this::setLastEndSt);
                    Optional.ofNullable(last.getPrice()).ifPresent(this::setLastPrice);
                    Optional.ofNullable(last.getCarbonEmissions()).ifPresent(this::setLastCo2);
                }
            }
        }

        /**
         * Header holder; its constructor stores its binding in the adapter's summary binding
         * field.
         */
        public class AMTItemViewHolder extends RecyclerView.ViewHolder {

            AMTItemViewHolder(View parent) {
                super(parent);
                recycleviewMetroRideHistoryItemTypeFirstRowBinding = RecycleviewMetroRideHistoryItemTypeFirstRowBinding.bind(parent);
            }
        }

        /**
         * Ride row holder; its constructor stores its binding in the adapter's ride binding field.
         */
        public class RideItemViewHolder extends RecyclerView.ViewHolder {

            RideItemViewHolder(View parent) {
                super(parent);
                recycleviewMetroRideHistoryItemTypeRideBinding = RecycleviewMetroRideHistoryItemTypeRideBinding.bind(parent);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

            // Inflates the summary layout for type 1 and the ride layout for every other type.
            // This matches getItemViewType.
            if (viewType == 1) {
                View view = layoutInflater.inflate(R.layout.recycleview_metro_ride_history_item_type_first_row, parent, false);
                return new AMTItemViewHolder(view);
            } else {
                View view = layoutInflater.inflate(R.layout.recycleview_metro_ride_history_item_type_ride, parent, false);
                return new RideItemViewHolder(view);
            }
        }

        /**
         * Opens the ESG image in a dialog for the current period.
         */
        private void showCurrentEsgInfo(View v) {
            DialogUtils.onShowImgDialog(MyCardDetailActivity.this, "https://assets.example/esg/app-esg-2.png");
        }

        /**
         * Opens the ESG image in a dialog for the last period.
         */
        private void showLastEsgInfo(View v) {
            DialogUtils.onShowImgDialog(MyCardDetailActivity.this, "https://assets.example/esg/app-esg-2.png");
        }

        /**
         * Used by the current-period rows; the last-period setters below write the same views.
         */
        private void setRideTransTime(String s) {
            recycleviewMetroRideHistoryItemTypeRideBinding.tvRideRecordTransTime.setText(s);
        }

        private void setCurrentStartSt(String s) {
            recycleviewMetroRideHistoryItemTypeRideBinding.tvRideRecordStartST.setText(s);
        }

        private void setCurrentEndSt(String s) {
            recycleviewMetroRideHistoryItemTypeRideBinding.tvRideRecordEndST.setText(s);
        }

        /**
         * The integer fare is concatenated with the fare-unit string, so 25 becomes "25" followed
         * by that unit.
         */
        private void setCurrentPrice(Integer price) {
            recycleviewMetroRideHistoryItemTypeRideBinding.tvRideRecordPrice.setText(price + getString(R.string.full_ticket_price_unit));
        }

        /**
         * Float concatenation uses Float.toString, so 0.3f shows as "0.3" followed by the kg
         * string.
         */
        private void setCurrentCo2(Float co2) {
            recycleviewMetroRideHistoryItemTypeRideBinding.tvC02Increase.setText(co2 + getString(R.string.kg));
        }

        private void setLastTransTime(String s) {
            recycleviewMetroRideHistoryItemTypeRideBinding.tvRideRecordTransTime.setText(s);
        }

        private void setLastStartSt(String s) {
            recycleviewMetroRideHistoryItemTypeRideBinding.tvRideRecordStartST.setText(s);

        }

        private void setLastEndSt(String s) {
            recycleviewMetroRideHistoryItemTypeRideBinding.tvRideRecordEndST.setText(s);
        }

        /**
         * Same formatting as setCurrentPrice, used for last-period rows.
         */
        private void setLastPrice(Integer price) {
            recycleviewMetroRideHistoryItemTypeRideBinding.tvRideRecordPrice.setText(price + getString(R.string.full_ticket_price_unit));
        }

        /**
         * Same formatting as setCurrentCo2, used for last-period rows.
         */
        private void setLastCo2(Float co2) {
            recycleviewMetroRideHistoryItemTypeRideBinding.tvC02Increase.setText(co2 + getString(R.string.kg));
        }
    }

    /**
     * Lists a static header row, then one row per monthly reward history entry. Like the ride
     * adapter, it draws through the bindings stored by the holders it created most recently.
     */
    public class RewardRecordRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<GetCardTransDetailRes.GetCardTransDetailResData.GetCardTransDetailHistory> cardTransDetailHistoryList;
        private RecycleviewMetroRewardHistoryItemTypeFirstRowBinding recycleviewMetroRewardHistoryItemTypeFirstRowBinding;
        private RecycleviewMetroRewardHistoryItemTypeRewardBinding recycleviewMetroRewardHistoryItemTypeRewardBinding;

        public RewardRecordRVAdapter(List<GetCardTransDetailRes.GetCardTransDetailResData.GetCardTransDetailHistory> cardTransDetailHistoryList) {
            this.cardTransDetailHistoryList = cardTransDetailHistoryList;
        }

        @Override
        public int getItemCount() {
            int dataSize;
            dataSize = cardTransDetailHistoryList.size();
            // One extra row for the header: 3 history entries give 4 rows.
            return 1 + dataSize;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 1;
            }
            return 2;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            final int itemViewType = holder.getItemViewType();
            // The header row has no data to bind; its layout is used as inflated.
            if (itemViewType == 1) {
                return;
            }

            // Position p reads history element p - 1, skipping the header; a null entry leaves the
            // row as it is.
            GetCardTransDetailRes.GetCardTransDetailResData.GetCardTransDetailHistory history = cardTransDetailHistoryList.get(position - 1);
            if (history != null) {
                Optional.ofNullable(history.getAccumulateMonth()).ifPresent(this::setAccumulateMonth);

                StringBuilder cumulative = new StringBuilder();
                StringBuilder reward = new StringBuilder();

                // Builds the count text as count, the times string, " / ", then the amount. For
                // example, count 12 and amount 480 give "12", the times string, then " / 480". A
                // null count leaves the text starting with the times string.
                if (history.getAccumulateCount() != null) {
                    cumulative.append(history.getAccumulateCount());
                }
                if (history.getAccumulateAmount() != null) {
                    cumulative.append(getString(R.string.times)).append(" / ").append(history.getAccumulateAmount());
                }
                recycleviewMetroRewardHistoryItemTypeRewardBinding.tvAccumulateData.setText(cumulative.toString());

                // Builds the reward text as percent, " / ", then the amount. Percent 5 with amount
                // 24 gives "5 / 24", and a null part simply drops out.
                if (history.getRewardPercent() != null) {
                    reward.append(history.getRewardPercent());
                }
                if (history.getRewardAmount() != null) {
                    reward.append(" / ").append(history.getRewardAmount());
                }
                recycleviewMetroRewardHistoryItemTypeRewardBinding.tvRewardData.setText(reward.toString());
            }
        }

        public class FirstRowItemViewHolder extends RecyclerView.ViewHolder {

            FirstRowItemViewHolder(View parent) {
                super(parent);
                recycleviewMetroRewardHistoryItemTypeFirstRowBinding = RecycleviewMetroRewardHistoryItemTypeFirstRowBinding.bind(parent);
            }
        }

        public class RewardItemViewHolder extends RecyclerView.ViewHolder {

            RewardItemViewHolder(View parent) {
                super(parent);
                recycleviewMetroRewardHistoryItemTypeRewardBinding = RecycleviewMetroRewardHistoryItemTypeRewardBinding.bind(parent);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

            // Inflates the header layout for type 1 and the reward layout for every other type.
            if (viewType == 1) {
                View view = layoutInflater.inflate(R.layout.recycleview_metro_reward_history_item_type_first_row, parent, false);
                return new RewardRecordRVAdapter.FirstRowItemViewHolder(view);
            } else {
                View view = layoutInflater.inflate(R.layout.recycleview_metro_reward_history_item_type_reward, parent, false);
                return new RewardRecordRVAdapter.RewardItemViewHolder(view);
            }
        }

        /**
         * Reached only for a non-null month value, through the Optional in onBindViewHolder.
         */
        private void setAccumulateMonth(String s) {
            recycleviewMetroRewardHistoryItemTypeRewardBinding.tvAccumulateMonth.setText(s);
        }
    }
}
