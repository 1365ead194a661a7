/*
 * Runs the metro-point shop screen: it inflates one binding, wires the title-bar buttons and fills
 * two fixed horizontal rows of tiles. On every resume it reloads the banner, the balance and the
 * coupon strip through three independent RxJava calls that fetch on the io scheduler and render on
 * the main thread. Most title-bar actions pass the same gate (member check, then first-time-PIN
 * check) before opening a page or the camera. Results return through onActivityResult under
 * request codes 1000 (QR scan), 1001 (tree-point conversion) and 2001 (PIN verified). A plain
 * background thread decides whether the welfare icon shows, and tapping it saves an image to the
 * gallery.
 */
package tw.com.callanex.isf.member.metropoint.shop;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanIntentResult;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.is.android05.databinding.ActivityMetropointshopBinding;
import tw.com.callanex.is.android05.databinding.RecycleviewMetroPointItemBinding;
import tw.com.callanex.is.android05.databinding.RecycleviewMetroPointTransferToCouponItemBinding;
import tw.com.callanex.isf.BaseAppCompatActivity;
import tw.com.callanex.isf.Entity.BaseResponse;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.gomap.activity.GoMapActivity;
import tw.com.callanex.isf.gomap.enumeration.GoMapCategoryServerEnum;
import tw.com.callanex.isf.member.AddMemberActivity2024;
import tw.com.callanex.isf.member.entity.MetroShowCertificateOfAppreciationRes;
import tw.com.callanex.isf.member.metropoint.MetroPointActivity2024;
import tw.com.callanex.isf.member.metropoint.MetroPointSetupPinActivity;
import tw.com.callanex.isf.member.metropoint.MetroPointShowPayQRCodeActivity;
import tw.com.callanex.isf.member.metropoint.MetroPointUserInputPointActivity;
import tw.com.callanex.isf.member.metropoint.MetroPointVerifyPinActivity;
import tw.com.callanex.isf.member.metropoint.entity.GetPointBNRes;
import tw.com.callanex.isf.member.metropoint.entity.GetPointCouponRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointGetMerchantInfoRes;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointParticipateActivityRes;
import tw.com.callanex.isf.member.metropoint.entity.ParticipateActivityQR;
import tw.com.callanex.isf.member.metropoint.entity.TreePointConvertPointReq;
import tw.com.callanex.isf.member.metropoint.entity.TreePointConvertPointRes;
import tw.com.callanex.isf.member.metropoint.metrocouponmall.MetroCouponMallActivity;
import tw.com.callanex.isf.member.metropoint.publicwelfare.MetroPointPublicWelfareActivity;
import tw.com.callanex.isf.member.metropoint.treepoint.TreePointShopActivity;
import tw.com.callanex.isf.member.metropoint.utils.TimeUtils;
import tw.com.callanex.isf.util.DialogUtils;
import tw.com.callanex.isf.util.IntentUtil;
import tw.com.callanex.isf.util.PinPointAPIUtils;
import tw.com.callanex.isf.util.QRCodeUtils;
import tw.com.callanex.isf.util.SPUtils;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.StringUtils;
import tw.com.callanex.isf.util.ToastUtil;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;
import tw.com.callanex.isf.util.WsMetroServiceAPIUtils;

/**
 * Setup is done in init(), while onCreate only calls super; every field below is first populated
 * there.
 */
public class MetroPointShopActivity extends BaseAppCompatActivity {
    private static final String logTag = "MetroPointShopActivity";
    /**
     * Root binding for the screen; click handlers and every refresh callback read it, so none of
     * them may run before init() assigns it.
     */
    private ActivityMetropointshopBinding activityMetropointshopBinding;

