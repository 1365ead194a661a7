/*
 * Static helpers for this app's screens. They wire up header bars and status-bar colours, send the
 * user back to the main activity, hold built-in station tables, map codes and levels to drawables,
 * and build the editable grid of home-page services. Everything lives in a companion object, so
 * the only state is the gondola id list. The service helpers share one SharedPreferences file
 * named "Service": "MyService" holds the saved home-page ids, "Temp" holds the list being edited,
 * and "ServiceList" holds the full catalogue, and each read falls back to hard-coded defaults.
 * BindTB reads these and lays items out in rows of four, and its remove handler rewrites "Temp"
 * and calls BindTB again to rebuild the table.
 */
package tw.com.callanex.isf.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Adapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.util.Locale
import java.util.regex.Pattern

import tw.com.callanex.`is`.android05.R
import tw.com.callanex.isf.Adapter.ServiceAdapter
import tw.com.callanex.isf.Entity.STMAP
import tw.com.callanex.isf.Main_2021Activity
import tw.com.callanex.isf.Main_2024Activity
import tw.com.callanex.isf.MyFavoriteState
import tw.com.callanex.isf.fragment.SetServiceFragment as SetService
import tw.com.callanex.isf.ticket.RouteGridStationShortAdapter

/**
 * Holds no instance members; every helper sits in the companion object, so the class is only used
 * through its name and never needs to be constructed.
 */
class TrtcUtil_k {

    companion object {

        /**
         * The companion itself, as the Java callers name it.
         */
        @JvmField
        val companionInstance: Companion = this

        /**
         * Four fixed station ids, handed out by reference by getGondolaStationIDList. Every call
         * returns this same ArrayList instance, so anything a caller adds or removes stays visible
         * to all later callers for the life of the process.
         */
        private val gondolaStationIds: ArrayList<String> = arrayListOf("993", "994", "995", "996")

        /**
         * 設定 Activity 的狀態列背景
         *
         * @param activity 目標 Activity
         */
        fun setStatusBarBackground(activity: Activity) {
            // Looks up the platform's own id for the status-bar background view by name in the
            // "android" package, because the app's R class has no constant for it. The lookup
            // happens at call time, after the decor view exists.
            val identifier: Int = activity.resources.getIdentifier("statusBarBackground", "id", "android")
            val statusBar: View = activity.window.findViewById(identifier)
            // Paints the app's theme bar drawable over the system status-bar strip.
            // setThisStatusBarColor calls this after every layout pass of the decor view, so the
            // drawable is applied again each time the system lays that view out.
            statusBar.setBackgroundResource(R.drawable.themebar_2021)
        }

        /**
         * 設定返回鈕、首頁鈕、標題文字及收藏鈕的顯示與行為
         *
         * @param ctx 上下文
         * @param imgback 返回按鈕
         * @param imghome 首頁按鈕
         * @param funcName 標題文字
         * @param tvTitle TextView，用來顯示標題文字
         * @param stationId 用來紀錄收藏的 Key
         * @param collect 收藏按鈕
         * @param favoriteState 收藏狀態
         * @param toMain 傳給 toSpecificPage 的旗標
         */
        fun setBarBTNClickEvent(ctx: Context, imgback: ImageView,
                                imghome: ImageView, funcName: String?,
                                tvTitle: TextView, stationId: String?,
                                collect: ImageView?, favoriteState: MyFavoriteState?, toMain: Boolean) {
            // Back only finishes the host, so ctx must be an Activity; the cast in
            // onBackButtonClick throws for any other Context. setOnClickListener replaces rather
            // than adds, so calling this again on the same views simply rewires them.
            imgback.setOnClickListener { onBackButtonClick(ctx, it) }
            // Home goes through toSpecificPage with type "home", which starts Main_2024Activity
            // with the "ToHome" action; toMain is passed along unchanged.
            imghome.setOnClickListener { onHomeNavClick(ctx, toMain, it) }

            // A null title leaves the TextView's text and size untouched, so a reused header keeps
            // whatever it showed before.
            funcName?.run {
                // Titles of 15 or more characters drop to 14sp: a 16-character name shrinks, while
                // a 14-character one keeps the layout's size. Nothing restores the size for short
                // titles, so a view that shrank once stays small if it is reused.
                if (length >= 15) {
                    tvTitle.textSize = 14F
                }
                tvTitle.text = this
            }

            // The favourite star is shown only when both the button and the state holder are
            // given; otherwise its visibility stays as the layout set it. stationId may be null
            // and is passed to MyFavoriteState as it is.
            if (collect != null && favoriteState != null) {
                collect.visibility = View.VISIBLE
                // The first icon reflects the stored favourite state, so the star is right before
                // the first tap.
                if (favoriteState.isFavorite(stationId)) {
                    collect.setImageResource(R.drawable.ic_favor_st_click)
                } else {
                    collect.setImageResource(R.drawable.ic_favor_nocclick)
                }

                // Each tap asks favoriteState again instead of keeping a local flag, so the icon
                // follows whatever the store reports, even if another screen changed it meanwhile.
                collect.setOnClickListener { onFavoriteClick(favoriteState, stationId, collect, it) }
            }
        }

        /**
         * Finishes the Activity behind the Context; the View argument only matches the listener
         * lambda and is never read.
         */
        private fun onBackButtonClick(context: Context, view: View) {
            (context as Activity).finish()
        }

        /**
         * Thin bridge from the click listener to toSpecificPage; the clicked view is ignored.
         */
        private fun onHomeNavClick(context: Context, toMain: Boolean, view: View) {
            toSpecificPage(context, "home", toMain)
        }

        /**
         * Toggles the favourite. The stored state decides whether this tap removes or adds, and
         * the icon is switched right after the store call: a removal shows the empty star and an
         * addition the filled one.
         */
        private fun onFavoriteClick(favoriteState: MyFavoriteState, stationId: String?, collect: ImageView, view: View) {
            if (favoriteState.isFavorite(stationId)) {
                //remove
                favoriteState.removeFavorite(stationId)
                collect.setImageResource(R.drawable.ic_favor_nocclick)
            } else {
                //add
                favoriteState.addFavorite(stationId)
                collect.setImageResource(R.drawable.ic_favor_st_click)
            }
        }

        /**
         * 設定 Activity 初始的狀態列、返回鈕、首頁鈕及 Header 文字
         *
         * @param a 目標 Activity
         * @param txt Header 顯示的文字
         * @param showInfoBTN 是否顯示資訊鈕
         * @param backtype 目前未使用
         * @param showArrow 目前未使用
         */
        fun setBar_normal(a: Activity, txt: String,
                          showInfoBTN: Boolean, backtype: String,
                          showArrow: Boolean) {
            // Makes the window draw its own system-bar backgrounds, sets the status bar to
            // transparent and sets the window background to the theme bar drawable, so the
            // drawable shows through behind the status bar. Without
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the statusBarColor assignment has no effect.
            a.apply {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
                window.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.themebar_2021))
            }
            // The layout must contain iv_home, iv_back, tv_header and iv_info. findViewById
            // returns null for an id the layout lacks, and the non-null uses below would then
            // throw.
            val ivHome = a.findViewById<ImageView>(R.id.iv_home)
            val ivBack = a.findViewById<ImageView>(R.id.iv_back)

            // Back finishes the Activity with no result and starts nothing.
            ivBack.setOnClickListener {
                onFinishClick(a, it)
            }

            // Unlike setBarBTNClickEvent, home here starts Main_2021Activity directly instead of
            // going through toSpecificPage.
            ivHome.setOnClickListener {
                onHomeIconClick(a, it)
            }

            val header = a.findViewById<TextView>(R.id.tv_header)
            header.text = txt

