/*
 * Binds each registered transit card to one banner page and runs the card's rename and unbind
 * flows. For each page, onBindView fetches reward data on an io thread, then bindCardView runs on
 * the main thread and picks one layout section: the maintenance flag comes first, then the card
 * profile. The activity supplies strings, dialogs, member credentials and page navigation. The
 * edit icon opens an option dialog, which leads to chains of dialogs and background calls. Each
 * chain does a remote call on Schedulers.io() and handles the reply on the main thread. After a
 * rename or unbind succeeds, MyCardDetailActivity is refreshed when it is the host.
 */
package tw.com.callanex.isf.member.card;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.RecycleviewMyCardBannerItemBinding;
import tw.com.callanex.isf.member.entity.DeleteUserRegCardReq;
import tw.com.callanex.isf.member.entity.DeleteUserRegCardRes;
import tw.com.callanex.isf.member.entity.GetCardRewardDataReq;
import tw.com.callanex.isf.member.entity.GetCardRewardDataRes;
import tw.com.callanex.isf.member.entity.UpdateUserRegCardReq;
import tw.com.callanex.isf.member.entity.UpdateUserRegCardRes;
import tw.com.callanex.isf.member.enumeration.CardProfileEnum;
import tw.com.callanex.isf.member.enumeration.SmartCardType;
import tw.com.callanex.isf.member.metropoint.entity.QueryUserRegCardV2Req;
import tw.com.callanex.isf.member.metropoint.entity.QueryUserRegCardV2Res;
import app.util.AppUtils;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.MobileAppMetroServiceAPIUtils;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.StringUtils;
import tw.com.callanex.isf.util.TextViewUtils;
import tw.com.callanex.isf.util.TrtcUtil;

/**
 * Banner pages hold QueryUserRegCardV2Data items. Each holder contains every card section, and the
 * binding code switches them on and off.
 */
public class MyCardBannerAdapter extends BannerAdapter<QueryUserRegCardV2Res.QueryUserRegCardV2Data, MyCardBannerAdapter.MyCardBannerAdapterViewHolder> {
    private static final String TAG = "MyCardBannerAdapter";
    /**
     * Holds the same list reference that was passed to the constructor and to BannerAdapter, so
     * the banner and getRegCardList see one list.
     */
    private List<QueryUserRegCardV2Res.QueryUserRegCardV2Data> regCardList = new ArrayList<>();
    private RecycleviewMyCardBannerItemBinding recycleviewMyCardBannerItemBinding;
    /**
     * Host screen, used as the Context for strings, inflation, Glide and dialogs. Credential
     * lookups also go through it, and refreshUI is called on it when it is a MyCardDetailActivity.
     */
    private Activity activity;
    /**
     * True on the detail screen, where each page shows the edit icon and the card-brand icon. When
     * false, each page shows the "show more" link that opens the detail screen.
     */
    private boolean isDetailPage;

    /**
     * The list goes both to the BannerAdapter superclass, which drives the pages, and to the local
     * field. Changes made through either reference therefore affect both.
     */
    public MyCardBannerAdapter(List<QueryUserRegCardV2Res.QueryUserRegCardV2Data> regCardList, Activity activity, boolean isDetailPage) {
        super(regCardList);
        this.regCardList = regCardList;
        this.activity = activity;
        this.isDetailPage = isDetailPage;
    }

    /**
     * Compares the enum's server level with the reward percent in the response. getData() and
     * getCurrent() must be non-null; bindCardView checks getCurrent() before it calls this. For
     * example, a percent of 10 matches only two(10).
     */
    public static boolean matchesRewardLevel(GetCardRewardDataRes apiData, CardRewardLevelServerEnum rewardLevelEnum) {
        return rewardLevelEnum.getLevel() == apiData.getData().getCurrent().getNewRewardPercent();
    }

    /**
     * Static bridge into the inner holder, so the stream in bindCardView can apply the matched
     * level without touching holder fields directly.
     */
    public static void applyRewardLevel(MyCardBannerAdapterViewHolder holder, CardRewardLevelServerEnum rewardLevelEnum) {
        holder.setRewardLevel(rewardLevelEnum);
    }


