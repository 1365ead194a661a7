/*
 * Builds and drives a dialog where the user enters a train car number, a door and a nickname,
 * saves them through a web service, and then offers a link for sharing as a text message. The
 * nested Builder collects button texts and listeners, and create() inflates the layout, may
 * prefill the fields by calling GetCartsInfoApi, and enables the confirm button only when all
 * three fields pass length checks. A confirm click runs setCartsApi. When the saved entry comes
 * back with a url and no message, shareLink opens the system share chooser. Both network helpers
 * make blocking Retrofit calls, and this code calls them only from callables subscribed on the IO
 * scheduler. The static APIState field and the static Builder.context are shared by every
 * instance.
 */
package tw.com.callanex.isf.meetonthetrain;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import uk.co.senab.photoview.PhotoView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.api.RetrofitClients;
import app.api.MeetParkingApi;

import io.reactivex.rxjava3.core.Observable;

import java.net.SocketTimeoutException;
import java.util.List;

import tw.com.callanex.isf.ticket.Station;

import app.util.AppUtils;

import io.reactivex.rxjava3.schedulers.Schedulers;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.meetontrain.MeetCarts;
import tw.com.callanex.isf.util.ZanyEditText;

public class ShareCarInfoEditDialog extends Dialog {

    private static final String TAG = "ContentValues";

    /**
     * Status of the last setCartsApi call that returned normally: "ok" after a 200 answer with a
     * non-empty body, "faill" in every other case. An exception thrown by execute() leaves it
     * unchanged.
     */
    static String APIState ="";
    public static final int SHARE_REQUEST_CODE = 106;

    public ShareCarInfoEditDialog(Context context, int theme) {
        super(context, theme);
    }

    public ShareCarInfoEditDialog(Context context) {
        super(context);
    }

    /**
     * Looks up the shared cart entry whose uuid equals UUID and copies its fields into a fresh
     * MeetCarts with msg "true". If no entry matches, msg stays null and the other fields stay
     * unset. A non-200 status throws an Exception, as does a failing execute(). Url and UUID must
     * be non-null, since length() and
     * equals() are called on them.
     */
    private static Object GetCartsInfoApi(String Url,String UUID) throws Exception {
        // A new Retrofit service proxy is created on every call. Nothing is cached between
        // lookups.
        MeetParkingApi meetParkingApi = RetrofitClients.createWsClient().create(MeetParkingApi.class);
        MeetCarts meetCarts = new MeetCarts();
        if(Url.length()>0){
            meetCarts.setUrl(Url);
        }else{
            meetCarts.setUrl("");
        }
        meetCarts.setUuid(UUID);

        retrofit2.Response<List<MeetCarts>> meetcarts_response =
                meetParkingApi.getMeetCartsV2(meetCarts).execute();

        MeetCarts response_meetCarts =  new MeetCarts();
        if(meetcarts_response.code() == 200) {
            try {
                // The loop does not stop at the first match, so if several entries share the uuid,
                // the fields of the last matching one win.
                for(int i=0 ;i<meetcarts_response.body().size();i++){
                    if(UUID.equals(meetcarts_response.body().get(i).getUuid())) {
                        response_meetCarts.setMsg("true");
                        response_meetCarts.setUrl(meetcarts_response.body().get(i).getUrl());
                        response_meetCarts.setCartdr(meetcarts_response.body().get(i).getCartdr());
                        response_meetCarts.setCartnm(meetcarts_response.body().get(i).getCartnm());
                        response_meetCarts.setNmcartdoor(meetcarts_response.body().get(i).getNmcartdoor());
                        response_meetCarts.setUuid(meetcarts_response.body().get(i).getUuid());
                        response_meetCarts.setNickname(meetcarts_response.body().get(i).getNickname());
                        response_meetCarts.setIsvalid(meetcarts_response.body().get(i).getIsvalid());


                    }
                }
                // Reached whether or not a match was found, so the caller tells the two cases
                // apart by whether msg is null.
                return response_meetCarts;
            } catch (IndexOutOfBoundsException e) {
                response_meetCarts.setMsg("no car");
                return response_meetCarts;
            }
        } else {
            // a non-200 answer is reported to the caller as an error
            throw new Exception("getMeetCartsV2 returned " + meetcarts_response.code());
        }
    }