            val iv_info = a.findViewById<ImageView>(R.id.iv_info)
            // GONE rather than INVISIBLE, so a hidden info button gives its space back to the
            // header row.
            if (showInfoBTN) {
                iv_info.visibility = View.VISIBLE
            } else {
                iv_info.visibility = View.GONE
            }
        }

        /**
         * Finishes the Activity; the view parameter only fits the listener signature.
         */
        private fun onFinishClick(activity: Activity, view: View) {
            activity.finish()
        }

        /**
         * Starts Main_2021Activity with the "ToHome" action, then finishes the caller. CLEAR_TOP
         * removes every activity above an existing main instance, and NEW_TASK lets the start work
         * from any task, so the user returns to a single home screen instead of stacking another
         * one.
         */
        private fun onHomeIconClick(activity: Activity, view: View) {
            val intent = Intent(activity, Main_2021Activity::class.java)
            intent.addFlags((Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
            intent.action = "ToHome"
            activity.startActivity(intent)
            activity.finish()
        }

        /**
         * 在版面配置變動時設定狀態列背景
         *
         * @param a 目標 Activity
         */
        fun setThisStatusBarColor(a: Activity) {
            // Registers a listener that repaints the status-bar background after every layout of
            // the decor view, because the system's status-bar view only exists once the decor has
            // been laid out. Each call adds one more listener and none is ever removed, so one
            // call per Activity is enough.
            a.window.decorView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    setStatusBarBackground(a)
                }
            })
        }

        /**
         * 檢查字串是否為空（null 或空字串）
         *
         * @param value 字串
         * @return true 如果字串為 null 或空字串，否則 false
         */
        fun StringIsEmptyOrNull(value: String?): Boolean {
            // Only null and zero length count as empty; a string made only of spaces returns
            // false.
            return value == null || value.isEmpty()
        }

        /**
         * 產生台北捷運站點的對應表
         *
         * @return 所有站點資料的 MutableList
         */
        fun InitMap(): MutableList<STMAP> {
            // Builds a new list on every call, so callers may change the result freely, and each
            // call allocates every record again.
            val list = ArrayList<STMAP>()
            list.apply {
                // Each record passes, in order: a three-digit station id, an escaped text value,
                // an English name, two more escaped text values, a station code made of a line
                // prefix plus a number, and the line prefix on its own. A transfer station appears
                // once per line under the same id, so matching by id returns more than one record.
                add(STMAP("007", "\u677e\u5c71\u6a5f\u5834", "Songshan Airport", "\u677e\u5c71\u7a7a\u6e2f", "\uc1a1\uc0b0 \uacf5\ud56d", "BR13", "BR"))
                add(STMAP("008", "\u4e2d\u5c71\u570b\u4e2d", "Zhongshan Junior High School", "\u4e2d\u5c71\u4e2d\u5b66\u6821", "\uc911\uc0b0 \uc911\ud559\uad50", "BR12", "BR"))
                add(STMAP("009", "\u5357\u4eac\u5fa9\u8208", "Nanjing Fuxing", "\u5357\u4eac\u5fa9\u8208", "\ub09c\uc9d5 \ud478\uc2f1", "BR11", "BR"))
                // Second record for id 009, with the same text values but code G16 on line G. Only
                // the code and line columns tell the two entries apart.
                add(STMAP("009", "\u5357\u4eac\u5fa9\u8208", "Nanjing Fuxing", "\u5357\u4eac\u5fa9\u8208", "\ub09c\uc9d5 \ud478\uc2f1", "G16", "G"))
                add(STMAP("010", "\u5fe0\u5b5d\u5fa9\u8208", "Zhongxiao Fuxing", "\u5fe0\u5b5d\u5fa9\u8208", "\uc911\uc0e4\uc624 \ud478\uc2f1", "BL15", "BL"))
                add(STMAP("010", "\u5fe0\u5b5d\u5fa9\u8208", "Zhongxiao Fuxing", "\u5fe0\u5b5d\u5fa9\u8208", "\uc911\uc0e4\uc624 \ud478\uc2f1", "BR10", "BR"))
                add(STMAP("011", "\u5927\u5b89", "Daan", "\u5927\u5b89", "\ub2e4\uc548", "BR09", "BR"))
                add(STMAP("011", "\u5927\u5b89", "Daan", "\u5927\u5b89", "\ub2e4\uc548", "R05", "R"))
                add(STMAP("012", "\u79d1\u6280\u5927\u6a13", "Technology Building", "\u30c6\u30af\u30ce\u30ed\u30b8\u30fc\u30d3\u30eb", "\ud14c\ud06c\ub180\ub85c\uc9c0 \ube4c\ub529", "BR08", "BR"))
                add(STMAP("013", "\u516d\u5f35\u7281", "Liuzhangli", "\u516d\u5f35\u7281", "\ub958\uc7a5\ub9ac", "BR07", "BR"))
                add(STMAP("014", "\u9e9f\u5149", "Linguang", "\u9e9f\u5149", "\ub9b0\uad11", "BR06", "BR"))
                add(STMAP("015", "\u8f9b\u4ea5", "Xinhai", "\u8f9b\u4ea5", "\uc2e0\ud558\uc774", "BR05", "BR"))
                add(STMAP("016", "\u842c\u82b3\u91ab\u9662", "Wanfang Hospital", "\u4e07\u82b3\u75c5\u9662", "\uc644\ud321 \ubcd1\uc6d0", "BR04", "BR"))
                add(STMAP("017", "\u842c\u82b3\u793e\u5340", "Wanfang Community", "\u4e07\u82b3\u30b3\u30df\u30e5\u30cb\u30c6\u30a3", "\uc644\ud321 \ub2e8\uc9c0", "BR03", "BR"))
                add(STMAP("018", "\u6728\u67f5", "Muzha", "\u6728\u67f5", "\ubb34\uc790", "BR02", "BR"))
                add(STMAP("019", "\u52d5\u7269\u5712", "Taipei Zoo", "\u52d5\u7269\u5712", "\ub3d9\ubb3c\uc6d0", "BR01", "BR"))
                add(STMAP("021", "\u5927\u76f4", "Dazhi", "\u5927\u76f4", "\ub2e4\uc988", "BR14", "BR"))
                add(STMAP("022", "\u528d\u5357\u8def", "Jiannan Rd.", "\u5263\u5357\u8def", "\uc820\ub09c\ub8e8", "BR15", "BR"))
                add(STMAP("023", "\u897f\u6e56", "Xihu", "\u897f\u6e56", "\uc2dc\ud6c4", "BR16", "BR"))
                add(STMAP("024", "\u6e2f\u5898", "Gangqian", "\u6e2f\u5898", "\uac15\uccb8", "BR17", "BR"))
                add(STMAP("025", "\u6587\u5fb7", "Wende", "\u6587\u5fb3", "\uc6d0\ub354", "BR18", "BR"))
                add(STMAP("026", "\u5167\u6e56", "Neihu", "\u5185\u6e56", "\ub124\uc774\ud6c4", "BR19", "BR"))
                add(STMAP("027", "\u5927\u6e56\u516c\u5712", "Dahu Park", "\u5927\u6e56\u516c\u5712", "\ub2e4\ud6c4 \uacf5\uc6d0", "BR20", "BR"))
                add(STMAP("028", "\u846b\u6d32", "Huzhou", "\u846b\u6d32", "\ud6c4\uc800\uc6b0", "BR21", "BR"))
                add(STMAP("029", "\u6771\u6e56", "Donghu", "\u6771\u6e56", "\ub465\ud6c4", "BR22", "BR"))
                // Nangang Software Park has empty fourth and fifth text values, so any display
                // that picks one of those columns shows nothing for this station.
                add(STMAP("030", "\u5357\u6e2f\u8edf\u9ad4\u5712\u5340", "Nangang Software Park", "", "", "BR23", "BR"))
                add(STMAP("031", "\u5357\u6e2f\u5c55\u89bd\u9928", "Taipei Nangang Exhibition Center", "\u5357\u6e2f\u5c55\u89a7\u9928", "\ub09c\uac15 \uc18c\ud504\ud2b8\uc6e8\uc5b4 \ub2e8\uc9c0", "BR24", "BR"))
                add(STMAP("031", "\u5357\u6e2f\u5c55\u89bd\u9928", "Taipei Nangang Exhibition Center", "\u5357\u6e2f\u5c55\u89a7\u9928", "\ub09c\uac15 \uc18c\ud504\ud2b8\uc6e8\uc5b4 \ub2e8\uc9c0", "BL23", "BL"))
                // G03A is a branch code whose trailing letter keeps it apart from G03 at Qizhang,
                // and R22A does the same on line R. Code comparisons therefore need exact matches,
                // not prefix matches.
                add(STMAP("032", "\u5c0f\u78a7\u6f6d", "Xiaobitan", "\u5c0f\u78a7\u6f6d", "\uc0e4\uc624\ube44\ud0c4", "G03A", "G"))
                add(STMAP("033", "\u65b0\u5e97", "Xindian", "\u65b0\u5e97", "\uc2e0\ub3ac", "G01", "G"))
                add(STMAP("034", "\u65b0\u5e97\u5340\u516c\u6240", "Xindian District Office", "\u65b0\u5e97\u533a\u5f79\u6240", "\uc2e0\ub3ac \uad6c\uccad", "G02", "G"))
                add(STMAP("035", "\u4e03\u5f35", "Qizhang", "\u4e03\u5f35", "\uce58\uc7a5", "G03", "G"))
                add(STMAP("036", "\u5927\u576a\u6797", "Dapinglin", "\u5927\u576a\u6797", "\ub2e4\ud551\ub9b0", "G04", "G"))
                add(STMAP("036", "\u5927\u576a\u6797", "Dapinglin", "\u5927\u576a\u6797", "\ub2e4\ud551\ub9b0", "Y07", "Y"))
                add(STMAP("037", "\u666f\u7f8e", "Jingmei", "\u666f\u7f8e", "\uc9d5\uba54\uc774", "G05", "G"))
                add(STMAP("038", "\u842c\u9686", "Wanlong", "\u4e07\u9686", "\uc644\ub8fd", "G06", "G"))
                add(STMAP("039", "\u516c\u9928", "Gongguan", "\u516c\u9928", "\uad81\uad00", "G07", "G"))
                add(STMAP("040", "\u53f0\u96fb\u5927\u6a13", "Taipower Building", "\u53f0\u6e7e\u96fb\u529b\u30d3\u30eb", "\ub300\ub9cc \uc804\ub825\uacf5\uc0ac \ube4c\ub529", "G08", "G"))
                add(STMAP("041", "\u53e4\u4ead", "Guting", "\u53e4\u4ead", "\uad6c\ud305", "G09", "G"))
                add(STMAP("041", "\u53e4\u4ead", "Guting", "\u53e4\u4ead", "\uad6c\ud305", "O05", "O"))
                add(STMAP("042", "\u4e2d\u6b63\u7d00\u5ff5\u5802", "Chiang Kai-Shek Memorial Hall", "\u4e2d\u6b63\u7d00\u5ff5\u5802", "\uc911\uc815 \uae30\ub150\ub2f9", "G10", "G"))
                add(STMAP("042", "\u4e2d\u6b63\u7d00\u5ff5\u5802", "Chiang Kai-Shek Memorial Hall", "\u4e2d\u6b63\u7d00\u5ff5\u5802", "\uc911\uc815 \uae30\ub150\ub2f9", "R08", "R"))
                add(STMAP("043", "\u5c0f\u5357\u9580", "Xiaonanmen", "\u5c0f\u5357\u9580", "\uc0e4\uc624\ub09c\uba3c", "G11", "G"))
                add(STMAP("045", "\u9802\u6eaa", "Dingxi", "\u9802\u6e13", "\ub529\uc2dc", "O04", "O"))
                add(STMAP("046", "\u6c38\u5b89\u5e02\u5834", "Yongan Market", "\u6c38\u5b89\u5e02\u5834", "\uc735\uc548 \uc2dc\uc7a5", "O03", "O"))
                add(STMAP("047", "\u666f\u5b89", "Jingan", "\u666f\u5b89", "\uc9d5\uc548", "O02", "O"))
                add(STMAP("047", "\u666f\u5b89", "Jingan", "\u666f\u5b89", "\uc9d5\uc548", "Y11", "Y"))
                add(STMAP("048", "\u5357\u52e2\u89d2", "Nanshijiao", "\u5357\u52e2\u89d2", "\ub09c\uc2a4\uc790\uc624", "O01", "O"))
                add(STMAP("050", "\u53f0\u5927\u91ab\u9662", "NTU Hospital", "\u53f0\u6e7e\u5927\u5b66\u75c5\u9662", "\ub300\ub9cc \ub300\ud559 \ubcd1\uc6d0", "R09", "R"))
                // Taipei Main Station, id 051, is listed for both BL and R. Records follow id
                // order rather than line order, so the stations of one line are spread through the
                // list.
                add(STMAP("051", "\u53f0\u5317\u8eca\u7ad9", "Taipei Main Station", "\u53f0\u5317\u99c5", "\ud0c0\uc774\ubca0\uc774 \uc5ed", "BL12", "BL"))
                add(STMAP("051", "\u53f0\u5317\u8eca\u7ad9", "Taipei Main Station", "\u53f0\u5317\u99c5", "\ud0c0\uc774\ubca0\uc774 \uc5ed", "R10", "R"))
                add(STMAP("053", "\u4e2d\u5c71", "Zhongshan", "\u4e2d\u5c71", "\uc911\uc0b0", "G14", "G"))
                add(STMAP("053", "\u4e2d\u5c71", "Zhongshan", "\u4e2d\u5c71", "\uc911\uc0b0", "R11", "R"))
                add(STMAP("054", "\u96d9\u9023", "Shuanglian", "\u53cc\u9023", "\uc1bd\ub844", "R12", "R"))
                add(STMAP("055", "\u6c11\u6b0a\u897f\u8def", "Minquan W. Rd.", "\u6c11\u6a29\u897f\u8def", "\ubbfc\ucde8\uc548\uc2dc\ub8e8", "O11", "O"))
                add(STMAP("055", "\u6c11\u6b0a\u897f\u8def", "Minquan W. Rd.", "\u6c11\u6a29\u897f\u8def", "\ubbfc\ucde8\uc548\uc2dc\ub8e8", "R13", "R"))
                add(STMAP("056", "\u5713\u5c71", "Yuanshan", "\u5713\u5c71", "\uc704\uc548\uc0b0", "R14", "R"))
                add(STMAP("057", "\u528d\u6f6d", "Jiantan", "\u5263\u6f6d", "\uc820\ud0c4", "R15", "R"))
                add(STMAP("058", "\u58eb\u6797", "Shilin", "\u58eb\u6797", "\uc2a4\ub9b0", "R16", "R"))
                add(STMAP("059", "\u829d\u5c71", "Zhishan", "\u829d\u5c71", "\uc988\uc0b0", "R17", "R"))
                add(STMAP("060", "\u660e\u5fb7", "Mingde", "\u660e\u5fb3", "\ubc0d\ub354", "R18", "R"))
                add(STMAP("061", "\u77f3\u724c", "Shipai", "\u77f3\u724c", "\uc2a4\ud30c\uc774", "R19", "R"))
                add(STMAP("062", "\u552d\u54e9\u5cb8", "Qilian", "\u552d\u54e9\u5cb8", "\uce58\ub9ac\uc548", "R20", "R"))
                add(STMAP("063", "\u5947\u5ca9", "Qiyan", "\u5947\u5ca9", "\uce58\uc60c", "R21", "R"))
                add(STMAP("064", "\u5317\u6295", "Beitou", "\u5317\u6295", "\ubca0\uc774\ud130\uc6b0", "R22", "R"))
                add(STMAP("065", "\u65b0\u5317\u6295", "Xinbeitou", "\u65b0\u5317\u6295", "\uc2e0\ubca0\uc774\ud130\uc6b0", "R22A", "R"))
                add(STMAP("066", "\u5fa9\u8208\u5d17", "Fuxinggang", "\u5fa9\u8208\u5d17", "\ud478\uc2f1\uac15", "R23", "R"))
                add(STMAP("067", "\u5fe0\u7fa9", "Zhongyi", "\u5fe0\u7fa9", "\uc911\uc774", "R24", "R"))
                add(STMAP("068", "\u95dc\u6e21", "Guandu", "\u95a2\u6e21", "\uad00\ub450", "R25", "R"))
                add(STMAP("069", "\u7af9\u570d", "Zhuwei", "\u7af9\u56f2", "\uc8fc\uc6e8\uc774", "R26", "R"))
                add(STMAP("070", "\u7d05\u6a39\u6797", "Hongshulin", "\u7d05\u6a39\u6797", "\ud6d9\uc218\ub9b0", "R27", "R"))
                add(STMAP("071", "\u6de1\u6c34", "Tamsui", "\u6de1\u6c34", "\ub2e8\uc218\uc774", "R28", "R"))
                add(STMAP("076", "\u9802\u57d4", "Dingpu", "\u9802\u57d4", "\ub529\ud478", "BL01", "BL"))
                add(STMAP("077", "\u6c38\u5be7", "Yongning", "\u6c38\u5be7", "\uc735\ub2dd", "BL02", "BL"))
                add(STMAP("078", "\u571f\u57ce", "Tucheng", "\u571f\u57ce", "\ud22c\uccad", "BL03", "BL"))
                add(STMAP("079", "\u6d77\u5c71", "Haishan", "\u6d77\u5c71", "\ud558\uc774\uc0b0", "BL04", "BL"))
                add(STMAP("080", "\u4e9e\u6771\u91ab\u9662", "Far Eastern Hospital", "\u4e9c\u6771\u75c5\u9662", "\uc57c\ub465 \ubcd1\uc6d0", "BL05", "BL"))
                add(STMAP("081", "\u5e9c\u4e2d", "Fuzhong", "\u5e9c\u4e2d", "\ud478\uc911", "BL06", "BL"))
                add(STMAP("082", "\u677f\u6a4b", "Banqiao", "\u677f\u6a4b", "\ubc18\ucc28\uc624", "BL07", "BL"))
                add(STMAP("083", "\u65b0\u57d4", "Xinpu", "\u65b0\u57d4", "\uc2e0\ud478", "BL08", "BL"))
                add(STMAP("084", "\u6c5f\u5b50\u7fe0", "Jiangzicui", "\u6c5f\u5b50\u7fe0", "\uc7a5\ucbd4\ucd94\uc774", "BL09", "BL"))
                add(STMAP("085", "\u9f8d\u5c71\u5bfa", "Longshan Temple", "\u9f8d\u5c71\u5bfa", "\uc6a9\uc0b0\uc0ac", "BL10", "BL"))
                add(STMAP("086", "\u897f\u9580", "Ximen", "\u897f\u9580", "\uc2dc\uba3c", "BL11", "BL"))
                add(STMAP("086", "\u897f\u9580", "Ximen", "\u897f\u9580", "\uc2dc\uba3c", "G12", "G"))
                add(STMAP("088", "\u5584\u5c0e\u5bfa", "Shandao Temple", "\u5584\u5c0e\u5bfa", "\uc0b0\ub2e4\uc624\uc2a4", "BL13", "BL"))
                add(STMAP("089", "\u5fe0\u5b5d\u65b0\u751f", "Zhongxiao Xinsheng", "\u5fe0\u5b5d\u65b0\u751f", "\uc911\uc0e4\uc624 \uc2e0\uc131", "BL14", "BL"))
                add(STMAP("089", "\u5fe0\u5b5d\u65b0\u751f", "Zhongxiao Xinsheng", "\u5fe0\u5b5d\u65b0\u751f", "\uc911\uc0e4\uc624 \uc2e0\uc131", "O07", "O"))
                add(STMAP("091", "\u5fe0\u5b5d\u6566\u5316", "Zhongxiao Dunhua", "\u5fe0\u5b5d\u6566\u5316", "\uc911\uc0e4\uc624 \ub454\ud654", "BL16", "BL"))
                add(STMAP("092", "\u570b\u7236\u7d00\u5ff5\u9928", "Sun Yat-Sen Memorial Hall", "\u56fd\u7236\u7d00\u5ff5\u9928", "\uad6d\ubd80 \uae30\ub150\uad00", "BL17", "BL"))
                add(STMAP("093", "\u5e02\u653f\u5e9c", "Taipei City Hall", "\u53f0\u5317\u5e02\u653f\u5e9c", "\ud0c0\uc774\ubca0\uc774 \uc2dc\uccad", "BL18", "BL"))
                add(STMAP("094", "\u6c38\u6625", "Yongchun", "\u6c38\u6625", "\uc735\ucd98", "BL19", "BL"))
                add(STMAP("095", "\u5f8c\u5c71\u57e4", "Houshanpi", "\u5f8c\u5c71\u57e4", "\ud5c8\uc6b0\uc0b0\ud53c", "BL20", "BL"))
                add(STMAP("096", "\u6606\u967d", "Kunyang", "\u6606\u967d", "\ucfe4\uc591", "BL21", "BL"))
                add(STMAP("097", "\u5357\u6e2f", "Nangang", "\u5357\u6e2f", "\ub09c\uac15", "BL22", "BL"))
                add(STMAP("099", "\u8c61\u5c71", "Xiangshan", "\u8c61\u5c71", "\uc0f9\uc0b0", "R02", "R"))
                // Text values can contain punctuation such as the slash in Taipei 101/World Trade
                // Center, so they are display text and a poor choice for matching.
                add(STMAP("100", "\u53f0\u5317101/\u4e16\u8cbf", "Taipei 101/World Trade Center", "\u53f0\u5317101 / \u4e16\u754c\u8cbf\u6613\u30bb\u30f3\u30bf\u30fc", "\ud0c0\uc774\ubca0\uc774101/\uc138\uacc4\ubb34\uc5ed\uc13c\ud130", "R03", "R"))
                add(STMAP("101", "\u4fe1\u7fa9\u5b89\u548c", "Xinyi Anhe", "\u4fe1\u7fa9\u5b89\u548c", "\uc2e0\uc774 \uc548\ud5c8", "R04", "R"))
                add(STMAP("103", "\u5927\u5b89\u68ee\u6797\u516c\u5712", "Daan Park", "\u5927\u5b89\u68ee\u6797\u516c\u5712", "\ub2e4\uc548 \uc0bc\ub9bc \uacf5\uc6d0", "R06", "R"))
                add(STMAP("105", "\u5317\u9580", "Beimen", "\u5317\u9580", "\ubca0\uc774\uba3c", "G13", "G"))
                add(STMAP("109", "\u53f0\u5317\u5c0f\u5de8\u86cb", "Taipei Arena", "\u53f0\u5317\u30a2\u30ea\u30fc\u30ca", "\ud0c0\uc774\ubca0\uc774 \uc544\ub808\ub098", "G17", "G"))
                add(STMAP("110", "\u5357\u4eac\u4e09\u6c11", "Nanjing Sanmin", "\u5357\u4eac\u4e09\u6c11", "\ub09c\uc9d5 \uc2fc\ubbfc", "G18", "G"))
                add(STMAP("111", "\u677e\u5c71", "Songshan", "\u677e\u5c71", "\uc1a1\uc0b0", "G19", "G"))
                add(STMAP("121", "\u8f14\u5927", "Fu Jen University", "\u8f14\u4ec1\u5927\u5b66", "\ud478\ub7f0 \ub300\ud559\uad50", "O19", "O"))
                add(STMAP("122", "\u65b0\u838a", "Xinzhuang", "\u65b0\u8358", "\uc2e0\uc8a1", "O18", "O"))
                add(STMAP("123", "\u982d\u524d\u5e84", "Touqianzhuang", "\u982d\u524d\u5e84", "\ud130\uc6b0\uccb8\uc8a1", "O17", "O"))
                add(STMAP("123", "\u982d\u524d\u5e84", "Touqianzhuang", "\u982d\u524d\u5e84", "\ud130\uc6b0\uccb8\uc8a1", "Y18", "Y"))
                add(STMAP("124", "\u5148\u55c7\u5bae", "Xianse Temple", "\u5148\u55c7\u5bae", "\uc174\uc368\uad81", "O16", "O"))
                add(STMAP("125", "\u4e09\u91cd", "Sanchong", "\u4e09\u91cd", "\uc2fc\ucda9", "O15", "O"))
                add(STMAP("126", "\u83dc\u5bee", "Cailiao", "\u83dc\u5bee", "\ucc28\uc774\ub7b4\uc624", "O14", "O"))
                add(STMAP("127", "\u53f0\u5317\u6a4b", "Taipei Bridge", "\u53f0\u5317\u6a4b", "\ud0c0\uc774\ubca0\uc774 \ub300\uad50", "O13", "O"))
                add(STMAP("128", "\u5927\u6a4b\u982d", "Daqiaotou", "\u5927\u6a4b\u982d", "\ub2e4\ucc28\uc624\ud130\uc6b0", "O12", "O"))
                add(STMAP("130", "\u4e2d\u5c71\u570b\u5c0f", "Zhongshan Elementary School", "\u4e2d\u5c71\u5c0f\u5b66\u6821", "\uc911\uc0b0 \ucd08\ub4f1\ud559\uad50", "O10", "O"))
                add(STMAP("131", "\u884c\u5929\u5bae", "Xingtian Temple", "\u884c\u5929\u5bae", "\uc2f1\ud188\uad81", "O09", "O"))
                add(STMAP("132", "\u677e\u6c5f\u5357\u4eac", "Songjiang Nanjing", "\u677e\u6c5f\u5357\u4eac", "\uc1a1\uc7a5 \ub09c\uc9d5", "G15", "G"))
                add(STMAP("132", "\u677e\u6c5f\u5357\u4eac", "Songjiang Nanjing", "\u677e\u6c5f\u5357\u4eac", "\uc1a1\uc7a5 \ub09c\uc9d5", "O08", "O"))
                add(STMAP("134", "\u6771\u9580", "Dongmen", "\u6771\u9580", "\ub465\uba3c", "O06", "O"))
                add(STMAP("134", "\u6771\u9580", "Dongmen", "\u6771\u9580", "\ub465\uba3c", "R07", "R"))
                add(STMAP("174", "\u8606\u6d32", "Luzhou", "\u8606\u6d32", "\ub8e8\uc800\uc6b0", "O54", "O"))
                add(STMAP("175", "\u4e09\u6c11\u9ad8\u4e2d", "Sanmin Senior High School", "\u4e09\u6c11\u9ad8\u6821", "\uc2fc\ubbfc \uace0\ub4f1\ud559\uad50", "O53", "O"))
                add(STMAP("176", "\u5f90\u532f\u4e2d\u5b78", "St. Ignatius High School", "\u5f90\u532f\u9ad8\u6821", "\uc26c\ud6c4\uc774 \uace0\ub4f1\ud559\uad50", "O52", "O"))
                add(STMAP("177", "\u4e09\u548c\u570b\u4e2d", "Sanhe Junior High School", "\u4e09\u548c\u4e2d\u5b66\u6821", "\uc2fc\ud5c8 \uc911\ud559\uad50", "O51", "O"))
                add(STMAP("178", "\u4e09\u91cd\u570b\u5c0f", "Sanchong Elementary School", "\u4e09\u91cd\u5c0f\u5b66\u6821", "\uc2fc\ucda9 \ucd08\ub4f1\ud559\uad50", "O50", "O"))
                add(STMAP("179", "\u8ff4\u9f8d", "Huilong", "\u8ff4\u9f8d", "\ud6c4\uc774\ub8fd", "O21", "O"))
                add(STMAP("180", "\u4e39\u9cf3", "Danfeng", "\u4e39\u9cf3", "\ub2e8\ud391", "O20", "O"))
                add(STMAP("201", "\u5341\u56db\u5f35", "Shisizhang", "\u5341\u56db\u5f35", "\uc2a4\uc4f0\uc7a5", "Y08", "Y"))
                add(STMAP("202", "\u79c0\u6717\u6a4b", "Xiulang Bridge", "\u79c0\u6717\u6a4b", "\uc2dc\uc6b0\ub791\ucc60\uc624", "Y09", "Y"))
                add(STMAP("203", "\u666f\u5e73", "Jingping", "\u666f\u5e73", "\uc9d5\ud551", "Y10", "Y"))
                add(STMAP("205", "\u4e2d\u548c", "Zhonghe", "\u4e2d\u548c", "\uc911\ud5c8", "Y12", "Y"))
                add(STMAP("206", "\u6a4b\u548c", "Qiaohe", "\u6a4b\u548c", "\ucc60\uc624\ud5c8", "Y13", "Y"))
                add(STMAP("207", "\u4e2d\u539f", "Zhongyuan", "\u4e2d\u539f", "\uc911\uc704\uc5d4", "Y14", "Y"))
                add(STMAP("208", "\u677f\u65b0", "Banxin", "\u677f\u65b0", "\ubc18\uc2e0", "Y15", "Y"))
                // Banqiao appears under two different ids, 082 on BL and 209 on Y. Unlike the
                // transfer stations above, these records do not share an id, so an id lookup finds
                // only one line for each.
                add(STMAP("209", "\u677f\u6a4b", "Banqiao", "\u677f\u6a4b", "\ubc18\ucc28\uc624", "Y16", "Y"))
                add(STMAP("210", "\u65b0\u57d4\u6c11\u751f", "Xinpu Minsheng", "\u65b0\u57d4\u6c11\u751f", "\uc2e0\ud478\ubbfc\uc169", "Y17", "Y"))
                add(STMAP("212", "\u5e78\u798f", "Xingfu", "\u5e78\u798f", "\uc53d\ud478", "Y19", "Y"))
                add(STMAP("213", "\u65b0\u5317\u7522\u696d\u5712\u5340", "New Taipei Industrial Park", "\u65b0\u5317\u7523\u696d\u5712\u533a", "\uc2e0\ubca0\uc774 \uc0b0\uc5c5\uc6d0 \ub2e8\uc9c0", "Y20", "Y"))
            }
            // Returned in insertion order, typed as MutableList.
            return list
        }

        /**
         * 生成 Kintetsu 日本站點的對應表
         *
         * @return 包含日本站點 STMAP 的 MutableList
         */
        fun initKintetsuMap(): MutableList<STMAP> {

            // Same record shape as InitMap, with these differences: most ids have eight
            // characters, the third text value repeats the second instead of holding English, the
            // fourth and fifth values are empty, and the line column is "BR" on every row. That
            // column cannot tell these lines apart; the letter prefix of the code is the only line
            // marker.
            val list = ArrayList<STMAP>().apply {

                // A station served by several lines repeats with one id and a separate code per
                // line, such as 20101005 with A01 and HS41.
                add(STMAP("20101005", "\u5927\u962a\u96e3\u6ce2", "\u5927\u962a\u96e3\u6ce2", "", "", "A01", "BR"))
                add(STMAP("20101005", "\u5927\u962a\u96e3\u6ce2", "\u5927\u962a\u96e3\u6ce2", "", "", "HS41", "BR"))
                add(STMAP("20101006", "\u8fd1\u9435\u65e5\u672c\u6a4b", "\u8fd1\u9435\u65e5\u672c\u6a4b", "", "", "A02", "BR"))
                add(STMAP("20102005", "\u5927\u962a\u4e0a\u672c\u753a", "\u5927\u962a\u4e0a\u672c\u753a", "", "", "A03", "BR"))
                add(STMAP("20102005", "\u5927\u962a\u4e0a\u672c\u753a", "\u5927\u962a\u4e0a\u672c\u753a", "", "", "D03", "BR"))
                add(STMAP("20102006", "\u9db4\u6a4b", "\u9db4\u6a4b", "", "", "A04", "BR"))
                add(STMAP("20102006", "\u9db4\u6a4b", "\u9db4\u6a4b", "", "", "D04", "BR"))
                add(STMAP("20102007", "\u4eca\u91cc", "\u4eca\u91cc", "", "", "A05", "BR"))
                add(STMAP("20102007", "\u4eca\u91cc", "\u4eca\u91cc", "", "", "D05", "BR"))
                add(STMAP("20102008", "\u5e03\u65bd", "\u5e03\u65bd", "", "", "A06", "BR"))
                add(STMAP("20102008", "\u5e03\u65bd", "\u5e03\u65bd", "", "", "D06", "BR"))
                add(STMAP("20102009", "\u4fca\u5fb7\u9053", "\u4fca\u5fb7\u9053", "", "", "D07", "BR"))
                add(STMAP("20102010", "\u9577\u7028", "\u9577\u7028", "", "", "D08", "BR"))
                add(STMAP("20102011", "\u5f4c\u5200", "\u5f4c\u5200", "", "", "D09", "BR"))
                add(STMAP("20102012", "\u4e45\u5bf6\u5bfa\u53e3", "\u4e45\u5bf6\u5bfa\u53e3", "", "", "D10", "BR"))
                add(STMAP("20102013", "\u8fd1\u9435\u516b\u5c3e", "\u8fd1\u9435\u516b\u5c3e", "", "", "D11", "BR"))
                add(STMAP("20102014", "\u6cb3\u5167\u5c71\u672c", "\u6cb3\u5167\u5c71\u672c", "", "", "D12", "BR"))
                add(STMAP("20102014", "\u6cb3\u5167\u5c71\u672c", "\u6cb3\u5167\u5c71\u672c", "", "", "J12", "BR"))
                add(STMAP("20102015", "\u9ad8\u5b89", "\u9ad8\u5b89", "", "", "D13", "BR"))
                add(STMAP("20102016", "\u6069\u667a", "\u6069\u667a", "", "", "D14", "BR"))
                add(STMAP("20102017", "\u6cd5\u5584\u5bfa", "\u6cd5\u5584\u5bfa", "", "", "D15", "BR"))
                add(STMAP("20102018", "\u5805\u4e0b", "\u5805\u4e0b", "", "", "D16", "BR"))
                add(STMAP("20102019", "\u5b89\u5802", "\u5b89\u5802", "", "", "D17", "BR"))
                add(STMAP("20102020", "\u6cb3\u5167\u570b\u5206", "\u6cb3\u5167\u570b\u5206", "", "", "D18", "BR"))
                add(STMAP("20102021", "\u5927\u962a\u6559\u80b2\u5927\u524d", "\u5927\u962a\u6559\u80b2\u5927\u524d", "", "", "D19", "BR"))
                add(STMAP("20102022", "\u95dc\u5c4b", "\u95dc\u5c4b", "", "", "D20", "BR"))
                add(STMAP("20102023", "\u4e8c\u4e0a", "\u4e8c\u4e0a", "", "", "D21", "BR"))
                add(STMAP("20102024", "\u8fd1\u9435\u4e0b\u7530", "\u8fd1\u9435\u4e0b\u7530", "", "", "D22", "BR"))
                add(STMAP("20102025", "\u4e94\u4f4d\u5802", "\u4e94\u4f4d\u5802", "", "", "D23", "BR"))
                add(STMAP("20102026", "\u7bc9\u5c71", "\u7bc9\u5c71", "", "", "D24", "BR"))
                add(STMAP("20102027", "\u5927\u548c\u9ad8\u7530", "\u5927\u548c\u9ad8\u7530", "", "", "D25", "BR"))
                add(STMAP("20102028", "\u677e\u585a", "\u677e\u585a", "", "", "D26", "BR"))
                add(STMAP("20102029", "\u771f\u83c5", "\u771f\u83c5", "", "", "D27", "BR"))
                add(STMAP("20102030", "\u5927\u548c\u516b\u6728", "\u5927\u548c\u516b\u6728", "", "", "D39", "BR"))
                add(STMAP("20102030", "\u5927\u548c\u516b\u6728", "\u5927\u548c\u516b\u6728", "", "", "B39", "BR"))
                add(STMAP("20102031", "\u8033\u6210", "\u8033\u6210", "", "", "D40", "BR"))
                add(STMAP("20102032", "\u5927\u798f", "\u5927\u798f", "", "", "D41", "BR"))
                add(STMAP("20102033", "\u6afb\u4e95", "\u6afb\u4e95", "", "", "D42", "BR"))
                add(STMAP("20102034", "\u5927\u548c\u671d\u5009", "\u5927\u548c\u671d\u5009", "", "", "D43", "BR"))
                add(STMAP("20102035", "\u9577\u8c37\u5bfa", "\u9577\u8c37\u5bfa", "", "", "D44", "BR"))
                add(STMAP("20102036", "\u699b\u539f", "\u699b\u539f", "", "", "D45", "BR"))
                add(STMAP("20102037", "\u5ba4\u751f\u53e3\u5927\u91ce", "\u5ba4\u751f\u53e3\u5927\u91ce", "", "", "D46", "BR"))
                add(STMAP("20102038", "\u4e09\u672c\u677e", "\u4e09\u672c\u677e", "", "", "D47", "BR"))
                add(STMAP("20102039", "\u8d64\u76ee\u53e3", "\u8d64\u76ee\u53e3", "", "", "D48", "BR"))
                add(STMAP("20102040", "\u540d\u5f35", "\u540d\u5f35", "", "", "D49", "BR"))
                add(STMAP("20102041", "\u6854\u6897\u4e18", "\u6854\u6897\u4e18", "", "", "D50", "BR"))
                add(STMAP("20102042", "\u7f8e\u65d7", "\u7f8e\u65d7", "", "", "D51", "BR"))
                add(STMAP("20102043", "\u4f0a\u8cc0\u795e\u6236", "\u4f0a\u8cc0\u795e\u6236", "", "", "D52", "BR"))
                add(STMAP("20102044", "\u9752\u5c71\u753a", "\u9752\u5c71\u753a", "", "", "D53", "BR"))
                add(STMAP("20102045", "\u4f0a\u8cc0\u4e0a\u6d25", "\u4f0a\u8cc0\u4e0a\u6d25", "", "", "D54", "BR"))
                add(STMAP("20102046", "\u897f\u9752\u5c71", "\u897f\u9752\u5c71", "", "", "D55", "BR"))
                add(STMAP("20102047", "\u6771\u9752\u5c71", "\u6771\u9752\u5c71", "", "", "D56", "BR"))
                add(STMAP("20102048", "\u698a\u539f\u6eab\u6cc9\u53e3", "\u698a\u539f\u6eab\u6cc9\u53e3", "", "", "D57", "BR"))
                add(STMAP("20102049", "\u5927\u4e09", "\u5927\u4e09", "", "", "D58", "BR"))
                add(STMAP("20102050", "\u4f0a\u52e2\u77f3\u6a4b", "\u4f0a\u52e2\u77f3\u6a4b", "", "", "D59", "BR"))
                add(STMAP("20102051", "\u5ddd\u5408\u9ad8\u5ca1", "\u5ddd\u5408\u9ad8\u5ca1", "", "", "D60", "BR"))
                add(STMAP("20102052", "\u4f0a\u52e2\u4e2d\u5ddd", "\u4f0a\u52e2\u4e2d\u5ddd", "", "", "D61", "BR"))
                // 20102052 has three records, with codes D61, E61 and M61, so a station can have
                // more than two entries.
                add(STMAP("20102052", "\u4f0a\u52e2\u4e2d\u5ddd", "\u4f0a\u52e2\u4e2d\u5ddd", "", "", "E61", "BR"))
                add(STMAP("20102052", "\u4f0a\u52e2\u4e2d\u5ddd", "\u4f0a\u52e2\u4e2d\u5ddd", "", "", "M61", "BR"))
                add(STMAP("20103006", "\u6cb3\u5167\u6c38\u548c", "\u6cb3\u5167\u6c38\u548c", "", "", "A07", "BR"))
                add(STMAP("20103007", "\u6cb3\u5167\u5c0f\u962a", "\u6cb3\u5167\u5c0f\u962a", "", "", "A08", "BR"))
                add(STMAP("20103008", "\u516b\u6236\u4e4b\u91cc", "\u516b\u6236\u4e4b\u91cc", "", "", "A09", "BR"))
                add(STMAP("20103009", "\u82e5\u6c5f\u5ca9\u7530", "\u82e5\u6c5f\u5ca9\u7530", "", "", "A10", "BR"))
                add(STMAP("20103010", "\u6cb3\u5167\u82b1\u5712", "\u6cb3\u5167\u82b1\u5712", "", "", "A11", "BR"))
                add(STMAP("20103011", "\u6771\u82b1\u5712", "\u6771\u82b1\u5712", "", "", "A12", "BR"))
                add(STMAP("20103012", "\u74e2\u7c1e\u5c71", "\u74e2\u7c1e\u5c71", "", "", "A13", "BR"))
                add(STMAP("20103013", "\u679a\u5ca1", "\u679a\u5ca1", "", "", "A14", "BR"))
                add(STMAP("20103014", "\u984d\u7530", "\u984d\u7530", "", "", "A15", "BR"))
                add(STMAP("20103015", "\u77f3\u5207", "\u77f3\u5207", "", "", "A16", "BR"))
                add(STMAP("20103016", "\u751f\u99d2", "\u751f\u99d2", "", "", "A17", "BR"))
                // Codes are not always one letter plus two digits; KING17 has a longer prefix, so
                // splitting a code at a fixed position would misread it.
                add(STMAP("20103016", "\u751f\u99d2", "\u751f\u99d2", "", "", "KING17", "BR"))
                add(STMAP("20103016", "\u751f\u99d2", "\u751f\u99d2", "", "", "C27", "BR"))
                add(STMAP("20103017", "\u6771\u751f\u99d2", "\u6771\u751f\u99d2", "", "", "A18", "BR"))
                add(STMAP("20103018", "\u5bcc\u96c4", "\u5bcc\u96c4", "", "", "A19", "BR"))
                add(STMAP("20103019", "\u5b78\u5712\u524d", "\u5b78\u5712\u524d", "", "", "A20", "BR"))
                add(STMAP("20103020", "\u83d6\u84b2\u6c60", "\u83d6\u84b2\u6c60", "", "", "A21", "BR"))
                add(STMAP("20103021", "\u5927\u548c\u897f\u5927\u5bfa", "\u5927\u548c\u897f\u5927\u5bfa", "", "", "A26", "BR"))
                add(STMAP("20103021", "\u5927\u548c\u897f\u5927\u5bfa", "\u5927\u548c\u897f\u5927\u5bfa", "", "", "B26", "BR"))
                add(STMAP("20103022", "\u65b0\u5927\u5bae", "\u65b0\u5927\u5bae", "", "", "A27", "BR"))
                add(STMAP("20103023", "\u8fd1\u9435\u5948\u826f", "\u8fd1\u9435\u5948\u826f", "", "", "A28", "BR"))
                add(STMAP("20104005", "\u9577\u7530", "\u9577\u7530", "", "", "C23", "BR"))
                add(STMAP("20104006", "\u8352\u672c", "\u8352\u672c", "", "", "C24", "BR"))
                add(STMAP("20104007", "\u5409\u7530", "\u5409\u7530", "", "", "C25", "BR"))
                add(STMAP("20104008", "\u65b0\u77f3\u5207", "\u65b0\u77f3\u5207", "", "", "C26", "BR"))
                add(STMAP("20104009", "\u767d\u5ead\u53f0", "\u767d\u5ead\u53f0", "", "", "C28", "BR"))
                add(STMAP("20104010", "\u5b78\u7814\u5317\u751f\u99d2", "\u5b78\u7814\u5317\u751f\u99d2", "", "", "C29", "BR"))
                add(STMAP("20104011", "\u5b78\u7814\u5948\u826f\u767b\u7f8e\u4e18", "\u5b78\u7814\u5948\u826f\u767b\u7f8e\u4e18", "", "", "C30", "BR"))
                add(STMAP("20105005", "\u4eac\u90fd", "\u4eac\u90fd", "", "", "B01", "BR"))
                add(STMAP("20105006", "\u6771\u5bfa", "\u6771\u5bfa", "", "", "B02", "BR"))
                add(STMAP("20105007", "\u5341\u689d", "\u5341\u689d", "", "", "B03", "BR"))
                add(STMAP("20105008", "\u4e0a\u9ce5\u7fbd\u53e3", "\u4e0a\u9ce5\u7fbd\u53e3", "", "", "B04", "BR"))
                add(STMAP("20105009", "\u7af9\u7530", "\u7af9\u7530", "", "", "B05", "BR"))
                add(STMAP("20105009", "\u7af9\u7530", "\u7af9\u7530", "", "", "K15", "BR"))
                add(STMAP("20105010", "\u4f0f\u898b", "\u4f0f\u898b", "", "", "B06", "BR"))
                add(STMAP("20105011", "\u8fd1\u9435\u4e39\u6ce2\u6a4b", "\u8fd1\u9435\u4e39\u6ce2\u6a4b", "", "", "B07", "BR"))
                add(STMAP("20105012", "\u6843\u5c71\u5fa1\u9675\u524d", "\u6843\u5c71\u5fa1\u9675\u524d", "", "", "B08", "BR"))
                add(STMAP("20105013", "\u5411\u5cf6", "\u5411\u5cf6", "", "", "B09", "BR"))
                add(STMAP("20105014", "\u5c0f\u5009", "\u5c0f\u5009", "", "", "B10", "BR"))
                add(STMAP("20105015", "\u4f0a\u52e2\u7530", "\u4f0a\u52e2\u7530", "", "", "B11", "BR"))
                add(STMAP("20105016", "\u5927\u4e45\u4fdd", "\u5927\u4e45\u4fdd", "", "", "B12", "BR"))
                add(STMAP("20105017", "\u4e45\u6d25\u5ddd", "\u4e45\u6d25\u5ddd", "", "", "B13", "BR"))
                add(STMAP("20105018", "\u5bfa\u7530", "\u5bfa\u7530", "", "", "B14", "BR"))
                add(STMAP("20105019", "\u5bcc\u91ce\u838a", "\u5bcc\u91ce\u838a", "", "", "B15", "BR"))
                add(STMAP("20105020", "\u65b0\u7530\u908a", "\u65b0\u7530\u908a", "", "", "B16", "BR"))
                add(STMAP("20105021", "\u8208\u6236", "\u8208\u6236", "", "", "B17", "BR"))
                add(STMAP("20105022", "\u4e09\u5c71\u6728", "\u4e09\u5c71\u6728", "", "", "B18", "BR"))
                add(STMAP("20105023", "\u8fd1\u9435\u5bae\u6d25", "\u8fd1\u9435\u5bae\u6d25", "", "", "B19", "BR"))
                add(STMAP("20105024", "\u72db\u7530", "\u72db\u7530", "", "", "B20", "BR"))
                add(STMAP("20105025", "\u65b0\u795d\u5712", "\u65b0\u795d\u5712", "", "", "B21", "BR"))
                add(STMAP("20105026", "\u6728\u6d25\u5ddd\u53f0", "\u6728\u6d25\u5ddd\u53f0", "", "", "B22", "BR"))
                add(STMAP("20105027", "\u5c71\u7530\u5ddd", "\u5c71\u7530\u5ddd", "", "", "B23", "BR"))
                add(STMAP("20105028", "\u9ad8\u4e4b\u539f", "\u9ad8\u4e4b\u539f", "", "", "B24", "BR"))
                add(STMAP("20105029", "\u5e73\u57ce", "\u5e73\u57ce", "", "", "B25", "BR"))
                add(STMAP("20106006", "\u5c3c\u8fbb", "\u5c3c\u8fbb", "", "", "B27", "BR"))
                add(STMAP("20106007", "\u897f\u4e4b\u4eac", "\u897f\u4e4b\u4eac", "", "", "B28", "BR"))
                add(STMAP("20106008", "\u4e5d\u689d", "\u4e5d\u689d", "", "", "B29", "BR"))
                add(STMAP("20106009", "\u8fd1\u9435\u90e1\u5c71", "\u8fd1\u9435\u90e1\u5c71", "", "", "B30", "BR"))
                add(STMAP("20106010", "\u7b52\u4e95", "\u7b52\u4e95", "", "", "B31", "BR"))
                add(STMAP("20106011", "\u5e73\u7aef", "\u5e73\u7aef", "", "", "B32", "BR"))
                add(STMAP("20106011", "\u5e73\u7aef", "\u5e73\u7aef", "", "", "H32", "BR"))
                add(STMAP("20106012", "\u5bb6\u5ead\u516c\u5712\u524d", "\u5bb6\u5ead\u516c\u5712\u524d", "", "", "B33", "BR"))
                add(STMAP("20106013", "\u7d50\u5d0e", "\u7d50\u5d0e", "", "", "B34", "BR"))
                add(STMAP("20106014", "\u77f3\u898b", "\u77f3\u898b", "", "", "B35", "BR"))
                add(STMAP("20106015", "\u7530\u539f\u672c", "\u7530\u539f\u672c", "", "", "B36", "BR"))
                add(STMAP("20106016", "\u7b20\u7e2b", "\u7b20\u7e2b", "", "", "B37", "BR"))
                add(STMAP("20106017", "\u65b0\u4e4b\u53e3", "\u65b0\u4e4b\u53e3", "", "", "B38", "BR"))
                add(STMAP("20106019", "\u516b\u6728\u897f\u53e3", "\u516b\u6728\u897f\u53e3", "", "", "B40", "BR"))
                add(STMAP("20106020", "\u755d\u508d\u5fa1\u9675\u524d", "\u755d\u508d\u5fa1\u9675\u524d", "", "", "B41", "BR"))
                add(STMAP("20107005", "\u5927\u962a\u963f\u90e8\u91ce\u6a4b", "\u5927\u962a\u963f\u90e8\u91ce\u6a4b", "", "", "F01", "BR"))
                add(STMAP("20107006", "\u6cb3\u5800\u53e3", "\u6cb3\u5800\u53e3", "", "", "F02", "BR"))
                add(STMAP("20107007", "\u5317\u7530\u908a", "\u5317\u7530\u908a", "", "", "F03", "BR"))
                add(STMAP("20107008", "\u4eca\u5ddd", "\u4eca\u5ddd", "", "", "F04", "BR"))
                add(STMAP("20107009", "\u91dd\u4e2d\u91ce", "\u91dd\u4e2d\u91ce", "", "", "F05", "BR"))
                add(STMAP("20107010", "\u77e2\u7530", "\u77e2\u7530", "", "", "F06", "BR"))
                add(STMAP("20107011", "\u6cb3\u5167\u5929\u7f8e", "\u6cb3\u5167\u5929\u7f8e", "", "", "F07", "BR"))
                add(STMAP("20107012", "\u5e03\u5fcd", "\u5e03\u5fcd", "", "", "F08", "BR"))
                add(STMAP("20107013", "\u9ad8\u898b\u4e4b\u91cc", "\u9ad8\u898b\u4e4b\u91cc", "", "", "F09", "BR"))
                add(STMAP("20107014", "\u6cb3\u5167\u677e\u539f", "\u6cb3\u5167\u677e\u539f", "", "", "F10", "BR"))
                add(STMAP("20107015", "\u60e0\u6211\u4e4b\u838a", "\u60e0\u6211\u4e4b\u838a", "", "", "F11", "BR"))
                add(STMAP("20107016", "\u9ad8\u9df2", "\u9ad8\u9df2", "", "", "F12", "BR"))
                add(STMAP("20107017", "\u85e4\u4e95\u5bfa", "\u85e4\u4e95\u5bfa", "", "", "F13", "BR"))
                add(STMAP("20107018", "\u571f\u5e2b\u4e4b\u91cc", "\u571f\u5e2b\u4e4b\u91cc", "", "", "F14", "BR"))
                add(STMAP("20107019", "\u9053\u660e\u5bfa", "\u9053\u660e\u5bfa", "", "", "F15", "BR"))
                add(STMAP("20107019", "\u9053\u660e\u5bfa", "\u9053\u660e\u5bfa", "", "", "N15", "BR"))
                add(STMAP("20107020", "\u53e4\u5e02", "\u53e4\u5e02", "", "", "F16", "BR"))
                // Codes such as O16 to O23 and Y17 to Y20 in this list also appear in InitMap for
                // other stations. A lookup keyed on the code alone therefore clashes if both lists
                // are searched together.
                add(STMAP("20107020", "\u53e4\u5e02", "\u53e4\u5e02", "", "", "O16", "BR"))
                add(STMAP("20107021", "\u99d2\u8c37", "\u99d2\u8c37", "", "", "F17", "BR"))
                add(STMAP("20107022", "\u4e0a\u4e4b\u592a\u5b50", "\u4e0a\u4e4b\u592a\u5b50", "", "", "F18", "BR"))
                add(STMAP("20107023", "\u4e8c\u4e0a\u5c71", "\u4e8c\u4e0a\u5c71", "", "", "F19", "BR"))
                add(STMAP("20107024", "\u4e8c\u4e0a\u795e\u793e\u53e3", "\u4e8c\u4e0a\u795e\u793e\u53e3", "", "", "F20", "BR"))
                add(STMAP("20107025", "\u7576\u9ebb\u5bfa", "\u7576\u9ebb\u5bfa", "", "", "F21", "BR"))
                add(STMAP("20107026", "\u78d0\u57ce", "\u78d0\u57ce", "", "", "F22", "BR"))
                add(STMAP("20107027", "\u5c3a\u571f", "\u5c3a\u571f", "", "", "F23", "BR"))
                add(STMAP("20107027", "\u5c3a\u571f", "\u5c3a\u571f", "", "", "P23", "BR"))
                add(STMAP("20107028", "\u9ad8\u7530\u5e02", "\u9ad8\u7530\u5e02", "", "", "F24", "BR"))
                add(STMAP("20107029", "\u6d6e\u5b54", "\u6d6e\u5b54", "", "", "F25", "BR"))
                add(STMAP("20107030", "\u574a\u57ce", "\u574a\u57ce", "", "", "F26", "BR"))
                add(STMAP("20107031", "\u6a7f\u539f\u795e\u5bae\u897f\u53e3", "\u6a7f\u539f\u795e\u5bae\u897f\u53e3", "", "", "F27", "BR"))
                add(STMAP("20107032", "\u6a7f\u539f\u795e\u5bae\u524d", "\u6a7f\u539f\u795e\u5bae\u524d", "", "", "B42", "BR"))
                add(STMAP("20107032", "\u6a7f\u539f\u795e\u5bae\u524d", "\u6a7f\u539f\u795e\u5bae\u524d", "", "", "F42", "BR"))
                add(STMAP("20108006", "\u5ca1\u5bfa", "\u5ca1\u5bfa", "", "", "F43", "BR"))
                add(STMAP("20108007", "\u98db\u9ce5", "\u98db\u9ce5", "", "", "F44", "BR"))
                add(STMAP("20108008", "\u58fa\u962a\u5c71", "\u58fa\u962a\u5c71", "", "", "F45", "BR"))
                add(STMAP("20108009", "\u5e02\u5c3e", "\u5e02\u5c3e", "", "", "F46", "BR"))
                add(STMAP("20108010", "\u845b", "\u845b", "", "", "F47", "BR"))
                add(STMAP("20108011", "\u5409\u91ce\u53e3", "\u5409\u91ce\u53e3", "", "", "F48", "BR"))
                add(STMAP("20108012", "\u85e5\u6c34", "\u85e5\u6c34", "", "", "F49", "BR"))
                add(STMAP("20108013", "\u798f\u795e", "\u798f\u795e", "", "", "F50", "BR"))
                add(STMAP("20108014", "\u5927\u963f\u592a", "\u5927\u963f\u592a", "", "", "F51", "BR"))
                add(STMAP("20108015", "\u4e0b\u5e02\u53e3", "\u4e0b\u5e02\u53e3", "", "", "F52", "BR"))
                add(STMAP("20108016", "\u8d8a\u90e8", "\u8d8a\u90e8", "", "", "F53", "BR"))
                add(STMAP("20108017", "\u516d\u7530", "\u516d\u7530", "", "", "F54", "BR"))
                add(STMAP("20108018", "\u5927\u548c\u4e0a\u5e02", "\u5927\u548c\u4e0a\u5e02", "", "", "F55", "BR"))
                add(STMAP("20108019", "\u5409\u91ce\u795e\u5bae", "\u5409\u91ce\u795e\u5bae", "", "", "F56", "BR"))
                add(STMAP("20108020", "\u5409\u91ce", "\u5409\u91ce", "", "", "F57", "BR"))
                add(STMAP("20110006", "\u4e8c\u968e\u5802", "\u4e8c\u968e\u5802", "", "", "H33", "BR"))
                add(STMAP("20110007", "\u524d\u88c1", "\u524d\u88c1", "", "", "H34", "BR"))
                add(STMAP("20110008", "\u5929\u7406", "\u5929\u7406", "", "", "H35", "BR"))
                add(STMAP("20111005", "\u738b\u5bfa", "\u738b\u5bfa", "", "", "G28", "BR"))
                add(STMAP("20111006", "\u4fe1\u8cb4\u5c71\u4e0b", "\u4fe1\u8cb4\u5c71\u4e0b", "", "", "G27", "BR"))
                add(STMAP("20111007", "\u52e2\u91ce\u5317\u53e3", "\u52e2\u91ce\u5317\u53e3", "", "", "G26", "BR"))
                add(STMAP("20111008", "\u9f8d\u7530\u5ddd", "\u9f8d\u7530\u5ddd", "", "", "G25", "BR"))
                add(STMAP("20111009", "\u5e73\u7fa4", "\u5e73\u7fa4", "", "", "G24", "BR"))
                add(STMAP("20111010", "\u5143\u5c71\u4e0a\u53e3", "\u5143\u5c71\u4e0a\u53e3", "", "", "G23", "BR"))
                add(STMAP("20111011", "\u6771\u5c71", "\u6771\u5c71", "", "", "G22", "BR"))
                add(STMAP("20111012", "\u8429\u4e4b\u53f0", "\u8429\u4e4b\u53f0", "", "", "G21", "BR"))
                add(STMAP("20111013", "\u5357\u751f\u99d2", "\u5357\u751f\u99d2", "", "", "G20", "BR"))
                add(STMAP("20111014", "\u4e00\u5206", "\u4e00\u5206", "", "", "G19", "BR"))
                add(STMAP("20111015", "\u83dc\u7551", "\u83dc\u7551", "", "", "G18", "BR"))
                add(STMAP("20112005", "\u65b0\u738b\u5bfa", "\u65b0\u738b\u5bfa", "", "", "I43", "BR"))
                add(STMAP("20112006", "\u5927\u8f2a\u7530", "\u5927\u8f2a\u7530", "", "", "I42", "BR"))
                add(STMAP("20112007", "\u4f50\u5473\u7530\u5ddd", "\u4f50\u5473\u7530\u5ddd", "", "", "I41", "BR"))
                add(STMAP("20112008", "\u6c60\u90e8", "\u6c60\u90e8", "", "", "I40", "BR"))
                add(STMAP("20112009", "\u7bb8\u5c3e", "\u7bb8\u5c3e", "", "", "I39", "BR"))
                add(STMAP("20112010", "\u4f46\u99ac", "\u4f46\u99ac", "", "", "I38", "BR"))
                add(STMAP("20112011", "\u9ed1\u7530", "\u9ed1\u7530", "", "", "I37", "BR"))
                add(STMAP("20112012", "\u897f\u7530\u539f\u672c", "\u897f\u7530\u539f\u672c", "", "", "I36", "BR"))
                add(STMAP("20113006", "\u670d\u90e8\u5ddd", "\u670d\u90e8\u5ddd", "", "", "J13", "BR"))
                add(STMAP("20113007", "\u4fe1\u8cb4\u5c71\u53e3", "\u4fe1\u8cb4\u5c71\u53e3", "", "", "J14", "BR"))
                add(STMAP("20113007", "\u4fe1\u8cb4\u5c71\u53e3", "\u4fe1\u8cb4\u5c71\u53e3", "", "", "Z14", "BR"))
                add(STMAP("20114006", "\u67cf\u539f\u5357\u53e3", "\u67cf\u539f\u5357\u53e3", "", "", "N16", "BR"))
                add(STMAP("20114007", "\u67cf\u539f", "\u67cf\u539f", "", "", "N17", "BR"))
                add(STMAP("20115006", "\u8fd1\u9435\u65b0\u5e84", "\u8fd1\u9435\u65b0\u5e84", "", "", "P24", "BR"))
                add(STMAP("20115007", "\u5fcd\u6d77", "\u5fcd\u6d77", "", "", "P25", "BR"))
                add(STMAP("20115008", "\u8fd1\u9435\u5fa1\u6240", "\u8fd1\u9435\u5fa1\u6240", "", "", "P26", "BR"))
                add(STMAP("20116006", "\u559c\u5fd7", "\u559c\u5fd7", "", "", "O17", "BR"))
                add(STMAP("20116007", "\u5bcc\u7530\u6797", "\u5bcc\u7530\u6797", "", "", "O18", "BR"))
                add(STMAP("20116008", "\u5bcc\u7530\u6797\u897f\u53e3", "\u5bcc\u7530\u6797\u897f\u53e3", "", "", "O19", "BR"))
                add(STMAP("20116009", "\u5ddd\u897f", "\u5ddd\u897f", "", "", "O20", "BR"))
                add(STMAP("20116010", "\u7027\u8c37\u4e0d\u52d5", "\u7027\u8c37\u4e0d\u52d5", "", "", "O21", "BR"))
                add(STMAP("20116011", "\u6c50\u4e4b\u5bae", "\u6c50\u4e4b\u5bae", "", "", "O22", "BR"))
                add(STMAP("20116012", "\u6cb3\u5167\u9577\u91ce", "\u6cb3\u5167\u9577\u91ce", "", "", "O23", "BR"))
                add(STMAP("20117006", "\u6843\u5712", "\u6843\u5712", "", "", "E43", "BR"))
                add(STMAP("20117007", "\u4e45\u5c45", "\u4e45\u5c45", "", "", "E42", "BR"))
                add(STMAP("20117008", "\u5357\u4e18", "\u5357\u4e18", "", "", "E41", "BR"))
                add(STMAP("20117009", "\u6d25\u65b0\u753a", "\u6d25\u65b0\u753a", "", "", "E40", "BR"))
                add(STMAP("20117010", "\u6d25", "\u6d25", "", "", "E39", "BR"))
                add(STMAP("20117011", "\u6c5f\u6236\u6a4b", "\u6c5f\u6236\u6a4b", "", "", "E38", "BR"))
                add(STMAP("20117012", "\u9ad8\u7530\u672c\u5c71", "\u9ad8\u7530\u672c\u5c71", "", "", "E37", "BR"))
                add(STMAP("20117013", "\u767d\u585a", "\u767d\u585a", "", "", "E36", "BR"))
                add(STMAP("20117014", "\u8c50\u6d25\u4e0a\u91ce", "\u8c50\u6d25\u4e0a\u91ce", "", "", "E35", "BR"))
                add(STMAP("20117015", "\u5343\u91cc", "\u5343\u91cc", "", "", "E34", "BR"))
                add(STMAP("20117016", "\u78ef\u5c71", "\u78ef\u5c71", "", "", "E33", "BR"))
                add(STMAP("20117017", "\u9f13\u6d66", "\u9f13\u6d66", "", "", "E32", "BR"))
                add(STMAP("20117018", "\u767d\u5b50", "\u767d\u5b50", "", "", "E31", "BR"))
                add(STMAP("20117019", "\u5343\u4ee3\u5d0e", "\u5343\u4ee3\u5d0e", "", "", "E30", "BR"))
                add(STMAP("20117020", "\u4f0a\u52e2\u82e5\u677e", "\u4f0a\u52e2\u82e5\u677e", "", "", "E29", "BR"))
                add(STMAP("20117020", "\u4f0a\u52e2\u82e5\u677e", "\u4f0a\u52e2\u82e5\u677e", "", "", "L29", "BR"))
                add(STMAP("20117021", "\u7b95\u7530", "\u7b95\u7530", "", "", "E28", "BR"))
                add(STMAP("20117022", "\u9577\u592a\u4e4b\u6d66", "\u9577\u592a\u4e4b\u6d66", "", "", "E27", "BR"))
                add(STMAP("20117023", "\u6960", "\u6960", "", "", "E26", "BR"))
                add(STMAP("20117024", "\u5317\u6960", "\u5317\u6960", "", "", "E25", "BR"))
                add(STMAP("20117025", "\u9e7d\u6ff1", "\u9e7d\u6ff1", "", "", "E24", "BR"))
                add(STMAP("20117026", "\u6d77\u5c71\u9053", "\u6d77\u5c71\u9053", "", "", "E23", "BR"))
                add(STMAP("20117027", "\u65b0\u6b63", "\u65b0\u6b63", "", "", "E22", "BR"))
                add(STMAP("20117028", "\u8fd1\u9435\u56db\u65e5\u5e02", "\u8fd1\u9435\u56db\u65e5\u5e02", "", "", "E21", "BR"))
                add(STMAP("20117028", "\u8fd1\u9435\u56db\u65e5\u5e02", "\u8fd1\u9435\u56db\u65e5\u5e02", "", "", "K21", "BR"))
                add(STMAP("20117029", "\u5ddd\u539f\u753a", "\u5ddd\u539f\u753a", "", "", "E20", "BR"))
                add(STMAP("20117030", "\u963f\u5009\u5ddd", "\u963f\u5009\u5ddd", "", "", "E19", "BR"))
                add(STMAP("20117031", "\u971e\u6d66", "\u971e\u6d66", "", "", "E18", "BR"))
                add(STMAP("20117032", "\u8fd1\u9435\u5bcc\u7530", "\u8fd1\u9435\u5bcc\u7530", "", "", "E17", "BR"))
                add(STMAP("20117033", "\u5ddd\u8d8a\u5bcc\u6d32\u539f", "\u5ddd\u8d8a\u5bcc\u6d32\u539f", "", "", "E16", "BR"))
                add(STMAP("20117034", "\u4f0a\u52e2\u671d\u65e5", "\u4f0a\u52e2\u671d\u65e5", "", "", "E15", "BR"))
                add(STMAP("20117035", "\u76ca\u751f", "\u76ca\u751f", "", "", "E14", "BR"))
                add(STMAP("20117036", "\u6851\u540d", "\u6851\u540d", "", "", "E13", "BR"))
                add(STMAP("20117037", "\u8fd1\u9435\u9577\u5cf6", "\u8fd1\u9435\u9577\u5cf6", "", "", "E12", "BR"))
                add(STMAP("20117038", "\u8fd1\u9435\u5f4c\u5bcc", "\u8fd1\u9435\u5f4c\u5bcc", "", "", "E11", "BR"))
                add(STMAP("20117039", "\u4f50\u53e4\u6728", "\u4f50\u53e4\u6728", "", "", "E10", "BR"))
                add(STMAP("20117040", "\u5bcc\u5409", "\u5bcc\u5409", "", "", "E09", "BR"))
                add(STMAP("20117041", "\u8fd1\u9435\u87f9\u6c5f", "\u8fd1\u9435\u87f9\u6c5f", "", "", "E08", "BR"))
                add(STMAP("20117042", "\u6236\u7530", "\u6236\u7530", "", "", "E07", "BR"))
                add(STMAP("20117043", "\u4f0f\u5c4b", "\u4f0f\u5c4b", "", "", "E06", "BR"))
                add(STMAP("20117044", "\u8fd1\u9435\u516b\u7530", "\u8fd1\u9435\u516b\u7530", "", "", "E05", "BR"))
                add(STMAP("20117045", "\u70cf\u68ee", "\u70cf\u68ee", "", "", "E04", "BR"))
                add(STMAP("20117046", "\u9ec3\u91d1", "\u9ec3\u91d1", "", "", "E03", "BR"))
                add(STMAP("20117047", "\u7c73\u91ce", "\u7c73\u91ce", "", "", "E02", "BR"))
                add(STMAP("20117048", "\u8fd1\u9435\u540d\u53e4\u5c4b", "\u8fd1\u9435\u540d\u53e4\u5c4b", "", "", "E01", "BR"))
                add(STMAP("20118006", "\u4f0a\u52e2\u4e2d\u539f", "\u4f0a\u52e2\u4e2d\u539f", "", "", "M62", "BR"))
                add(STMAP("20118007", "\u677e\u5d0e", "\u677e\u5d0e", "", "", "M63", "BR"))
                add(STMAP("20118008", "\u677e\u962a", "\u677e\u962a", "", "", "M64", "BR"))
                add(STMAP("20118009", "\u6771\u677e\u962a", "\u6771\u677e\u962a", "", "", "M65", "BR"))
                add(STMAP("20118010", "\u6adb\u7530", "\u6adb\u7530", "", "", "M66", "BR"))
                add(STMAP("20118011", "\u6f15\u4ee3", "\u6f15\u4ee3", "", "", "M67", "BR"))
                add(STMAP("20118012", "\u9f4b\u5bae", "\u9f4b\u5bae", "", "", "M68", "BR"))
                add(STMAP("20118013", "\u660e\u661f", "\u660e\u661f", "", "", "M69", "BR"))
                add(STMAP("20118014", "\u660e\u91ce", "\u660e\u91ce", "", "", "M70", "BR"))
                add(STMAP("20118015", "\u5c0f\u4fc1", "\u5c0f\u4fc1", "", "", "M71", "BR"))
                add(STMAP("20118016", "\u5bae\u753a", "\u5bae\u753a", "", "", "M72", "BR"))
                add(STMAP("20118017", "\u4f0a\u52e2\u5e02", "\u4f0a\u52e2\u5e02", "", "", "M73", "BR"))
                add(STMAP("20118018", "\u5b87\u6cbb\u5c71\u7530", "\u5b87\u6cbb\u5c71\u7530", "", "", "M74", "BR"))
                add(STMAP("20119006", "\u4e94\u5341\u9234\u5ddd", "\u4e94\u5341\u9234\u5ddd", "", "", "M75", "BR"))
                add(STMAP("20119007", "\u671d\u718a", "\u671d\u718a", "", "", "M76", "BR"))
                add(STMAP("20119008", "\u6c60\u4e4b\u6d66", "\u6c60\u4e4b\u6d66", "", "", "M77", "BR"))
                add(STMAP("20119009", "\u9ce5\u7fbd", "\u9ce5\u7fbd", "", "", "M78", "BR"))
                add(STMAP("20120006", "\u4e2d\u4e4b\u9109", "\u4e2d\u4e4b\u9109", "", "", "M79", "BR"))
                add(STMAP("20120007", "\u5fd7\u6469\u8d64\u5d0e", "\u5fd7\u6469\u8d64\u5d0e", "", "", "M80", "BR"))
                add(STMAP("20120008", "\u8239\u6d25", "\u8239\u6d25", "", "", "M81", "BR"))
                add(STMAP("20120009", "\u52a0\u8302", "\u52a0\u8302", "", "", "M82", "BR"))
                add(STMAP("20120010", "\u677e\u5c3e", "\u677e\u5c3e", "", "", "M83", "BR"))
                add(STMAP("20120011", "\u767d\u6728", "\u767d\u6728", "", "", "M84", "BR"))
                add(STMAP("20120012", "\u4e94\u77e5", "\u4e94\u77e5", "", "", "M85", "BR"))
                add(STMAP("20120013", "\u6c93\u639b", "\u6c93\u639b", "", "", "M86", "BR"))
                add(STMAP("20120014", "\u4e0a\u4e4b\u9109", "\u4e0a\u4e4b\u9109", "", "", "M87", "BR"))
                add(STMAP("20120015", "\u5fd7\u6469\u78ef\u90e8", "\u5fd7\u6469\u78ef\u90e8", "", "", "M88", "BR"))
                add(STMAP("20120016", "\u7a74\u5ddd", "\u7a74\u5ddd", "", "", "M89", "BR"))
                add(STMAP("20120017", "\u5fd7\u6469\u6a6b\u5c71", "\u5fd7\u6469\u6a6b\u5c71", "", "", "M90", "BR"))
                add(STMAP("20120018", "\u9d5c\u65b9", "\u9d5c\u65b9", "", "", "M91", "BR"))
                add(STMAP("20120019", "\u5fd7\u6469\u795e\u660e", "\u5fd7\u6469\u795e\u660e", "", "", "M92", "BR"))
                add(STMAP("20120020", "\u8ce2\u5cf6", "\u8ce2\u5cf6", "", "", "M93", "BR"))
                add(STMAP("20122006", "\u4e2d\u5ddd\u539f", "\u4e2d\u5ddd\u539f", "", "", "K22", "BR"))
                add(STMAP("20122007", "\u4f0a\u52e2\u677e\u672c", "\u4f0a\u52e2\u677e\u672c", "", "", "K23", "BR"))
                add(STMAP("20122008", "\u4f0a\u52e2\u5ddd\u5cf6", "\u4f0a\u52e2\u5ddd\u5cf6", "", "", "K24", "BR"))
                add(STMAP("20122009", "\u9ad8\u89d2", "\u9ad8\u89d2", "", "", "K25", "BR"))
                add(STMAP("20122010", "\u6afb", "\u6afb", "", "", "K26", "BR"))
                add(STMAP("20122011", "\u83f0\u91ce", "\u83f0\u91ce", "", "", "K27", "BR"))
                add(STMAP("20122012", "\u4e2d\u83f0\u91ce", "\u4e2d\u83f0\u91ce", "", "", "K28", "BR"))
                add(STMAP("20122013", "\u5927\u7fbd\u6839\u5712", "\u5927\u7fbd\u6839\u5712", "", "", "K29", "BR"))
                add(STMAP("20122014", "\u6e6f\u4e4b\u5c71\u6eab\u6cc9", "\u6e6f\u4e4b\u5c71\u6eab\u6cc9", "", "", "K30", "BR"))
                add(STMAP("20125006", "\u67f3", "\u67f3", "", "", "L30", "BR"))
                add(STMAP("20125007", "\u9234\u9e7f\u5e02", "\u9234\u9e7f\u5e02", "", "", "L31", "BR"))
                add(STMAP("20125008", "\u4e09\u65e5\u5e02", "\u4e09\u65e5\u5e02", "", "", "L32", "BR"))
                add(STMAP("20125009", "\u5e73\u7530\u753a", "\u5e73\u7530\u753a", "", "", "L33", "BR"))
                add(STMAP("20126006", "\u9ad8\u5b89\u5c71", "\u9ad8\u5b89\u5c71", "", "", "Z15", "BR"))
                add(STMAP("20127005", "\u9ce5\u5c45\u524d", "\u9ce5\u5c45\u524d", "", "", "Y17", "BR"))
                add(STMAP("20127006", "\u5bf6\u5c71\u5bfa", "\u5bf6\u5c71\u5bfa", "", "", "Y18", "BR"))
                add(STMAP("20127007", "\u6885\u5c4b\u6577", "\u6885\u5c4b\u6577", "", "", "Y19", "BR"))
                add(STMAP("20127008", "\u971e\u4e18", "\u971e\u4e18", "", "", "Y20", "BR"))
                add(STMAP("20127009", "\u751f\u99d2\u5c71\u4e0a", "\u751f\u99d2\u5c71\u4e0a", "", "", "Y21", "BR"))
                // The last group breaks the pattern: ids mix letters and digits and the code is
                // empty. These records can only be found by id or text, never by code.
                add(STMAP("201IGA12", "\u4e0a\u91ce\u5e02", "\u4e0a\u91ce\u5e02", "", "", "", "BR"))
                add(STMAP("202T09", "\u8e74\u4e0a", "\u8e74\u4e0a", "", "", "", "BR"))
                add(STMAP("202K08T13", "\u70cf\u4e38\u5fa1\u6c60", "\u70cf\u4e38\u5fa1\u6c60", "", "", "", "BR"))
                add(STMAP("203C17K15", "\u583a\u7b4b\u672c\u753a", "\u583a\u7b4b\u672c\u753a", "", "", "", "BR"))
                add(STMAP("203M17", "\u6dc0\u5c4b\u6a4b", "\u6dc0\u5c4b\u6a4b", "", "", "", "BR"))
                add(STMAP("203C11", "\u5927\u962a\u6e2f", "\u5927\u962a\u6e2f", "", "", "", "BR"))
                add(STMAP("203M16", "\u6885\u7530", "\u6885\u7530", "", "", "", "BR"))
                add(STMAP("204011", "\u842c\u535a\u7d00\u5ff5\u516c\u5712", "\u842c\u535a\u7d00\u5ff5\u516c\u5712", "", "", "", "BR"))
                add(STMAP("205HS01", "\u5927\u962a\u6885\u7530", "\u5927\u962a\u6885\u7530", "", "", "", "BR"))
                add(STMAP("301JRP16", "\u74b0\u7403\u57ce", "\u74b0\u7403\u57ce", "", "", "", "BR"))
            }

            // A new list is built on each call, in insertion order.
            return list
        }

        /**
         * 產生目的地站點清單
         *
         * @return 目的地站點資料的 MutableList
         */
        fun InitDest(): MutableList<STMAP> {
            // Builds the destination choices: a subset of InitMap's stations with the same record
            // shape. It does not read InitMap, so each record here is a separate copy that can
            // differ from the full table.
            val list = mutableListOf<STMAP>()
            list.apply {
                // Nangang Exhibition Center appears twice, once for BR24 and once for BL23, so
                // each line lists it as a destination. Its fifth value is not the same string as
                // in the InitMap records with these codes.
                this.add(STMAP("031", "\u5357\u6e2f\u5c55\u89bd\u9928", "Taipei Nangang Exhibition Center", "\u5357\u6e2f\u5c55\u89a7\u9928", "\ub09c\uac15 \uc804\ub78c\uad00", "BR24", "BR"))
                // Taipei Zoo has empty fourth and fifth values here, although InitMap fills them,
                // so those columns show nothing for this destination.
                this.add(STMAP("019", "\u52d5\u7269\u5712", "Taipei Zoo", "", "", "BR01", "BR"))
                this.add(STMAP("031", "\u5357\u6e2f\u5c55\u89bd\u9928", "Taipei Nangang Exhibition Center", "\u5357\u6e2f\u5c55\u89a7\u9928", "\ub09c\uac15 \uc804\ub78c\uad00", "BL23", "BL"))
                this.add(STMAP("096", "\u6606\u967d", "Kunyang", "\u6606\u967d", "\ucfe4\uc591", "BL21", "BL"))
                this.add(STMAP("076", "\u9802\u57d4", "Dingpu", "\u9802\u57d4", "\ub529\ud478", "BL01", "BL"))
                this.add(STMAP("077", "\u6c38\u5be7", "Yongning", "\u6c38\u5be7", "\uc735\ub2dd", "BL02", "BL"))
                this.add(STMAP("080", "\u4e9e\u6771\u91ab\u9662", "Far Eastern Hospital", "\u4e9c\u6771\u75c5\u9662", "\uc57c\ub465 \ubcd1\uc6d0", "BL05", "BL"))
                this.add(STMAP("032", "\u5c0f\u78a7\u6f6d", "Xiaobitan", "\u5c0f\u78a7\u6f6d", "\uc0e4\uc624\ube44\ud0c4", "G03A", "G"))
                this.add(STMAP("033", "\u65b0\u5e97", "Xindian", "\u65b0\u5e97", "\uc2e0\ub3ac", "G01", "G"))
                this.add(STMAP("035", "\u4e03\u5f35", "Qizhang", "\u4e03\u5f35", "\uce58\uc7a5", "G03", "G"))
                this.add(STMAP("040", "\u53f0\u96fb\u5927\u6a13", "Taipower Building", "\u53f0\u6e7e\u96fb\u529b\u30d3\u30eb", "\ub300\ub9cc \uc804\ub825\uacf5\uc0ac \ube4c\ub529", "G08", "G"))
                this.add(STMAP("111", "\u677e\u5c71", "Songshan", "\u677e\u5c71", "\uc1a1\uc0b0", "G19", "G"))
                this.add(STMAP("048", "\u5357\u52e2\u89d2", "Nanshijiao", "\u5357\u52e2\u89d2", "\ub09c\uc2a4\uc790\uc624", "O01", "O"))
                this.add(STMAP("174", "\u8606\u6d32", "Luzhou", "\u8606\u6d32", "\ub8e8\uc800\uc6b0", "O54", "O"))
                this.add(STMAP("179", "\u8ff4\u9f8d", "Huilong", "\u8ff4\u9f8d", "\ud6c4\uc774\ub8fd", "O21", "O"))
                this.add(STMAP("099", "\u8c61\u5c71", "Xiangshan", "\u8c61\u5c71", "\uc0f9\uc0b0", "R02", "R"))
                this.add(STMAP("064", "\u5317\u6295", "Beitou", "\u5317\u6295", "\ubca0\uc774\ud130\uc6b0", "R22", "R"))
                this.add(STMAP("065", "\u65b0\u5317\u6295", "Xinbeitou", "\u65b0\u5317\u6295", "\uc2e0\ubca0\uc774\ud130\uc6b0", "R22A", "R"))
                this.add(STMAP("071", "\u6de1\u6c34", "Tamsui", "\u6de1\u6c34", "\ub2e8\uc218\uc774", "R28", "R"))
                this.add(STMAP("011", "\u5927\u5b89", "Daan", "\u5927\u5b89", "\ub2e4\uc548", "R05", "R"))
                this.add(STMAP("213", "\u65b0\u5317\u7522\u696d\u5712\u5340", "New Taipei Industrial Park", "\u65b0\u5317\u7523\u696d\u5712\u533a", "\uc2e0\ubca0\uc774 \uc0b0\uc5c5\uc6d0 \ub2e8\uc9c0", "Y20", "Y"))
                this.add(STMAP("036", "\u5927\u576a\u6797", "Dapinglin", "\u5927\u576a\u6797", "\ub2e4\ud551\ub9b0", "Y07", "Y"))
                this.add(STMAP("205", "\u4e2d\u548c", "Zhonghe", "\u4e2d\u548c", "\uc911\ud5c8", "Y12", "Y"))
                this.add(STMAP("209", "\u677f\u6a4b", "Banqiao", "\u677f\u6a4b", "\ubc18\ucc28\uc624", "Y16", "Y"))
            }
            return list
        }

        /**
         * 設定車廂擁擠度圖示與文字
         * @param state 擁擠度等級
         * @param weightIcon ImageView
         * @param cartStatus TextView
         */
        fun setCartWeightLevel(state: Int, weightIcon: ImageView, cartStatus: TextView) {
            // Maps a crowding level to an icon and a label. Levels 1 to 4 each get their own icon,
            // 0 reuses the icon of level 2, and anything else, negatives and values above 4
            // included, gets the no-data icon and label.
            when (state) {
                0 -> {
                    weightIcon.setImageResource(R.drawable.cartweight_2)
                    cartStatus.text = "普通."
                }
                1 -> {
                    weightIcon.setImageResource(R.drawable.cartweight_1)
                    cartStatus.text = "舒適"
                }
                2 -> {
                    weightIcon.setImageResource(R.drawable.cartweight_2)
                    cartStatus.text = "普通"
                }
                3 -> {
                    weightIcon.setImageResource(R.drawable.cartweight_3)
                    cartStatus.text = "略多"
                }
                4 -> {
                    weightIcon.setImageResource(R.drawable.cartweight_4)
                    cartStatus.text = "人多"
                }
                else -> {
                    weightIcon.setImageResource(R.drawable.cartweight_0)
                    cartStatus.text = "暫無資料"
                }
            }
        }

        /**
         * 設定車廂資訊的圖標
         *
         * @param carNo 當前車廂編號
         * @param iv 車廂圖標的 ImageView
         * @param state 車廂狀態，1: 舒適, 2: 普通, 3: 略多, 4: 人多, 其他: 暫無資料
         */
        fun setPic_CW(carNo: Int, iv: ImageView, state: Int) {
            // Same levels as setCartWeightLevel, but with the station-screen icons and an
            // accessibility description instead of visible text. For levels 1 to 4 and for unknown
            // levels the description includes the car number; for example carNo 3 with state 4
            // gives "第3 車廂 人多". Level 0 leaves the number out.
            when (state) {
                0 -> {
                    iv.setImageResource(R.drawable.cartweight_0)
                    iv.contentDescription = "此車廂 暫無資料"
                }
                1 -> {
                    iv.setImageResource(R.drawable.ic_st_cw_l1)
                    iv.contentDescription = "第" + carNo + " 車廂 舒適"
                }
                2 -> {
                    iv.setImageResource(R.drawable.ic_st_cw_l2)
                    iv.contentDescription = "第" + carNo + " 車廂 普通"
                }
                3 -> {
                    iv.setImageResource(R.drawable.ic_st_cw_l3)
                    iv.contentDescription = "第" + carNo + " 車廂 略多"
                }
                4 -> {
                    iv.setImageResource(R.drawable.ic_st_cw_l4)
                    iv.contentDescription = "第" + carNo + " 車廂 人多"
                }
                else -> {
                    iv.setImageResource(R.drawable.cartweight_0)
                    iv.contentDescription = "第" + carNo + " 車廂 暫無資料"
                }
            }
        }

        /** 判斷字串是否為數字 */
        fun isNumeric(str: String?): Boolean {
            // The pattern is compiled on every call. matches() requires the whole input to consist
            // of ASCII digits, so "123" gives true, while "12a", "-1" and "1.5" give false.
            val pattern = Pattern.compile("[0-9]*")
            val isNum = pattern.matcher(str)
            return isNum.matches()
        }

        /**
         * 依據線路名稱回傳對應的線路代碼
         *
         * @param s 線路名稱
         * @return 線路代碼，無對應時回傳 "9"
         */
        fun parseLine(s: String): String {
            // Starts from "9", the value returned when nothing matches; only the first branch that
            // matches sets the result.
            var lineStr = "9"
            // The branch-line phrases are checked before the numbered ones, so a string that
            // contains both a branch phrase and "1號" still gets the branch code.
            if (s.contains("（往新北投）")
                || s.contains("北投,新北投支線")
                || s.contains("新北投支線")) {
                lineStr = "6"
            } else if (s.contains("（往小碧潭）")
                       || s.contains("七張,小碧潭支線")
                       || s.contains("小碧潭支線")
                       || s.contains("（往七張）")) {
                lineStr = "5"
            } else if (s.contains("1號")) {
                // The numbered checks use contains, so "11號" also matches "1號" and yields "2".
                // "10號" contains none of the six patterns and stays "9".
                lineStr = "2"
            } else if (s.contains("2號")) {
                // The numbered mapping is not in order: 1→2, 2→0, 3→1, 4→3, 5→4, 6→7. These digits
                // fall in the 0 to 7 range that setRoutePlanPic switches on; converted to an Int,
                // "2" selects line_br there and "0" selects line_r.
                lineStr = "0"
            } else if (s.contains("3號")) {
                lineStr = "1"
            } else if (s.contains("4號")) {
                lineStr = "3"
            } else if (s.contains("5號")) {
                lineStr = "4"
            } else if (s.contains("6號")) {
                lineStr = "7"
            }
            return lineStr
        }

        /**
         * 依服務 ID 清單建立常用服務的表格
         *
         * @param mI 服務 ID 清單
         * @param tb 放置服務項目的 TableLayout
         * @param view 服務清單 ListView
         * @param a 呼叫的 Activity
         * @param isEdit 是否為編輯模式
         * @param isReset 目前未使用
         */
        fun BindTB(mI: List<Int>, tb: TableLayout, view: ListView?, a: Activity, isEdit: Boolean, isReset: Boolean) {

            // Clears the table first, so repeated calls, such as the rebuild after a removal,
            // replace the rows instead of adding to them.
            tb.removeAllViews()
            val mList: MutableList<SetService.Model_ServiceDetail?> = mutableListOf()
            // Three rows with weightSum 4 form a grid four items wide. Each item gets weight 1 and
            // zero width, so four items share a row equally.
            val row1 = TableRow(a)
            row1.weightSum = 4F
            val row2 = TableRow(a)
            row2.weightSum = 4F
            val row3 = TableRow(a)
            row3.weightSum = 4F
            // The full catalogue comes from the "ServiceList" preference, or from the built-in
            // defaults when that value is missing, has fewer than 8 entries or cannot be parsed.
            // The getter therefore always returns a list here.
            val mProvisionallyList = getSavedServiceListForSetService(a)

            // For each id in mI, every catalogue entry with a matching itemID is added, so the
            // grid follows mI's order and ids missing from the catalogue are dropped without
            // notice. For example, mI [47, 99] with no 99 in the catalogue gives a single item.
            mI.forEach { id ->
                mProvisionallyList?.filter { detail -> detail!!.itemID == id }!!.forEach { detail ->
                    mList.add(detail)
                }
            }

            // The editor created here is captured by every remove listener of this build, and each
            // of their writes to "Temp" goes through it.
            val sharedPref = a.getSharedPreferences("Service", Context.MODE_PRIVATE)
            sharedPref.getString("MyService", "")
            val editSharePrefrence = sharedPref.edit()

            // Items are placed by index: 0 to 3 in the first row, 4 to 7 in the second, and
            // everything from 8 upward in the third. With 10 items the rows hold 4, 4 and 2; with
            // 14, the third row holds 6.
            mList.indices.forEach {
                var itemView: View? = null
                if (it < 4) {
                    // Inflating against the row with attachToRoot false gives the item TableRow
                    // layout params from the XML. The item is added to the row explicitly once it
                    // is configured.
                    itemView = LayoutInflater.from(a).inflate(R.layout.myservice, row1, false)
                } else if (it >= 4 && it < 8) {
                    itemView = LayoutInflater.from(a).inflate(R.layout.myservice, row2, false)
                } else if (it >= 8) {
                    itemView = LayoutInflater.from(a).inflate(R.layout.myservice, row3, false)
                }

                val iv_item = itemView!!.findViewById<ImageView>(R.id.iv_item)
                // Glide is bound to the context from MyFavoriteState instead of to a, so the
                // lifetime of the image load follows that context rather than this Activity.
                val requestManager = Glide.with(MyFavoriteState.getContext())
                requestManager.load(mList[it]!!.ItemPic).into(iv_item)

                val tv_item = itemView.findViewById<TextView>(R.id.tv_item)
                // The label set here is what onServiceItemClick later reads to decide which
                // service to open.
                tv_item.text = mList[it]!!.ItemName

                val iv_remove = itemView.findViewById<ImageView>(R.id.iv_remove)

                // In edit mode every item shows its remove badge and tapping the icon does
                // nothing. Outside edit mode the badge is hidden and tapping the icon opens the
                // service.
                if (isEdit) {
                    iv_remove.visibility = View.VISIBLE

                    // With only one item left, no remove listener is attached: the badge still
                    // shows, but the last service cannot be removed, so this path never empties
                    // the grid.
                    if (mList.size != 1) {
                        // The lambda captures it, the item's index in this build's mList. The
                        // index stays valid because every removal rebuilds the table and all its
                        // listeners from scratch.
                        iv_remove.setOnClickListener { v -> onServiceRemoveClick(a, iv_remove, editSharePrefrence, tb, view, isEdit, mList, it, v) }
                    }
                } else {
                    iv_remove.visibility = View.GONE
                    // The tap passes the label rather than an id, so the service to open is chosen
                    // by its displayed name.
                    iv_item.setOnClickListener { v -> onServiceItemClick(tv_item, a, v) }
                }

                // Zero width with weight 1 makes the row divide its width among items by weight
                // rather than by content size.
                val params = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f)
                itemView.layoutParams = params

                // Uses the same index bands as the inflation above. Both blocks must stay in step,
                // or an item would be inflated against one row and added to another.
                if (it < 4) {
                    row1.addView(itemView)
                } else if (it in 4..7) {
                    row2.addView(itemView)
                } else {
                    row3.addView(itemView)
                }
            }

            // All three rows are always added, even empty ones, so with four or fewer services the
            // table still holds two empty rows after the first.
            tb.addView(row1)
            tb.addView(row2)
            tb.addView(row3)
        }

        /**
         * Removes one service from the home-page list being edited. It reads "Temp", drops every
         * entry equal to the tapped item's itemID, writes the result back to "Temp" and rebuilds
         * the table from it. The saved "MyService" list is not written here.
         */
        private fun onServiceRemoveClick(activity: Activity, iv_remove: ImageView, editSharePrefrence: SharedPreferences.Editor, tb: TableLayout, view: ListView?, isEdit: Boolean, mList: MutableList<SetService.Model_ServiceDetail?>, index: Int, it: View) {

            val list = mutableListOf<Int>()
            // When "Temp" is missing or empty, this falls back to the saved "MyService" list and
            // then to the defaults, so the first removal of a session starts from what the user
            // had saved.
            val firstPageServices = getTempSavedFirstPageListForSetService(activity)
            iv_remove.isClickable = true
            // Filtering by value removes every copy of the id, so [47, 54, 47] loses both 47
            // entries when 47 is tapped.
            firstPageServices.forEach { item ->
                if (item != mList[index]!!.itemID) {
                    list.add(item)
                }
            }
            // apply writes to disk in the background but updates the in-memory preference values
            // at once, so the rebuild below and any later read of "Temp" see the new list.
            editSharePrefrence.putString("Temp", Gson().toJson(list))
            editSharePrefrence.apply()
            // Calls BindTB again with the new id list and the same edit flag; it clears the table
            // and attaches new listeners for the shifted indexes.
            BindTB(list, tb, view, activity, isEdit, false)

            // When a catalogue ListView was given, a new ServiceAdapter over the current catalogue
            // is set on it, so the list is redrawn after the removal.
            view?.run {
                val savedServices = getSavedServiceListForSetService(activity)
                adapter = ServiceAdapter(activity, savedServices, tb, this, true)
            }
        }

        /**
         * Opens the tapped service by its displayed name. The "VersionCode" value in the
         * "VERSIONCODE" preferences decides which TrtcUtil routine handles it: "2024" selects
         * setExpressClick2024, and any other value or a missing key selects setExpressClick.
         */
        private fun onServiceItemClick(tv_item: TextView, activity: Activity, it: View) {
            val click = tv_item.text

            if (MyFavoriteState.getContext().getSharedPreferences("VERSIONCODE", 0).getString("VersionCode", "") == "2024") {
                TrtcUtil.setExpressClick2024(activity, click.toString())
            } else {
                TrtcUtil.setExpressClick(activity, click.toString())
            }
        }

        /**
         * 依出口名稱取得對應的出口圖示
         *
         * @param ExitName 出口名稱
         * @return 圖示資源 ID，無對應時回傳 0
         */
        fun GetExitPicByName(ExitName: String): Int {
            // Strips the words "Exit" and "出口", then trims characters at or below a space, leaving
            // a bare exit label. "Exit 2A" becomes "2A" and maps to accessimg02a; "M3 出口" becomes
            // "M3". Matching is case-sensitive, so "exit 3" matches nothing and returns 0, which
            // callers must treat as no picture.
            return when (ExitName.replace("Exit", "").replace("出口", "").trim { it <= ' ' }) {
                "1" -> R.drawable.accessimg01
                "2" -> R.drawable.accessimg02
                "3" -> R.drawable.accessimg03
                "4" -> R.drawable.accessimg04
                "5" -> R.drawable.accessimg05
                "6" -> R.drawable.accessimg06
                "7" -> R.drawable.accessimg07
                "8" -> R.drawable.accessimg08
                "9" -> R.drawable.accessimg09
                "10" -> R.drawable.accessimg10
                "1A" -> R.drawable.accessimg01a
                "2A" -> R.drawable.accessimg02a
                "M1" -> R.drawable.disableextm1
                "M2" -> R.drawable.disableextm2
                "M3" -> R.drawable.disableextm3
                "M4" -> R.drawable.disableextm4
                "M5" -> R.drawable.disableextm5
                "M6" -> R.drawable.disableextm6
                "M7" -> R.drawable.disableextm7
                "M8" -> R.drawable.disableextm8
                "Single", "單一" -> R.drawable.access_single
                else -> 0
            }
        }

        /**
         * getDefaultServiceListForMain
         *
         * Get the default collection of main page service list
         *
         * @return The default list of service list for the main function
         */
        fun getDefaultServiceListForMain(): List<SetService.Model_ServiceDetail?> {
            // The first eight entries have ids 47, 54, 59, 45, 7, 9, 53 and 52, the same ids in
            // the same order as getDefaultFirstPageSerivceList, so the default home page and this
            // list start alike. The blank lines split the rest into blocks of four, the width of a
            // BindTB row.
            val services = listOf(
                    SetService.Model_ServiceDetail(2, 47, "旅程時間/票價", R.drawable.ser_triptime),
                    SetService.Model_ServiceDetail(2, 54, "動態資訊", R.drawable.ser_dynamic),
                    SetService.Model_ServiceDetail(2, 59, "下一站提醒", R.drawable.ser_next_station_reminder_icon),
                    SetService.Model_ServiceDetail(2, 45, "Go! Map", R.drawable.ser_go_map),
                    SetService.Model_ServiceDetail(2, 7, "優惠券", R.drawable.ser_coupon),
                    SetService.Model_ServiceDetail(2, 9, "我的票卡", R.drawable.ser_mycard),
                    SetService.Model_ServiceDetail(2, 53, "AI智慧客服", R.drawable.ser_aics),
                    SetService.Model_ServiceDetail(2, 52, "捷運點", R.drawable.ser_metropoint),

                    SetService.Model_ServiceDetail(2, 48, "旅遊趣", R.drawable.ser_gotrip),
                    SetService.Model_ServiceDetail(2, 40, "相約列車", R.drawable.ser_all_dynamic_v2_n_icon),
                    SetService.Model_ServiceDetail(2, 50, "友好聯盟", R.drawable.ser_alliance),
                    SetService.Model_ServiceDetail(2, 39, "路線擁擠度", R.drawable.ser_all_dynamic_icon),

                    SetService.Model_ServiceDetail(2, 4, "下車提醒", R.drawable.ser_alert),
                    SetService.Model_ServiceDetail(2, 42, "U型動態資訊", R.drawable.ser_dynamic_u),
                    SetService.Model_ServiceDetail(2, 6, "旅遊票優惠", R.drawable.ser_ecoupon_icon),
                    SetService.Model_ServiceDetail(2, 5, "貓纜購票", R.drawable.ser_gondola),

                    SetService.Model_ServiceDetail(2, 30, "場館預約Go", R.drawable.ser_btresort),
                    SetService.Model_ServiceDetail(2, 28, "更多連結", R.drawable.ser_more),
                    SetService.Model_ServiceDetail(2, 11, "遺失物協尋", R.drawable.ser_lostproperty),
                    SetService.Model_ServiceDetail(2, 12, "旅遊票推薦", R.drawable.ser_travelticket),

                    SetService.Model_ServiceDetail(2, 13, "誤點證明", R.drawable.ser_delay),
                    SetService.Model_ServiceDetail(2, 14, "好孕吊飾申請", R.drawable.ser_pregnancy),
                    SetService.Model_ServiceDetail(2, 15, "帶寵物車搭捷運", R.drawable.ser_petcart),
                    SetService.Model_ServiceDetail(2, 55, "捷客券商城", R.drawable.ser_metro_coupon_mall),

                    SetService.Model_ServiceDetail(2, 17, "退費申請及查詢", R.drawable.ser_apply4refund),
                    SetService.Model_ServiceDetail(2, 18, "電梯施工", R.drawable.ser_elevator),
                    SetService.Model_ServiceDetail(2, 37, "貼心措施", R.drawable.ser_intimate_measures),
                    SetService.Model_ServiceDetail(2, 58, "無障礙服務", R.drawable.ser_accessibility),

                    SetService.Model_ServiceDetail(2, 22, "線上商城", R.drawable.ser_metroshop),
                    SetService.Model_ServiceDetail(2, 51, "悠遊付", R.drawable.ser_easywallet),
                    SetService.Model_ServiceDetail(2, 57, "TTPush", R.drawable.ser_ttpush),
                    SetService.Model_ServiceDetail(2, 49, "集章活動", R.drawable.ser_collect)
            )
            // None of the literals is null, so filterNotNull keeps every entry. It returns a new
            // list, which is then typed with nullable elements again.
            return services.filterNotNull()
        }

        /**
         * getDefaultServiceListForSetService
         *
         * 取得預設服務清單清單資料
         *
         * @return The default list of Service List
         */
        fun getDefaultServiceListForSetService(): List<SetService.Model_ServiceDetail?> {
            // Entries with first value 1, id 0 and drawable 0 are section headings between groups
            // of services, which have first value 2. The 32 services are the same ones
            // getDefaultServiceListForMain holds, in a different order; with the 4 headings the
            // list has 36 entries, well over the minimum of 8 checked on read.
            val services = listOf(
                    SetService.Model_ServiceDetail(1, 0, "營運資訊", 0),
                    SetService.Model_ServiceDetail(2, 47, "旅程時間/票價", R.drawable.ser_triptime),
                    SetService.Model_ServiceDetail(2, 39, "路線擁擠度", R.drawable.ser_all_dynamic_icon),
                    SetService.Model_ServiceDetail(2, 54, "動態資訊", R.drawable.ser_dynamic),
                    SetService.Model_ServiceDetail(2, 59, "下一站提醒", R.drawable.ser_next_station_reminder_icon),
                    SetService.Model_ServiceDetail(2, 42, "U型動態資訊", R.drawable.ser_dynamic_u),

                    SetService.Model_ServiceDetail(2, 6, "旅遊票優惠", R.drawable.ser_ecoupon_icon),
                    SetService.Model_ServiceDetail(2, 5, "貓纜購票", R.drawable.ser_gondola),
                    SetService.Model_ServiceDetail(2, 30, "場館預約Go", R.drawable.ser_btresort),
                    SetService.Model_ServiceDetail(2, 28, "更多連結", R.drawable.ser_more),
                    SetService.Model_ServiceDetail(2, 50, "友好聯盟", R.drawable.ser_alliance),
                    SetService.Model_ServiceDetail(2, 4, "下車提醒", R.drawable.ser_alert),

                    SetService.Model_ServiceDetail(1, 0, "會員專屬", 0),
                    SetService.Model_ServiceDetail(2, 40, "相約列車", R.drawable.ser_all_dynamic_v2_n_icon),
                    SetService.Model_ServiceDetail(2, 7, "優惠券", R.drawable.ser_coupon),
                    SetService.Model_ServiceDetail(2, 9, "我的票卡", R.drawable.ser_mycard),
                    SetService.Model_ServiceDetail(2, 49, "集章活動", R.drawable.ser_collect),

                    SetService.Model_ServiceDetail(1, 0, "溫馨服務", 0),

                    SetService.Model_ServiceDetail(2, 11, "遺失物協尋", R.drawable.ser_lostproperty),
                    SetService.Model_ServiceDetail(2, 12, "旅遊票推薦", R.drawable.ser_travelticket),
                    SetService.Model_ServiceDetail(2, 13, "誤點證明", R.drawable.ser_delay),
                    SetService.Model_ServiceDetail(2, 14, "好孕吊飾申請", R.drawable.ser_pregnancy),
                    SetService.Model_ServiceDetail(2, 15, "帶寵物車搭捷運", R.drawable.ser_petcart),

                    SetService.Model_ServiceDetail(2, 18, "電梯施工", R.drawable.ser_elevator),
                    SetService.Model_ServiceDetail(2, 37, "貼心措施", R.drawable.ser_intimate_measures),
                    SetService.Model_ServiceDetail(2, 58, "無障礙服務", R.drawable.ser_accessibility),
                    SetService.Model_ServiceDetail(2, 53, "AI智慧客服", R.drawable.ser_aics),
                    SetService.Model_ServiceDetail(2, 17, "退費申請及查詢", R.drawable.ser_apply4refund),

                    SetService.Model_ServiceDetail(1, 0, "生活", 0),
                    SetService.Model_ServiceDetail(2, 45, "Go! Map", R.drawable.ser_go_map),
                    SetService.Model_ServiceDetail(2, 52, "捷運點", R.drawable.ser_metropoint),
                    SetService.Model_ServiceDetail(2, 22, "線上商城", R.drawable.ser_metroshop),
                    SetService.Model_ServiceDetail(2, 48, "旅遊趣", R.drawable.ser_gotrip),
                    SetService.Model_ServiceDetail(2, 51, "悠遊付", R.drawable.ser_easywallet),
                    SetService.Model_ServiceDetail(2, 57, "TTPush", R.drawable.ser_ttpush),
                    SetService.Model_ServiceDetail(2, 55, "捷客券商城", R.drawable.ser_metro_coupon_mall)
            )
            return services.filterNotNull()
        }

        /**
         * 取得路線規劃的線段或站點圖示
         *
         * @param trainType 圖示類型
         * @param seatNumber 線路代碼
         * @return 圖示資源 ID，無對應時回傳 0
         */
        fun setRoutePlanPic(trainType: Int, seatNumber: Int): Int {
            // Picks a drawable by route style and line index 0 to 7. The normal and dash styles
            // return from inside their when. An index with no branch there leaves the if chain and
            // reaches the final return 0, and so does any unknown style.
            if (trainType == RouteGridStationShortAdapter.routeTypeNormal) {
                when (seatNumber) {
                    0 -> {
                        return R.drawable.line_r
                    }
                    1 -> {
                        return R.drawable.line_g
                    }
                    2 -> {
                        return R.drawable.line_br
                    }
                    3 -> {
                        return R.drawable.line_o
                    }
                    4 -> {
                        return R.drawable.line_bl
                    }
                    5 -> {
                        return R.drawable.line_lg
                    }
                    6 -> {
                        return R.drawable.line_pk
                    }
                    7 -> {
                        return R.drawable.line_y
                    }
                }
            } else if (trainType == RouteGridStationShortAdapter.routeTypeDash) {
                // Dash style has no branches for indexes 5 and 6, so those two lines get 0 in dash
                // style.
                when (seatNumber) {
                    0 -> {
                        return R.drawable.line_red_dash
                    }
                    1 -> {
                        return R.drawable.line_green_dash
                    }
                    2 -> {
                        return R.drawable.line_brown_dash
                    }
                    3 -> {
                        return R.drawable.line_orange_dash
                    }
                    4 -> {
                        return R.drawable.line_blue_dash
                    }
                    7 -> {
                        return R.drawable.line_yellow_dash
                    }
                }
            } else if (trainType == RouteGridStationShortAdapter.routeTypeThird) {
                // The two station-icon styles return 0 directly after their when for any index
                // outside 0 to 7.
                when (seatNumber) {
                    0 -> {
                        return R.drawable.icon_station_l_red
                    }
                    1 -> {
                        return R.drawable.icon_station_l_green
                    }
                    2 -> {
                        return R.drawable.icon_station_l_brown
                    }
                    3 -> {
                        return R.drawable.icon_station_l_orange
                    }
                    4 -> {
                        return R.drawable.icon_station_l_blue
                    }
                    5 -> {
                        return R.drawable.icon_station_l_lgreen
                    }
                    6 -> {
                        return R.drawable.icon_station_l_pink
                    }
                    7 -> {
                        return R.drawable.icon_station_l_yellow
                    }
                }
                return 0
            } else if (trainType == RouteGridStationShortAdapter.routeTypeSecond) {
                when (seatNumber) {
                    0 -> {
                        return R.drawable.icon_station__r_red
                    }
                    1 -> {
                        return R.drawable.icon_station__r_green
                    }
                    2 -> {
                        return R.drawable.icon_station__r_brown
                    }
                    3 -> {
                        return R.drawable.icon_station__r_orange
                    }
                    4 -> {
                        return R.drawable.icon_station__r_blue
                    }
                    5 -> {
                        return R.drawable.icon_station__r_lgreen
                    }
                    6 -> {
                        return R.drawable.icon_station__r_pink
                    }
                    7 -> {
                        return R.drawable.icon_station__r_yellow
                    }
                }
                return 0
            }
            return 0
        }

        /**
         * 依所有項目的高度設定 ListView 的高度
         *
         * @param listview 目標 ListView
         */
        fun setListViewHeight(listview: ListView) {
            // Returns early when no adapter is set, so this must be called after the adapter is in
            // place, or the height stays as it was.
            val mAdapter: Adapter = listview.adapter ?: return
            var height = 0
            for (i in 0 until mAdapter.count) {
                // Passing null as convertView makes the adapter build a new row each time, so each
                // row is measured fresh, at the cost of one inflation per item.
                val mView = mAdapter.getView(i, null, listview)
                // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
                // natural height regardless of the list's width. A row whose height depends on
                // wrapped text can measure shorter than it draws.
                mView.measure(0, 0)
                height += mView.measuredHeight
            }
            val layoutParams = listview.layoutParams
            // Adds one divider between each pair of rows: three rows of 100 px with a 2 px divider
            // give 100 × 3 + 2 × 2 = 304 px.
            layoutParams.height = height + listview.dividerHeight * maxOf(mAdapter.count - 1, 0)
            // Assigning the params back asks for a new layout. With the height equal to the sum,
            // every row fits without the list scrolling on its own.
            listview.layoutParams = layoutParams
        }

        /**
         * setCirclePic
         *
         * @param imgLine
         * @return 站點圓圈圖示資源 ID
         */
        fun setCirclePic(imgLine: Int): Int {
            // Default result, kept for values above 16 and for any remainder that matches no
            // branch.
            var imgLineCount = R.drawable.station_circle1
            if (imgLine <= 16) {
                // Values up to 16 repeat every 8: 3 gives station_circle4, 11 gives 11 % 8 = 3 and
                // the same icon, and 16 gives 0 and station_circle1. A negative input leaves a
                // negative remainder such as -1, which matches no branch and keeps
                // station_circle1.
                when (imgLine % 8) {
                    0 -> imgLineCount = R.drawable.station_circle1
                    1 -> imgLineCount = R.drawable.station_circle2
                    2 -> imgLineCount = R.drawable.station_circle3
                    3 -> imgLineCount = R.drawable.station_circle4
                    4 -> imgLineCount = R.drawable.station_circle5
                    5 -> imgLineCount = R.drawable.station_circle6
                    6 -> imgLineCount = R.drawable.station_circle7
                    7 -> imgLineCount = R.drawable.station_circle8
                }
            } else {
                imgLineCount = R.drawable.station_circle1
            }
            return imgLineCount
        }

        /**
         * setSelectAnimationPic
         *
         * @param imgLine
         * @return 站點遮罩圖示資源 ID
         */
        fun setSelectAnimationPic(imgLine: Int): Int {
            var imgSelectCount = R.drawable.station_mask_1
            // Only 2 to 7 select their own mask; 0, 1, 8 and every other value keep
            // station_mask_1.
            when (imgLine) {
                2 -> imgSelectCount = R.drawable.station_mask_2
                3 -> imgSelectCount = R.drawable.station_mask_3
                4 -> imgSelectCount = R.drawable.station_mask_4
                5 -> imgSelectCount = R.drawable.station_mask_5
                6 -> imgSelectCount = R.drawable.station_mask_6
                7 -> imgSelectCount = R.drawable.station_mask_7
            }
            return imgSelectCount
        }

        /**
         * 取得已儲存的首頁服務 ID 清單
         *
         * @param mC
         * @return
         */
        fun getSavedFirstPageServiceList(mC: Context): List<Int> {
            // Any exception, including malformed JSON in the preference, goes to the catch and
            // yields the default ids.
            return try {
                val sharedPref = mC.getSharedPreferences("Service", Context.MODE_PRIVATE)
                // Reads the saved home-page ids as a JSON array of integers. A missing key gives
                // an empty string, which Gson parses to null, so the defaults are used.
                val myService = sharedPref.getString("MyService", "")
                val gson = Gson()
                // The anonymous TypeToken subclass keeps the generic List<Int> type at run time,
                // which Gson needs to build a list of integers instead of a raw list.
                val getServiceversion: Type = object : TypeToken<List<Int>>() {}.type
                val firstPageServices: List<Int>? = gson.fromJson(myService, getServiceversion)

                /**
                 * Missing preference record or preference list has missing items refresh preference
                 * list by default
                 */
                if (firstPageServices == null || firstPageServices.isEmpty() || firstPageServices.size < 8) {
                    // Anything shorter than eight ids is replaced as a whole by the defaults: a
                    // stored [1, 2, 3] returns [47, 54, 59, 45, 7, 9, 53, 52]. A list of eight or
                    // more, longer ones included, is returned as stored.
                    getDefaultFirstPageSerivceList()
                } else {
                    firstPageServices
                }
            } catch (exception: Exception) {
                // Also covers a stored value that is valid JSON but not an array of integers.
                getDefaultFirstPageSerivceList()
            }
        }

        /**
         * getTempSavedFirstPageListForSetService
         *
         * @param mC
         */
        fun getTempSavedFirstPageListForSetService(mC: Context): List<Int> {
            // Returns the list being edited, from the "Temp" key. Unlike the saved list it has no
            // minimum length, so a seven-item list left by a removal comes back with seven items.
            return try {
                val sharedPref = mC.getSharedPreferences("Service", Context.MODE_PRIVATE)
                val tempService = sharedPref.getString("Temp", "")
                val gson = Gson()
                val getTempServiceversion: Type = object : TypeToken<List<Int>>() {}.type
                val temporaryFirstPageServices: List<Int>? = gson.fromJson(tempService, getTempServiceversion)

                /**
                 * Missing preference record falls back to the saved first page list
                 */
                if (temporaryFirstPageServices == null || temporaryFirstPageServices.isEmpty()) {
                    // A missing or empty "Temp" falls back to the saved list, which in turn falls
                    // back to the defaults.
                    getSavedFirstPageServiceList(mC)
                } else {
                    // A non-empty "Temp" list is returned exactly as stored, even with ids absent
                    // from the catalogue; BindTB then leaves those ids out.
                    temporaryFirstPageServices
                }
            } catch (exception: Exception) {
                // A parse failure skips the saved "MyService" list and goes straight to the
                // defaults, unlike the empty case above.
                return getDefaultFirstPageSerivceList()
            }
        }

        /**取得預設 1-8 服務ID*/
        fun getDefaultFirstPageSerivceList(): List<Int> {
            // Eight ids, filling two four-wide rows in BindTB; getDefaultServiceListForMain begins
            // with the same eight.
            return listOf(47, 54, 59, 45, 7, 9, 53, 52)
        }

        /**
         * getSavedServiceListForSetService
         *
         * @param mC
         * @return
         */
        fun getSavedServiceListForSetService(mC: Context): List<SetService.Model_ServiceDetail?>? {
            // Reads the full catalogue of service details from "ServiceList" as JSON. A missing
            // key, a parse failure or fewer than eight entries all return the built-in catalogue,
            // so callers get a non-null list despite the nullable return type.
            return try {
                val sharedPref = mC.getSharedPreferences("Service", Context.MODE_PRIVATE)
                val myService = sharedPref.getString("ServiceList", "")
                val gson = Gson()
                val getServiceListVersion: Type = object : TypeToken<List<SetService.Model_ServiceDetail?>>() {}.type
                val services: List<SetService.Model_ServiceDetail?>? = gson.fromJson(myService, getServiceListVersion)

                /**
                 * Missing preference record or preference list has missing items refresh preference
                 * list by default
                 */
                if (services == null || services.isEmpty() || services.size < 8) {
                    // A catalogue of fewer than eight entries is replaced by the full built-in one
                    // with its 32 services and 4 headings.
                    getDefaultServiceListForSetService()
                } else {
                    services
                }
            } catch (exception: Exception) {
                getDefaultServiceListForSetService()
            }
        }

        /**
         * 取得貓纜車站代碼清單
         */
        @JvmStatic
        fun getGondolaStationIDList(): ArrayList<String> {
            return gondolaStationIds
        }

        /**
         * toSpecificPage
         *
         * @param c
         * @param type
         * @param toMain
         */
        fun toSpecificPage(c: Context, type: String, toMain: Boolean) {
            // Lower-cases with the device locale, so "MAP" and "Map" both mean map. Under a
            // Turkish locale, though, "TIME" becomes "tıme" with a dotless i, misses "time" and
            // ends up as "ToHome".
            val str = type.lowercase(Locale.getDefault())
            // Always targets Main_2024Activity; the action string set below carries the
            // destination.
            val intent = Intent(c, Main_2024Activity::class.java)
            // CLEAR_TOP removes the activities above an existing main instance instead of stacking
            // a new one, and NEW_TASK allows the start from any task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

            // Only "map", "time" and "account" have their own actions; every other type, "home"
            // included, becomes "ToHome".
            when (str) {
                "map" -> {
                    intent.action = "ToMap"
                }
                "time" -> {
                    intent.action = "ToArrive"
                }
                "account" -> {
                    intent.action = "ToAccount"
                }
                else -> {
                    intent.action = "ToHome"
                }
            }
            // The caller is finished right after the main activity starts, so c must be an
            // Activity; the cast throws for any other Context.
            c.startActivity(intent)
            (c as Activity).finish()
        }

        /**
         * 設定標頭(導回首頁)
         *
         * @param a
         * @param back
         */
        fun setBackToHome(a: Activity, back: ImageView) {
            // Replaces any earlier click listener on back with one that goes home instead of just
            // closing this screen.
            back.setOnClickListener { onHomeButtonClick(a, it) }
        }

        private fun onHomeButtonClick(a: Activity, it: View) {
            // Same route as onHomeIconClick: Main_2021Activity with "ToHome", clearing the
            // activities above an existing instance, then finishing this Activity.
            val intent = Intent(a, Main_2021Activity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.action = "ToHome"
            a.startActivity(intent)
            a.finish()
        }

        /**
         * 以 AES 加密會員 UUID 並轉為網址安全的 Base64 字串
         *
         * @param a
         * @param striv
         * @param strkey
         * @return 加密後字串，失敗時回傳空字串
         */
        fun getAESUuidByPartner(a: Activity, striv: String, strkey: String): String {
            // The member UUID from TrtcUtil is trimmed and becomes null when blank, so an id made
            // only of whitespace counts as missing. This call sits outside the try, so an
            // exception from it reaches the caller instead of producing an empty string.
            val uuid = TrtcUtil.getMemberUUID(a).trim().ifEmpty { null }
            // Stays empty unless every step in the try succeeds.
            var enc = ""
            try {
                // When no member UUID exists, a fixed literal UUID is encrypted instead, so a
                // successful call never depends on having a member id.
                val pureUUID = uuid ?: "87654321-4321-4321-4321-87654321abcd"
                // Kotlin's toByteArray defaults to UTF-8, so the cipher input is the UUID's ASCII
                // characters as bytes.
                val byDataForEnc = pureUUID.toByteArray()
                // TrtcUtil.EncryptAES receives the IV and the key as strings; how they become key
                // material is decided in that method.
                val byEncoded = TrtcUtil.EncryptAES(byDataForEnc, striv, strkey)
                enc = Base64.encodeToString(byEncoded, Base64.NO_WRAP)
                // Swapping + for - and / for _ turns standard Base64 into the URL-safe alphabet,
                // so the value fits in a query string without escaping those characters. Any =
                // padding stays as it is.
                enc = enc.replace("+", "-")
                enc = enc.replace("/", "_")
                enc = enc.replace("\n", "")
            } catch (ex: java.lang.Exception) {
                // Any failure during encryption or encoding gives an empty string instead of an
                // exception, so callers have to test the result.
                enc = ""
            }
            return enc
        }

        /**
         * setTalkBack_TransferStation_Desc
         *
         * @param STName
         * @return
         */
        fun setTalkBack_TransferStation_Desc(STName: String): String {
            // Matches the station name exactly, with no trimming, so a name with a trailing space
            // gets the empty description. Only the listed transfer stations produce text, and two
            // of the names share one branch.
            return when (STName) {
                "中正紀念堂" -> "可轉乘松山新店線和淡水信義線"
                "南港展覽館" -> "可轉乘文湖線和板南線"
                "中山" -> "可轉乘松山新店線和淡水信義線"
                "古亭" -> "可轉乘松山新店線和中和新蘆線"
                "大安" -> "可轉乘文湖線和淡水信義線"
                "新埔" -> "可站外轉乘環狀線"
                "景安" -> "可轉乘中和新蘆線和環狀線"
                "板橋" -> "可站外轉乘環狀線"
                "東門" -> "可轉乘淡水信義線和中和新蘆線"
                "西門" -> "可轉乘松山新店線和板南線"
                "大坪林" -> "可轉乘松山新店線和環狀線"
                "頭前庄" -> "可轉乘中和新蘆線和環狀線"
                "南京復興" -> "可轉乘文湖線和松山新店線"
                "台北車站" -> "可轉乘淡水信義線和板南線"
                "忠孝復興" -> "可轉乘文湖線和板南線"
                "忠孝新生" -> "可轉乘中和新蘆線和板南線"
                "新埔民生", "環狀板橋" -> "可站外轉乘板南線"
                "松江南京" -> "可轉乘松山新店線和中和新蘆線"
                "民權西路" -> "可轉乘淡水信義線和中和新蘆線"
                else -> ""
            }
        }

        /**
         * setStatusBarBG
         *
         * @param a
         */
        fun setStatusBarBG(a: Activity) {
            // Same window setup as setBar_normal, except that the background comes from a colour
            // resource, which ContextCompat.getDrawable returns as a drawable of that colour, so a
            // flat colour shows behind the transparent status bar.
            a.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) // 加上flag
            a.window.statusBarColor = Color.TRANSPARENT
            a.window.setBackgroundDrawable(ContextCompat.getDrawable(a, R.color.trans_success_stroke_color))
        }

        /**
         * setStatusBarBG2024
         *
         * @param a
         * @param color
         */
        fun setStatusBarBG2024(a: Activity, color: Int) {
            // Colours the status bar directly from a resource id, so color must be a colour
            // resource id, not an ARGB value.
            a.window.statusBarColor = ContextCompat.getColor(a, color)
            // Assigning systemUiVisibility replaces all earlier flags with LIGHT_STATUS_BAR alone,
            // which draws dark status icons for a light bar and clears any fullscreen or layout
            // flags set before.
            a.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }


}
