/*
 * Builds a dialog where the user enters a car number, a door and a nickname, saves them to a web
 * service and then shares a link through the system share sheet. Builder gathers button texts and
 * listeners, and create() inflates the layout and wires up every view. When an existing url is
 * given, GetCartsInfoApi prefills the fields. Three text watchers enable the confirm button only
 * when the input is complete. Confirming runs setCartsApi on an IO thread and passes the result to
 * shareLink on the main thread. All of these steps read the static Builder.context.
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

import app.api.MeetParkingApi;
import app.api.RetrofitClients;
import app.util.AppUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;

import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Response;

import io.reactivex.rxjava3.schedulers.Schedulers;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.meetontrain.MeetCarts;
import tw.com.callanex.isf.Entity.meetontrain.SetMeetCarts;
import tw.com.callanex.isf.util.ZanyEditText;

/**
 * The dialog class adds no state of its own; its static helpers do the network and sharing work,
 * and the nested Builder puts the views together.
 */
public class ShareCarInfoDialog extends Dialog
{

    public static final int SHARE_REQUEST_CODE = 106;

    /**
     * create() uses this constructor with the shareCarInfoDialogFrame style so that the dialog's
     * window gets that theme.
     */
    public ShareCarInfoDialog(Context context, int theme)
    {
        super(context, theme);
    }


    public ShareCarInfoDialog(Context context)
    {
        super(context);
    }

    /**
     * Blocking lookup of the record saved for URL and UUID, so it must run off the main thread, as
     * create() does through Schedulers.io(). The result's msg is "true" when rows were found, "no
     * car" for an empty list and "no body" for any status other than 200.
     */
    private static Object GetCartsInfoApi(String URL, String UUID) throws Exception
    {
        Response<List<MeetCarts>> response;

        MeetParkingApi meetparkingapi = RetrofitClients.createWsRetrofit().create(MeetParkingApi.class);

        SetMeetCarts setmeetcarts = new SetMeetCarts();

        // An empty URL is sent as "" as well, so both branches send the given or empty string and
        // never null.
        if(URL.length()>0) {
            setmeetcarts.setUrl(URL);
        }else{
            setmeetcarts.setUrl("");
        }
        setmeetcarts.setUuid(UUID);


        // execute() is Retrofit's synchronous call and blocks the current thread until the
        // response arrives.
        response = meetparkingapi.getMemberMeetCarts(setmeetcarts).execute();

        MeetCarts  meetcarts_response = new MeetCarts();

        if (response.code() == 200){

            // A 200 reply with an empty list falls to the "no car" branch, and the fields of the
            // result stay unset.
            if(response.body().size()>0){


                try
                {
                    // Each pass overwrites the same object, so only the last row's values survive.
                    // For example, with two rows the car fields come from row index 1.
                    for (int i = 0; i < response.body().size(); i++)
                    {
                        meetcarts_response.setMsg("true");
                        meetcarts_response.setCartdr(response.body().get(i).getCartdr());
                        meetcarts_response.setCartnm(response.body().get(i).getCartnm());
                        meetcarts_response.setNmcartdoor(response.body().get(i).getNmcartdoor());
                        meetcarts_response.setUuid(response.body().get(i).getUuid());
                        meetcarts_response.setNickname(response.body().get(i).getNickname());
                    }

                }catch (IndexOutOfBoundsException ex){
                    // Any index error while reading rows is reported the same way as an empty
                    // list.
                    meetcarts_response.setMsg("no car");
                }

            }else {
                meetcarts_response.setMsg("no car");
            }

        }else {
            meetcarts_response.setMsg("no body");
        }

        final MeetCarts meetcarts = meetcarts_response;
        return meetcarts;
    }


