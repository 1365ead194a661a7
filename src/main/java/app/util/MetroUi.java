/*
 * Groups screen helpers for a metro app. It covers window and header setup with back, home and
 * favourite buttons, and drawable lookups for stations, lines, exits and car crowding. It also
 * holds fixed station and service tables and builds the editable grid of chosen services. All
 * helpers sit on the single MetroUtils instance reached through companion or Companion. Chosen
 * services are stored as Gson JSON in the "Service" preferences under "MyService", "ServiceList"
 * and "Temp", and the getters return built-in defaults when a value is missing, too short or
 * unreadable. Removing a service rewrites "Temp", and fillServiceTable then rebuilds the grid from
 * those ids and the saved service list.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;

import app.adapter.ServiceListAdapter;
import app.route.RouteStationAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.STMAP;
import tw.com.callanex.isf.Main_2021Activity;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.SetService;

import kotlin.collections.CollectionsKt;

public final class MetroUi {
    /**
     * Four fixed code strings shared by getExitCodes and getExitCodeList. The list object itself
     * is handed out, so a change made by one caller is seen by every other caller.
     */
    private static final ArrayList<String> exitCodes = CollectionsKt.arrayListOf(new String[]{"993", "994", "995", "996"});
    /**
     * The only MetroUtils instance, since the constructor is private; onRemoveClick also reaches
     * the other helpers through it.
     */
    public static final MetroUtils companion = new MetroUtils();
    /**
     * Second name for the same instance, so callers can use either spelling.
     */
    public static final MetroUtils Companion = companion;

    /**
     * Holds no state of its own beyond the shared exitCodes list and SharedPreferences, so its
     * methods can be called in any order. Those that touch views must run on the main thread.
     */
    public static final class MetroUtils {
        private MetroUtils() {
        }

        public final void setupToolbar(final Activity a, String txt, boolean showLogo, String backtype, boolean isBackFromMemberList) {
            // setStatusBarColor only takes effect with this flag set. A transparent colour lets
            // the window background drawable show through under the status bar.
            a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            a.getWindow().setStatusBarColor(Color.TRANSPARENT);
            a.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(a, R.drawable.themebar_2021));

            // Both buttons are looked up in the activity's own layout, so these ids must exist
            // there or the setOnClickListener calls below throw NullPointerException.
            final ImageView iv_home = a.findViewById(R.id.iv_home);
            final ImageView iv_back = a.findViewById(R.id.iv_back);

            // Back only closes this activity, so the previous one in the stack shows again.
            iv_back.setOnClickListener(v -> {
                a.finish();
            });

            iv_home.setOnClickListener(v -> {
                Intent it = new Intent(a, Main_2021Activity.class);
                // CLEAR_TOP closes every activity above an existing Main_2021Activity in the task,
                // so no second copy is stacked on top; the action string names the page to open.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it.setAction("ToHome");
                a.startActivity(it);
                // finish() removes this screen even where CLEAR_TOP does not reach it, such as
                // when it runs in another task.
                a.finish();
            });

            // txt is shown as given; unlike setupHeader, long titles keep their size here.
            TextView tv_title = a.findViewById(R.id.tv_header);
            tv_title.setText(txt);

            ImageView iv_info = a.findViewById(R.id.iv_info);
            // GONE, not INVISIBLE, so the info icon also gives up its space in the header.
            if (showLogo) {
                iv_info.setVisibility(View.VISIBLE);
            } else {
                iv_info.setVisibility(View.GONE);
            }
        }

        /**
         * ctx must be an Activity: the back listener casts it, and so does openMainPage, so any
         * other Context throws ClassCastException on click.
         */
        public final void setupHeader(Context ctx, ImageView imgback, ImageView imghome, String title,
                                      TextView tvTitle, String titleKey, ImageView favoriveview,
                                      MyFavoriteState myFavoriteState, boolean isMainPageBack) {

            imgback.setOnClickListener(v -> ((Activity) ctx).finish());

            // Home goes through openMainPage with "home", which falls to the ToHome action and
            // closes this activity.
            imghome.setOnClickListener(v -> openMainPage(ctx, "home", isMainPageBack));

            // A null title leaves the TextView's current text and size unchanged.
            if (title != null) {
                // Titles of 15 or more chars drop to 14sp. A 16-char title shrinks, while a
                // 14-char one keeps the layout size. The size is never set back, so a reused
                // TextView stays at 14sp.
                if (title.length() >= 15) {
                    tvTitle.setTextSize(14f);
                }
                tvTitle.setText(title);
            }

            // If either argument is null, the favourite view keeps its layout visibility and gets
            // no listener.
            if (favoriveview != null && myFavoriteState != null) {
                favoriveview.setVisibility(View.VISIBLE);

                // The icon reflects the stored state at the moment the header is built.
                boolean titleStatus = myFavoriteState.isFavorite(titleKey);
                if (titleStatus) {
                    favoriveview.setImageResource(R.drawable.ic_favor_st_click);
                } else {
                    favoriveview.setImageResource(R.drawable.ic_favor_nocclick);
                }

                favoriveview.setOnClickListener(v -> {
                    // The state is read again on each click rather than cached, so the toggle
                    // follows changes made elsewhere. Each branch updates storage, swaps the icon
                    // and shows a short toast.
                    if (myFavoriteState.isFavorite(titleKey)) {
                        myFavoriteState.removeFavorite(titleKey);
                        favoriveview.setImageResource(R.drawable.ic_favor_nocclick);
                        Toast.makeText(ctx, "移除我的最愛", Toast.LENGTH_SHORT).show();
                    } else {
                        myFavoriteState.addFavorite(titleKey);
                        favoriveview.setImageResource(R.drawable.ic_favor_st_click);
                        Toast.makeText(ctx, "新增我的最愛", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        /**
         * Indices 2 to 7 pick their own mask. Index 1, 0, negatives and anything above 7 all fall
         * to mask 1.
         */
        public final int getStationMaskIcon(int iconIdx) {
            switch (iconIdx) {
                case 2: return R.drawable.station_mask_2;
                case 3: return R.drawable.station_mask_3;
                case 4: return R.drawable.station_mask_4;
                case 5: return R.drawable.station_mask_5;
                case 6: return R.drawable.station_mask_6;
                case 7: return R.drawable.station_mask_7;
                default: return R.drawable.station_mask_1;
            }
        }

        /**
         * Any value above 16 gives circle1. Otherwise nidx % 8 picks one of eight icons: 9 gives 1
         * and circle2, while 8 and 16 give 0 and circle1. Java keeps the sign in %, so -1 % 8 is
         * -1, which hits default and also gives circle1.
         */
        public final int getStationCircleIcon(int nidx) {
            if (nidx > 16) {
                return R.drawable.station_circle1;
            } else {
                switch (nidx % 8) {
                    case 1: return R.drawable.station_circle2;
                    case 2: return R.drawable.station_circle3;
                    case 3: return R.drawable.station_circle4;
                    case 4: return R.drawable.station_circle5;
                    case 5: return R.drawable.station_circle6;
                    case 6: return R.drawable.station_circle7;
                    case 7: return R.drawable.station_circle8;
                    default: return R.drawable.station_circle1;
                }
            }
        }

        /**
         * Sizes the ListView to show every row at once, so it no longer needs to scroll. It sums
         * each row's measured height and then adds the dividers. A null adapter leaves the height
         * untouched.
         */
        public final void fitListViewHeight(ListView listview) {
            ListAdapter listadapter = listview.getAdapter();
            if (listadapter == null) return;

            int totalHeight = 0;
            int count = listadapter.getCount();
            for (int i = 0; i < count; i++) {
                // A null convertView makes the adapter inflate a fresh row for each position, so
                // the cost grows with the row count.
                View listitem = listadapter.getView(i, null, listview);
                // measure(0, 0) is an UNSPECIFIED spec in both directions, so each row reports its
                // natural, unconstrained height.
                listitem.measure(0, 0);
                totalHeight += listitem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listview.getLayoutParams();
            // There is one divider between each pair of rows: 3 rows of 48px with a 2px divider
            // give 144 + 2 * 2 = 148. With an empty adapter the result is 0.
            params.height = totalHeight + (listview.getDividerHeight() * Math.max(listadapter.getCount() - 1, 0));
            // setLayoutParams also requests a new layout pass, so the new height takes effect.
            listview.setLayoutParams(params);

        }

        /**
         * N_Weig 0 to 4 each pick an icon. The content description, which screen readers announce,
         * includes carIdx: carIdx 3 with level 2 gives "第3 車廂 普通". Level 0 uses a text without the
         * car number. Any other value shows the same empty icon but keeps the number.
         */
        public final void setCartWeightIcon(int carIdx, ImageView iv, int N_Weig) {
            switch (N_Weig) {
                case 0:
                    iv.setImageResource(R.drawable.cartweight_0);
                    iv.setContentDescription("此車廂 暫無資料");
                    break;
                case 1:
                    iv.setImageResource(R.drawable.ic_st_cw_l1);
                    iv.setContentDescription("第" + carIdx + " 車廂 舒適");
                    break;
                case 2:
                    iv.setImageResource(R.drawable.ic_st_cw_l2);
                    iv.setContentDescription("第" + carIdx + " 車廂 普通");
                    break;
                case 3:
                    iv.setImageResource(R.drawable.ic_st_cw_l3);
                    iv.setContentDescription("第" + carIdx + " 車廂 略多");
                    break;
                case 4:
                    iv.setImageResource(R.drawable.ic_st_cw_l4);
                    iv.setContentDescription("第" + carIdx + " 車廂 人多");
                    break;
                default:
                    iv.setImageResource(R.drawable.cartweight_0);
                    iv.setContentDescription("第" + carIdx + " 車廂 暫無資料");
                    break;
            }
        }

        /**
         * Picks a drawable from the kind stType and the index loopIdx, 0 to 7. The NORMAL,
         * TRANSFER_B and TRANSFER_A sets use the same index order. The result is 0, which no
         * resource uses, when stType matches none of the four kinds or loopIdx has no case. The
         * dashed set has no case for 5 or 6, so those also give 0.
         */
        public final int getLineIcon(int stType, int loopIdx) {
            int nResID = 0;

            if (stType == RouteStationAdapter.STATE_NORMAL) {
                switch (loopIdx) {
                    case 0:
                        nResID = R.drawable.line_r;
                        break;
                    case 1:
                        nResID = R.drawable.line_g;
                        break;
                    case 2:
                        nResID = R.drawable.line_br;
                        break;
                    case 3:
                        nResID = R.drawable.line_o;
                        break;
                    case 4:
                        nResID = R.drawable.line_bl;
                        break;
                    case 5:
                        nResID = R.drawable.line_lg;
                        break;
                    case 6:
                        nResID = R.drawable.line_pk;
                        break;
                    case 7:
                        nResID = R.drawable.line_y;
                        break;
                }
            } else if (stType == RouteStationAdapter.STATE_DASH) {
                switch (loopIdx) {
                    case 7:
                        nResID = R.drawable.line_yellow_dash;
                        break;
                    case 4:
                        nResID = R.drawable.line_blue_dash;
                        break;
                    case 3:
                        nResID = R.drawable.line_orange_dash;
                        break;
                    case 2:
                        nResID = R.drawable.line_brown_dash;
                        break;
                    case 1:
                        nResID = R.drawable.line_green_dash;
                        break;
                    case 0:
                        nResID = R.drawable.line_red_dash;
                        break;
                }
            } else if (stType == RouteStationAdapter.STATE_TRANSFER_B) {
                switch (loopIdx) {
                    case 0:
                        nResID = R.drawable.icon_station_l_red;
                        break;
                    case 1:
                        nResID = R.drawable.icon_station_l_green;
                        break;
                    case 2:
                        nResID = R.drawable.icon_station_l_brown;
                        break;
                    case 3:
                        nResID = R.drawable.icon_station_l_orange;
                        break;
                    case 4:
                        nResID = R.drawable.icon_station_l_blue;
                        break;
                    case 5:
                        nResID = R.drawable.icon_station_l_lgreen;
                        break;
                    case 6:
                        nResID = R.drawable.icon_station_l_pink;
                        break;
                    case 7:
                        nResID = R.drawable.icon_station_l_yellow;
                        break;
                }
            } else if (stType == RouteStationAdapter.STATE_TRANSFER_A) {
                switch (loopIdx) {
                    case 0:
                        nResID = R.drawable.icon_station__r_red;
                        break;
                    case 1:
                        nResID = R.drawable.icon_station__r_green;
                        break;
                    case 2:
                        nResID = R.drawable.icon_station__r_brown;
                        break;
                    case 3:
                        nResID = R.drawable.icon_station__r_orange;
                        break;
                    case 4:
                        nResID = R.drawable.icon_station__r_blue;
                        break;
                    case 5:
                        nResID = R.drawable.icon_station__r_lgreen;
                        break;
                    case 6:
                        nResID = R.drawable.icon_station__r_pink;
                        break;
                    case 7:
                        nResID = R.drawable.icon_station__r_yellow;
                        break;
                }
            }
            return nResID;
        }

        /**
         * Paying with points starts from a scan of the shop's code: asks for the camera with request
         * code 1000, whose result starts the scanner.
         */
        public final void checkPayAvailability(Activity a) {
            // requestPermissions returns at once. The user's answer arrives later in the
            // activity's onRequestPermissionsResult with code 1000. If the permission is already
            // granted, that callback still fires, without a dialog.
            ActivityCompat.requestPermissions(a, new String[]{android.Manifest.permission.CAMERA}, 1000);
        }

        /**
         * Repeats the three window steps that open setupToolbar, so the two copies should change
         * together.
         */
        public final void setupStatusBar(Activity a) {
            a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            a.getWindow().setStatusBarColor(Color.TRANSPARENT);
            a.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(a, R.drawable.themebar_2021));
        }

        /**
         * Exact, case-sensitive match on the Chinese station name. Any other name, an English one
         * included, gives "". A null name throws NullPointerException, as any switch on a null
         * String does.
         */
        public final String getTransferLines(String stationName) {
            switch (stationName) {
                case "中山": return "可轉乘松山新店線和淡水信義線";
                case "古亭": return "可轉乘松山新店線和中和新蘆線";
                case "大安": return "可轉乘文湖線和淡水信義線";
                case "台北車站": return "可轉乘淡水信義線和板南線";
                case "忠孝復興": return "可轉乘文湖線和板南線";
                case "南京復興": return "可轉乘文湖線和松山新店線";
                case "東門": return "可轉乘淡水信義線和中和新蘆線";
                case "西門": return "可轉乘松山新店線和板南線";
                case "大坪林": return "可轉乘松山新店線和環狀線";
                case "忠孝新生": return "可轉乘中和新蘆線和板南線";
                case "景安": return "可轉乘中和新蘆線和環狀線";
                case "板橋": return "可站外轉乘環狀線";
                case "新埔": return "可站外轉乘環狀線";
                case "中正紀念堂": return "可轉乘松山新店線和淡水信義線";
                case "南港展覽館": return "可轉乘文湖線和板南線";
                case "松江南京": return "可轉乘松山新店線和中和新蘆線";
                case "民權西路": return "可轉乘淡水信義線和中和新蘆線";
                case "頭前庄": return "可轉乘中和新蘆線和環狀線";
                // These two names share one text by falling through to the next case.
                case "新埔民生":
                case "環狀板橋": return "可站外轉乘板南線";
                default: return "";
            }
        }

        /**
         * c must be an Activity: the intent is started first, and then the cast for finish()
         * throws ClassCastException for any other Context. Page names are compared after
         * lowercasing with the default locale, so "MAP" opens ToMap. Unknown names, "home"
         * included, go to ToHome.
         */
        public final void openMainPage(Context c, String strPage, boolean withIntent) {
            String pageType = strPage.toLowerCase(Locale.getDefault());

            Intent it = new Intent(c, Main_2021Activity.class);
            // The same flags as the toolbar's home button, so activities above the main one are
            // closed rather than stacked.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            if (pageType.equals("map")) {
                it.setAction("ToMap");
            } else if (pageType.equals("time")) {
                it.setAction("ToArrive");
            } else if (pageType.equals("account")) {
                it.setAction("ToAccount");
            } else {
                it.setAction("ToHome");
            }

            c.startActivity(it);
            ((Activity) c).finish();
        }

        /**
         * Drops the tapped service from the "Temp" id list by filtering out every occurrence of
         * mS.get(i).itemID; [1, 31, 32] with itemID 31 becomes [1, 32]. The result is saved and
         * the grid is rebuilt from it. When lv is given, it gets a fresh adapter over the saved
         * service list.
         */
        private static void onRemoveClick(Activity a, ImageView iv, SharedPreferences.Editor edit,
                                          TableLayout tb, ListView lv, boolean b, List<SetService.ServiceDetail> mS,
                                          int i, View it) {

            List<Integer> mI = new ArrayList<>();
            List<Integer> temp = companion.getTempServiceIds(a);
            iv.setClickable(true);

            for (int item : temp) {
                int itemId = mS.get(i).itemID;
                if (item != itemId) {
                    mI.add(item);
                }
            }

            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the rebuild below and any later getTempServiceIds call already see
            // the new list.
            edit.putString("Temp", new Gson().toJson(mI));
            edit.apply();

            // b carries the pick-mode flag the remove listener was built with, so the rebuilt grid
            // stays in the same mode.
            companion.fillServiceTable(mI, tb, lv, a, b, false);

            if (lv != null) {
                List<SetService.ServiceDetail> temp2 = companion.getSavedServiceList(a);
                // A new adapter is set rather than the old one refreshed, so the list redraws from
                // the stored service list.
                lv.setAdapter(new ServiceListAdapter(a, temp2, tb, lv, true));
            }
        }

        /**
         * Public entry point that forwards every argument unchanged to onRemoveClick.
         */
        public static void handleRemoveClick(Activity a, ImageView iv, SharedPreferences.Editor edit,
                                             TableLayout tb, ListView lv, boolean b, List<SetService.ServiceDetail> mS,
                                             int i, View it) {
            onRemoveClick(a, iv, edit, tb, lv, b, mS, i, it);
        }

        /**
         * Rebuilds tb as three TableRows: services 0-3 go in the first, 4-7 in the second, and
         * everything from 8 on in the third. Each row has a weight sum of 4, and each cell has
         * width 0 and weight 1, so a cell always takes a quarter of the width. Ten services give
         * rows of 4, 4 and 2, with half of the third row left empty.
         */
        public final void fillServiceTable(List<Integer> mI, TableLayout tb, ListView lv, Activity a,
                                           boolean ispickservice, boolean b) {
            // Clearing first stops repeated calls, such as the one after a removal, from stacking
            // extra rows.
            tb.removeAllViews();

            List<SetService.ServiceDetail> mS = new ArrayList<>();

            TableRow tr1 = new TableRow(a);
            tr1.setWeightSum(4f);
            TableRow tr2 = new TableRow(a);
            tr2.setWeightSum(4f);
            TableRow tr3 = new TableRow(a);
            tr3.setWeightSum(4f);

            List<SetService.ServiceDetail> allServices = getSavedServiceList(a);

            // For each id, in mI order, every saved entry with that itemID is appended, so the
            // grid follows mI's order: [31, 1] shows 旅程時間 before 捷運路線. An id with no matching
            // entry adds nothing.
            for (int item : mI) {
                List<SetService.ServiceDetail> temp = null;
                if (allServices != null) {
                    temp = new ArrayList<>();
                    for (SetService.ServiceDetail serviceDetail : allServices) {
                        if (serviceDetail.itemID == item) {
                            temp.add(serviceDetail);
                        }
                    }
                }
                for (SetService.ServiceDetail serviceDetail : temp) {
                    mS.add(serviceDetail);
                }
            }

            SharedPreferences ratePrefs = a.getSharedPreferences("Service", Context.MODE_PRIVATE);
            ratePrefs.getString("MyService", "");
            // A single editor is shared by every remove listener built below.
            SharedPreferences.Editor edit = ratePrefs.edit();

            for (int i = 0; i < mS.size(); i++) {
                View item = null;

                // Each cell is inflated against its target row without being attached (false), so
                // its layout params resolve as TableRow params.
                if (i < 4) {
                    item = LayoutInflater.from(a).inflate(R.layout.myservice, tr1, false);
                } else if (i >= 4 && i <= 7) {
                    item = LayoutInflater.from(a).inflate(R.layout.myservice, tr2, false);
                } else {
                    item = LayoutInflater.from(a).inflate(R.layout.myservice, tr3, false);
                }

                ImageView iv = item.findViewById(R.id.iv_item);
                // Glide bound to the application context is not tied to this activity's lifecycle,
                // so loads are not paused or cleared when the activity stops.
                RequestManager requestManager = Glide.with(MyFavoriteState.getAppContext());
                requestManager.load(mS.get(i).itemPic).into(iv);

                final TextView tv = item.findViewById(R.id.tv_item);
                tv.setText(mS.get(i).itemName);

                ImageView rm = item.findViewById(R.id.iv_remove);
                // In pick mode the remove icon is shown. With a single service left, no listener
                // is set, so the last service cannot be removed.
                if (ispickservice) {
                    rm.setVisibility(View.VISIBLE);
                    if (mS.size() != 1) {
                        // Built with the position i and the whole list mS, the same values
                        // handleRemoveClick takes.
                        rm.setOnClickListener(new DelegatingClickListener(a, rm, edit, tb, lv, ispickservice, mS, i));
                    }
                } else {
                    rm.setVisibility(View.GONE);
                    // Outside pick mode, tapping the image passes the displayed name to
                    // AppUtils2.openService.
                    iv.setOnClickListener(v -> {
                        AppUtils2.openService(a, tv.getText().toString());
                    });
                }

                // Width 0 with weight 1 makes the row split its width by weight instead of by
                // content.
                item.setLayoutParams(new TableRow.LayoutParams(
                        0, TableRow.LayoutParams.WRAP_CONTENT, 1.0f));

                if (i < 4) {
                    tr1.addView(item);
                } else if (i >= 4 && i <= 7) {
                    tr2.addView(item);
                } else {
                    tr3.addView(item);
                }
            }

            // All three rows are added, even when empty.
            tb.addView(tr1);
            tb.addView(tr2);
            tb.addView(tr3);
        }

        /**
         * Removes "Exit" and "出口" wherever they appear, trims, then maps what is left. "Exit 1A"
         * becomes "1A" and gives accessimg01a; "M3出口" becomes "M3". Matching is case-sensitive, so
         * "exit 1" stays unmatched. Unknown names give 0, and a null name throws
         * NullPointerException.
         */
        public final int getExitIcon(String ExitName) {
            String exitNo = ExitName.replace("Exit", "")
                    .replace("出口", "");
            String trimmedExit = exitNo.trim();

            int nResID = 0;
            switch (trimmedExit) {
                case "1": nResID = R.drawable.accessimg01; break;
                case "2": nResID = R.drawable.accessimg02; break;
                case "3": nResID = R.drawable.accessimg03; break;
                case "4": nResID = R.drawable.accessimg04; break;
                case "5": nResID = R.drawable.accessimg05; break;
                case "6": nResID = R.drawable.accessimg06; break;
                case "7": nResID = R.drawable.accessimg07; break;
                case "8": nResID = R.drawable.accessimg08; break;
                case "9": nResID = R.drawable.accessimg09; break;
                case "10": nResID = R.drawable.accessimg10; break;
                case "1A": nResID = R.drawable.accessimg01a; break;
                case "2A": nResID = R.drawable.accessimg02a; break;
                case "M1": nResID = R.drawable.disableextm1; break;
                case "M2": nResID = R.drawable.disableextm2; break;
                case "M3": nResID = R.drawable.disableextm3; break;
                case "M4": nResID = R.drawable.disableextm4; break;
                case "M5": nResID = R.drawable.disableextm5; break;
                case "M6": nResID = R.drawable.disableextm6; break;
                case "M7": nResID = R.drawable.disableextm7; break;
                case "M8": nResID = R.drawable.disableextm8; break;
                case "單一":
                // The Chinese and English forms share one icon by falling through.
                case "Single": nResID = R.drawable.access_single; break;
            }
            return nResID;
        }

        /**
         * A new list is built on each call, so callers may change it freely. Rows that share the
         * first value, such as "031", differ in the last two values.
         */
        public final List<STMAP> getMainStations() {
            List<STMAP> arrsst = new ArrayList<>();

            arrsst.add(new STMAP("031", "南港展覽館", "Taipei Nangang Exhibition Center", "BR24", "BR"));
            arrsst.add(new STMAP("019", "動物園", "Taipei Zoo", "BR01", "BR"));
            arrsst.add(new STMAP("031", "南港展覽館", "Taipei Nangang Exhibition Center", "BL23", "BL"));
            arrsst.add(new STMAP("096", "昆陽", "Kunyang", "BL21", "BL"));
            arrsst.add(new STMAP("076", "頂埔", "Dingpu", "BL01", "BL"));
            arrsst.add(new STMAP("077", "永寧", "Yongning", "BL02", "BL"));
            arrsst.add(new STMAP("080", "亞東醫院", "Far Eastern Hospital", "BL05", "BL"));
            arrsst.add(new STMAP("032", "小碧潭", "Xiaobitan", "G03A", "G"));
            arrsst.add(new STMAP("033", "新店", "Xindian", "G01", "G"));
            arrsst.add(new STMAP("035", "七張", "Qizhang", "G03", "G"));
            arrsst.add(new STMAP("040", "台電大樓", "Taipower Building", "G08", "G"));
            arrsst.add(new STMAP("111", "松山", "Songshan", "G19", "G"));
            arrsst.add(new STMAP("048", "南勢角", "Nanshijiao", "O01", "O"));
            arrsst.add(new STMAP("174", "蘆洲", "Luzhou", "O54", "O"));
            arrsst.add(new STMAP("179", "迴龍", "Huilong", "O21", "O"));
            arrsst.add(new STMAP("099", "象山", "Xiangshan", "R02", "R"));
            arrsst.add(new STMAP("064", "北投", "Beitou", "R22", "R"));
            arrsst.add(new STMAP("065", "新北投", "Xinbeitou", "R22A", "R"));
            arrsst.add(new STMAP("071", "淡水", "Tamsui", "R28", "R"));
            arrsst.add(new STMAP("011", "大安", "Daan", "R05", "R"));
            arrsst.add(new STMAP("213", "新北產業園區", "New Taipei Industrial Park", "Y20", "Y"));
            arrsst.add(new STMAP("036", "大坪林", "Dapinglin", "Y07", "Y"));
            arrsst.add(new STMAP("205", "中和", "Zhonghe", "Y12", "Y"));
            arrsst.add(new STMAP("209", "板橋", "Banqiao", "Y16", "Y"));

            return arrsst;
        }

        /**
         * Rows are in ascending order of the first value. A first value with more than one line
         * code, such as "009", gets one row per code. A new list is built on each call.
         */
        public final List<STMAP> getAllStations() {
            List<STMAP> arrsst = new ArrayList<>();

            arrsst.add(new STMAP("007", "松山機場", "Songshan Airport", "BR13", "BR"));
            arrsst.add(new STMAP("008", "中山國中", "Zhongshan Junior High School", "BR12", "BR"));
            arrsst.add(new STMAP("009", "南京復興", "Nanjing Fuxing", "BR11", "BR"));
            arrsst.add(new STMAP("009", "南京復興", "Nanjing Fuxing", "G16", "G"));
            arrsst.add(new STMAP("010", "忠孝復興", "Zhongxiao Fuxing", "BL15", "BL"));
            arrsst.add(new STMAP("010", "忠孝復興", "Zhongxiao Fuxing", "BR10", "BR"));
            arrsst.add(new STMAP("011", "大安", "Daan", "BR09", "BR"));
            arrsst.add(new STMAP("011", "大安", "Daan", "R05", "R"));
            arrsst.add(new STMAP("012", "科技大樓", "Technology Building", "BR08", "BR"));
            arrsst.add(new STMAP("013", "六張犁", "Liuzhangli", "BR07", "BR"));
            arrsst.add(new STMAP("014", "麟光", "Linguang", "BR06", "BR"));
            arrsst.add(new STMAP("015", "辛亥", "Xinhai", "BR05", "BR"));
            arrsst.add(new STMAP("016", "萬芳醫院", "Wanfang Hospital", "BR04", "BR"));
            arrsst.add(new STMAP("017", "萬芳社區", "Wanfang Community", "BR03", "BR"));
            arrsst.add(new STMAP("018", "木柵", "Muzha", "BR02", "BR"));
            arrsst.add(new STMAP("019", "動物園", "Taipei Zoo", "BR01", "BR"));
            arrsst.add(new STMAP("021", "大直", "Dazhi", "BR14", "BR"));
            arrsst.add(new STMAP("022", "劍南路", "Jiannan Rd.", "BR15", "BR"));
            arrsst.add(new STMAP("023", "西湖", "Xihu", "BR16", "BR"));
            arrsst.add(new STMAP("024", "港墘", "Gangqian", "BR17", "BR"));
            arrsst.add(new STMAP("025", "文德", "Wende", "BR18", "BR"));
            arrsst.add(new STMAP("026", "內湖", "Neihu", "BR19", "BR"));
            arrsst.add(new STMAP("027", "大湖公園", "Dahu Park", "BR20", "BR"));
            arrsst.add(new STMAP("028", "葫洲", "Huzhou", "BR21", "BR"));
            arrsst.add(new STMAP("029", "東湖", "Donghu", "BR22", "BR"));
            arrsst.add(new STMAP("030", "南港軟體園區", "Nangang Software Park", "BR23", "BR"));
            arrsst.add(new STMAP("031", "南港展覽館", "Taipei Nangang Exhibition Center", "BR24", "BR"));
            arrsst.add(new STMAP("031", "南港展覽館", "Taipei Nangang Exhibition Center", "BL23", "BL"));
            arrsst.add(new STMAP("032", "小碧潭", "Xiaobitan", "G03A", "G"));
            arrsst.add(new STMAP("033", "新店", "Xindian", "G01", "G"));
            arrsst.add(new STMAP("034", "新店區公所", "Xindian District Office", "G02", "G"));
            arrsst.add(new STMAP("035", "七張", "Qizhang", "G03", "G"));
            arrsst.add(new STMAP("036", "大坪林", "Dapinglin", "G04", "G"));
            arrsst.add(new STMAP("036", "大坪林", "Dapinglin", "Y07", "Y"));
            arrsst.add(new STMAP("037", "景美", "Jingmei", "G05", "G"));
            arrsst.add(new STMAP("038", "萬隆", "Wanlong", "G06", "G"));
            arrsst.add(new STMAP("039", "公館", "Gongguan", "G07", "G"));
            arrsst.add(new STMAP("040", "台電大樓", "Taipower Building", "G08", "G"));
            arrsst.add(new STMAP("041", "古亭", "Guting", "G09", "G"));
            arrsst.add(new STMAP("041", "古亭", "Guting", "O05", "O"));
            arrsst.add(new STMAP("042", "中正紀念堂", "Chiang Kai-Shek Memorial Hall", "G10", "G"));
            arrsst.add(new STMAP("042", "中正紀念堂", "Chiang Kai-Shek Memorial Hall", "R08", "R"));
            arrsst.add(new STMAP("043", "小南門", "Xiaonanmen", "G11", "G"));
            arrsst.add(new STMAP("045", "頂溪", "Dingxi", "O04", "O"));
            arrsst.add(new STMAP("046", "永安市場", "Yongan Market", "O03", "O"));
            arrsst.add(new STMAP("047", "景安", "Jingan", "O02", "O"));
            arrsst.add(new STMAP("047", "景安", "Jingan", "Y11", "Y"));
            arrsst.add(new STMAP("048", "南勢角", "Nanshijiao", "O01", "O"));
            arrsst.add(new STMAP("050", "台大醫院", "NTU Hospital", "R09", "R"));
            arrsst.add(new STMAP("051", "台北車站", "Taipei Main Station", "BL12", "BL"));
            arrsst.add(new STMAP("051", "台北車站", "Taipei Main Station", "R10", "R"));
            arrsst.add(new STMAP("053", "中山", "Zhongshan", "G14", "G"));
            arrsst.add(new STMAP("053", "中山", "Zhongshan", "R11", "R"));
            arrsst.add(new STMAP("054", "雙連", "Shuanglian", "R12", "R"));
            arrsst.add(new STMAP("055", "民權西路", "Minquan W. Rd.", "O11", "O"));
            arrsst.add(new STMAP("055", "民權西路", "Minquan W. Rd.", "R13", "R"));
            arrsst.add(new STMAP("056", "圓山", "Yuanshan", "R14", "R"));
            arrsst.add(new STMAP("057", "劍潭", "Jiantan", "R15", "R"));
            arrsst.add(new STMAP("058", "士林", "Shilin", "R16", "R"));
            arrsst.add(new STMAP("059", "芝山", "Zhishan", "R17", "R"));
            arrsst.add(new STMAP("060", "明德", "Mingde", "R18", "R"));
            arrsst.add(new STMAP("061", "石牌", "Shipai", "R19", "R"));
            arrsst.add(new STMAP("062", "唭哩岸", "Qilian", "R20", "R"));
            arrsst.add(new STMAP("063", "奇岩", "Qiyan", "R21", "R"));
            arrsst.add(new STMAP("064", "北投", "Beitou", "R22", "R"));
            arrsst.add(new STMAP("065", "新北投", "Xinbeitou", "R22A", "R"));
            arrsst.add(new STMAP("066", "復興崗", "Fuxinggang", "R23", "R"));
            arrsst.add(new STMAP("067", "忠義", "Zhongyi", "R24", "R"));
            arrsst.add(new STMAP("068", "關渡", "Guandu", "R25", "R"));
            arrsst.add(new STMAP("069", "竹圍", "Zhuwei", "R26", "R"));
            arrsst.add(new STMAP("070", "紅樹林", "Hongshulin", "R27", "R"));
            arrsst.add(new STMAP("071", "淡水", "Tamsui", "R28", "R"));
            arrsst.add(new STMAP("076", "頂埔", "Dingpu", "BL01", "BL"));
            arrsst.add(new STMAP("077", "永寧", "Yongning", "BL02", "BL"));
            arrsst.add(new STMAP("078", "土城", "Tucheng", "BL03", "BL"));
            arrsst.add(new STMAP("079", "海山", "Haishan", "BL04", "BL"));
            arrsst.add(new STMAP("080", "亞東醫院", "Far Eastern Hospital", "BL05", "BL"));
            arrsst.add(new STMAP("081", "府中", "Fuzhong", "BL06", "BL"));
            arrsst.add(new STMAP("082", "板橋", "Banqiao", "BL07", "BL"));
            arrsst.add(new STMAP("083", "新埔", "Xinpu", "BL08", "BL"));
            arrsst.add(new STMAP("084", "江子翠", "Jiangzicui", "BL09", "BL"));
            arrsst.add(new STMAP("085", "龍山寺", "Longshan Temple", "BL10", "BL"));
            arrsst.add(new STMAP("086", "西門", "Ximen", "BL11", "BL"));
            arrsst.add(new STMAP("086", "西門", "Ximen", "G12", "G"));
            arrsst.add(new STMAP("088", "善導寺", "Shandao Temple", "BL13", "BL"));
            arrsst.add(new STMAP("089", "忠孝新生", "Zhongxiao Xinsheng", "BL14", "BL"));
            arrsst.add(new STMAP("089", "忠孝新生", "Zhongxiao Xinsheng", "O07", "O"));
            arrsst.add(new STMAP("091", "忠孝敦化", "Zhongxiao Dunhua", "BL16", "BL"));
            arrsst.add(new STMAP("092", "國父紀念館", "Sun Yat-Sen Memorial Hall", "BL17", "BL"));
            arrsst.add(new STMAP("093", "市政府", "Taipei City Hall", "BL18", "BL"));
            arrsst.add(new STMAP("094", "永春", "Yongchun", "BL19", "BL"));
            arrsst.add(new STMAP("095", "後山埤", "Houshanpi", "BL20", "BL"));
            arrsst.add(new STMAP("096", "昆陽", "Kunyang", "BL21", "BL"));
            arrsst.add(new STMAP("097", "南港", "Nangang", "BL22", "BL"));
            arrsst.add(new STMAP("099", "象山", "Xiangshan", "R02", "R"));
            arrsst.add(new STMAP("100", "台北101/世貿", "Taipei 101/World Trade Center", "R03", "R"));
            arrsst.add(new STMAP("101", "信義安和", "Xinyi Anhe", "R04", "R"));
            arrsst.add(new STMAP("103", "大安森林公園", "Daan Park", "R06", "R"));
            arrsst.add(new STMAP("105", "北門", "Beimen", "G13", "G"));
            arrsst.add(new STMAP("109", "台北小巨蛋", "Taipei Arena", "G17", "G"));
            arrsst.add(new STMAP("110", "南京三民", "Nanjing Sanmin", "G18", "G"));
            arrsst.add(new STMAP("111", "松山", "Songshan", "G19", "G"));
            arrsst.add(new STMAP("121", "輔大", "Fu Jen University", "O19", "O"));
            arrsst.add(new STMAP("122", "新莊", "Xinzhuang", "O18", "O"));
            arrsst.add(new STMAP("123", "頭前庄", "Touqianzhuang", "O17", "O"));
            arrsst.add(new STMAP("123", "頭前庄", "Touqianzhuang", "Y18", "Y"));
            arrsst.add(new STMAP("124", "先嗇宮", "Xianse Temple", "O16", "O"));
            arrsst.add(new STMAP("125", "三重", "Sanchong", "O15", "O"));
            arrsst.add(new STMAP("126", "菜寮", "Cailiao", "O14", "O"));
            arrsst.add(new STMAP("127", "台北橋", "Taipei Bridge", "O13", "O"));
            arrsst.add(new STMAP("128", "大橋頭", "Daqiaotou", "O12", "O"));
            arrsst.add(new STMAP("130", "中山國小", "Zhongshan Elementary School", "O10", "O"));
            arrsst.add(new STMAP("131", "行天宮", "Xingtian Temple", "O09", "O"));
            arrsst.add(new STMAP("132", "松江南京", "Songjiang Nanjing", "G15", "G"));
            arrsst.add(new STMAP("132", "松江南京", "Songjiang Nanjing", "O08", "O"));
            arrsst.add(new STMAP("134", "東門", "Dongmen", "O06", "O"));
            arrsst.add(new STMAP("134", "東門", "Dongmen", "R07", "R"));
            arrsst.add(new STMAP("174", "蘆洲", "Luzhou", "O54", "O"));
            arrsst.add(new STMAP("175", "三民高中", "Sanmin Senior High School", "O53", "O"));
            arrsst.add(new STMAP("176", "徐匯中學", "St. Ignatius High School", "O52", "O"));
            arrsst.add(new STMAP("177", "三和國中", "Sanhe Junior High School", "O51", "O"));
            arrsst.add(new STMAP("178", "三重國小", "Sanchong Elementary School", "O50", "O"));
            arrsst.add(new STMAP("179", "迴龍", "Huilong", "O21", "O"));
            arrsst.add(new STMAP("180", "丹鳳", "Danfeng", "O20", "O"));
            arrsst.add(new STMAP("201", "十四張", "Shisizhang", "Y08", "Y"));
            arrsst.add(new STMAP("202", "秀朗橋", "Xiulang Bridge", "Y09", "Y"));
            arrsst.add(new STMAP("203", "景平", "Jingping", "Y10", "Y"));
            arrsst.add(new STMAP("205", "中和", "Zhonghe", "Y12", "Y"));
            arrsst.add(new STMAP("206", "橋和", "Qiaohe", "Y13", "Y"));
            arrsst.add(new STMAP("207", "中原", "Zhongyuan", "Y14", "Y"));
            arrsst.add(new STMAP("208", "板新", "Banxin", "Y15", "Y"));
            arrsst.add(new STMAP("209", "板橋", "Banqiao", "Y16", "Y"));
            arrsst.add(new STMAP("210", "新埔民生", "Xinpu Minsheng", "Y17", "Y"));
            arrsst.add(new STMAP("212", "幸福", "Xingfu", "Y19", "Y"));
            arrsst.add(new STMAP("213", "新北產業園區", "New Taipei Industrial Park", "Y20", "Y"));

            return arrsst;
        }

        /**
         * Whitespace does not count as empty, so " " gives false.
         */
        public final boolean isNullOrEmpty(String S) {
            return S == null || S.length() == 0;
        }

        /**
         * Trims the id from AppUtils2.getUuid and replaces an empty one with a fixed default id.
         * It then encodes the id as UTF-8, encrypts it with striv and strkey, and Base64-encodes
         * the result.
         */
        public final String encryptMemberUuid(Activity a, String striv, String strkey) {
            String memberUuid = AppUtils2.getUuid(a);
            memberUuid = memberUuid.trim();
            // an empty id falls back to the default one below
            if (memberUuid.equals("")) {
                memberUuid = null;
            }

            try {
                if (memberUuid == null) {
                    memberUuid = "87654321-4321-4321-4321-87654321abcd";
                }

                // UTF-8 is named explicitly so the bytes do not depend on the device charset; the
                // checked exception this call declares is caught below.
                byte[] plainTextBytes = memberUuid.getBytes("UTF-8");
                byte[] cipherData = AppUtils2.encrypt(plainTextBytes, striv, strkey);

                // NO_WRAP leaves out line breaks. Replacing + with - and / with _ gives the
                // URL-safe Base64 alphabet, while any = padding is kept.
                String cipherText = Base64.encodeToString(cipherData, Base64.NO_WRAP);
                cipherText = cipherText.replace("+", "-");
                cipherText = cipherText.replace("/", "_");
                cipherText = cipherText.replace("\n", "");

                return cipherText;
            } catch (Exception ex) {
                return "";
            }
        }

        /**
         * Eight ids, matching the first eight entries of getAllServices in the same order.
         * getSavedServiceIds falls back to them whenever fewer than eight are stored.
         */
        public final List<Integer> getDefaultServiceIds() {
            return CollectionsKt.listOf(new Integer[]{1, 31, 32, 42, 9, 7, 38, 45});
        }

        /**
         * Every entry has first value 2. The second value is the itemID that fillServiceTable and
         * onRemoveClick match on.
         */
        public final List<SetService.ServiceDetail> getAllServices() {
            return CollectionsKt.listOf(new SetService.ServiceDetail[]{
                    new SetService.ServiceDetail(2, 1, "捷運路線", R.drawable.ser_map),
                    new SetService.ServiceDetail(2, 31, "旅程時間", R.drawable.ser_triptime),
                    new SetService.ServiceDetail(2, 32, "票價查詢", R.drawable.ser_fareinquiry),
                    new SetService.ServiceDetail(2, 42, "動態資訊2.0", R.drawable.ser_dynamic_u),
                    new SetService.ServiceDetail(2, 9, "我的票卡", R.drawable.ser_mycard),
                    new SetService.ServiceDetail(2, 7, "優惠券", R.drawable.ser_coupon),
                    new SetService.ServiceDetail(2, 38, "捷運路線2.0", R.drawable.ser_new_routemap_icon),
                    new SetService.ServiceDetail(2, 45, "Go! Map", R.drawable.ser_go_map),
                    new SetService.ServiceDetail(2, 40, "相約列車", R.drawable.ser_all_dynamic_v2_n_icon),
                    new SetService.ServiceDetail(2, 43, "五捷聯盟", R.drawable.ser_taiwan_metro),
                    new SetService.ServiceDetail(2, 39, "路線擁擠度", R.drawable.ser_all_dynamic_icon),
                    new SetService.ServiceDetail(2, 2, "到站時刻", R.drawable.ser_arrive),
                    new SetService.ServiceDetail(2, 3, "動態資訊", R.drawable.ser_dynamic),
                    new SetService.ServiceDetail(2, 4, "下車提醒", R.drawable.ser_alert),
                    new SetService.ServiceDetail(2, 5, "貓纜購票", R.drawable.ser_gondola),
                    new SetService.ServiceDetail(2, 29, "兒樂一日票", R.drawable.ser_tcap_oneday),
                    new SetService.ServiceDetail(2, 6, "旅遊票優惠", R.drawable.ser_ecoupon_icon),
                    new SetService.ServiceDetail(2, 30, "旅館及運動預約", R.drawable.ser_btresort),
                    new SetService.ServiceDetail(2, 28, "更多連結", R.drawable.ser_more),
                    new SetService.ServiceDetail(2, 34, "再轉轉", R.drawable.ser_fet),
                    new SetService.ServiceDetail(2, 11, "遺失物協尋", R.drawable.ser_lostproperty),
                    new SetService.ServiceDetail(2, 12, "旅遊票推薦", R.drawable.ser_travelticket),
                    new SetService.ServiceDetail(2, 13, "誤點證明", R.drawable.ser_delay),
                    new SetService.ServiceDetail(2, 14, "好孕吊飾申請", R.drawable.ser_pregnancy),
                    new SetService.ServiceDetail(2, 15, "帶寵物車搭捷運", R.drawable.ser_petcart),
                    new SetService.ServiceDetail(2, 17, "退費申請及查詢", R.drawable.ser_apply4refund),
                    new SetService.ServiceDetail(2, 18, "電梯施工", R.drawable.ser_elevator),
                    new SetService.ServiceDetail(2, 19, "i郵箱", R.drawable.ser_ipost),
                    new SetService.ServiceDetail(2, 20, "置物櫃查詢", R.drawable.ser_locker),
                    new SetService.ServiceDetail(2, 21, "販賣店資訊", R.drawable.ser_vendor),
                    new SetService.ServiceDetail(2, 37, "貼心措施", R.drawable.ser_intimate_measures),
                    new SetService.ServiceDetail(2, 22, "線上商城", R.drawable.ser_metroshop),
                    new SetService.ServiceDetail(2, 41, "影音專區", R.drawable.youtube_list_icon),
                    new SetService.ServiceDetail(2, 26, "台北捷運FB", R.drawable.ser_metrofb),
                    new SetService.ServiceDetail(2, 27, "台北捷運生活讚", R.drawable.ser_metroline),
                    new SetService.ServiceDetail(2, 36, "Instagram", R.drawable.ser_ig),
                    new SetService.ServiceDetail(2, 44, "優惠券2.0", R.drawable.ser_coupon20)});
        }

        /**
         * Holds the same 37 entries as getAllServices, regrouped under five rows that have first
         * value 1, id 0 and drawable 0 and open each group. With 42 entries in all, it passes the
         * size check in getSavedServiceList.
         */
        public final List<SetService.ServiceDetail> getDefaultServiceList() {
            return CollectionsKt.listOf(new SetService.ServiceDetail[]{
                    new SetService.ServiceDetail(1, 0, "營運資訊", 0),
                    new SetService.ServiceDetail(2, 1, "捷運路線", R.drawable.ser_map),
                    new SetService.ServiceDetail(2, 31, "旅程時間", R.drawable.ser_triptime),
                    new SetService.ServiceDetail(2, 32, "票價查詢", R.drawable.ser_fareinquiry),
                    new SetService.ServiceDetail(2, 38, "捷運路線2.0", R.drawable.ser_new_routemap_icon),
                    new SetService.ServiceDetail(2, 43, "五捷聯盟", R.drawable.ser_taiwan_metro),
                    new SetService.ServiceDetail(2, 39, "路線擁擠度", R.drawable.ser_all_dynamic_icon),
                    new SetService.ServiceDetail(2, 2, "到站時刻", R.drawable.ser_arrive),
                    new SetService.ServiceDetail(2, 42, "動態資訊2.0", R.drawable.ser_dynamic_u),
                    new SetService.ServiceDetail(2, 3, "動態資訊", R.drawable.ser_dynamic),
                    new SetService.ServiceDetail(2, 4, "下車提醒", R.drawable.ser_alert),
                    new SetService.ServiceDetail(2, 5, "貓纜購票", R.drawable.ser_gondola),
                    new SetService.ServiceDetail(2, 29, "兒樂一日票", R.drawable.ser_tcap_oneday),
                    new SetService.ServiceDetail(2, 6, "旅遊票優惠", R.drawable.ser_ecoupon_icon),
                    new SetService.ServiceDetail(2, 30, "旅館及運動預約", R.drawable.ser_btresort),
                    new SetService.ServiceDetail(2, 28, "更多連結", R.drawable.ser_more),

                    new SetService.ServiceDetail(1, 0, "會員專屬", 0),
                    new SetService.ServiceDetail(2, 40, "相約列車", R.drawable.ser_all_dynamic_v2_n_icon),
                    new SetService.ServiceDetail(2, 7, "優惠券", R.drawable.ser_coupon),
                    new SetService.ServiceDetail(2, 44, "優惠券2.0", R.drawable.ser_coupon20),
                    new SetService.ServiceDetail(2, 9, "我的票卡", R.drawable.ser_mycard),
                    new SetService.ServiceDetail(2, 34, "再轉轉", R.drawable.ser_fet),

                    new SetService.ServiceDetail(1, 0, "溫馨服務", 0),
                    new SetService.ServiceDetail(2, 11, "遺失物協尋", R.drawable.ser_lostproperty),
                    new SetService.ServiceDetail(2, 12, "旅遊票推薦", R.drawable.ser_travelticket),
                    new SetService.ServiceDetail(2, 13, "誤點證明", R.drawable.ser_delay),
                    new SetService.ServiceDetail(2, 14, "好孕吊飾申請", R.drawable.ser_pregnancy),
                    new SetService.ServiceDetail(2, 15, "帶寵物車搭捷運", R.drawable.ser_petcart),
                    new SetService.ServiceDetail(2, 17, "退費申請及查詢", R.drawable.ser_apply4refund),
                    new SetService.ServiceDetail(2, 18, "電梯施工", R.drawable.ser_elevator),
                    new SetService.ServiceDetail(2, 19, "i郵箱", R.drawable.ser_ipost),
                    new SetService.ServiceDetail(2, 20, "置物櫃查詢", R.drawable.ser_locker),
                    new SetService.ServiceDetail(2, 21, "販賣店資訊", R.drawable.ser_vendor),
                    new SetService.ServiceDetail(2, 37, "貼心措施", R.drawable.ser_intimate_measures),

                    new SetService.ServiceDetail(1, 0, "生活", 0),
                    new SetService.ServiceDetail(2, 45, "Go! Map", R.drawable.ser_go_map),
                    new SetService.ServiceDetail(2, 22, "線上商城", R.drawable.ser_metroshop),
                    new SetService.ServiceDetail(2, 41, "影音專區", R.drawable.youtube_list_icon),

                    new SetService.ServiceDetail(1, 0, "社群", 0),
                    new SetService.ServiceDetail(2, 26, "台北捷運FB", R.drawable.ser_metrofb),
                    new SetService.ServiceDetail(2, 27, "台北捷運生活讚", R.drawable.ser_metroline),
                    new SetService.ServiceDetail(2, 36, "Instagram", R.drawable.ser_ig)});
        }

        /**
         * Hands out the shared static list from getExitCodes, not a copy.
         */
        public final ArrayList<String> getExitCodeList() {
            return getExitCodes();
        }

        /**
         * Reads the "MyService" JSON from the "Service" preferences. A missing value reads as "",
         * which Gson parses to null. Null, fewer than eight ids (five, say) and malformed JSON all
         * return the eight default ids.
         */
        public final List<Integer> getSavedServiceIds(Context mC) {
            List<Integer> mS;
            try {
                SharedPreferences sp = mC.getSharedPreferences("Service", Context.MODE_PRIVATE);
                String mService = sp.getString("MyService", "");
                Type type = new SavedIdsToken().getType();
                mS = new Gson().fromJson(mService, type);
                if (mS == null || mS.isEmpty() || mS.size() < 8) {
                    mS = getDefaultServiceIds();
                }
            } catch (Exception ex) {
                mS = getDefaultServiceIds();
            }
            return mS;
        }

        /**
         * Same rules as getSavedServiceIds for the "ServiceList" key, falling back to
         * getDefaultServiceList.
         */
        public final List<SetService.ServiceDetail> getSavedServiceList(Context mC) {
            List<SetService.ServiceDetail> mS;
            try {
                SharedPreferences sp = mC.getSharedPreferences("Service", Context.MODE_PRIVATE);
                String mService = sp.getString("ServiceList", "");
                Type type = new ServiceListToken().getType();
                mS = new Gson().fromJson(mService, type);

                if (mS == null || mS.isEmpty() || mS.size() < 8) {
                    mS = getDefaultServiceList();
                }
            } catch (Exception ex) {
                mS = getDefaultServiceList();
            }
            return mS;
        }

        /**
         * Falls back in two steps: a missing or empty "Temp" list returns getSavedServiceIds,
         * while a parse failure goes straight to the default ids. No minimum length applies here,
         * so a one-id list is kept.
         */
        public final List<Integer> getTempServiceIds(Context mC) {
            List<Integer> mS;
            try {
                SharedPreferences sp = mC.getSharedPreferences("Service", Context.MODE_PRIVATE);
                String mService = sp.getString("Temp", "");
                Type type = new TempIdsToken().getType();
                mS = new Gson().fromJson(mService, type);
                if (mS == null || mS.isEmpty()) {
                    mS = getSavedServiceIds(mC);
                }
            } catch (Exception ex) {
                mS = getDefaultServiceIds();
            }
            return mS;
        }

        /**
         * Accepts only ASCII digits, with no sign or decimal point, so "-1" and "1.5" give false.
         * The pattern allows zero digits, so "" gives true. text must not be null.
         */
        public final boolean isNumeric(String text) {
            // matches() must cover the whole string, so "12a" gives false. The pattern is compiled
            // again on every call.
            Pattern p = Pattern.compile("[0-9]*");
            return p.matcher(text).matches();
        }

        // Maps a line description to its line index as a string
        public final String getLineCode(String lineDesc) {
            // Branches are tested in order, and the first hit wins. A description naming either
            // branch line returns "6" or "5" even if it also holds a "n號" text. "1號" to "6號" map
            // to "2", "0", "1", "3", "4" and "7", and no match gives "9".
            if (lineDesc.contains("（往新北投）") ||
                    lineDesc.contains("北投,新北投支線") ||
                    lineDesc.contains("新北投支線")) {
                return "6";
            } else if (lineDesc.contains("（往小碧潭）") ||
                    lineDesc.contains("七張,小碧潭支線") ||
                    lineDesc.contains("小碧潭支線") ||
                    lineDesc.contains("（往七張）")) {
                return "5";
            } else if (lineDesc.contains("1號")) {
                return "2";
            } else if (lineDesc.contains("2號")) {
                return "0";
            } else if (lineDesc.contains("3號")) {
                return "1";
            } else if (lineDesc.contains("4號")) {
                return "3";
            } else if (lineDesc.contains("5號")) {
                return "4";
            } else if (lineDesc.contains("6號")) {
                return "7";
            } else {
                return "9";
            }
        }
    }

    /**
     * Returns the field itself, so every caller shares one mutable list.
     */
    public static ArrayList<String> getExitCodes() {
        return exitCodes;
    }
}