    /**
     * Sends the car number, the upper-cased door and the nickname for UUID, and returns the
     * request object itself, updated from the answer. On success msg stays null and url holds the
     * server's url. Otherwise msg is "no car" (empty body) or "no body" (non-200 status). Url,
     * UUID, CarsDoor and CarsNumber must be non-null. Exceptions from execute(), such as
     * SocketTimeoutException, propagate to the caller.
     */
    static Object setCartsApi(String Url,String UUID,String CarsDoor,String CarsNumber,String NickName,Context context) throws Exception {

        Log.e(TAG, "+++ setCartsApi aaa "+Url);
        Log.e(TAG, "+++ setCartsApi aaa uuid "+UUID);
        MeetParkingApi meetParkingApi = RetrofitClients.createWsClient().create(MeetParkingApi.class);
        MeetCarts meetCarts = new MeetCarts();
        if(Url.length()>0){
            meetCarts.setUrl(Url);
        }else{
            meetCarts.setUrl("");
        }


        // The door is upper-cased before sending, so "a3" is stored as "A3".
        meetCarts.setCartdr(CarsDoor.toUpperCase());
        meetCarts.setCartnm(CarsNumber);
        meetCarts.setUuid(UUID);
        meetCarts.setNickname(NickName);


        retrofit2.Response<List<MeetCarts>> meetcarts_response =
                meetParkingApi.setMeetCarts(meetCarts).execute();

        if(meetcarts_response.code() == 200) {
            if(meetcarts_response.body().size() > 0) {
                try {

                    // Each element overwrites the url in turn, so with two body elements the url
                    // of the second one is returned.
                    for (int i = 0; i < meetcarts_response.body().size(); i++) {
                        meetCarts.setUrl(meetcarts_response.body().get(i).getUrl());
                        Log.e(TAG, "setCartsApi aaa getUrl: " + meetcarts_response.body().get(i).getUrl());
                        APIState = "ok";
                    }
                    // msg is left null here. The confirm-click handler relies on that: a null msg
                    // with a non-null url is what triggers shareLink.
                    return meetCarts;

                } catch (IndexOutOfBoundsException e) {
                    meetCarts.setMsg("no car");
                    APIState = "faill";
                    return meetCarts;
                }
            } else {
                meetCarts.setMsg("no car");
                APIState = "faill";
                return meetCarts;
            }
        } else {
            meetCarts.setMsg("no body");
            APIState = "faill";
            return meetCarts;
        }
    }

    /**
     * Puts the entry's url into a deep link twice, once inside the link path and once as the sd
     * query parameter, then wraps the link in a greeting and opens a chooser for ACTION_SEND with
     * plain text. mString is used both as the chooser title and as the subject. startActivity is
     * called without FLAG_ACTIVITY_NEW_TASK, so context should be an Activity.
     */
    public static void shareLink(MeetCarts key,String mString,Context context) {

        String link = "https://links.example/?"
                + "link=https://web.example/appweb/bsimage/Coupon.html"+"/"+"st=MeetCarts"+"/"+"sd="+key.getUrl()
                + "&apn=" +"tw.com.callanex.is.android05"
                + "&isi=" +"YOUR_APP_STORE_ID"
                + "&ibi=" + "YOUR_IOS_BUNDLE_ID"
                +"&st=" + "MeetCarts" +"&sd="+key.getUrl();

        String message = "Hi "
                + "我在這台列車上等你唷~立即點擊與我相遇！\n"
                + link
                + "\n請更新範例App最新版，查看即時位置資訊。";

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, mString);
        share.putExtra(Intent.EXTRA_TEXT, message);