    /**
     * Blocking save of the car door, car number and nickname for UUID. The returned object is the
     * request itself, now carrying the server's url and msg "set ok" on success, or "no car" or
     * "no body" on failure. The caller passes the door text as cartdr and the number text as
     * cartnm.
     */
    static Object setCartsApi(String URL, String UUID, String cartdr, String cartnm, String nickname, final Context context) throws Exception
    {
        Response<List<MeetCarts>> response;

        MeetParkingApi setmeetcartsApi = RetrofitClients.createWsClient().create(MeetParkingApi.class);

        MeetCarts setmeetcarts = new MeetCarts();
        if(URL.length()>0) {
            setmeetcarts.setUrl(URL);
        }else{
            setmeetcarts.setUrl("");
        }

        // The door value is stored upper-cased, so for example "3a" is saved as "3A".
        cartdr=cartdr.toUpperCase();
        setmeetcarts.setCartdr(cartdr);
        setmeetcarts.setCartnm(cartnm);
        setmeetcarts.setUuid(UUID);
        setmeetcarts.setNickname(nickname);



        // Synchronous again; the caller wraps this in fromCallable on the IO scheduler.
        response = setmeetcartsApi.setMeetCarts(setmeetcarts).execute();

        // the request object itself carries the result back
        MeetCarts  meetcarts_response = setmeetcarts;

        if (response.code() == 200){

            if(response.body().size()>0){


                try
                {
                    // Each row overwrites url, so after the loop the request holds the url of the
                    // last row.
                    for (int i = 0; i < response.body().size(); i++)
                    {
                        meetcarts_response.setUrl(response.body().get(i).getUrl());
                        // Besides the returned object, success and failure are also recorded in a
                        // static APIState string on another class, which other code may read.
                        MeetTrainMain20V2.APIState = "ok";
                        meetcarts_response.setMsg("set ok");
                    }

                }catch (IndexOutOfBoundsException ex){
                    meetcarts_response.setMsg("no car");
                    MeetTrainMain20V2.APIState = "faill";
                }

            }else {
                meetcarts_response.setMsg("no car");
                MeetTrainMain20.APIState = "faill";
            }

        }else {
            meetcarts_response.setMsg("no body");
            MeetTrainMain20.APIState = "faill";
        }

        final MeetCarts meetcarts = meetcarts_response;
        return meetcarts;
    }