    /**
     * Called for every page the banner binds, including recycled holders. Each call starts a fresh
     * reward request for that card, and the subscription is not kept.
     */
    @Override
    public void onBindView(MyCardBannerAdapterViewHolder holder, QueryUserRegCardV2Res.QueryUserRegCardV2Data regCard, int position, int size) {
        Log.d(TAG, "onBindView position: " + position + " size: " + size + " regCard: " + regCard.toString());
        // The network call runs on an io thread and the views are filled on the main thread.
        // Failures, including exceptions thrown by getCardRewardData, are only logged, so the page
        // keeps whatever the holder showed before.
        // The holder is tagged with the card it now shows, so a reply for an earlier card is
        // dropped.
        holder.itemView.setTag(regCard);
        Observable.fromCallable(() -> getCardRewardData(regCard))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                            if (holder.itemView.getTag() == regCard) {
                                bindCardView(holder, regCard, res);
                            }
                        },
                        err -> Log.e(TAG, "onBindView error: " + Log.getStackTraceString(err)));
    }

    /**
     * Builds a reward request from the stored member UUID and password plus the card's sid, then
     * calls the service synchronously. It must therefore run off the main thread, as onBindView
     * arranges.
     */
    private GetCardRewardDataRes getCardRewardData(QueryUserRegCardV2Res.QueryUserRegCardV2Data regCard) throws Exception {
        GetCardRewardDataReq getCardRewardDataReq = new GetCardRewardDataReq();
        // The UUID and password are passed exactly as TrtcUtil returns them. checkCardCanBeUnbind
        // passes them through getStr_AES first instead.
        getCardRewardDataReq.setUUID(TrtcUtil.getMemberUUID(activity));
        getCardRewardDataReq.setPW(TrtcUtil.getMemberPassword(activity));
        getCardRewardDataReq.setCardSid(regCard.getCardSid());
        // Any exception from the service propagates to the caller's Rx error handler.
        GetCardRewardDataRes getCardRewardDataRes = MobileAppMetroServiceAPIUtils.getCardRewardData(getCardRewardDataReq);
        return getCardRewardDataRes;
    }

    /**
     * Runs on an io thread from onConfirmCardName and calls the rename service synchronously. Its
     * reply goes to handleUpdateCardNameResponse.
     */
    private UpdateUserRegCardRes updateCardName(QueryUserRegCardV2Res.QueryUserRegCardV2Data regCard, EditText editText) throws Exception {
        String nowIPAddress = AppUtils.getLocalIpAddress();
        if (nowIPAddress.equals("192.0.0.1")) {
            SingleHttpClient.sendLog(activity, "API1");
        } else {
            nowIPAddress = AppUtils.getLocalIpAddress();
        }

        UpdateUserRegCardReq updateUserRegCardReq = new UpdateUserRegCardReq();
        UpdateUserRegCardReq.RequestBody11 requestBody11 = new UpdateUserRegCardReq.RequestBody11();
        UpdateUserRegCardReq.RequestBody11.UpdateUserRegCard updateUserRegCard = new UpdateUserRegCardReq.RequestBody11.UpdateUserRegCard();
        // The request carries both the name currently shown for this card and the new name typed
        // in the dialog.
        updateUserRegCard.setCardNameOld(regCard.getCardName());
        updateUserRegCard.setCardSid(regCard.getCardSid());
        // The text is read at call time, so the value sent is what the field held when the
        // background call ran.
        updateUserRegCard.setCardNameNew(editText.getText().toString());
        updateUserRegCard.setUserClientIP(nowIPAddress);
        updateUserRegCard.setPassword(TrtcUtil.getMemberPassword(activity));
        updateUserRegCard.setUUID(TrtcUtil.getMemberUUID(activity));

        requestBody11.setUpdateUserRegCard(updateUserRegCard);
        updateUserRegCardReq.setRequestBody11(requestBody11);
        // The whole request is wrapped in a RequestBody11 envelope before it is sent.
        return MobileAppMetroServiceAPIUtils.updateUserRegCard(updateUserRegCardReq);
    }

    /**
     * Opens the rename dialog. The confirm button hands the EditText to onConfirmCardName, where
     * validation decides whether the request is sent.
     */
    private void showModifyNameDialog(QueryUserRegCardV2Res.QueryUserRegCardV2Data regCard) {
        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(activity, R.style.Theme_App_MaterialDialogAlert);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_modify_card_name, null);
        // This field is taken from the inflated dialog layout, so the confirm lambda reads the
        // text the user typed.
        EditText editText = dialogView.findViewById(R.id.et_card_name);
        // Cancel only closes the dialog. Confirm hands the validation outcome to
        // onConfirmCardName.
        materialAlertDialogBuilder.setView(dialogView)
                .setPositiveButton(activity.getString(R.string.confirm), (dialog, which) -> {
                    onConfirmCardName(editText, regCard, dialog, which);
                })
                .setNegativeButton(activity.getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Inflates the same item layout for every page, so each holder carries all sections
     * (maintenance, regular claimed, regular unclaimed, special). bindCardView then chooses among
     * them.
     */
    @Override
    public MyCardBannerAdapterViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateHolder");
        return new MyCardBannerAdapterViewHolder(BannerUtils.getView(parent, R.layout.recycleview_my_card_banner_item));//创建 ViewHolder，类似 RecyclerView 的 onCreateViewHolder，可以不用传 int 类型 viewType，因为没用到
    }

    /**
     * Returns the list the adapter was built with, not a copy.
     */
    public List<QueryUserRegCardV2Res.QueryUserRegCardV2Data> getRegCardList() {
        return regCardList;
    }

    /**
     * In maintenance state the edit icon opens the same option dialog as the other states.
     */
    private void onMaintainEditClick(QueryUserRegCardV2Res.QueryUserRegCardV2Data regCard, View view) {
        showCardOptionDialog(regCard);
    }

    /**
     * Opens the detail screen for this card's sid. The regular, periodic and disabled "show more"
     * handlers below do the same.
     */
    private void onMaintainCardClick(QueryUserRegCardV2Res.QueryUserRegCardV2Data regCard, View view) {
        openCardDetail(regCard.getCardSid());
    }

    private void onRegularEditClick(QueryUserRegCardV2Res.QueryUserRegCardV2Data regCard, View view) {
        showCardOptionDialog(regCard);
    }

    private void onRegularCardClick(QueryUserRegCardV2Res.QueryUserRegCardV2Data regCard, View view) {
        openCardDetail(regCard.getCardSid());
    }

    /**
     * The edit handlers for all card states share showCardOptionDialog. They exist separately only
     * so each binding branch wires its own listener.
     */
    private void onDisabledEditClick(QueryUserRegCardV2Res.QueryUserRegCardV2Data regCard, View view) {
        showCardOptionDialog(regCard);
    }

    private void onPeriodicEditClick(QueryUserRegCardV2Res.QueryUserRegCardV2Data regCard, View view) {
        showCardOptionDialog(regCard);
    }

    private void onPeriodicCardClick(QueryUserRegCardV2Res.QueryUserRegCardV2Data regCard, View view) {
        openCardDetail(regCard.getCardSid());
    }

    private void onDisabledCardClick(QueryUserRegCardV2Res.QueryUserRegCardV2Data regCard, View view) {
        openCardDetail(regCard.getCardSid());
    }

    /**
     * Explains that the figures for disabled and senior cards are not updated in real time. It is
     * attached to the not-real-time icon when a profile expiry date is present.
     */
    private void showNotRealTimeDialog(View view) {
        DialogUtils.onShowResultDialog(activity, activity.getString(R.string.this_is_not_real_time), activity.getString(R.string.this_is_not_real_time_detail), false);
    }

    /**
     * Shows the ESG image dialog when a special card's ESG panel is tapped. The regular and
     * disabled variants show the same image.
     */
    private void showPeriodicEsgDialog(View view) {
        DialogUtils.onShowImgDialog(activity, "https://cdn.example/esg/app-esg-1.png");
    }

    private void showDisabledEsgDialog(View view) {
        DialogUtils.onShowImgDialog(activity, "https://cdn.example/esg/app-esg-1.png");
    }

    /**
     * Passes the card sid under the key "cardSid" in a Bundle. The detail screen is expected to
     * read that key.
     */
    private void openCardDetail(String cardSid) {
        Bundle bundle = new Bundle();
        bundle.putString("cardSid", cardSid);
        IntentUtil.goAppInnerPage(activity, MyCardDetailActivity.class, bundle);
    }

    private void showRegularEsgDialog(View view) {
        DialogUtils.onShowImgDialog(activity, "https://cdn.example/esg/app-esg-1.png");
    }

    /**
     * Tells the user that this card's reward is given in metro points. It is wired only when the
     * card's isMark flag is set.
     */
    private void showMetroPointRewardDialog(View view) {
        DialogUtils.onShowResultDialog(activity, activity.getString(R.string.this_card_reward_by_metro_point), activity.getString(R.string.you_can_change_reward_setting), false);
    }

    /**
     * Chooses exactly one visible section for the page. Because holders are recycled, every branch
     * sets the visibility of all four section containers explicitly. No branch here makes
     * regularCardUnclaimed visible. A profile value not handled by the switch leaves the page as
     * it was last bound.
     */
    private void bindCardView(MyCardBannerAdapterViewHolder holder, QueryUserRegCardV2Res.QueryUserRegCardV2Data regCard, GetCardRewardDataRes res) {
        // The maintenance flag overrides the card profile. A card under maintenance shows only its
        // name, surface id and navigation, and the method returns before the profile switch.
        if (res.getData().isIsMaintain()) {
            holder.maintain.setVisibility(View.VISIBLE);
            holder.regularCardClaimed.setVisibility(View.GONE);
            holder.regularCardUnclaimed.setVisibility(View.GONE);
            holder.specialCard.setVisibility(View.GONE);
            // Applies the shared text gradient to the nickname in every state.
            TextViewUtils.setTextGradient2024(holder.tvMyCardNickname, activity);


            // On the detail page the edit icon replaces "show more", and the card-brand icon is
            // shown.
            if (isDetailPage) {
                holder.tvShowMore.setVisibility(View.GONE);
                holder.ivEdit.setVisibility(View.VISIBLE);
                holder.ivEdit.setOnClickListener(view -> onMaintainEditClick(regCard, view));
                holder.ivMyCardType.setVisibility(View.VISIBLE);
                // The card type arrives as a numeric string. Integer.parseInt throws on anything
                // else. Brand values outside the three listed cases leave ivMyCardType showing
                // whatever it held before.
                switch (SmartCardType.getEnum(Integer.parseInt(regCard.getCardType()))) {
                    case easycard:
                        Glide.with(activity).load(R.drawable.icon_easycard).into(holder.ivMyCardType);
                        break;
                    case ipass:
                        Glide.with(activity).load(R.drawable.icon_ipass).into(holder.ivMyCardType);
                        break;
                    case icash2_0:
                        Glide.with(activity).load(R.drawable.icon_icash2_0).into(holder.ivMyCardType);
                        break;
                }
            } else {
                // Off the detail page, the edit icon is hidden and "show more" navigates to the
                // detail screen for this card.
                holder.tvShowMore.setVisibility(View.VISIBLE);
                holder.ivEdit.setVisibility(View.GONE);
                TextViewUtils.setTextGradient2024(holder.tvShowMore, activity);
                // The listener captures this bind's regCard, so a recycled holder opens the card
                // it was bound to most recently.
                holder.tvShowMore.setOnClickListener(view -> onMaintainCardClick(regCard, view));
            }
            // The nickname comes from the registration list. The reward response is not used for
            // it.
            holder.tvMyCardNickname.setText(regCard.getCardName());
            // The stored surface id is encrypted. It is decrypted with the SmartCard IV resource
            // and the METROKEY resource plus the suffix "07", the same pair checkCardCanBeUnbind
            // uses to encrypt credentials.
            holder.tvMyCardSurfaceId.setText(TrtcUtil.getStr_DecryptAES(regCard.getCardSurfaceID(), activity.getString(R.string.IV_SmartCard), activity.getString(R.string.METROKEY) + "07"));
            return;
        }


        // The card profile from the reward response selects the layout. Regular uses the claimed
        // section, while Disabled, Senior_1, Senior_2 and Periodic share the special section with
        // different detail rows.
        switch (CardProfileEnum.getEnum(res.getData().getCardProfile())) {
            case Regular:
                // Regular cards show the claimed section, with ride count, estimated reward, ESG
                // figure and the reward bar.
                holder.maintain.setVisibility(View.GONE);
                holder.regularCardClaimed.setVisibility(View.VISIBLE);
                holder.regularCardUnclaimed.setVisibility(View.GONE);
                holder.specialCard.setVisibility(View.GONE);
                TextViewUtils.setTextGradient2024(holder.tvMyCardNickname, activity);


                if (isDetailPage) {
                    holder.tvShowMore.setVisibility(View.GONE);
                    holder.ivEdit.setVisibility(View.VISIBLE);
                    holder.ivEdit.setOnClickListener(view -> onRegularEditClick(regCard, view));
                    holder.ivMyCardType.setVisibility(View.VISIBLE);
                    switch (SmartCardType.getEnum(Integer.parseInt(regCard.getCardType()))) {
                        case easycard:
                            Glide.with(activity).load(R.drawable.icon_easycard).into(holder.ivMyCardType);
                            break;
                        case ipass:
                            Glide.with(activity).load(R.drawable.icon_ipass).into(holder.ivMyCardType);
                            break;
                        case icash2_0:
                            Glide.with(activity).load(R.drawable.icon_icash2_0).into(holder.ivMyCardType);
                            break;
                    }
                } else {
                    holder.tvShowMore.setVisibility(View.VISIBLE);
                    holder.ivEdit.setVisibility(View.GONE);
                    TextViewUtils.setTextGradient2024(holder.tvShowMore, activity);
                    holder.tvShowMore.setOnClickListener(view -> onRegularCardClick(regCard, view));
                }
                holder.tvMyCardNickname.setText(regCard.getCardName());
                holder.tvMyCardSurfaceId.setText(TrtcUtil.getStr_DecryptAES(regCard.getCardSurfaceID(), activity.getString(R.string.IV_SmartCard), activity.getString(R.string.METROKEY) + "07"));

                // Tapping the ESG panel shows the ESG image dialog.
                holder.clRegularCardEsg.setOnClickListener(view -> showRegularEsgDialog(view));

                // Monthly figures appear only when the response has a current period. Without one,
                // only the reward label is reset, and the counts keep their previous text.
                if (res.getData().getCurrent() != null) {
                    holder.tvRegularCardRideThisMonth.setText(String.valueOf(res.getData().getCurrent().getMrtCnt()));
                    holder.tvRegularCardEstimatedRewardAmount.setText(String.valueOf(res.getData().getCurrent().getRewardAmt()));

                    // isMark switches the reward label to metro points and enables an explanation
                    // dialog on the reward row.
                    if (regCard.getIsMark()) {
                        holder.ivRegularCardMetroPointIsmark.setVisibility(View.VISIBLE);
                        holder.tvRegularCardEstimatedReward.setText(activity.getString(R.string.estimated_reward_metro_point));
                        holder.llRegularCardEstimatedReward.setOnClickListener(view -> showMetroPointRewardDialog(view));
                    } else {
                        holder.ivRegularCardMetroPointIsmark.setVisibility(View.GONE);
                        holder.tvRegularCardEstimatedReward.setText(activity.getString(R.string.estimated_reward_amount));
                        // Clearing the listener stops a recycled holder from keeping the
                        // metro-point dialog from an earlier card.
                        holder.llRegularCardEstimatedReward.setOnClickListener(null);
                    }
                    // A missing carbon reduction value is shown as "0.0" rather than "null".
                    if (res.getData().getCurrent().getCarbonReduction() != null) {
                        holder.tvRegularCardEsg.setText(String.valueOf(res.getData().getCurrent().getCarbonReduction()));
                    } else {
                        holder.tvRegularCardEsg.setText("0.0");
                    }


                    // Finds the first enum level equal to the server's reward percent and resizes
                    // the bar. For example, a percent of 5 matches one, giving weights 1 and 2. A
                    // percent that matches no level, such as 7, leaves the bar weights unchanged.
                    Stream.of(CardRewardLevelServerEnum.values()).filter(enumValue -> matchesRewardLevel(res, enumValue)).findFirst().ifPresent(matchedEnum -> applyRewardLevel(holder,matchedEnum));

                } else {
                    // No current period, so the plain reward-amount label is used.
                    holder.tvRegularCardEstimatedReward.setText(activity.getString(R.string.estimated_reward_amount));
                }
                break;
            // Disabled and both senior profiles share one branch. They differ from Periodic only
            // in which expiry row is shown and which handlers are attached.
            case Disabled:
            case Senior_1:
            case Senior_2:
                // Special cards show ride count, estimated deducted amount and ESG, instead of
                // reward data.
                holder.maintain.setVisibility(View.GONE);
                holder.regularCardClaimed.setVisibility(View.GONE);
                holder.regularCardUnclaimed.setVisibility(View.GONE);
                holder.specialCard.setVisibility(View.VISIBLE);
                TextViewUtils.setTextGradient2024(holder.tvMyCardNickname, activity);


                if (isDetailPage) {
                    holder.tvShowMore.setVisibility(View.GONE);
                    holder.ivEdit.setVisibility(View.VISIBLE);
                    holder.ivEdit.setOnClickListener(view -> onDisabledEditClick(regCard, view));
                    holder.ivMyCardType.setVisibility(View.VISIBLE);
                    switch (SmartCardType.getEnum(Integer.parseInt(regCard.getCardType()))) {
                        case easycard:
                            Glide.with(activity).load(R.drawable.icon_easycard).into(holder.ivMyCardType);
                            break;
                        case ipass:
                            Glide.with(activity).load(R.drawable.icon_ipass).into(holder.ivMyCardType);
                            break;
                        case icash2_0:
                            Glide.with(activity).load(R.drawable.icon_icash2_0).into(holder.ivMyCardType);
                            break;
                    }
                } else {
                    holder.tvShowMore.setVisibility(View.VISIBLE);
                    holder.ivEdit.setVisibility(View.GONE);
                    TextViewUtils.setTextGradient2024(holder.tvShowMore, activity);
                    holder.tvShowMore.setOnClickListener(view -> onDisabledCardClick(regCard, view));
                }
                holder.tvMyCardNickname.setText(regCard.getCardName());
                holder.tvMyCardSurfaceId.setText(TrtcUtil.getStr_DecryptAES(regCard.getCardSurfaceID(), activity.getString(R.string.IV_SmartCard), activity.getString(R.string.METROKEY) + "07"));

                // The periodic row is always hidden. When an expiry date is present, the
                // extend-disabled-card row shows that date. When the date is empty, the extend
                // row's visibility is not touched here.
                holder.llPeriodicCard.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(res.getData().getProfileExpiryDate())) {
                    holder.llPleaseExtendDisabledCard.setVisibility(View.VISIBLE);
                    holder.llPeriodicCard.setVisibility(View.GONE);
                    holder.tvDisabledDate.setText(res.getData().getProfileExpiryDate());
                    // The not-real-time icon gets its explanation dialog only in this branch.
                    holder.ivNotRealTime.setOnClickListener(view -> showNotRealTimeDialog(view));
                }


                holder.clSpecialCardEsg.setOnClickListener(view -> showDisabledEsgDialog(view));

                // Monthly figures are filled only when a current period exists.
                if (res.getData().getCurrent() != null) {
                    holder.tvSpecialCardRideThisMonth.setText(String.valueOf(res.getData().getCurrent().getMrtCnt()));
                    // Special cards show getMrtAmt, while regular cards show getRewardAmt.
                    holder.tvSpecialCardEstimatedDeductAmount.setText(String.valueOf(res.getData().getCurrent().getMrtAmt()));

                    if (res.getData().getCurrent().getCarbonReduction() != null) {
                        holder.tvSpecialCardEsg.setText(String.valueOf(res.getData().getCurrent().getCarbonReduction()));
                    } else {
                        holder.tvSpecialCardEsg.setText("0.0");
                    }
                }

                break;
            // Periodic cards reuse the special section but show the periodic expiry row instead of
            // the extend row.
            case Periodic:
                holder.maintain.setVisibility(View.GONE);
                holder.regularCardClaimed.setVisibility(View.GONE);
                holder.regularCardUnclaimed.setVisibility(View.GONE);
                holder.specialCard.setVisibility(View.VISIBLE);
                TextViewUtils.setTextGradient2024(holder.tvMyCardNickname, activity);


                if (isDetailPage) {
                    holder.tvShowMore.setVisibility(View.GONE);
                    holder.ivEdit.setVisibility(View.VISIBLE);
                    holder.ivEdit.setOnClickListener(view -> onPeriodicEditClick(regCard, view));
                    holder.ivMyCardType.setVisibility(View.VISIBLE);
                    switch (SmartCardType.getEnum(Integer.parseInt(regCard.getCardType()))) {
                        case easycard:
                            Glide.with(activity).load(R.drawable.icon_easycard).into(holder.ivMyCardType);
                            break;
                        case ipass:
                            Glide.with(activity).load(R.drawable.icon_ipass).into(holder.ivMyCardType);
                            break;
                        case icash2_0:
                            Glide.with(activity).load(R.drawable.icon_icash2_0).into(holder.ivMyCardType);
                            break;
                    }
                } else {
                    holder.tvShowMore.setVisibility(View.VISIBLE);
                    holder.ivEdit.setVisibility(View.GONE);
                    TextViewUtils.setTextGradient2024(holder.tvShowMore, activity);
                    holder.tvShowMore.setOnClickListener(view -> onPeriodicCardClick(regCard, view));
                }
                holder.tvMyCardNickname.setText(regCard.getCardName());
                holder.tvMyCardSurfaceId.setText(TrtcUtil.getStr_DecryptAES(regCard.getCardSurfaceID(), activity.getString(R.string.IV_SmartCard), activity.getString(R.string.METROKEY) + "07"));


                // This is the mirror of the disabled branch. With a non-empty expiry date, only
                // the periodic row is visible and it shows the date.
                if (!StringUtils.isEmpty(res.getData().getProfileExpiryDate())) {
                    holder.llPleaseExtendDisabledCard.setVisibility(View.GONE);
                    holder.llPeriodicCard.setVisibility(View.VISIBLE);
                    holder.tvPeriodicDate.setText(res.getData().getProfileExpiryDate());
                }

                // The ESG handler is set again on every bind, because the shared panel may hold
                // the disabled card's handler from a recycled holder.
                holder.clSpecialCardEsg.setOnClickListener(view -> showPeriodicEsgDialog(view));

                if (res.getData().getCurrent() != null) {
                    holder.tvSpecialCardRideThisMonth.setText(String.valueOf(res.getData().getCurrent().getMrtCnt()));
                    holder.tvSpecialCardEstimatedDeductAmount.setText(String.valueOf(res.getData().getCurrent().getMrtAmt()));

                    if (res.getData().getCurrent().getCarbonReduction() != null) {
                        holder.tvSpecialCardEsg.setText(String.valueOf(res.getData().getCurrent().getCarbonReduction()));
                    } else {
                        holder.tvSpecialCardEsg.setText("0.0");
                    }
                }
                break;
        }
    }

    /**
     * Called by the rename dialog's confirm button.
     */
    private void onConfirmCardName(EditText editText, QueryUserRegCardV2Res.QueryUserRegCardV2Data regCard, DialogInterface dialog, int which) {
        // StringUtils.verifyCardName returns an error message, and an empty result means the name
        // is acceptable. It is called again in the else branch to get the message to show.
        if (StringUtils.isEmpty(StringUtils.verifyCardName(editText))) {
            dialog.dismiss();
            // The rename request runs on io. The reply is shown on the main thread, and failures
            // are only logged, with no message to the user.
            Observable.fromCallable(() -> updateCardName(regCard, editText))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> handleUpdateCardNameResponse(res),
                            err -> Log.e(TAG, "updateCardName error: " + Log.getStackTraceString(err)));

        } else {
            // Invalid input shows the validation message. The code here does not send a request.
            DialogUtils.onShowResultDialog(activity, activity.getString(R.string.prompt), StringUtils.verifyCardName(editText), false);
        }
    }

    /**
     * Reads STATUS and DESC from the nested SOAP-style result. Every level of the chain must be
     * present.
     */
    private void handleUpdateCardNameResponse(UpdateUserRegCardRes res) {
        String status = res.getResponseBody11().getUpdateUserRegCardResponse().getUpdateUserRegCardResult().getRoot().getResult().getSTATUS();
        String desc = res.getResponseBody11().getUpdateUserRegCardResponse().getUpdateUserRegCardResult().getRoot().getResult().getDESC();
        // The status check ignores case, so "ok" and "OK" both count as success. Any other status
        // shows the server's DESC text.
        if (status.equalsIgnoreCase("OK")) {
            DialogUtils.onShowResultDialog(activity, activity.getString(R.string.prompt), activity.getString(R.string.modify_success), false);
            // Refreshes only when the host is the detail screen. On other hosts the banner keeps
            // the old name until it is reloaded.
            if (activity instanceof MyCardDetailActivity) {
                ((MyCardDetailActivity) activity).refreshUI();
            }
        } else {
            DialogUtils.onShowResultDialog(activity, activity.getString(R.string.prompt), desc, false);
        }
    }

    /**
     * Closes the option dialog before opening the rename dialog, so only one dialog is visible.
     */
    private void onModifyNameOptionClick(AlertDialog optionDialog, QueryUserRegCardV2Res.QueryUserRegCardV2Data regCard, View view) {
        optionDialog.dismiss();
        showModifyNameDialog(regCard);
    }

    /**
     * Closes the option dialog and moves to the unbind confirmation. The first step of the unbind
     * chain is showCardOptionDialog, then showUnbindConfirmDialog, then onUnbindConfirm.
     */
    private void onUnbindOptionClick(AlertDialog optionDialog, QueryUserRegCardV2Res.QueryUserRegCardV2Data regCard, View view) {
        optionDialog.dismiss();
        showUnbindConfirmDialog(regCard);
    }

    /**
     * Asks the service whether this card sid may be unbound, using the member's registration
     * query. It runs synchronously on io.
     */
    private Boolean checkCardCanBeUnbind(QueryUserRegCardV2Res.QueryUserRegCardV2Data regCard) throws Exception {
        // The UUID and password are AES-encrypted with the same IV and key resources used to
        // decrypt surface ids, whereas the other requests here send them as returned.
        String encryptedUUID = TrtcUtil.getStr_AES(TrtcUtil.getMemberUUID(activity), activity.getString(R.string.IV_SmartCard), activity.getString(R.string.METROKEY) + "07");
        String encryptedPassword = TrtcUtil.getStr_AES(TrtcUtil.getMemberPassword(activity), activity.getString(R.string.IV_SmartCard), activity.getString(R.string.METROKEY) + "07");
        QueryUserRegCardV2Req queryUserRegCardV2Req = new QueryUserRegCardV2Req();
        queryUserRegCardV2Req.setUUID(encryptedUUID);
        queryUserRegCardV2Req.setPW(encryptedPassword);
        // A null result cannot reach onCardCanBeUnbindResult, because RxJava 3's fromCallable
        // turns a null return into an error, which goes to onCheckUnbindError.
        return MobileAppMetroServiceAPIUtils.isCardCanBeUnbind(queryUserRegCardV2Req, regCard.getCardSid());
    }

    /**
     * Sends the delete request for this card sid. It runs on io only after checkCardCanBeUnbind
     * has returned true.
     */
    private DeleteUserRegCardRes unbindCard(QueryUserRegCardV2Res.QueryUserRegCardV2Data regCard) throws Exception {
        String nowIPAddress = AppUtils.getLocalIpAddress();
        if (nowIPAddress.equals("192.0.0.1")) {
            SingleHttpClient.sendLog(activity, "API1");
        } else {
            nowIPAddress = AppUtils.getLocalIpAddress();
        }

        DeleteUserRegCardReq deleteUserRegCardReq = new DeleteUserRegCardReq();
        DeleteUserRegCardReq.RequestBody11 requestBody11 = new DeleteUserRegCardReq.RequestBody11();
        DeleteUserRegCardReq.RequestBody11.DeleteUserRegCard deleteUserRegCard = new DeleteUserRegCardReq.RequestBody11.DeleteUserRegCard();
        // The card is identified only by its sid, with the member credentials and client address.
        deleteUserRegCard.setCardSid(regCard.getCardSid());
        deleteUserRegCard.setUserClientIP(nowIPAddress);
        deleteUserRegCard.setPassword(TrtcUtil.getMemberPassword(activity));
        deleteUserRegCard.setUUID(TrtcUtil.getMemberUUID(activity));

        requestBody11.setDeleteUserRegCard(deleteUserRegCard);
        deleteUserRegCardReq.setRequestBody11(requestBody11);
        return MobileAppMetroServiceAPIUtils.deleteUserRegCard(deleteUserRegCardReq);
    }

    /**
     * Runs from the unbind-completed dialog. It refreshes the detail screen so the removed card
     * disappears.
     */
    private void onUnbindCompletedConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity instanceof MyCardDetailActivity) {
            ((MyCardDetailActivity) activity).refreshUI();
        }
    }

    /**
     * Shows a completion dialog on an "OK" status (ignoring case). Any other status shows the
     * generic unbind error text, and the server's DESC is not used.
     */
    private void handleUnbindCardResponse(DeleteUserRegCardRes res) {
        // The reply is read through the same nested path as in the rename flow, and every level
        // must be non-null.
        if (res.getResponseBody11().getDeleteUserRegCardResponse().getDeleteUserRegCardResult().getRoot().getResult().getSTATUS().equalsIgnoreCase("OK")) {
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(activity, R.style.Theme_App_MaterialDialogAlert);
            View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_title_msg_style, null);
            ((TextView) dialogView.findViewById(R.id.tv_title)).setText(activity.getString(R.string.unbind_card));
            ((TextView) dialogView.findViewById(R.id.tv_msg)).setText(activity.getString(R.string.completed));
            materialAlertDialogBuilder.setView(dialogView);
            // The refresh waits until the user confirms the completion dialog.
            materialAlertDialogBuilder.setPositiveButton(activity.getString(R.string.confirm), (dialog, which) -> onUnbindCompletedConfirm(dialog, which));
            materialAlertDialogBuilder.show();
        } else {
            // An unbind refused by the service looks the same to the user as a failed call in
            // onUnbindCardError.
            DialogUtils.onShowResultDialog(activity, activity.getString(R.string.prompt), activity.getString(R.string.error_handle_unbind_card), false);
        }
    }

    /**
     * Handles failures of the delete call itself. The log tag text differs from
     * onCheckUnbindError, which helps tell the two steps apart.
     */
    private void onUnbindCardError(Throwable err) {
        Log.e(TAG, "unbindCard error: " + Log.getStackTraceString(err));
        DialogUtils.onShowResultDialog(activity, activity.getString(R.string.prompt), activity.getString(R.string.error_handle_unbind_card), false);
    }

    /**
     * The second step of unbind. It sends the delete only when the service allowed it.
     */
    private void onCardCanBeUnbindResult(QueryUserRegCardV2Res.QueryUserRegCardV2Data regCard, Boolean canBeUnbind) {
        Log.d(TAG, "cardCanBeUnbind: " + canBeUnbind);
        // The Boolean is unboxed here. fromCallable has already excluded null.
        if (canBeUnbind) {
            Observable.fromCallable(() -> unbindCard(regCard))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> handleUnbindCardResponse(res), err -> onUnbindCardError(err));
        } else {
            // When unbinding is not allowed, a warning is shown and no delete request is sent.
            DialogUtils.onShowResultDialog(activity, activity.getString(R.string.prompt), activity.getString(R.string.unbind_card_warning), false);
        }
    }

    /**
     * Handles failures of the eligibility check, which includes a null return from the service.
     */
    private void onCheckUnbindError(Throwable err) {
        Log.e(TAG, "unbind card error: " + Log.getStackTraceString(err));
        DialogUtils.onShowResultDialog(activity, activity.getString(R.string.prompt), activity.getString(R.string.error_handle_unbind_card), false);
    }

    /**
     * Runs when the user confirms unbinding. It closes the dialog and starts the eligibility
     * check.
     */
    private void onUnbindConfirm(QueryUserRegCardV2Res.QueryUserRegCardV2Data regCard, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The check runs on io and the result is handled on the main thread. The delete in
        // onCardCanBeUnbindResult therefore always starts after the check succeeds.
        Observable.fromCallable(() -> checkCardCanBeUnbind(regCard))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(canBeUnbind -> onCardCanBeUnbindResult(regCard, canBeUnbind), err -> onCheckUnbindError(err));
    }

    /**
     * The option dialog is built from a custom layout instead of builder buttons. Its three text
     * views are wired to click handlers by hand.
     */
    private void showCardOptionDialog(QueryUserRegCardV2Res.QueryUserRegCardV2Data regCard) {
        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(activity, R.style.Theme_App_MaterialDialogAlert);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_modify_card_option, null);
        // show() returns the dialog. The listeners below need that dialog so they can close it.
        AlertDialog optionDialog = materialAlertDialogBuilder.setView(dialogView).show();
        dialogView.findViewById(R.id.tv_modify_card_name).setOnClickListener(view -> onModifyNameOptionClick(optionDialog, regCard, view));
        dialogView.findViewById(R.id.tv_unbind_card).setOnClickListener(view -> onUnbindOptionClick(optionDialog, regCard, view));
        // Cancel only closes the option dialog.
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(view -> optionDialog.dismiss());
    }

    /**
     * Confirmation step before any unbind request. Nothing is sent unless the user presses
     * confirm.
     */
    private void showUnbindConfirmDialog(QueryUserRegCardV2Res.QueryUserRegCardV2Data regCard) {
        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(activity, R.style.Theme_App_MaterialDialogAlert);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_title_msg_style, null);
        ((TextView) dialogView.findViewById(R.id.tv_title)).setText(activity.getString(R.string.unbind_card));
        ((TextView) dialogView.findViewById(R.id.tv_msg)).setText(activity.getString(R.string.unbind_card_confirm));
        // Confirm passes the card on to the eligibility check. Cancel closes the dialog with no
        // request.
        materialAlertDialogBuilder.setView(dialogView)
                .setPositiveButton(activity.getString(R.string.confirm), (dialog, which) -> onUnbindConfirm(regCard, dialog, which))
                .setNegativeButton(activity.getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Maps the server's reward percent to a step of the reward bar. The four levels are 0, 5, 10
     * and 15, and setRewardLevel turns each into a pair of weights.
     */
    public enum CardRewardLevelServerEnum {
        zero(0),
        one(5),
        two(10),
        three(15);

        /**
         * Compared with getNewRewardPercent in matchesRewardLevel.
         */
        private int level;

        CardRewardLevelServerEnum(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }
    }

    /**
     * An inner class, so creating it needs an adapter instance. It caches every sub-view of all
     * sections once per holder.
     */
    public class MyCardBannerAdapterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Root of the maintenance section. bindCardView makes it visible only for cards under
         * maintenance.
         */
        private View maintain;
        private TextView tvMyCardNickname;
        private TextView tvMyCardSurfaceId;
        private TextView tvShowMore;
        private ImageView ivMyCardType;
        private ImageView ivEdit;

        /**
         * Root of the regular claimed section, which is shown for the Regular profile.
         */
        private View regularCardClaimed;
        private TextView tvRegularCardRideThisMonth;
        private TextView tvRegularCardEstimatedRewardAmount;
        private LinearLayout llRegularCardEstimatedReward;
        private TextView tvRegularCardEstimatedReward;
        private ImageView ivRegularCardMetroPointIsmark;
        private TextView tvRegularCardEsg;
        /**
         * Two segments of the reward bar, which share width by layout weight inside a LinearLayout
         * parent.
         */
        private View vRegularCardRewardChartColor1;
        private View vRegularCardRewardChartColor2;
        private ConstraintLayout clRegularCardEsg;

        /**
         * Root of the regular unclaimed section. bindCardView always hides it.
         */
        private View regularCardUnclaimed;
        private TextView tvRegularCardUnclaimedYmMoney;
        private TextView tvRegularCardUnclaimedDearLine;

        /**
         * Root of the special section, shared by the Disabled, Senior_1, Senior_2 and Periodic
         * profiles.
         */
        private View specialCard;
        private TextView tvSpecialCardRideThisMonth;
        private TextView tvSpecialCardEstimatedDeductAmount;
        private ConstraintLayout clSpecialCardEsg;
        private TextView tvSpecialCardEsg;
        private View llPleaseExtendDisabledCard;
        private TextView tvDisabledDate;
        private ImageView ivNotRealTime;
        private View llPeriodicCard;
        private TextView tvPeriodicDate;

        /**
         * Looks up every sub-view once, so binding never has to search the view tree.
         */
        public MyCardBannerAdapterViewHolder(View itemView) {
            super(itemView);
            maintain = itemView.findViewById(R.id.layout_my_card_banner_maintain);
            tvMyCardNickname = itemView.findViewById(R.id.tv_my_card_nickname);
            tvMyCardSurfaceId = itemView.findViewById(R.id.tv_my_card_surfaceid);
            tvShowMore = itemView.findViewById(R.id.tv_show_more);
            ivMyCardType = itemView.findViewById(R.id.iv_card_type);
            ivEdit = itemView.findViewById(R.id.iv_edit);

            // Children of each section are looked up inside that section's root. A shared id such
            // as tv_esg therefore resolves to the copy in the regular section.
            regularCardClaimed = itemView.findViewById(R.id.layout_my_card_banner_regular_claimed);
            tvRegularCardRideThisMonth = regularCardClaimed.findViewById(R.id.tv_regular_card_ride_this_month);
            tvRegularCardEstimatedRewardAmount = regularCardClaimed.findViewById(R.id.tv_regular_card_estimated_reward_amount);
            llRegularCardEstimatedReward = regularCardClaimed.findViewById(R.id.ll_regular_card_estimated_reward);
            tvRegularCardEstimatedReward = regularCardClaimed.findViewById(R.id.tv_regular_card_estimated_reward);
            ivRegularCardMetroPointIsmark = regularCardClaimed.findViewById(R.id.iv_regular_card_metro_point_ismark);
            tvRegularCardEsg = regularCardClaimed.findViewById(R.id.tv_esg);
            vRegularCardRewardChartColor1 = regularCardClaimed.findViewById(R.id.v_regular_card_reward_chart_color_1);
            vRegularCardRewardChartColor2 = regularCardClaimed.findViewById(R.id.v_regular_card_reward_chart_color_2);
            clRegularCardEsg = regularCardClaimed.findViewById(R.id.cl_regular_card_esg);


            regularCardUnclaimed = itemView.findViewById(R.id.layout_my_card_banner_regular_unclaimed);
            tvRegularCardUnclaimedYmMoney = regularCardUnclaimed.findViewById(R.id.tv_regular_card_unclaimed_ym_money);
            tvRegularCardUnclaimedDearLine = regularCardUnclaimed.findViewById(R.id.tv_regular_card_unclaimed_deadline);


            // If the layout lacks a section root, the findViewById calls on it throw right away,
            // while the holder is being created.
            specialCard = itemView.findViewById(R.id.layout_my_card_banner_special_card);
            tvSpecialCardRideThisMonth = specialCard.findViewById(R.id.tv_special_card_ride_this_month);
            tvSpecialCardEstimatedDeductAmount = specialCard.findViewById(R.id.tv_special_card_estimated_deduct_amount);
            clSpecialCardEsg = specialCard.findViewById(R.id.cl_special_card_esg);
            tvSpecialCardEsg = specialCard.findViewById(R.id.tv_special_card_esg);
            llPleaseExtendDisabledCard = specialCard.findViewById(R.id.ll_please_extend_disabled_card);
            tvDisabledDate = specialCard.findViewById(R.id.tv_disabled_date);
            ivNotRealTime = specialCard.findViewById(R.id.iv_not_real_time);
            llPeriodicCard = specialCard.findViewById(R.id.ll_periodic_card);
            tvPeriodicDate = specialCard.findViewById(R.id.tv_periodic_date);


        }

        /**
         * Sets the two bar weights so they always total 3, and the level decides the split. For
         * example, two gives 2 and 1, so the first segment fills about two thirds of the width.
         * The layout params are cast to LinearLayout.LayoutParams, which requires a LinearLayout
         * parent.
         */
        public void setRewardLevel(CardRewardLevelServerEnum level) {
            // Each case writes both weights. Without that, a recycled holder could keep one
            // segment's old weight.
            switch (level) {
                case zero:
                    LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) vRegularCardRewardChartColor1.getLayoutParams();
                    params1.weight = 0f;
                    vRegularCardRewardChartColor1.setLayoutParams(params1);

                    LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) vRegularCardRewardChartColor2.getLayoutParams();
                    params2.weight = 3f;
                    vRegularCardRewardChartColor2.setLayoutParams(params2);
                    break;
                // Level one gives weights 1 and 2, so the first segment takes one third.
                case one:
                    LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) vRegularCardRewardChartColor1.getLayoutParams();
                    params3.weight = 1f;
                    vRegularCardRewardChartColor1.setLayoutParams(params3);

                    LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) vRegularCardRewardChartColor2.getLayoutParams();
                    params4.weight = 2f;
                    vRegularCardRewardChartColor2.setLayoutParams(params4);
                    break;
                // Level two gives weights 2 and 1.
                case two:
                    LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) vRegularCardRewardChartColor1.getLayoutParams();
                    params5.weight = 2f;
                    vRegularCardRewardChartColor1.setLayoutParams(params5);

                    LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) vRegularCardRewardChartColor2.getLayoutParams();
                    params6.weight = 1f;
                    vRegularCardRewardChartColor2.setLayoutParams(params6);
                    break;
                // Level three gives weights 3 and 0, so the first segment fills the whole bar.
                case three:
                    LinearLayout.LayoutParams params11 = (LinearLayout.LayoutParams) vRegularCardRewardChartColor1.getLayoutParams();
                    params11.weight = 3f;
                    vRegularCardRewardChartColor1.setLayoutParams(params11);

                    LinearLayout.LayoutParams params22 = (LinearLayout.LayoutParams) vRegularCardRewardChartColor2.getLayoutParams();
                    params22.weight = 0f;
                    vRegularCardRewardChartColor2.setLayoutParams(params22);
                    break;
            }
        }
    }

}