        // The chooser passed to startActivity below is a second one built with the same arguments
        // as this one.
        Intent shareIntent = Intent.createChooser(share, mString);
        context.startActivity(Intent.createChooser(share, mString));
    }

    /**
     * Collects texts and listeners through chained setters, then assembles the dialog in create().
     * All setters must be called before create(), because create() reads the text and listener
     * fields only once while wiring the buttons.
     */
    public static class Builder {
        MeetCarts response_meetCarts =  new MeetCarts();
        /**
         * Static, so constructing any Builder replaces the context that every existing Builder and
         * its listeners use for inflation, toasts and the keyboard service.
         */
        public static Context context;
        private String positiveButtonText;
        private String negativeButtonText;
        public String url;
        public String uuid;
        private String title;
        private String message;
        private View contentView;
        private DialogInterface.OnClickListener positiveButtonClickListener,
                negativeButtonClickListener;

        private Activity mContext;
        public ZanyEditText car_door;
        public ZanyEditText car_number;
        private Button positiveButton;
        private Button negativeButton;
        public TextView tv_DestName;
        public TextView meet_car_line_tv;
        public TextView meet_car_tv;
        public ZanyEditText nick_name;
        private View layout;
        private ImageView image_hint;
        private WebView webviewMasssge;
        private ImageView iv_share_train_info_icon;
        public Dialog mCarDoorHintDialog;

        /**
         * Url and UUID must be non-null, because create() calls url.length() and passes both to
         * the network helpers. An empty Url skips the prefill lookup.
         */
        public Builder(Context context,String Url,String UUID) {
            this.context = context;
            url = Url;
            uuid = UUID;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // The cast needs the resource to be plain text. A styled string resource comes back
            // from getText as a Spanned and would fail the cast with ClassCastException.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Wires the dialog in this order: inflate the layout, set up the hint dialog, give both
         * buttons their initial disabled look, size the window, start the optional prefill, attach
         * the three watchers, then attach the button click handlers. The returned dialog is not
         * shown yet.
         */
        public ShareCarInfoEditDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ShareCarInfoEditDialog dialog = new ShareCarInfoEditDialog(context,R.style.shareCarInfoDialogFrame);

            layout = inflater.inflate(R.layout.share_car_info_edit_dialog, null);
            image_hint = layout.findViewById(R.id.iv_hint_edit);

            // Opens a second dialog with the hint layout, full width and pinned to the bottom of
            // the screen. Its clean icon closes it.
            image_hint.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    LayoutInflater inflater = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final ShareCarInfoEditDialog mCarDoorHintDialog = new ShareCarInfoEditDialog(context,R.style.shareCarInfoDialogFrame);

                    // This assigns the Builder's layout field, not a local. By the time a click
                    // can happen, create() has already finished reading the edit layout from it.
                    layout = inflater.inflate(R.layout.share_car_info_hint_dialog, null);
                    ImageView iv_clean = layout.findViewById(R.id.iv_clean);
                    PhotoView imageView6 = layout.findViewById(R.id.imageView6);
                    PhotoView imageView7 = layout.findViewById(R.id.imageView7);
                    Window dialogWindowOcp = mCarDoorHintDialog.getWindow();
                    WindowManager.LayoutParams layoutParams = dialogWindowOcp.getAttributes();
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialogWindowOcp.setAttributes(layoutParams);
                    dialogWindowOcp.setGravity(Gravity.BOTTOM);

                    mCarDoorHintDialog.addContentView(layout, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    iv_clean.setOnClickListener(v1 -> mCarDoorHintDialog.dismiss());

                    mCarDoorHintDialog.setContentView(layout);
                    mCarDoorHintDialog.show();
                }
            });

            positiveButton = (Button) layout.findViewById(R.id.positiveButton_edit);

            positiveButton.setText(positiveButtonText);

            // The confirm button starts disabled and grey. Only the text watchers below switch it
            // on once the inputs are complete.
            positiveButton.setEnabled(false);
            positiveButton.setTextColor(Color.GRAY);

            negativeButton = (Button) layout.findViewById(R.id.negativeButton_edit);
            negativeButton.setText(negativeButtonText);
            negativeButton.setTextColor(Color.GRAY);

            Window dialogWindow = dialog.getWindow();

            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.setGravity(Gravity.CENTER);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView tv_car_number = layout.findViewById(R.id.tv_car_number_title_edit);
            tv_car_number.setText("車號");
            TextView tv_car_door = layout.findViewById(R.id.tv_car_door_title_edit);
            tv_car_door.setText("車門");

            car_number = layout.findViewById(R.id.et_car_number_edit);
            car_door = layout.findViewById(R.id.et_car_door_edit);
            nick_name = layout.findViewById(R.id.et_nick_name);
            iv_share_train_info_icon = layout.findViewById(R.id.iv_share_train_info_icon);
            // The two backgrounds are fetched once and shared by all three watchers, which switch
            // between them as the inputs change.
            Drawable bgButton = ContextCompat.getDrawable(context, R.drawable.dialog_share_car_button);
            Drawable bgButtonBlue = ContextCompat.getDrawable(context, R.drawable.dialog_share_car_button_blue);

             // With a non-empty url the existing entry is fetched on an IO thread and its values
             // prefill the fields on the main thread. The empty error handler leaves the fields
             // untouched when the lookup fails, including the case where getNmcartdoor() is null
             // and split throws.
             if (url.length()>0){
                 Observable.fromCallable(()->{
                     return GetCartsInfoApi(url,uuid);
                 }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o->{
                        MeetCarts response_meetCarts = (MeetCarts) o;
                        // format: left|right|door|station|line
                        String[] parts = response_meetCarts.getNmcartdoor().split("\\|");
                        String left = parts[0];
                        String right = parts[1];
                        // Drops the first character of the door part and trims the rest. For a
                        // door part "X7 " this gives "7".
                        String callcart = parts[2].substring(1).trim();
                        String tn = parts[3];
                        String nhline = parts[4];

                        Station targetStation = Station.fromCode(tn);
                        if (response_meetCarts.getMsg() != null ) {
                            if(response_meetCarts.getMsg().equals("no car")) {
                                Toast.makeText(context, "無此列車!", Toast.LENGTH_LONG).show();
                            } else {
                                // The car number is built from the first two parts in order for
                                // "NH" and in reverse order for every other line. For
                                // "A|B|X7|S|NH" the number is "AB", and with "RG" in place of "NH"
                                // it is "BA". The door field always gets parts[2] unchanged.
                                if (parts[4].equals("NH")) {
                                    car_number.setText(parts[0] + parts[1]);
                                    car_door.setText(parts[2]);
                                } else {
                                    car_number.setText(parts[1] + parts[0]);
                                    car_door.setText(parts[2]);
                                }
                                nick_name.setText(response_meetCarts.getNickname());

                                car_number.setVisibility(View.VISIBLE);
                                car_door.setVisibility(View.VISIBLE);

                                // Chooses the train icon from the line code. Any code other than
                                // these five leaves the icon from the layout as it is.
                                switch (parts[4]){
                                    case "RG":
                                        iv_share_train_info_icon.setImageResource(  R.drawable.meetcar_r );
                                        break;
                                    case "NH":
                                        iv_share_train_info_icon.setImageResource( R.drawable.meetcar_br );
                                        break;
                                    case "GR":
                                        iv_share_train_info_icon.setImageResource( R.drawable.meetcar_g );
                                        break;
                                    case "BL":
                                        iv_share_train_info_icon.setImageResource( R.drawable.meetcar_bl);
                                        break;
                                    case "OR":
                                        iv_share_train_info_icon.setImageResource( R.drawable.meetcar_o);
                                        break;

                                }
                            }
                        }
                    },e->{

                    });
                 }

            // All three watchers apply the same rule after every edit, so changing any one field
            // updates the button. The button is enabled with white text and the blue background
            // only when the door has exactly 2 characters, the number exactly 4 and the nickname
            // at least 1. For example door "3A", number "1234" and nickname "Ann" enable it, while
            // a 3-character door disables it.
            car_door.addTextChangedListener(new TextWatcherExtended() {
                @Override
                public void afterTextChanged(Editable s, boolean reducing) {

                    if (car_door.getText().length()==2) {
                        if(car_number.getText().length() == 4) {

                            if(nick_name.getText().length() > 0 ) {
                                positiveButton.setTextColor(Color.WHITE);
                                positiveButton.setBackground(bgButtonBlue);
                                positiveButton.setEnabled(true);
                            } else {
                                positiveButton.setTextColor(Color.GRAY);
                                positiveButton.setBackground(bgButton);
                                positiveButton.setEnabled(false);
                            }

                        } else {
                            positiveButton.setTextColor(Color.GRAY);
                            positiveButton.setBackground(bgButton);
                            positiveButton.setEnabled(false);
                        }
                    } else {
                        positiveButton.setTextColor(Color.GRAY);
                        positiveButton.setBackground(bgButton);
                        positiveButton.setEnabled(false);
                    }

                }

                // This override replaces the base class method without calling super, so
                // lastLength keeps its initial 0 and reducing stays false in afterTextChanged.
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            car_number.addTextChangedListener(new TextWatcherExtended() {
                @Override
                public void afterTextChanged(Editable s, boolean reducing) {
                    if (car_door.getText().length()==2) {
                        if(car_number.getText().length() == 4) {

                            if(nick_name.getText().length() > 0 ) {
                                positiveButton.setTextColor(Color.WHITE);
                                positiveButton.setBackground(bgButtonBlue);
                                positiveButton.setEnabled(true);
                            } else {
                                positiveButton.setTextColor(Color.GRAY);
                                positiveButton.setBackground(bgButton);
                                positiveButton.setEnabled(false);
                            }

                        } else {
                            positiveButton.setTextColor(Color.GRAY);
                            positiveButton.setBackground(bgButton);
                            positiveButton.setEnabled(false);
                        }
                    } else {
                        positiveButton.setTextColor(Color.GRAY);
                        positiveButton.setBackground(bgButton);
                        positiveButton.setEnabled(false);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            nick_name.addTextChangedListener(new ShareCarInfoDialog.TextWatcherExtended() {
                @Override
                public void afterTextChanged(Editable s, boolean reducing) {
                    if (car_door.getText().length()==2) {
                        if(car_number.getText().length() == 4) {

                            if(nick_name.getText().length() > 0 ) {
                                positiveButton.setTextColor(Color.WHITE);
                                positiveButton.setBackground(bgButtonBlue);
                                positiveButton.setEnabled(true);
                            } else {
                                positiveButton.setTextColor(Color.GRAY);
                                positiveButton.setBackground(bgButton);
                                positiveButton.setEnabled(false);
                            }

                        } else {
                            positiveButton.setTextColor(Color.GRAY);
                            positiveButton.setBackground(bgButton);
                            positiveButton.setEnabled(false);
                        }
                    } else {
                        positiveButton.setTextColor(Color.GRAY);
                        positiveButton.setBackground(bgButton);
                        positiveButton.setEnabled(false);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            // With no positive text the button is hidden. With text but no listener the button is
            // shown but gets no click handler.
            if (positiveButtonText != null) {
                positiveButton.setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    positiveButton
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // One-element arrays let the lambdas below write these values,
                                    // since local variables captured by a lambda must be
                                    // effectively final.
                                    Boolean[] ForMeetTheTrain = {false};

                                    String[] ContentText = {""}; // 初始化數組

                                    Object[] ResJsonDataList = new Object[1];
                                    // A nickname made only of spaces counts as blank here, even
                                    // though the watcher above would have enabled the button for
                                    // it.
                                    if(nick_name==null || nick_name.getText().toString().trim().length()<=0) {
                                        Toast.makeText(context, "暱稱不可空白...", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Observable.fromCallable(() -> {
                                            // With no network no request is sent. The null
                                            // result reaches the error handler on the main thread.
                                            if (!AppUtils.isNetworkAvailable(context)) {
                                                ContentText[0] = "偵測到網路不穩，煩請稍後再試!";
                                                ForMeetTheTrain[0] = false;

                                                return null;
                                            } else {
                                                // Only a SocketTimeoutException is caught here and
                                                // turned into a null result. Every other exception
                                                // from setCartsApi goes to the error handler
                                                // unchanged.
                                                try {
                                                    return setCartsApi(url, uuid, car_door.getText().toString(), car_number.getText().toString(), nick_name.getText().toString().trim(), context);
                                                } catch (SocketTimeoutException e) {
                                                    Log.e(TAG, "Timeout : " + e);
                                                    ContentText[0] = "偵測到網路不穩，煩請稍後再試!";
                                                    ForMeetTheTrain[0] = false;

                                                }
                                            }
                                            return null;
                                        }).subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(o -> {
                                                    MeetCarts meetCarts = (MeetCarts) o;

                                                    // A non-null msg means setCartsApi got an empty body
                                                    // ("no car") or a non-200 status ("no body"). Only
                                                    // "no car" shows the error toast. Any other message
                                                    // is treated as success, but no share link is sent.
                                                    if (meetCarts.getMsg() != null ) {
                                                        if(meetCarts.getMsg().equals("no car")) {
                                                            Toast.makeText(context, "無此列車，請確認後重新輸入!", Toast.LENGTH_LONG).show();

                                                            ContentText[0] = "無此列車，請確認後重新輸入!";
                                                            ForMeetTheTrain[0] = false;
                                                            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0); /* hide keyboard */
                                                        } else {
                                                            ForMeetTheTrain[0] = true;
                                                            ResJsonDataList[0] = meetCarts;
                                                            ContentText[0] = "分享成功趕緊查看訊息吧!"; // 更新 ContentText[0]
                                                        }
                                                    } else if(meetCarts.getUrl() != null) {
                                                        ForMeetTheTrain[0] = true;
                                                        ResJsonDataList[0] = meetCarts;
                                                        ContentText[0] = "分享成功趕緊查看訊息吧!"; // 更新 ContentText[0]
                                                        shareLink(meetCarts,context.getString(R.string.shared_string),context);
                                                    } else {
                                                        ForMeetTheTrain[0] = false;
                                                        Toast.makeText(context, "無此列車，請確認後重新輸入!", Toast.LENGTH_LONG).show();

                                                        ContentText[0] = "無此列車，請確認後重新輸入!";
                                                        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0); /* hide keyboard */
                                                    }
                                                    Log.e(TAG, "+++ setCartsApi ContentText[0]: " + ContentText[0]);

                                                    // The positive listener runs after every result,
                                                    // successful or not, and the dialog is not dismissed
                                                    // here. Closing it is left to the listener.
                                                    positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0); /* hide keyboard */
                                                }, e -> {
                                                    // Also reached when there is no network or a
                                                    // timeout, because the callable then returns null.
                                                    // The listener is still called so the caller sees
                                                    // the click end.
                                                    Log.e(TAG, "setCartsApi error: " + Log.getStackTraceString(e));
                                                    Toast.makeText(context, "偵測到網路不穩，煩請稍後再試!", Toast.LENGTH_LONG).show();
                                                    positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                                });
                                    }
                                }
                            });
                }
            } else {
                positiveButton.setVisibility(View.GONE);
            }

            // The negative handler hides the keyboard, then calls the listener while the dialog is
            // still showing, and only then dismisses the dialog.
            if (negativeButtonText != null) {
                negativeButton.setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    negativeButton
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0); /* hide keyboard */
                                    negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                negativeButton.setVisibility(View.GONE);
            }

            // At this point layout still holds the edit layout, because the hint click that
            // reassigns it cannot run until the dialog is shown.
            dialog.setContentView(layout);
            return dialog;
        }
    }

    /**
     * Reports whether an edit shortened the text by comparing the length recorded before the
     * change with the length after it. For example, deleting one character from "12345" gives 5 >
     * 4, so reducing is true.
     */
    public abstract static class TextWatcherExtended implements TextWatcher {
        private int lastLength;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Subclasses that override this method must call super, or lastLength is never
            // updated.
            lastLength = s.length();
        }

        @Override
        public void afterTextChanged(Editable s) {
            afterTextChanged(s, lastLength > s.length());
        }

        public abstract void afterTextChanged(Editable s, boolean reducing);
    }



}