    @Override
    protected void init() {
        super.init();
        Log.d(logTag, "init");

        TrtcUtil_k.Companion.setStatusBarBG2024(this, R.color.F3F3F3);

        // The binding must be inflated and set as content view before any listener or adapter
        // below touches its child views.
        activityMetropointshopBinding = ActivityMetropointshopBinding.inflate(getLayoutInflater());
        setContentView(activityMetropointshopBinding.getRoot());

        // Unlike the title-bar entries, this tile goes through onPublicWelfareClick, which checks
        // only the PIN state and not membership.
        activityMetropointshopBinding.viewMetroPointToPublicWelfare.setOnClickListener(this::onPublicWelfareClick);
        activityMetropointshopBinding.titlebar.ivBack.setOnClickListener(this::onBackClick);

        initTitleBarListeners();

        initRecyclerViews();

        // 檢查是否要顯示好康icon
        activityMetropointshopBinding.ivWelfareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Download and gallery save run on a separate thread; the icon is only
                    // reachable when checkCertificateOfAppreciation made it visible.
                    saveImageInBackground("https://images.example/appresource/app_certificateofappreciation.jpg");
                }
            }
        );
        // Visibility is decided asynchronously, so the icon keeps its layout-default visibility
        // until the server answer is posted back.
        loadWelfareIcon();
    }

    /**
     * Each branch requires RESULT_OK, so a cancelled scan, PIN check or conversion drops into the
     * final log-only branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(logTag, "requestCode: " + requestCode + " , resultCode: " + resultCode + " ,data: " + data);

        // 捷運點，掃描樹點轉點回傳
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // The returned intent carries the ConvertPointAmount and TreePointPhoneNumber extras
            // that transferTreePoint reads.
            transferTreePoint(data);
        }
        // 掃描捷運點QR
        else if (requestCode == 1000 && resultCode == RESULT_OK) {
            // The scan was launched with request code 1000 by QRCodeUtils.openCameraToScanQRCode,
            // so the result is decoded with the scanner's own contract.
            ScanIntentResult scanResult = new ScanContract().parseResult(resultCode, data);
            String rawContent = scanResult.getContents();
            Log.d(logTag, "onActivityResult, rawContent: " + rawContent);

            // Null contents mean no code was read; the user gets an error dialog and
            // handleScanResult is never called with null.
            if (rawContent == null) {
                Log.w(logTag, "onActivityResult,  pre check not ok!");
                DialogUtils.onShowResultDialog(this,
                        getString(R.string.error_handle_scan_qrcode), "", false);
                return;
            }
            handleScanResult(rawContent);
        } else if (requestCode == 2001 && resultCode == RESULT_OK) {
            // Code 2001 comes from onShowQrcodeClick, so an OK result means the PIN was verified
            // and the payment QR page may open.
            IntentUtil.goAppInnerPage(MetroPointShopActivity.this, MetroPointShowPayQRCodeActivity.class);
        } else {
            Log.w(logTag, "we don't have this case");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only code 1000, raised by onScanQrcodeClick when the camera is denied, is handled; on grant
     * it resumes the scan flow through the same membership and PIN checks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(logTag, "onRequestPermissionsResult requestCode: " + requestCode);

        switch (requestCode) {
            case 1000:
                // An empty grantResults array (interrupted request) is treated the same as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 判斷有無會員資格
                    if (!TrtcUtil.isMember(this)) {
                        TrtcUtil.showMemberExclusive(this, getString(R.string.this_is_member_only), AddMemberActivity2024.class);
                    }
                    // 判斷是否首次設定PIN (還未設PIN)
                    else if (SPUtils.MetroPointSetting.isFirstTimeSetupPin(this)) {
                        // 設定PIN
                        IntentUtil.goAppInnerPage(this, MetroPointSetupPinActivity.class);
                    } else {
                        // 開啟相機掃描QR
                        QRCodeUtils.openCameraToScanQRCode(this, 1000);
                    }
                } else {
                    // Denial only shows a toast; the user must enable the camera in system
                    // settings and tap scan again.
                    ToastUtil.showShortToast(this, "需要您的相機權限，請至系統設定打開");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here rather than in init means the balance, banner and coupons update whenever
        // the user returns from a child page, such as after paying or converting points.
        refreshUI();
    }

    private void initTitleBarListeners() {
        activityMetropointshopBinding.titlebar.ivMetroPoint.setOnClickListener(this::onMetroPointClick);
        activityMetropointshopBinding.titlebar.llMetroPointEntry.setOnClickListener(this::onEntryClick);
        activityMetropointshopBinding.titlebar.ivShowQrcode.setOnClickListener(this::onShowQrcodeClick);
        activityMetropointshopBinding.titlebar.ivScanQrcode.setOnClickListener(this::onScanQrcodeClick);
        activityMetropointshopBinding.titlebar.ivSetting.setOnClickListener(this::onSettingClick);
    }

    /**
     * The lists hold only index strings; the adapters use just the list size for item count and
     * the position to choose image and target.
     */
    private void initRecyclerViews() {
        // A span count of 1 with HORIZONTAL orientation gives a single row that scrolls sideways.
        activityMetropointshopBinding.rvMetroPointShop.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        List<String> shopList = new ArrayList<>();

        // tree_point_end 之後，樹點票券商品自動下架
        if (TimeUtils.isNowAfterDateTime(getString(R.string.tree_point_end))) {
            // After the tree-point end time only positions 0 to 2 exist; before it, four items
            // include the tree-point shop at position 3. MetroPointShopAdapter repeats the same
            // time check when binding, so both checks must stay in step.
            for (int index = 0; index < 3; index++) {
                shopList.add(String.valueOf(index));
            }
        } else {
            for (int index = 0; index < 4; index++) {
                shopList.add(String.valueOf(index));
            }
        }

        MetroPointShopAdapter metroPointShopAdapter = new MetroPointShopAdapter(shopList);
        activityMetropointshopBinding.rvMetroPointShop.setAdapter(metroPointShopAdapter);

        activityMetropointshopBinding.rvMetroPointTransfer.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        List<String> transferShopList = new ArrayList<>();
        // Two transfer tiles; MetroPointTransferAdapter binds position 0 and position 1
        // differently.
        for (int index = 0; index < 2; index++) {
            transferShopList.add(String.valueOf(index));
        }
        MetroPointTransferAdapter metroPointTransferAdapter = new MetroPointTransferAdapter(transferShopList);
        activityMetropointshopBinding.rvMetroPointTransfer.setAdapter(metroPointTransferAdapter);

        activityMetropointshopBinding.ivMetroPointTransferToCouponMore.setOnClickListener(this::onCouponMoreClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onCouponMoreClick(View view) {
        IntentUtil.goAppCouponActivity(this);
    }

    /**
     * Non-members get the member-only prompt leading to AddMemberActivity2024; members without a
     * PIN are sent to PIN setup before anything else.
     */
    private void onEntryClick(View view) {
        // 判斷有無會員資格
        if (TrtcUtil.isMember(this)) {
            // 判斷是否首次設定PIN (還未設PIN)
            if (SPUtils.MetroPointSetting.isFirstTimeSetupPin(this)) {
                // 設定PIN
                IntentUtil.goAppInnerPage(this, MetroPointSetupPinActivity.class);
            } else {
                // 進入捷運點
                IntentUtil.goAppInnerPage(this, MetroPointActivity2024.class);
            }
        } else {
            TrtcUtil.showMemberExclusive(this, getString(R.string.this_is_member_only), AddMemberActivity2024.class);
        }
    }

    private void onShowQrcodeClick(View view) {
        // 判斷有無會員資格
        if (TrtcUtil.isMember(this)) {
            // 判斷是否首次設定PIN (還未設PIN)
            if (SPUtils.MetroPointSetting.isFirstTimeSetupPin(this)) {
                // 設定PIN
                IntentUtil.goAppInnerPage(this, MetroPointSetupPinActivity.class);
            } else {
                // 點選付款條碼
                Intent intent = new Intent();
                // Started for a result with code 2001, so onActivityResult opens the payment QR
                // page only after the PIN check reports success.
                intent.setClass(this, MetroPointVerifyPinActivity.class);
                startActivityForResult(intent, 2001);
            }
        } else {
            TrtcUtil.showMemberExclusive(this, getString(R.string.this_is_member_only), AddMemberActivity2024.class);
        }
    }

    private void onScanQrcodeClick(View view) {
        // Only an explicit denial triggers the request; its answer arrives in
        // onRequestPermissionsResult under code 1000, which repeats the member and PIN gate there.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            requestPermissions(new String[]{android.Manifest.permission.CAMERA}, 1000);
        } else {
            // 判斷有無會員資格
            if (TrtcUtil.isMember(this)) {
                // 判斷是否首次設定PIN (還未設PIN)
                if (SPUtils.MetroPointSetting.isFirstTimeSetupPin(this)) {
                    // 設定PIN
                    IntentUtil.goAppInnerPage(this, MetroPointSetupPinActivity.class);
                } else {
                    // 開啟相機掃描QR
                    QRCodeUtils.openCameraToScanQRCode(this, 1000);
                }
            } else {
                TrtcUtil.showMemberExclusive(this, getString(R.string.this_is_member_only), AddMemberActivity2024.class);
            }
        }
    }

    private void onSettingClick(View view) {
        // 判斷有無會員資格
        if (TrtcUtil.isMember(this)) {
            // 判斷是否首次設定PIN (還未設PIN)
            if (SPUtils.MetroPointSetting.isFirstTimeSetupPin(this)) {
                // 設定PIN
                IntentUtil.goAppInnerPage(this, MetroPointSetupPinActivity.class);
            } else {
                // 進入捷運點設定
                Bundle bundle = new Bundle();
                // START_FRAGMENT tells MetroPointActivity2024 which fragment to open first; here
                // it is the change-PIN page.
                bundle.putInt("START_FRAGMENT", MetroPointActivity2024.FragmentType.CHANGE_PIN.getType());
                IntentUtil.goAppInnerPage(this, MetroPointActivity2024.class, bundle);
            }
        } else {
            TrtcUtil.showMemberExclusive(this, getString(R.string.this_is_member_only), AddMemberActivity2024.class);
        }
    }

    /**
     * No membership check here; only the PIN state decides between PIN setup and the public
     * welfare page.
     */
    private void onPublicWelfareClick(View view) {
        // 判斷是否首次設定PIN (還未設PIN)
        if (SPUtils.MetroPointSetting.isFirstTimeSetupPin(this)) {
            // 設定PIN
            IntentUtil.goAppInnerPage(this, MetroPointSetupPinActivity.class);
        } else {
            // 進入公益點
            Intent intent = new Intent(this, MetroPointPublicWelfareActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Same gate and targets as onEntryClick, reached from the title-bar icon instead of the entry
     * row.
     */
    private void onMetroPointClick(View view) {
        // 判斷有無會員資格
        if (TrtcUtil.isMember(this)) {
            // 判斷是否首次設定PIN (還未設PIN)
            if (SPUtils.MetroPointSetting.isFirstTimeSetupPin(this)) {
                // 設定PIN
                IntentUtil.goAppInnerPage(this, MetroPointSetupPinActivity.class);
            } else {
                // 進入捷運點
                IntentUtil.goAppInnerPage(this, MetroPointActivity2024.class);
            }
        } else {
            TrtcUtil.showMemberExclusive(this, getString(R.string.this_is_member_only), AddMemberActivity2024.class);
        }
    }

    /**
     * Shop-row adapter: each position maps to a fixed drawable and a click target, and the string
     * contents of the list are never read.
     */
    public class MetroPointShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<String> shopList;

        public MetroPointShopAdapter(List<String> shopList) {
            this.shopList = shopList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_metro_point_item, parent, false);
            return new ItemViewHolder(itemView);
        }

        /**
         * The end time is checked again on every bind. Positions 0 to 2 get the same images and
         * equivalent targets either way; position 3 is bound only before the end, so a fourth item
         * bound after the end time gets no image or listener.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RecycleviewMetroPointItemBinding recycleviewMetroPointItemBinding = RecycleviewMetroPointItemBinding.bind(holder.itemView);
            // 檢查樹點終止時間
            if (TimeUtils.isNowAfterDateTime(getString(R.string.tree_point_end))) {
                // 超過時間，樹點商店不再顯示
                if (position == 0) {
                    recycleviewMetroPointItemBinding.ivImg.setImageResource(R.drawable.icon_gain_metro_point_map);
                    holder.itemView.setOnClickListener(this::openGainMapAfterEnd);
                } else if (position == 1) {
                    recycleviewMetroPointItemBinding.ivImg.setImageResource(R.drawable.icon_use_metro_point_map);
                    holder.itemView.setOnClickListener(this::openUseMapAfterEnd);
                } else if (position == 2) {
                    recycleviewMetroPointItemBinding.ivImg.setImageResource(R.drawable.icon_metro_coupon_mall);
                    holder.itemView.setOnClickListener(this::openCouponMallAfterEnd);
                }
            } else {
                // 未超過時間，樹點商店繼續顯示
                if (position == 0) {
                    recycleviewMetroPointItemBinding.ivImg.setImageResource(R.drawable.icon_gain_metro_point_map);
                    holder.itemView.setOnClickListener(this::openGainMap);
                } else if (position == 1) {
                    recycleviewMetroPointItemBinding.ivImg.setImageResource(R.drawable.icon_use_metro_point_map);
                    holder.itemView.setOnClickListener(this::openUseMap);
                } else if (position == 2) {
                    recycleviewMetroPointItemBinding.ivImg.setImageResource(R.drawable.icon_metro_coupon_mall);
                    holder.itemView.setOnClickListener(this::openCouponMall);
                } else if (position == 3) {
                    recycleviewMetroPointItemBinding.ivImg.setImageResource(R.drawable.icon_tree_point_shop);
                    holder.itemView.setOnClickListener(this::openTreePointShop);
                }
            }
        }

        @Override
        public int getItemCount() {
            return shopList.size();
        }

        /**
         * Opens GoMapActivity filtered to the gain-points map category, passed under the
         * "categoryID" key.
         */
        private void openGainMap(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("categoryID", GoMapCategoryServerEnum.GAIN_METRO_POINT_MAP.getCategoryID());
            IntentUtil.goAppInnerPage(MetroPointShopActivity.this, GoMapActivity.class, bundle);
        }

        /**
         * Same as openGainMap, but with the use-points map category.
         */
        private void openUseMap(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("categoryID", GoMapCategoryServerEnum.USE_METRO_POINT_MAP.getCategoryID());
            IntentUtil.goAppInnerPage(MetroPointShopActivity.this, GoMapActivity.class, bundle);
        }

        private void openCouponMall(View v) {
            IntentUtil.goAppInnerPage(MetroPointShopActivity.this, MetroCouponMallActivity.class);
        }

        // 樹點商店
        private void openTreePointShop(View v) {
            IntentUtil.goAppInnerPage(MetroPointShopActivity.this, TreePointShopActivity.class);
        }

        // 樹點終止後的顯示
        private void openGainMapAfterEnd(View v) {
            // The AfterEnd handlers open the same destinations as their counterparts; they are
            // attached only in the post-end branch.
            Bundle bundle = new Bundle();
            bundle.putString("categoryID", GoMapCategoryServerEnum.GAIN_METRO_POINT_MAP.getCategoryID());
            IntentUtil.goAppInnerPage(MetroPointShopActivity.this, GoMapActivity.class, bundle);
        }

        private void openUseMapAfterEnd(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("categoryID", GoMapCategoryServerEnum.USE_METRO_POINT_MAP.getCategoryID());
            IntentUtil.goAppInnerPage(MetroPointShopActivity.this, GoMapActivity.class, bundle);
        }

        private void openCouponMallAfterEnd(View v) {
            IntentUtil.goAppInnerPage(MetroPointShopActivity.this, MetroCouponMallActivity.class);
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            ItemViewHolder(View itemView) {
                super(itemView);

                // Binds the inflated recycleview_metro_point_item layout; onBindViewHolder binds
                // the holder's own view again to reach its ivImg view.
                recycleviewMetroPointItemBinding = RecycleviewMetroPointItemBinding.bind(itemView);
            }
        }

        private RecycleviewMetroPointItemBinding recycleviewMetroPointItemBinding;
    }

    /**
     * Transfer-row adapter; it reuses the shop tile layout, and its item count is the size of the
     * list built in initRecyclerViews.
     */
    public class MetroPointTransferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<String> transferList;

        public MetroPointTransferAdapter(List<String> transferList) {
            this.transferList = transferList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_metro_point_item, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RecycleviewMetroPointItemBinding recycleviewMetroPointItemBinding = RecycleviewMetroPointItemBinding.bind(holder.itemView);
            // Position 0 keeps the layout's own image and opens the transfer page.
            if (position == 0) {
                recycleviewMetroPointItemBinding.ivImg.setImageResource(R.drawable.icon_familymart_point_text);
                holder.itemView.setOnClickListener(this::openTransferPointPage);
            } else if (position == 1) {
                // Position 1 hides the layout's image and clears the background, then appends a
                // full-size FIT_XY image view; the item root must be a ViewGroup for the cast
                // below.
                recycleviewMetroPointItemBinding.ivImg.setVisibility(View.GONE);
                holder.itemView.setBackground(null);

                if (holder.itemView.findViewWithTag(R.drawable.easypoint_new_desigh) == null) {
                    ImageView imageView = new ImageView(holder.itemView.getContext());
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setImageResource(R.drawable.easypoint_new_desigh);
                    imageView.setTag(R.drawable.easypoint_new_desigh);
                    ((ViewGroup) holder.itemView).addView(imageView);
                }

                // Both transfer tiles lead to MetroPointActivity2024 opened at the TRANSFER
                // fragment.
                holder.itemView.setOnClickListener(this::openTransferPointAd);
            }
        }

        @Override
        public int getItemCount() {
            return transferList.size();
        }

        private void openTransferPointPage(View v) {
            Bundle bundle = new Bundle();
            bundle.putInt("START_FRAGMENT", MetroPointActivity2024.FragmentType.TRANSFER.getType());
            IntentUtil.goAppInnerPage(MetroPointShopActivity.this, MetroPointActivity2024.class, bundle);
        }

        private void openTransferPointAd(View v) {
            Bundle bundle = new Bundle();
            bundle.putInt("START_FRAGMENT", MetroPointActivity2024.FragmentType.TRANSFER.getType());
            IntentUtil.goAppInnerPage(MetroPointShopActivity.this, MetroPointActivity2024.class, bundle);
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            ItemViewHolder(View itemView) {
                super(itemView);

                recycleviewMetroPointItemBinding = RecycleviewMetroPointItemBinding.bind(itemView);
            }
        }

        private RecycleviewMetroPointItemBinding recycleviewMetroPointItemBinding;
    }

    /**
     * The three requests run independently; they can finish in any order, and each updates only
     * its own section of the screen.
     */
    private void refreshUI() {
        refreshPointBanner();
        refreshMemberPoint();
        refreshPointCoupon();
    }

    /**
     * The balance is fetched on the io scheduler and written to the title bar; the deep-link
     * redirect below runs only after a successful fetch.
     */
    private void refreshMemberPoint() {
        Observable
                .fromCallable(() -> fetchMemberBalance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(point -> {
                    activityMetropointshopBinding.titlebar.tvMetroPoint.setText(point);

                    // The "fromInnerOuterLink" source sends the user straight to the public
                    // welfare page, or to PIN setup if no PIN exists yet.
                    String source = getIntent().getStringExtra("source");
                    if (source != null) {
                        if ("fromInnerOuterLink".equals(source)) {
                            // 判斷是否首次設定PIN (還未設PIN)
                            if (SPUtils.MetroPointSetting.isFirstTimeSetupPin(this)) {
                                // 設定PIN
                                IntentUtil.goAppInnerPage(this, MetroPointSetupPinActivity.class);
                            } else {
                                Intent intent = new Intent(this, MetroPointPublicWelfareActivity.class);
                                startActivity(intent);
                            }
                            // Removing the extra from the activity's intent marks the redirect as
                            // used, so later onResume refreshes do not open the page again.
                            getIntent().removeExtra("source");
                        }
                    }
                }, error -> {
                        // On failure the title bar keeps its previous text and no redirect
                        // happens.
                        Log.e(logTag, "refreshMemberPoint error: " + Log.getStackTraceString(error));
                });
    }

    /**
     * A successful response shows the server banners; any error, including a network failure,
     * shows a single local fallback image instead.
     */
    private void refreshPointBanner() {
        Observable
                .fromCallable(() -> WsMetroServiceAPIUtils.getPointBN())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    showBannerList(res);
                }, error -> {
                    showDefaultBanner(error);
                });
    }

    /**
     * A successful response shows the coupon strip; any error hides the whole section through
     * hideCouponList.
     */
    private void refreshPointCoupon() {
        Observable
                .fromCallable(() -> WsMetroServiceAPIUtils.getPointCoupon())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    showCouponList(res);
                }, error -> {
                    hideCouponList(error);
                });
    }

    // 輪播banner
    public class HomeBannerAdapter extends BannerAdapter<GetPointBNRes.GetPointBNResData, HomeBannerAdapter.BannerViewHolder> {
        /**
         * Items are GetPointBNResData records; each page is an ImageView built in code rather than
         * inflated from a layout.
         */
        public HomeBannerAdapter(List<GetPointBNRes.GetPointBNResData> list) {
            super(list);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);
            return new BannerViewHolder(imageView);
        }

        @Override
        public void onBindView(BannerViewHolder holder, GetPointBNRes.GetPointBNResData data, int position, int size) {
            // Glide loads imgLink1 with 20-pixel rounded corners; it handles both remote links and
            // the android.resource URI used by showDefaultBanner.
            Glide.with(MetroPointShopActivity.this)
                    .load(data.getImgLink1())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .into(holder.imageView);

            // The listener is set on every bind so it captures the data item currently shown on
            // that page.
            holder.imageView.setOnClickListener(view -> onBannerClick(data, view));
        }

        class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public BannerViewHolder(@NonNull ImageView view) {
                super(view);
                this.imageView = view;
            }
        }

        private void onBannerClick(GetPointBNRes.GetPointBNResData data, View v) {
            // 1. 外連
            // 2. 內連到 優惠券
            // 15. 內連到 捷運券店

            if (data.getTYPE() != null) {
                // A null TYPE does nothing. Type 1 opens TYPE_Task in a browser, 2 opens the
                // coupon page, 15 opens the coupon mall, and any other value is ignored.
                int type = data.getTYPE();
                if (type == 1) {
                    IntentUtil.goToBrowserLink(MetroPointShopActivity.this, data.getTYPE_Task());
                } else {
                    switch (type) {
                        case 2:
                            // 優惠券
                            IntentUtil.goAppCouponActivity(MetroPointShopActivity.this);
                            break;
                        case 15:
                            // 捷運券店
                            SingleHttpClient.sendLogv2(MyFavoriteState.getContext(), "fun_metrocoupon", null);
                            if (TrtcUtil.isMember(MetroPointShopActivity.this)) {
                                Bundle bundle = new Bundle();
                                IntentUtil.goAppInnerPage(MetroPointShopActivity.this, MetroCouponMallActivity.class, bundle);
                            } else {
                                TrtcUtil.showMemberExclusive(MetroPointShopActivity.this, "此為會員專屬，請先加入/登入會員後再點選活動，謝謝。", AddMemberActivity2024.class);
                            }
                            break;
                    }
                }
            }
        }
    }

    // show Banner
    private void showBannerList(GetPointBNRes res) {
        // The server list goes straight to the adapter; each successful refresh replaces the
        // adapter and sets a new circle indicator.
        HomeBannerAdapter adapter = new HomeBannerAdapter(res.getData());
        activityMetropointshopBinding.bnMetroPointShop.setAdapter(adapter);
        activityMetropointshopBinding.bnMetroPointShop.setIndicator(new CircleIndicator(this));
        activityMetropointshopBinding.bnMetroPointShop.setBannerGalleryEffect(5,
                5, 5, 1.0f);

        // ViewPager2 keeps its internal RecyclerView as its first child. A pool size of 0 for view
        // type 0 stops holders from being recycled, so each page gets a fresh ImageView.
        RecyclerView recyclerView = (RecyclerView) activityMetropointshopBinding.bnMetroPointShop.getViewPager2().getChildAt(0);
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
    }

    private void showDefaultBanner(Throwable error) {
        List<GetPointBNRes.GetPointBNResData> data = new ArrayList<>();
        GetPointBNRes.GetPointBNResData imgObj = new GetPointBNRes.GetPointBNResData();
        // Points Glide at drawable map01 inside this package. The item has no TYPE, so tapping it
        // does nothing, and no indicator is set for the single page.
        imgObj.setImgLink1(
                Uri.parse("android.resource://" + getPackageName() + "/drawable/map01").toString());
        data.add(imgObj);
        HomeBannerAdapter adapter = new HomeBannerAdapter(data);
        activityMetropointshopBinding.bnMetroPointShop.setAdapter(adapter);
        Log.e(logTag, "initPointBN error: " + Log.getStackTraceString(error));
    }

    /**
     * Made visible first because an earlier failed refresh may have hidden the section.
     */
    private void showCouponList(GetPointCouponRes res) {
        activityMetropointshopBinding.clMetroPointTransferToCoupon.setVisibility(View.VISIBLE);
        MetroPointTransferToCouponListAdapter metroPointTransferToCouponListAdapter = new MetroPointTransferToCouponListAdapter(res.getData());
        // 清除 RecyclerView 的 viewpool 快取
        RecyclerView.RecycledViewPool viewPool = activityMetropointshopBinding.rvMetroPointTransferToCoupon.getRecycledViewPool();
        // A pool size of 0 for view type 0 means coupon holders are never reused, both across
        // scrolling and across refreshes.
        viewPool.setMaxRecycledViews(0, 0);
        activityMetropointshopBinding.rvMetroPointTransferToCoupon.setAdapter(metroPointTransferToCouponListAdapter);
        // A new horizontal single-row grid is attached on every successful refresh, after the
        // adapter is set.
        activityMetropointshopBinding.rvMetroPointTransferToCoupon.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
    }

    private void hideCouponList(Throwable error) {
        activityMetropointshopBinding.clMetroPointTransferToCoupon.setVisibility(View.GONE);
        Log.e(logTag, "refreshPointCoupon error: " + Log.getStackTraceString(error));
    }

    /**
     * Coupon strip adapter over the server's coupon list; the item count is the size of that list.
     */
    public class MetroPointTransferToCouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<GetPointCouponRes.GetPointCouponResData> getPointCouponResDataList;

        public MetroPointTransferToCouponListAdapter(List<GetPointCouponRes.GetPointCouponResData> getPointCouponResDataList) {
            this.getPointCouponResDataList = getPointCouponResDataList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_metro_point_transfer_to_coupon_item, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GetPointCouponRes.GetPointCouponResData getPointCouponResData = getPointCouponResDataList.get(position);
            // Each field is applied only when non-null; a null field leaves the view as the layout
            // or an earlier bind left it.
            if (getPointCouponResData.getCouponPicURL() != null) {
                Glide.with(MetroPointShopActivity.this).load(getPointCouponResData.getCouponPicURL()).into(recycleviewMetroPointTransferToCouponItemBinding.ivImg);
            }
            if (getPointCouponResData.getCouponName() != null) {
                recycleviewMetroPointTransferToCouponItemBinding.tvProductName.setText(getPointCouponResData.getCouponName());
            }
            // The point icon is made visible only when a points value exists, and it is never
            // hidden again here.
            if (getPointCouponResData.getPoints() != null) {
                recycleviewMetroPointTransferToCouponItemBinding.ivMetroPoint.setVisibility(View.VISIBLE);
                recycleviewMetroPointTransferToCouponItemBinding.tvMetroPoint.setText(getPointCouponResData.getPoints());
            }

            // The click captures this coupon so the detail page receives its CouponID.
            holder.itemView.setOnClickListener(view -> {
                openCouponDetail(getPointCouponResData, view);
            });
        }

        private void openCouponDetail(GetPointCouponRes.GetPointCouponResData item, View v) {
            Bundle bundle = new Bundle();
            bundle.putString("CouponID", item.getCouponID());
            IntentUtil.goAppInnerPage(MetroPointShopActivity.this, MetroPointCouponActivity.class, bundle);
        }

        @Override
        public int getItemCount() {
            return getPointCouponResDataList.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView ivImg;
            TextView tvProductName;
            TextView tvMetroPoint;

            ItemViewHolder(View itemView) {
                super(itemView);
                recycleviewMetroPointTransferToCouponItemBinding = RecycleviewMetroPointTransferToCouponItemBinding.bind(itemView);
            }
        }

        private RecycleviewMetroPointTransferToCouponItemBinding recycleviewMetroPointTransferToCouponItemBinding;
    }

    /**
     * Reached only for request 1001 with RESULT_OK; the amount and phone come from extras set by
     * the page that returned the result.
     */
    private void transferTreePoint(Intent data) {
        String convertPointAmount = data.getStringExtra("ConvertPointAmount");
        String treePointPhone = data.getStringExtra("TreePointPhoneNumber");

        Observable
                .fromCallable(() -> {
                    TreePointConvertPointReq req = new TreePointConvertPointReq();
                    req.setMemberID(TrtcUtil.getMemberUUID(this));
                    req.setPassword(TrtcUtil.getMemberPassword(this));
                    req.setPhoneNumber(TrtcUtil.getMemberPhonenumber(this));
                    // parseInt runs inside the callable, so a missing or non-numeric amount throws
                    // there and goes to the error lambda, which logs it and shows a try-later dialog.
                    req.setConvertPointAmount(Integer.parseInt(convertPointAmount));

                    // The member ID, password and phone are read and sent from the io thread; the
                    // response is read for HTTP code, body and error body below.
                    return PinPointAPIUtils.treePointConvertPoint(this, req);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    TreePointConvertPointRes res = response.body();
                    // Success needs HTTP 200, a non-null body and response code "0000" in any
                    // letter case; everything else goes to the error branch.
                    if (response.code() == 200 && res != null && res.getResponseCode().equalsIgnoreCase("0000")) {

                        // The phone is masked before display; as on the transfer screen, the title
                        // carries the amount and the message today's date above the masked phone.
                        String displayPhoneNumber = StringUtils.maskPhoneNumber(treePointPhone);
                        String successContent = TimeUtils.getCurrentYYYYMMDD2() + "\n" + String.format(
                                getString(R.string.transfer_tree_point_success_content),
                                displayPhoneNumber);

                        DialogUtils.onShowResultDialog(this, String.format(getString(R.string.transfer_metro_point_success), convertPointAmount), successContent,false);
                    } else {
                        if (response.errorBody() != null) {
                            String errorResponse = response.errorBody().string();
                            try {

                                // The error body is parsed as a BaseResponse so the server's own
                                // message is shown; if parsing fails, a generic try-later message
                                // is shown instead.
                                BaseResponse baseResponse = new Gson().fromJson(errorResponse, BaseResponse.class);
                                DialogUtils.onShowResultDialog(this, baseResponse.getResponseMessage(), "",false);
                            } catch (Exception e) {
                                DialogUtils.onShowResultDialog(this, getString(R.string.error_try_later), "",false);
                            }
                        } else {
                            DialogUtils.onShowResultDialog(this, getString(R.string.error_try_later), "",false);
                        }
                    }
                }, error -> {
                    Log.e(logTag, "transferTreePoint error: " + Log.getStackTraceString(error));
                    DialogUtils.onShowResultDialog(this, getString(R.string.error_try_later), "",false);
                });
    }

    // 處理掃完QR的結果
    private void handleScanResult(String rawContent) {
        // Routing is by substring: any content containing "ActivityID" is treated as an activity
        // QR in JSON form, and anything else is treated as a merchant code.
        try {
            // 如果QR是待參加的活動
            if (rawContent.contains("ActivityID")) {
                Log.d(logTag, "checkByQRResult: ActivityID contained");
                participateActivityAsync(rawContent);
            } else {
                Log.d(logTag, "checkByQRResult: usePoint!");
                // The merchant lookup runs on io; on success only the raw content is passed on to
                // the point-input page, and on failure an error dialog appears.
                Observable
                        .fromCallable(() -> queryMerchantInfo(rawContent))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                res -> openUserInputPoint(rawContent, res),
                                this::onMerchantInfoError
                        );
            }
        } catch (Exception e) {
            Log.e(logTag, "checkByQRResult error: " + Log.getStackTraceString(e));
        }
    }
    /**
     * Fed by participateActivityAsync for both network errors and malformed QR JSON; the user sees
     * a toast and the stack trace is logged.
     */
    private void onParticipateError(Throwable error) {
        ToastUtil.showShortToast(this, getString(R.string.error_handle_participate_activity));
        Log.e(logTag, "participateActivity error: " + Log.getStackTraceString(error));
    }

    // 在背景執行緒下載並保存圖片
    private void saveImageInBackground(String imageUrl) {
        // Uses a plain thread rather than Rx; downloadImage and saveBitmapToGallery post their
        // toasts back with runOnUiThread.
        new Thread(() -> downloadImage(imageUrl)).start();
    }

    /**
     * Parsing and the participation request both run inside the callable, so any failure arrives
     * in onParticipateError on the main thread.
     */
    private void participateActivityAsync(String rawContent) {
        Observable
                .fromCallable(() -> participateActivity(rawContent))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onParticipateResult,
                        this::onParticipateError
                );
    }


    /**
     * 在背景執行緒查詢是否顯示感謝狀圖示
     */
    private void loadWelfareIcon() {
        // Runs the server check off the main thread; checkCertificateOfAppreciation posts the
        // visibility change back to the UI.
        new Thread(this::checkCertificateOfAppreciation).start();
    }

    /**
     * 參加活動的結果
     */
    private void onParticipateResult(MetroPointParticipateActivityRes res) {
        // Response code "0000" in any letter case counts as success; the title bar balance is then
        // updated without waiting for the next refresh.
        if (res.getResponseCode().equalsIgnoreCase("0000")) {
            // 成功
            // 更新剩餘的点数
            String newBalance = Integer.toString((int) Math.floor(res.getMemberBalance().floatValue()));
            activityMetropointshopBinding.titlebar.tvMetroPoint.setText(newBalance);
            // 弹出 sweetAlertDialog
            showParticipateDialog(true, res);
        } else {
            // 失敗 彈跳視窗
            showParticipateDialog(false, res);
        }
    }

    private void onMerchantInfoError(Throwable error) {
        DialogUtils.onShowResultDialog(MetroPointShopActivity.this,
                getString(R.string.transaction_fail),
                getString(R.string.error_handle_merchant_info_error), false);
        Log.e(logTag, "checkByQRResult error: " + Log.getStackTraceString(error));
    }

    /**
     * 显示参与活动的结果对话框
     */
    private void showParticipateDialog(boolean success, MetroPointParticipateActivityRes res) {
        // Success uses the success style with a point-gain message; failure uses the warning style
        // with the server's message, and the activity name is the title in both.
        int alertType = success ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.WARNING_TYPE;
        String content;
        if (success) {
            // The gained points are floored to an int before formatting, for example 50.9 shows as
            // 50.
            content = String.format(
                    getString(R.string.metro_point_participate_activity_success_msg),
                    (int) Math.floor(res.getGainPointAmount().floatValue()));
        } else {
            content = res.getResponseMessage();
        }

        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, alertType);
        sweetAlertDialog.setTitleText(res.getActivityName())
                .setContentText(content)
                .setConfirmText("確定")
                .show();
        // Confirm simply dismisses the dialog; it does not refresh the balance again.
        sweetAlertDialog.setConfirmClickListener(SweetAlertDialog::dismiss);
    }

    /**
     * 查詢商家資訊
     */
    private MetroPointGetMerchantInfoRes queryMerchantInfo(String rawContent) throws Exception {
        // Exceptions thrown here propagate out of the callable and reach onMerchantInfoError.
        return PinPointAPIUtils.getMerchantInfo(this, rawContent);
    }

    /**
     * 開啟用戶輸入金額頁面
     */
    private void openUserInputPoint(String rawContent, MetroPointGetMerchantInfoRes info) {
        // The scanned raw content goes under the "UUID" key for the point-input page.
        Bundle bundle = new Bundle();
        bundle.putString("UUID", rawContent);
        IntentUtil.goAppInnerPage(MetroPointShopActivity.this, MetroPointUserInputPointActivity.class, bundle);
    }

    private String fetchMemberBalance() throws Exception {
        // Any failure of the balance query propagates to refreshMemberPoint's error handler, so
        // the title bar is left as it was.
        return StringUtils.floorFloat(PinPointAPIUtils.queryMemberBalance(this).getMemberBalance());
    }

    /**
     * 參加活動
     */
    private MetroPointParticipateActivityRes participateActivity(String rawContent) throws Exception {
        // The raw QR text is parsed as JSON; invalid JSON throws here, off the main thread, and
        // ends in onParticipateError.
        Gson gson = new Gson();
        ParticipateActivityQR qrContent = gson.fromJson(rawContent, ParticipateActivityQR.class);

        return PinPointAPIUtils.participateActivity(this, qrContent.getActivityID());
    }

    /**
     * 下載圖片並保存至相簿
     */
    private void downloadImage(String imageUrl) {
        // Runs on the thread from saveImageInBackground; any exception during connect or decode is
        // shown as a toast with its message.
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            Bitmap bitmap;
            try {
                connection.connect();

                // decodeStream returns null when the downloaded bytes are not a decodable image.
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } finally {
                connection.disconnect();
            }
            if (bitmap == null) {
                throw new IOException("image decode failed");
            }
            saveBitmapToGallery(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> showImageDownloadError(e));
        }
    }

    /**
     * 查詢是否顯示感謝狀圖示
     */
    private void checkCertificateOfAppreciation() {
        // Runs on the thread started by loadWelfareIcon; any exception hides the icon, so a failed
        // check never leaves it showing.
        try {
            MetroShowCertificateOfAppreciationRes res = PinPointAPIUtils.showCertificateOfAppreciation(this);
            // A null show flag counts as false.
            boolean shouldShow = res.getShow() != null && res.getShow();
            runOnUiThread(() -> setWelfareIconVisible(shouldShow));
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(this::hideWelfareIcon);
        }
    }

    /**
     * 保存圖片到相簿
     */
    private void saveBitmapToGallery(Bitmap bitmap) {
        // The image is written through MediaStore into Pictures/MetroApp. The RELATIVE_PATH column
        // it sets exists only from Android 10 (API 29).
        ContentValues values = new ContentValues();
        // The millisecond timestamp keeps file names distinct between repeated saves.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "metro_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/MetroApp");

        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            // try-with-resources closes the stream even when compressing fails; write errors are
            // printed and shown with the download-error toast.
            try (OutputStream out = getContentResolver().openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(() -> showImageDownloadError(e));
                return;
            }
        }
        // Called on the download thread, so the toast is posted to the UI thread.
        runOnUiThread(this::showImageSavedToast);
    }

    /**
     * 設定感謝狀圖示顯示狀態
     */
    private void setWelfareIconVisible(boolean visible) {
        if (visible) {
            activityMetropointshopBinding.ivWelfareIcon.setVisibility(View.VISIBLE);
        } else {
            activityMetropointshopBinding.ivWelfareIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Used by the failure path of checkCertificateOfAppreciation; it has the same effect as
     * setWelfareIconVisible(false).
     */
    private void hideWelfareIcon() {
        activityMetropointshopBinding.ivWelfareIcon.setVisibility(View.GONE);
    }

    private void showImageSavedToast() {
        Toast.makeText(this, "已成功下載感謝狀，可於圖片庫或檔案管理器查看。", Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the exception's localized message after the "download failed" prefix; a message-less
     * exception appears as "null".
     */
    private void showImageDownloadError(Exception e) {
        Toast.makeText(this, "下載失敗：" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
    }
}