    /**
     * Builds the share text from the url on the given record, placing it in the link twice, and
     * opens the system chooser with msg as both the subject and the chooser title. The context
     * must be able to start an activity.
     */
    public static void shareLink(MeetCarts response_meetCarts, String msg, Context context)
    {



        // The url is concatenated without encoding, so any reserved characters in it go into the
        // link exactly as they are.
        String link = "https://links.example/?link=https://web.example/appweb/bsimage/Coupon.html/st=MeetCarts/sd="+response_meetCarts.getUrl()+"&apn=tw.com.callanex.is.android05&isi=APP_STORE_ID&ibi=tw.com.callanex.trtcAPP&st=MeetCarts&sd="+response_meetCarts.getUrl();

        String MsgTo = "Hi 我在這台列車上等你唷~立即點擊與我相遇！" + "\n" + link +"\n"+ "請更新ExampleTransit App最新版，查看即時位置資訊.";

        // ACTION_SEND with type text/plain lets any app that accepts plain text receive the
        // message.
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);

        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, msg);
        sendIntent.putExtra(Intent.EXTRA_TEXT, MsgTo);

        Intent in = Intent.createChooser(sendIntent, msg);
        context.startActivity(Intent.createChooser(sendIntent, msg));
    }



    /**
     * Base watcher that records the text length before each change and passes afterTextChanged a
     * flag telling whether the text got shorter.
     */
    public abstract static class TextWatcherExtended implements TextWatcher
    {
        private int lastLength;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            // Saved here because afterTextChanged receives only the new text, not the old length.
            lastLength = s.length();
        }

        @Override
        public void afterTextChanged(final Editable editable)
        {
            // The flag is true when the text shrank. For example, a length of 3 before and 2 after
            // gives true, while 2 before and 3 after gives false.
            afterTextChanged(editable, lastLength > editable.length());
        }

        /**
         * Subclasses implement this in place of the single-argument callback.
         */
        public abstract void afterTextChanged(final Editable editable, boolean appended);
    }



    /**
     * Collects the settings, then create() builds one configured ShareCarInfoDialog from them; the
     * url, uuid and nickname passed in decide the prefill and the save request.
     */
    public static class Builder
    {

        private String message;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;

        private DialogInterface.OnClickListener positiveButtonClickListener;//可点击事件监听器
        private DialogInterface.OnClickListener negativeButtonClickListener;//可点击事件监听器

        private Activity mContext;
        /**
         * Static, so every Builder shares it and the most recently constructed Builder decides
         * which context all dialogs, toasts and getText calls use.
         */
        public static Context context;
        private Button positiveButton,negativeButton;
        private ImageView image_hint;
        private View layout;
        public  String url;
        public  String uuid;
        public  String nickname;
        public ZanyEditText car_number,car_door,nick_name;
        public Dialog mCarDoorHintDialog;
        private WebView webviewMasssge;

        /**
         * Starts as an empty record; create() works with local results instead of this field.
         */
        MeetCarts response_meetCarts = new MeetCarts();


        /**
         * The context is stored in the static field, and URL may be empty, in which case create()
         * skips the prefill lookup.
         */
        public Builder(Context context, String URL, String UUID, String NICKNAME)
        {
            this.context = context;
            this.url = URL;
            this.uuid = UUID;
            this.nickname = NICKNAME;
        }


        /**
         * Inflates the layout, wires the hint popup, sets the confirm button to disabled, sizes
         * the window, optionally prefills from the server, attaches watchers and button handlers,
         * and returns the dialog without showing it, so the caller must call show().
         */
        public ShareCarInfoDialog create()
        {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // instantiate the dialog with the custom Theme
            final ShareCarInfoDialog dialog = new ShareCarInfoDialog(context, R.style.shareCarInfoDialogFrame);

            // The layout is inflated without a parent and attached to the dialog further down,
            // once the window settings are in place.
            layout = inflater.inflate(R.layout.share_car_info_dialog, null);

            image_hint = layout.findViewById(R.id.iv_hint);

            // Tapping the hint icon opens a second, separate dialog docked at the bottom; the main
            // dialog stays open underneath it.
            image_hint.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(final View v)
                {

                    LayoutInflater inflater = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    final ShareCarInfoDialog dialog = new ShareCarInfoDialog(context, R.style.shareCarInfoDialogFrame);

                    // This assigns the Builder's layout field, so after a tap the field points at
                    // the hint layout instead of the main one.
                    layout = inflater.inflate(R.layout.share_car_info_hint_dialog, null);

                    ImageView iv_clean=layout.findViewById(R.id.iv_clean);


                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams wl = window.getAttributes();
                    wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                    wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    // 设置显示位置
                    window.setAttributes(wl);
                    // BOTTOM gravity with full width docks the hint sheet along the lower edge of
                    // the screen.
                    window.setGravity(Gravity.BOTTOM);
                    dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

                    iv_clean.setOnClickListener(v2 ->{
                        dialog.dismiss();
                    });

                    // The hint dialog is shown at once; its close icon is its only dismiss handler
                    // here.
                    dialog.setContentView(layout);
                    dialog.show();




                }
            });





            // The confirm button starts disabled and gray; only the text watchers below can enable
            // it.
            positiveButton = (Button) layout.findViewById(R.id.positiveButton);
            positiveButton.setText(positiveButtonText);
            positiveButton.setEnabled(false);
            positiveButton.setTextColor(Color.GRAY);



            negativeButton = (Button) layout.findViewById(R.id.negativeButton);
            negativeButton.setText(negativeButtonText);
            negativeButton.setTextColor(Color.GRAY);


            Window window = dialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // 设置显示位置
            window.setAttributes(wl);
            // The main dialog is centered and spans the full width, with height fitted to its
            // content.
            window.setGravity(Gravity.CENTER);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));



            ((TextView) layout.findViewById(R.id.tv_car_number_title)).setText("車號");
            ((TextView) layout.findViewById(R.id.tv_car_door_title)).setText("車門");

            // These three fields are read by the watchers and the confirm handler, so they must be
            // assigned before those are attached.
            car_number = (ZanyEditText) layout.findViewById(R.id.et_car_number);
            car_door = (ZanyEditText) layout.findViewById(R.id.et_car_door);
            nick_name = (ZanyEditText) layout.findViewById(R.id.et_nick_name);
            // Seeding the nickname here runs before any watcher is attached, so it does not change
            // the button state by itself.
            nick_name.setText(nickname);
            nick_name.getText();

            Drawable bg_Button = ContextCompat.getDrawable(context, R.drawable.dialog_share_car_button);
            Drawable bg_Button_blue = ContextCompat.getDrawable(context, R.drawable.dialog_share_car_button_blue);


            // A prefill lookup runs only when a url was supplied. It runs on the IO thread and its
            // result is handled on the main thread; errors are ignored.
            if(url.length()>0) {



                Observable.fromCallable(() -> GetCartsInfoApi(url,uuid))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            final MeetCarts response_meetcarts = (MeetCarts) result;
                            // The server field is split on "|". A missing field gives an empty
                            // array, so a "true" result would then have no parts to read.
                            String[] TrainNO = response_meetcarts.getNmcartdoor() != null ? response_meetcarts.getNmcartdoor().split("\\|") : new String[0];

                            if(response_meetcarts.getMsg()!=null) {

                                // "no car" only shows a toast. Results with any other msg, such as
                                // "no body", leave the fields empty.
                                if (response_meetcarts.getMsg().equals( "no car")) {
                                    android.widget.Toast.makeText(context, "無此列車!", android.widget.Toast.LENGTH_LONG).show();
                                }
                                else if (response_meetcarts.getMsg().equals("true")) {
                                    // Field 4 decides the order of the car number. For example,
                                    // "A|B|C|D|NH" fills the number as "AB" and the door as "C",
                                    // while "A|B|C|D|X" gives "BA" and "C". Setting the text fires
                                    // the watchers, so prefilled values can enable the confirm
                                    // button.
                                    if (TrainNO[4].equals("NH")) {
                                        car_number.setText(  TrainNO[0] +TrainNO[1]  );
                                        car_door.setText(  TrainNO[2]  );
                                    }
                                    else {
                                        car_number.setText(  TrainNO[1] + TrainNO[0] );
                                        car_door.setText(  TrainNO[2]  );
                                    }
                                }


                            }
                        },err -> {
                        });

            }



            // Each of the three watchers applies the same rule, so editing any field re-checks the
            // whole form.
            car_door.addTextChangedListener(new TextWatcherExtended()
            {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(final Editable editable, boolean appended)
                {
                    // The button turns blue and is enabled only when the door has exactly 2
                    // characters, the number exactly 4 and the nickname at least one. For example,
                    // "3A", "1234" and "Al" enable it, while "3A", "123" and "Al" do not.
                    if ( car_door.getText().length() == 2)
                    {
                        if(car_number.getText().length()==4)
                        {
                            if(nick_name.getText().length()>0) {
                                positiveButton.setTextColor(Color.WHITE);
                                positiveButton.setBackground(bg_Button_blue);
                                positiveButton.setEnabled(true);
                            }else{
                                positiveButton.setTextColor(Color.GRAY);
                                positiveButton.setBackground(bg_Button);
                                positiveButton.setEnabled(false);
                            }

                        }else {
                            positiveButton.setTextColor(Color.GRAY);
                            positiveButton.setBackground(bg_Button);
                            positiveButton.setEnabled(false);
                        }
                    }
                    else
                    {
                        positiveButton.setTextColor(Color.GRAY);
                        positiveButton.setBackground(bg_Button);
                        positiveButton.setEnabled(false);
                    }
                }
            });

            // The same check as the door watcher, run when the car number changes.
            car_number.addTextChangedListener(new TextWatcherExtended()
            {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(final Editable editable, boolean appended)
                {
                    if ( car_door.getText().length() == 2)
                    {
                        if(car_number.getText().length()==4)
                        {
                            if(nick_name.getText().length()>0) {
                                positiveButton.setTextColor(Color.WHITE);
                                positiveButton.setBackground(bg_Button_blue);
                                positiveButton.setEnabled(true);
                            }else{
                                positiveButton.setTextColor(Color.GRAY);
                                positiveButton.setBackground(bg_Button);
                                positiveButton.setEnabled(false);
                            }

                        }else {
                            positiveButton.setTextColor(Color.GRAY);
                            positiveButton.setBackground(bg_Button);
                            positiveButton.setEnabled(false);
                        }
                    }
                    else
                    {
                        positiveButton.setTextColor(Color.GRAY);
                        positiveButton.setBackground(bg_Button);
                        positiveButton.setEnabled(false);
                    }
                }
            });


            // The same check again, run when the nickname changes; here a nickname made only of
            // spaces still counts as non-empty.
            nick_name.addTextChangedListener(new TextWatcherExtended()
            {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(final Editable editable, boolean appended)
                {

                    if ( car_door.getText().length() == 2)
                    {
                        if(car_number.getText().length()==4)
                        {
                            if(nick_name.getText().length()>0) {
                                positiveButton.setTextColor(Color.WHITE);
                                positiveButton.setBackground(bg_Button_blue);
                                positiveButton.setEnabled(true);
                            }else{
                                positiveButton.setTextColor(Color.GRAY);
                                positiveButton.setBackground(bg_Button);
                                positiveButton.setEnabled(false);
                            }

                        }else {
                            positiveButton.setTextColor(Color.GRAY);
                            positiveButton.setBackground(bg_Button);
                            positiveButton.setEnabled(false);
                        }
                    }
                    else
                    {
                        positiveButton.setTextColor(Color.GRAY);
                        positiveButton.setBackground(bg_Button);
                        positiveButton.setEnabled(false);
                    }
                }
            });

            // set the positive button
            if (positiveButtonText != null)
            {
                // The click handler is attached only when a listener was set, so without one the
                // button shows its text but does nothing when tapped.
                positiveButton.setText(positiveButtonText);
                if (positiveButtonClickListener != null)
                {


                    positiveButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view) {
                            // The trimmed nickname is checked again at click time because the
                            // watchers only test its raw length.
                            if(nick_name!=null && nick_name.getText().toString().trim().length()>0){


                                Observable.fromCallable(() ->
                                {
                                    // When no network is available the callable also returns null,
                                    // so it takes the same error path as a timeout.
                                    if (AppUtils.isNetworkAvailable(context))
                                    {
                                        try
                                        {
                                            return setCartsApi(url,uuid, car_door.getText().toString(), car_number.getText().toString(), nick_name.getText().toString().trim(), context);
                                        }
                                        catch (SocketTimeoutException e)
                                        {
                                            Log.e("ContentValues", "Timeout : " + e);
                                            // On timeout the null below reaches the error
                                            // handler, which notifies the caller's listener on
                                            // the main thread.
                                        }
                                    }
                                    return null;
                                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(result -> {

                                            // Runs on the main thread, so toasts, the keyboard and
                                            // starting the chooser are allowed here.
                                            final MeetCarts response_meetcarts = (MeetCarts) result;

                                            if(response_meetcarts.getMsg()!=null) {

                                                if (response_meetcarts.getMsg().equals( "no car")) {
                                                    android.widget.Toast.makeText(context, "無此列車，請確認後重新輸入!", Toast.LENGTH_LONG).show();

                                                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                                }
                                                else {
                                                    // Every msg other than "no car", including "set ok"
                                                    // and "no body", leads to sharing.
                                                    shareLink(response_meetcarts, context.getString(R.string.shared_string), context);

                                                }



                                            }else{
                                                // A result with no msg is shared only if it carries
                                                // a url; otherwise it is handled like "no car".
                                                if(response_meetcarts.getUrl()!=null) {

                                                    shareLink(response_meetcarts, context.getString(R.string.shared_string), context);

                                                }else {
                                                    android.widget.Toast.makeText(context, "無此列車，請確認後重新輸入!", Toast.LENGTH_LONG).show();

                                                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                                }

                                            }
                                            // The caller's listener is told about the positive
                                            // click after every successful round trip, whether the
                                            // link was shared or not; the dialog itself is not
                                            // dismissed here.
                                            positiveButtonClickListener.onClick(dialog, BUTTON_POSITIVE);

                                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                        },err -> {
                                            // On an error, including the null result from a
                                            // timeout or a missing network, the listener is still
                                            // called before the toast appears.
                                            positiveButtonClickListener.onClick(dialog, BUTTON_POSITIVE);
                                            Toast.makeText(context, "偵測到網路不穩，煩請稍後再試!", Toast.LENGTH_LONG).show();
                                        });

                            }else{
                                // A blank nickname stops the request before any network call is
                                // made.
                                Toast.makeText(context, "暱稱不可空白...", Toast.LENGTH_SHORT).show();

                            }

                        }
                    });
                }
            }
            else
            {
                // if no confirm button just set the visibility to GONE
                positiveButton.setVisibility(View.GONE);
            }
            // set the negative button
            if (negativeButtonText != null)
            {
                negativeButton.setText(negativeButtonText);
                if (negativeButtonClickListener != null)
                {
                    // The handler is attached only when both a text and a listener were set, and
                    // it closes the dialog itself without calling the listener.
                    negativeButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {
                            // The keyboard is hidden before dismissing, using the tapped view's
                            // window token.
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            dialog.dismiss();
                        }
                    });
                }
            }
            else
            {
                // if no cancel button just set the visibility to GONE
                negativeButton.setVisibility(View.GONE);
            }


            //set the content view


            dialog.setContentView(layout);
            // The dialog is returned without being shown; the caller decides when to display it.
            return dialog;
        }


        /**
         * Stores a view that create() does not read.
         */
        public Builder setContentView(View v)
        {
            this.contentView = v;
            return this;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message)
        {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message)
        {
            // The resource is resolved through the static context, so a Builder must have been
            // constructed before this is called.
            this.message = (String) context.getText(message);
            return this;
        }


        public Builder setTitle(int title)
        {
            this.title = (String) context.getText(title);
            return this;
        }


        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title)
        {
            this.title = title;
            return this;
        }


        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener)
        {
            // Resolved at once through the static context; create() later shows the text and
            // attaches the listener only if this text is non-null.
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the positive button text and it's listener
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener)
        {
            // A null text makes create() hide the positive button entirely.
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener)
        {
            // Resolved through the static context, like the positive variant.
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button text and it's listener
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listner)
        {
            // A null text makes create() hide the negative button.
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listner;
            return this;
        }


    }



}
