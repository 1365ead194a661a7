/*
 * Runs a two-tab passenger feedback form and submits it as JSON over HTTP. The "device" tab takes
 * a line or venue, a station, a car number, a direction and an event date and time. The "app" tab
 * submits with a fixed placement and the current time. Both tabs collect name, email, sex, a text
 * reason and an optional photo from the camera or gallery. onActivityResult turns the photo into a
 * Base64 JPEG and stores it in the fields of whichever tab tab_flag names. Each send button
 * validates its tab, then either lists the missing fields in a SweetAlertDialog or calls
 * postOpinion, which posts asynchronously and shows the outcome on the UI thread.
 */
package tw.com.callanex.isf.passengeropinion;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.MyFavoriteState;
import tw.com.callanex.isf.member.ScrollViewExt;
import tw.com.callanex.isf.member.ScrollViewListener;
import app.util.AppUtils;
import tw.com.callanex.isf.util.SingleHttpClient;
import tw.com.callanex.isf.util.TrtcUtil;
import tw.com.callanex.isf.util.TrtcUtil_k;

/**
 * onClick handles every tab, sex, photo, delete and clear-email control registered in onCreate,
 * switching on the view id.
 */
public class PassengerOpinion2024 extends Activity implements ScrollViewListener, View.OnClickListener {
    /**
     * Holds the entries for the station spinner and is rebuilt on every line selection; a venue
     * leaves only the placeholder "請選擇".
     */
    private String[] arrayListName;

    private List<String> StationsList;
    private ArrayAdapter<String> StationsAdapter;

    /**
     * App-tab submission values. The app send handler fills most of them, and onActivityResult
     * fills the file fields when tab_flag is "app".
     */
    private String mTRTCLineNo_app,mTRTCStationNo_app,mCarNo_app,mDirect_app,mVenues_app,mReason_app,mDate_app,mTime_app,mName_app
            ,mSex_app,mPlacefield_app,mPhoneNumber_app,mEmail_app,mFileName_app,mFileContentType_app,mSpinnerLine_app,mSpinnerStation_app,mFile_app;
    /**
     * Holds the length in characters of the Base64 text in mFile_app, not the image's byte count;
     * it is 0 after the preview is deleted.
     */
    private int mFileSzie_app;
    /**
     * Device-tab counterparts, filled by the line and station listeners, the sex buttons in
     * onClick, the send handler and onActivityResult.
     */
    private String mTRTCLineNo,mTRTCStationNo,mCarNo,mDirect,mVenues,mReason,mDate,mTime,mName
            ,mSex,mPlacefield,mPhoneNumber,mEmail,mFileName,mFileContentType,mSpinnerLine,mSpinnerStation,mFile;
    /**
     * Also a Base64 character count, taken from mFile.
     */
    private int mFileSzie;
    private ImageView device_file_iv, device_file_delete_iv, device_delete_email_iv, app_file_iv, app_file_delete_iv, app_delete_email_iv
            ;
    private Button send_Button,button_Date,button_Time,app_send_Button;
    private EditText carno_et,direct_et,phone_et,name_et,email_et,app_phone_et, ll_reason_1_et,app_ll_reason_1_et, app_name_et,app_email_et;
    /**
     * Station, car-number and direction rows that the spinner listeners show or hide depending on
     * whether a line, a venue, a train or a depot is chosen.
     */
    ConstraintLayout rowStation,rowCarNo, rowDirect;
    /**
     * Both tab layouts contain their own pair of tab radios, so onClick checks the matching radio
     * in both layouts to keep them in step.
     */
    private RadioButton  device_de, device_app, app_de, app_app;
    private Spinner spinnerLine,spinnerStation;

    private Button device_open_gallery_bt, device_open_camera_bt, app_open_gallery_bt, app_open_camera_bt;
    private TextView file_tv, app_file_tv;
    /**
     * The permission request code that onRequestPermissionsResult listens for; the camera and
     * gallery results use 102 and 105.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 101;
    private static final int REQUEST_CODE_SELECT_IMAGE = 102;
    private static final int REQUEST_CODE_SELECT_IMAGE2 = 105;
    /**
     * Set by createImageFile before the camera starts, and read back in onActivityResult to decode
     * the full-size photo the camera wrote there.
     */
    private String currentPhotoPath;

    /**
     * Builder for the notice dialog shown on entry; the user must agree to stay on the form.
     */
    PassengerOpinionDialog.Builder alert;

    private View device_tab,app_tab;
    /**
     * Either "device" or "app". onClick switches it, and onActivityResult reads it to decide which
     * tab's file fields receive a photo.
     */
    private String tab_flag = "device";

    private ContentResolver resolver;
    /**
     * Gates both send handlers. Only a missing line, station or email sets it false, and
     * dismissing the validation dialog sets it true again.
     */
    Boolean flag_send = true;
    /**
     * Mirror of the car-number text that MypasswordText1Watcher keeps by replaying each edit; it
     * is used to restore the first 10 characters.
     */
    private String CarNoresult = "";


    /**
     * Builds the screen, shows the mandatory notice and wires every listener. Views are looked up
     * before their listeners are attached, so the order of these steps matters.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_opinion_main_2024);
        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
        }

        TrtcUtil_k.Companion.setStatusBarBG2024(this, R.color.white);

        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);

        ((TextView) findViewById(R.id.tv_title)).setText("意見反映線上填寫");

        resolver = this.getContentResolver();

        SingleHttpClient.sendLog(getApplicationContext(), "M3");

        // Agreeing only closes the notice. Disagreeing goes through onNegativeClick, which also
        // finishes the activity.
        alert = new PassengerOpinionDialog.Builder(this);
        String message = "不須帶入內容";
        alert.setMessage(message);
        alert.setTitle("意見填寫注意事項");
        alert.setPositiveButton("同意", (di, which) -> {
            di.dismiss();
        });
        alert.setNegativeButton("不同意", (di, which) -> {
            onNegativeClick(di, which);
        });
        Dialog alertDialog = alert.create();
        // Any key event, Back included, closes the notice and finishes the activity, so the form
        // cannot be reached without pressing agree. Returning false leaves the event unconsumed.
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                dialog.dismiss();
                finish();
                return false;
            }
        });
        // Touching outside the dialog does not close it; only its buttons or a key can.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        file_tv = (TextView) findViewById(R.id.file_tv);
        app_file_tv = (TextView) findViewById(R.id.app_file_tv);

        rowStation = findViewById(R.id.cl_info_2_station);
        rowCarNo = findViewById(R.id.cl_info_2_carno);
        rowDirect = findViewById(R.id.cl_info_2_direct);

        findViewById(R.id.device_male).setOnClickListener(this);
        findViewById(R.id.device_female).setOnClickListener(this);
        findViewById(R.id.device_none).setOnClickListener(this);
        findViewById(R.id.app_male).setOnClickListener(this);
        findViewById(R.id.app_female).setOnClickListener(this);
        findViewById(R.id.app_none).setOnClickListener(this);

        carno_et = (EditText) findViewById(R.id.et_carno);
        direct_et = (EditText) findViewById(R.id.et_direct);
        app_phone_et = (EditText) findViewById(R.id.app_phone_et);
        app_name_et = (EditText) findViewById(R.id.app_name_et);
        app_email_et = findViewById(R.id.app_email_et);

        name_et = (EditText) findViewById(R.id.name_et);
        email_et = findViewById(R.id.email_et);
        ll_reason_1_et = findViewById(R.id.ll_reason_1_et);
        phone_et = (EditText) findViewById(R.id.phone_et);
        app_ll_reason_1_et = findViewById(R.id.app_ll_reason_1_et);


        // Both tabs start with the member's stored phone number and lock the field, so the
        // submitted phone number always comes from the member profile.
        String memberPhonenumber = TrtcUtil.getMemberPhonenumber(PassengerOpinion2024.this);
        phone_et.setText(memberPhonenumber);
        app_phone_et.setText(memberPhonenumber);
        phone_et.setEnabled(false);
        app_phone_et.setEnabled(false);

        send_Button = (Button) findViewById(R.id.send_Button);
        app_send_Button = (Button) findViewById(R.id.app_send_Button);

        device_file_iv = findViewById(R.id.device_file_iv);
        app_file_iv = findViewById(R.id.app_file_iv);
        device_file_delete_iv = findViewById(R.id.device_file_delete_iv);
        app_file_delete_iv = findViewById(R.id.app_file_delete_iv);

        device_file_delete_iv.setOnClickListener(this);
        app_file_delete_iv.setOnClickListener(this);


        device_open_gallery_bt = (Button) findViewById(R.id.device_file_bt);
        app_open_gallery_bt = (Button) findViewById(R.id.app_file_bt);

        device_open_camera_bt = (Button) findViewById(R.id.device_camera_bt);
        app_open_camera_bt = (Button) findViewById(R.id.app_camera_bt);

        device_tab = findViewById(R.id.devices_tab);
        app_tab = findViewById(R.id.app_tab);
        // The form starts on the device tab with placement "設備". Later line or station choices
        // overwrite mPlacefield.
        app_tab.setVisibility(View.GONE);
        device_de = findViewById(R.id.bt_item_1);
        device_app = findViewById(R.id.bt_item_2);
        app_de = findViewById(R.id.app_bt_item_1);
        app_app = findViewById(R.id.app_bt_item_2);
        mPlacefield = "設備";

        device_delete_email_iv = findViewById(R.id.delete_email_et_iv);
        app_delete_email_iv = findViewById(R.id.app_delete_email_et_iv);

        device_delete_email_iv.setOnClickListener(this);
        app_delete_email_iv.setOnClickListener(this);

        device_open_camera_bt.setOnClickListener(this);
        app_open_camera_bt.setOnClickListener(this);

        device_open_gallery_bt.setOnClickListener(this);
        app_open_gallery_bt.setOnClickListener(this);

        device_app.setOnClickListener(this);
        app_de.setOnClickListener(this);
        // EmojiFilter is attached to every free-text field, so emoji are dropped as they are typed
        // or pasted.
        ll_reason_1_et.setFilters(new InputFilter[]{new EmojiFilter()});
        app_ll_reason_1_et.setFilters(new InputFilter[]{new EmojiFilter()});

        name_et.setFilters(new InputFilter[]{new EmojiFilter()});
        app_name_et.setFilters(new InputFilter[]{new EmojiFilter()});
        email_et.setFilters(new InputFilter[]{new EmojiFilter()});
        app_email_et.setFilters(new InputFilter[]{new EmojiFilter()});
        carno_et.setFilters(new InputFilter[]{new EmojiFilter()});
        direct_et.setFilters(new InputFilter[]{new EmojiFilter()});


        // Caps the car number at 10 characters and shows a toast when it is exceeded.
        carno_et.addTextChangedListener(new MypasswordText1Watcher());

        // The clear icon follows the latest edit, not the total length. count is the number of
        // characters inserted by this change, so typing shows the icon and any pure deletion hides
        // it, even if text remains.
        email_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (count > 0) {
                    device_delete_email_iv.setVisibility(View.VISIBLE);
                } else {
                    device_delete_email_iv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        app_email_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count > 0) {
                    app_delete_email_iv.setVisibility(View.VISIBLE);
                } else {
                    app_delete_email_iv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        spinnerLine = (Spinner) findViewById(R.id.spinner_line_pages);
        spinnerStation = (Spinner) findViewById(R.id.spinner_station_pages);
        Resources res = getResources();
        // The line spinner is filled from the lines_2 array. Entries that match none of the six
        // line names in the listener below are treated as venues.
        List<String> strLines = Arrays.asList(getApplication().getResources().getStringArray(R.array.lines_2));

        ArrayAdapter<String> LineAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_selected_shape_passenger_opinion, strLines);
        LineAdapter.setDropDownViewResource(R.layout.spinner_dropdown_shape_passenger_opinion);
        spinnerLine.setAdapter(LineAdapter);


        // Rebuilds the station spinner for the chosen line. It also resets mVenues and shows all
        // rows first, so only the venue branch needs to hide them.
        spinnerLine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                arrayListName= null;

                mVenues = "";

                spinnerStation.setVisibility(View.VISIBLE);
                rowCarNo.setVisibility(View.VISIBLE);
                rowDirect.setVisibility(View.VISIBLE);
                rowStation.setVisibility(View.VISIBLE);

                // Stores the display text, not a code. The device send handler therefore compares
                // it against the placeholder "請選擇".
                mTRTCLineNo = String.valueOf(spinnerLine.getItemAtPosition(i));

                arrayListName=new String[]{"請選擇"};

                // The matches are exact string comparisons. If an entry in lines_2 is renamed, it
                // falls through to the venue branch.
                if (spinnerLine.getItemAtPosition(i).equals("淡水信義線")) {

                    arrayListName=res.getStringArray(R.array.stationlist_r);
                } else if (spinnerLine.getItemAtPosition(i).equals("文湖線")) {

                    arrayListName=res.getStringArray(R.array.stationlist_br);
                } else if (spinnerLine.getItemAtPosition(i).equals("松山新店線")) {

                    arrayListName=res.getStringArray(R.array.stationlist_g);

                } else if (spinnerLine.getItemAtPosition(i).equals("中和新蘆線")) {

                    arrayListName=res.getStringArray(R.array.stationlist_o);

                } else if (spinnerLine.getItemAtPosition(i).equals("板南線")) {

                    arrayListName=res.getStringArray(R.array.stationlist_bl);
                } else if (spinnerLine.getItemAtPosition(i).equals("貓空纜車")) {
                    arrayListName=res.getStringArray(R.array.stationlist_gondola);
                }
                else {
                    // Not a line: the selection is a venue, so station, car and direction rows are hidden
                    rowStation.setVisibility(View.GONE);

                    // Only the venue branch sets the placement here. In the line branches,
                    // mPlacefield keeps its previous value until the station listener or a tab
                    // switch changes it.
                    mPlacefield = "場館";

                    arrayListName=new String[]{"請選擇"};
                    spinnerStation.setVisibility(View.GONE);
                    rowCarNo.setVisibility(View.GONE);
                    rowDirect.setVisibility(View.GONE);
                    // Records the venue name. The station list holds only the placeholder, and the
                    // station listener checks mVenues for "線".
                    mVenues = String.valueOf(spinnerLine.getItemAtPosition(i));
                }
                // Installing a new adapter resets the station spinner to position 0, which fires
                // the station listener with the first entry.
                StationsList = Arrays.asList(arrayListName);
                StationsAdapter = new ArrayAdapter<String>(PassengerOpinion2024.this,
                        R.layout.spinner_selected_shape_passenger_opinion, StationsList);
                StationsAdapter.setDropDownViewResource(R.layout.spinner_dropdown_shape_passenger_opinion);
                spinnerStation.setAdapter(StationsAdapter);
                StationsAdapter.notifyDataSetChanged();

            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Turns the chosen station entry into mTRTCStationNo and sets the placement. It decides
        // whether the car and direction rows are relevant.
        spinnerStation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i,
                                       long l) {

                mSpinnerStation = String.valueOf(spinnerStation.getItemAtPosition(i));
                mTRTCStationNo = "";

                // Clears the previous car and direction values. The send handler reloads them from
                // the EditTexts anyway.
                mCarNo = "";
                mDirect = "";

                mTRTCStationNo = mSpinnerStation;

                // The train entry, the depot entry, and any case where mVenues contains "線" all
                // carry no station number. For these, mTRTCStationNo is blanked and the car and
                // direction rows are shown.
                if (mSpinnerStation.equals("列車上") || mSpinnerStation.equals("車廠內") || mVenues.contains("線")) {
                    mTRTCStationNo = "";

                    if (mSpinnerStation.equals("列車上")) {

                        mPlacefield = "列車";
                    }
                    if (mSpinnerStation.equals("車廠內")) {
                        mPlacefield = "車廠";
                    }

                    rowCarNo.setVisibility(View.VISIBLE);
                    rowDirect.setVisibility(View.VISIBLE);

                }
                else {


                    // The placeholder is kept as it is, so the send handler reports the station as
                    // missing.
                    if (!mSpinnerStation.equals("請選擇")) {
                        mPlacefield = "設備";
                        // Station entries start with their number, followed by a space
                        mTRTCStationNo = mTRTCStationNo.substring(0, mTRTCStationNo.indexOf(" ")).trim();
                        // A real station has no car or direction, so those rows are hidden. Any
                        // text already typed in them is still read by the send handler.
                        rowCarNo.setVisibility(View.GONE);
                        rowDirect.setVisibility(View.GONE);
                    }


                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        button_Date = (Button)findViewById(R.id.button_Date);
        button_Time = (Button)findViewById(R.id.button_Time);

        // Both buttons start at the moment the form opened. The device send handler submits their
        // text unchanged unless the user picks new values.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        button_Date.setText(df.format(d));
        SimpleDateFormat sdFormat2 = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String currentTime = sdFormat2.format(new Date());
        button_Time.setText(currentTime);


        // Opens a time picker and accepts the chosen time only if it is not later than now.
        button_Time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The picker always opens at the current time, not at the previously chosen one.
                Calendar c = Calendar.getInstance();

                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                int style = android.R.style.Theme_DeviceDefault_Dialog;

                // The final false asks for a 12-hour picker. The button text is always written in
                // 24-hour "HH:mm".
                TimePickerDialog dialog = new TimePickerDialog(PassengerOpinion2024.this, style,

                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
                                Calendar ChooseDate = Calendar.getInstance();
                                Calendar currentDate = Calendar.getInstance();
                                ChooseDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                ChooseDate.set(Calendar.MINUTE, minuteOfHour);
                                // Once a date has been picked, the chosen hour and minute are
                                // combined with that date and checked against now.
                                if (DatePicker != null) {
                                    ChooseDate.set(DatePicker.get(Calendar.YEAR), DatePicker.get(Calendar.MONTH), DatePicker.get(Calendar.DAY_OF_MONTH));
                                    if (ChooseDate.getTimeInMillis() <= currentDate.getTimeInMillis()) {
                                        String Hour = "";
                                        String Minute = "";
                                        // Zero-pads both parts. For example, hour 9 and minute 5
                                        // become "09:05".
                                        if (hourOfDay < 10)
                                            Hour = "0" + String.valueOf(hourOfDay);
                                        else
                                            Hour = String.valueOf(hourOfDay);

                                        if (minuteOfHour < 10)
                                            Minute = "0" + String.valueOf(minuteOfHour);
                                        else
                                            Minute = String.valueOf(minuteOfHour);

                                        button_Time.setText(Hour + ":" + Minute);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "無效的時間", Toast.LENGTH_LONG).show();
                                    }
                                } else {

                                    // With no date picked, the date is taken as today, so the
                                    // chosen time itself must not be later than now. For example,
                                    // at 14:30 a choice of 15:00 is rejected.
                                    if (ChooseDate.getTimeInMillis() <= currentDate.getTimeInMillis()) {
                                        String Hour = "";
                                        String Minute = "";
                                        if (hourOfDay < 10)
                                            Hour = "0" + String.valueOf(hourOfDay);
                                        else
                                            Hour = String.valueOf(hourOfDay);

                                        if (minuteOfHour < 10)
                                            Minute = "0" + String.valueOf(minuteOfHour);
                                        else
                                            Minute = String.valueOf(minuteOfHour);
                                        button_Time.setText(Hour + ":" + Minute);
                                    } else {
                                        // On rejection, the button falls back to currentTime,
                                        // which was captured when onCreate ran, not the time of
                                        // this rejection.
                                        button_Time.setText(currentTime);
                                        Toast.makeText(getApplicationContext(), "無效的時間", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }, hour, minute, false);

                dialog.show();

            }
        });

        // The date picker opens on ACTION_DOWN. Returning false leaves the touch to the button's
        // normal handling.
        button_Date.setOnTouchListener((view, event) -> {
            processDatePickerResult(view, event);
            return false;
        });

        // Validates the device tab into data_checkList, a list of field labels to report. An empty
        // list means the form is posted.
        send_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag_send) {
                    List<String> data_checkList = new ArrayList();
                    mDate = button_Date.getText().toString();

                    mTime = button_Time.getText().toString();

                    // Assumes the line spinner's initial selection callback has already set
                    // mTRTCLineNo.
                    if (mTRTCLineNo.equals("請選擇")) {
                        flag_send = false;
                        data_checkList.add("路線或場館");
                    }

                    if ((mTRTCStationNo == null) || mTRTCStationNo.equals("請選擇")) {
                        flag_send = false;
                        data_checkList.add("列車或車站");
                    }
                    // An empty car number or direction is sent as a single space, not an empty
                    // string.
                    if (carno_et.length() > 0) {
                        mCarNo = carno_et.getText().toString();
                    } else {
                        mCarNo = " ";
                    }

                    if (direct_et.length() > 0) {
                        mDirect = direct_et.getText().toString();
                    } else {
                        mDirect = " ";
                    }
                    // An empty venue becomes "無". The value persists until the next line
                    // selection, and the station listener's contains("線") check reads it.
                    if (mVenues.length() <= 0) {
                        mVenues = "無";
                    }

                    // More than 3500 characters is reported as an error. In that case mReason
                    // keeps any earlier value, but sending is blocked anyway.
                    if (ll_reason_1_et.length() > 0) {
                        if (ll_reason_1_et.getText().length() > 3500) {
                            data_checkList.add("意見內容長度超過");
                        } else {
                            mReason = ll_reason_1_et.getText().toString();
                        }
                    } else {
                        data_checkList.add("意見內容");
                    }
                    String phoneNumberStr = phone_et.getText().toString();
                    mPhoneNumber = phoneNumberStr;

                    if (name_et.getText().length() > 0) {
                        mName = name_et.getText().toString();
                    } else {
                        data_checkList.add("姓名");
                    }

                    // mSex stays null until one of the device sex buttons is clicked.
                    if (mSex == null) {
                        data_checkList.add("性別");
                    }


                    if (email_et.getText().length() > 0) {
                        mEmail = email_et.getText().toString();

                        // The trimmed address must match Android's EMAIL_ADDRESS pattern. The
                        // untrimmed text is stored, and postOpinion trims it before sending.
                        if (!Patterns.EMAIL_ADDRESS.matcher(mEmail.trim()).matches()) {
                            data_checkList.add("信箱格式錯誤，請重新填寫");
                        }
                    } else {
                        // A missing email clears flag_send, as a missing line or station does; the
                        // other errors leave it set.
                        flag_send = false;
                        data_checkList.add("信箱");
                    }
                    mFileContentType = "image/jpg";

                    if (data_checkList.size() > 0) {
                        // Removes the list brackets. For example, ["姓名", "性別"] prints as "[姓名,
                        // 性別]", becomes "姓名, 性別", and then the fixed suffix is appended.
                        String missingFields = data_checkList.toString().replace("[", "").replace("]", "").trim();
                        String showMessage = missingFields + ",確認資料欄位\n";

                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(PassengerOpinion2024.this, SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialog.setTitleText("提示");
                        sweetAlertDialog.setContentText(showMessage);
                        sweetAlertDialog.setConfirmText("確定");
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.show();

                        // Dismissing the dialog re-arms flag_send, so the user can correct the
                        // form and press send again.
                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                flag_send = true;
                                data_checkList.clear();
                            }
                        });
                    } else {
                        try {
                            // postOpinion only enqueues the request. The button is disabled right
                            // after, and the response callback re-enables both send buttons.
                            postOpinion(
                                    mName,
                                    mEmail,
                                    mDate,
                                    mTime,
                                    mPhoneNumber,
                                    mSex,
                                    mPlacefield,
                                    mTRTCLineNo,
                                    mTRTCStationNo,
                                    mCarNo,
                                    mDirect,
                                    mVenues,
                                    mReason,
                                    mFileName,
                                    mFile,
                                    mFileSzie,
                                    mFileContentType);

                            send_Button.setEnabled(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // Validates the app tab. Date and time are always the moment of sending, and the
        // placement, line and station fields get fixed values.
        app_send_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag_send) {
                    List<String> data_checkList = new ArrayList();

                    // Unlike the device tab, this tab has no date or time picker, so the current
                    // moment is formatted here.
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Date d = new Date();
                    SimpleDateFormat df2 = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    String currentTime = df2.format(new Date());

                    mDate_app = df.format(d);
                    mTime_app = currentTime;

                    // The app tab has no car, direction or venue inputs, so these constants fill
                    // the request fields.
                    mCarNo_app = " ";
                    mDirect_app = " ";
                    mVenues_app = "無";

                    if (app_ll_reason_1_et.length() > 0) {
                        if (app_ll_reason_1_et.getText().length() > 3500) {
                            data_checkList.add("意見內容長度超過");
                        } else {
                            mReason_app = app_ll_reason_1_et.getText().toString();
                        }
                    } else {
                        data_checkList.add("意見內容");
                    }

                    String phoneNumberStr = app_phone_et.getText().toString();
                    mPhoneNumber_app = phoneNumberStr;

                    if (app_name_et.getText().length() > 0) {
                        mName_app = app_name_et.getText().toString();
                    } else {
                        data_checkList.add("姓名");
                    }

                    if (mSex_app == null) {
                        data_checkList.add("性別");
                    }



                    if (app_email_et.getText().length() > 0) {
                        mEmail_app = app_email_et.getText().toString();

                        if (!Patterns.EMAIL_ADDRESS.matcher(mEmail_app.trim()).matches()) {
                            data_checkList.add("信箱格式錯誤，請重新填寫");
                        }
                    } else {
                        // As on the device tab, only a missing email clears flag_send.
                        flag_send = false;
                        data_checkList.add("信箱");
                    }

                    // These fixed placeholders stand in for the line and station the app tab does
                    // not ask for.
                    mSpinnerLine_app = " ";
                    mSpinnerStation_app = " ";
                    mTRTCLineNo_app = " ";
                    mTRTCStationNo_app = " ";

                    mFileContentType_app = "image/jpg";
                    // The placement is always "票卡" for this tab.
                    mPlacefield_app = "票卡";

                    if (data_checkList.size() > 0) {
                        String missingFields = data_checkList.toString().replace("[", "").replace("]", "").trim();
                        String showMessage = missingFields + ",確認資料欄位\n";

                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(PassengerOpinion2024.this, SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialog.setTitleText("提示");
                        sweetAlertDialog.setContentText(showMessage);
                        sweetAlertDialog.setConfirmText("確定");
                        sweetAlertDialog.setCanceledOnTouchOutside(false);
                        sweetAlertDialog.show();

                        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                flag_send = true;
                                data_checkList.clear();
                            }
                        });
                    } else {
                        try {
                            // Uses the same request builder as the device tab, with the _app
                            // values.
                            postOpinion(mName_app,
                                    mEmail_app,
                                    mDate_app,
                                    mTime_app,
                                    mPhoneNumber_app,
                                    mSex_app,
                                    mPlacefield_app,
                                    mTRTCLineNo_app,
                                    mTRTCStationNo_app,
                                    mCarNo_app,
                                    mDirect_app,
                                    mVenues_app,
                                    mReason_app,
                                    mFileName_app,
                                    mFile_app,
                                    mFileSzie_app,
                                    mFileContentType_app);

                            app_send_Button.setEnabled(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
    /**
     * Handles both photo sources. A completed pick first clears the active tab's encoded image;
     * only a successful photo fills it back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        device_file_iv.setVisibility(View.VISIBLE);
        app_file_iv.setVisibility(View.VISIBLE);
        file_tv.setVisibility(View.GONE);
        app_file_tv.setVisibility(View.GONE);
        if (resultCode == Activity.RESULT_OK) {
            if (tab_flag.equals("app")) {
                mFile_app = "";
            } else {
                mFile = "";
            }
        }
        // For a camera result, the photo was written to currentPhotoPath through EXTRA_OUTPUT, so
        // it is decoded from that path, not from the returned intent.
        if (requestCode == REQUEST_CODE_SELECT_IMAGE && resultCode == Activity.RESULT_OK) {
            File imageFile = new File(currentPhotoPath);
            // The media-scan broadcast is built here but sent only when the photo passes the size
            // check.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(Uri.fromFile(imageFile));

            Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(imageFile));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Re-encodes the photo as a JPEG at quality 100 before Base64 encoding.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] array = baos.toByteArray();

            // NO_WRAP keeps the text on one line. Base64 turns every 3 bytes into 4 characters, so
            // the 10,000,000-character limit below equals about 7,500,000 JPEG bytes.
            String file = android.util.Base64.encodeToString(array, android.util.Base64.NO_WRAP);
            // The name has minute resolution, so two photos taken in the same minute get the same
            // name.
            String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm").format(new Date());

            if (file.length() > 10000000) {
                // onActivityResult already runs on the main thread, so this block runs right away.
                // The fields stay empty and the user is asked to choose another photo.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(PassengerOpinion2024.this, SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialog.setTitleText("提示");
                        sweetAlertDialog.setContentText("檔案大小超過10MB，請重新拍照或選取照片");
                        sweetAlertDialog.setConfirmText("確定");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setConfirmClickListener(message -> message.dismissWithAnimation());
                        sweetAlertDialog.show();
                    }
                });
            } else {
                // tab_flag decides which tab's preview, delete icon and file fields receive the
                // photo.
                if (tab_flag.equals("app")) {
                    app_file_iv.setImageURI(Uri.fromFile(imageFile));
                    app_file_delete_iv.setVisibility(View.VISIBLE);
                    mFile_app = file;
                    mFileName_app = timeStamp + ".jpg";
                    // The recorded size is the Base64 length, the same value sent as col_FileSzie.
                    mFileSzie_app = mFile_app.length();
                } else {
                    device_file_iv.setImageURI(Uri.fromFile(imageFile));
                    device_file_delete_iv.setVisibility(View.VISIBLE);
                    mFile = file;
                    mFileName = timeStamp + ".jpg";
                    mFileSzie = mFile.length();
                }

                sendBroadcast(mediaScanIntent);
            }
        }
        // For a gallery result, the bitmap is decoded from the picked content URI and then encoded
        // the same way as a camera photo.
        if (requestCode == REQUEST_CODE_SELECT_IMAGE2 && resultCode == Activity.RESULT_OK) {

            Uri originalUri = data.getData();
            Uri originalUri2 = data.getData();
            Bitmap bitmap = null;
            try {
                // Loads the whole image at full resolution through the content resolver.
                bitmap = android.provider.MediaStore.Images.Media.getBitmap(getContentResolver(), originalUri2);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] array = baos.toByteArray();
                String file = android.util.Base64.encodeToString(array, android.util.Base64.NO_WRAP);

                if (file.length() > 10000000) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(PassengerOpinion2024.this, SweetAlertDialog.WARNING_TYPE);
                            sweetAlertDialog.setTitleText("提示");
                            sweetAlertDialog.setContentText("檔案大小超過10MB，請重新拍照或選取照片");
                            sweetAlertDialog.setConfirmText("確定");
                            sweetAlertDialog.setCancelable(false);
                            sweetAlertDialog.setConfirmClickListener(message -> message.dismissWithAnimation());
                            sweetAlertDialog.show();
                        }
                    });
                    // Returns early, so the oversized picture never reaches either tab's fields.
                    return;
                }

                // As with the camera, the file name is the minute of selection, not the picked
                // file's own name.
                String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm").format(new Date());
                if (tab_flag.equals("app")) {
                    app_file_iv.setImageURI(originalUri);

                    app_file_delete_iv.setVisibility(View.VISIBLE);

                    mFile_app = file;
                    mFileName_app = timeStamp + ".jpg";
                    mFileSzie_app = file.length();
                } else {
                    device_file_iv.setImageURI(originalUri);

                    device_file_delete_iv.setVisibility(View.VISIBLE);

                    mFile = file;
                    mFileName = timeStamp + ".jpg";
                    mFileSzie = file.length();
                }

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(PassengerOpinion2024.this, "照片讀取失敗，請重新選取照片", Toast.LENGTH_LONG).show();
            } catch (RuntimeException e) {
                // A RuntimeException while decoding or encoding is logged and reported, and the
                // active tab keeps the empty file field set at the top.
                Log.e("tag", "+++ sImage is to large");
                Toast.makeText(PassengerOpinion2024.this, "照片讀取失敗，請重新選取照片", Toast.LENGTH_LONG).show();
            }

        }
    }
    /**
     * Works out how far the last child's bottom lies below the visible area. For example, a bottom
     * at 2000, a height of 800 and scrollY 1200 give 0, meaning the view is scrolled to the end.
     */
    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {

        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);

        int distance = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
    }
    /**
     * Listeners are registered only on device_app and app_de, so each tab case below is the switch
     * away from the tab currently shown.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Returns to the device tab. The placement is reset to "設備" regardless of the earlier
            // line or station choice, until the next selection sets it again.
            case R.id.app_bt_item_1:
                tab_flag = "device";

                mPlacefield = "設備";

                device_de.setChecked(true);
                app_de.setChecked(true);

                device_file_iv.setVisibility(View.VISIBLE);
                app_file_iv.setVisibility(View.GONE);
                device_tab.setVisibility(View.VISIBLE);
                app_tab.setVisibility(View.GONE);
                break;
            // Switches to the app tab and sets the placement "票卡". The device tab's values stay in
            // their own fields.
            case R.id.bt_item_2:

                tab_flag = "app";

                mPlacefield_app = "票卡";
                device_app.setChecked(true);
                app_app.setChecked(true);

                app_file_iv.setVisibility(View.VISIBLE);
                device_file_iv.setVisibility(View.GONE);
                app_tab.setVisibility(View.VISIBLE);
                device_tab.setVisibility(View.GONE);
                break;

            // Both camera buttons share one path. Which tab gets the photo depends on tab_flag
            // when the result arrives.
            case R.id.app_camera_bt:
            case R.id.device_camera_bt:
                checkCameraPermission();
                break;

            case R.id.app_file_bt:
            case R.id.device_file_bt:
                // Opens the system picker on external images; the result arrives with
                // REQUEST_CODE_SELECT_IMAGE2.
                Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickPhoto, REQUEST_CODE_SELECT_IMAGE2);
                break;

            // Hides the preview, shows the placeholder text and empties the tab's file fields, so
            // the next send carries no image.
            case R.id.app_file_delete_iv:
                app_file_iv.setVisibility(View.GONE);

                app_file_iv.setImageURI(null);

                app_file_delete_iv.setVisibility(View.GONE);

                app_file_tv.setVisibility(View.VISIBLE);
                mFile_app = "";
                mFileName_app = "";
                mFileSzie_app = 0;
                break;
            case R.id.device_file_delete_iv:

                device_file_iv.setVisibility(View.GONE);

                device_file_iv.setImageURI(null);

                device_file_delete_iv.setVisibility(View.GONE);

                file_tv.setVisibility(View.VISIBLE);
                mFile = "";
                mFileName = "";
                mFileSzie = 0;
                break;

            case R.id.app_delete_email_et_iv:
                app_email_et.setText("");
                break;
            case R.id.delete_email_et_iv:
                email_et.setText("");
                break;

            // Sex codes sent to the server are "M", "W" and "N". The device and app tabs keep
            // separate values.
            case R.id.device_male:
                mSex = "M";
                break;
            case R.id.device_female:
                mSex = "W";
                break;
            case R.id.device_none:
                mSex = "N";
                break;
            case R.id.app_male:
                mSex_app = "M";
                break;
            case R.id.app_female:
                mSex_app = "W";
                break;
            case R.id.app_none:
                mSex_app = "N";
                break;

        }
    }

    /**
     * Checks the camera and storage permissions and launches the camera only if all of them are
     * already granted. Otherwise it requests the whole set, and onRequestPermissionsResult
     * continues.
     */
    private void checkCameraPermission() {

        String[] permission = null;

        // From Android Q onward, WRITE_EXTERNAL_STORAGE is left out of the set; earlier versions
        // check it as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }


        boolean isCameraPermissionGranted = true;
        // Stops at the first permission not granted, since any missing one triggers a request for
        // all of them.
        for (String P : permission) {

            if (ContextCompat.checkSelfPermission(this, P) != PackageManager.PERMISSION_GRANTED) {
                isCameraPermissionGranted = false;

                break;
            }
        }

        if (!isCameraPermissionGranted) {
            ActivityCompat.requestPermissions(this,
                    permission,
                    MY_PERMISSIONS_REQUEST_CAMERA);
        } else {
            launchCamera();
        }
    }

    /**
     * Starts the camera only if an app can handle the capture intent and the output file was
     * created. If either fails, nothing visible happens.
     */
    private void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                // photoFile stays null and the camera is not launched
            }
            if (photoFile != null) {
                // Passes a FileProvider URI instead of a file URI so the camera app may write the
                // file. The authority must match the provider declared in the manifest.
                Uri photoURI = FileProvider.getUriForFile(this, "tw.com.callanex.is.android05.fileprovider", photoFile);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                startActivityForResult(takePictureIntent, REQUEST_CODE_SELECT_IMAGE);
            }
        }
    }

    /**
     * Creates an empty file in the app's external Pictures directory and records its path for
     * onActivityResult. createTempFile inserts random characters between the prefix and the
     * suffix.
     */
    private File createImageFile() throws IOException {
        String timeStamp = "JPEG_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm", Locale.getDefault()).format(new Date());
        File storageDir;
        storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // If external storage is unavailable, storageDir is null, and createTempFile falls back to
        // the default temporary directory.
        if (storageDir != null) {
            if (!storageDir.exists() && !storageDir.mkdirs()) {
                Log.e("ImageFile", "Failed to create directory");
                throw new IOException("Failed to create directory");
            }
        }
        File image = File.createTempFile(
                timeStamp,
                ".jpeg",
                storageDir
        );

        // This name is replaced by the timestamp name in onActivityResult once the photo is
        // accepted.
        mFileName = timeStamp + ".jpg";
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Only the first result is checked. It belongs to CAMERA, the first entry in the array that
     * checkCameraPermission requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                Toast.makeText(PassengerOpinion2024.this, "請給予相機使用權限。", Toast.LENGTH_SHORT).show();
                // If the permission is still denied, it is requested again and the app's settings
                // page is opened. Request codes 1 and 2 are not 101, so their results do not reach
                // the branch above.
                if (ContextCompat.checkSelfPermission(PassengerOpinion2024.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(PassengerOpinion2024.this, new String[]{Manifest.permission.CAMERA}, 1);
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }

                if (ContextCompat.checkSelfPermission(PassengerOpinion2024.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(PassengerOpinion2024.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Finishes the activity without using the dialog argument.
     */
    private void finishActivity(SweetAlertDialog message) {

        finish();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Asks for confirmation before leaving. Confirming finishes the activity, and cancelling only
     * closes the dialog.
     */
    public void ShowDialog() {

        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(PassengerOpinion2024.this, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText("提示");
        sweetAlertDialog.setContentText("確定要離開意見反映?");
        sweetAlertDialog.setConfirmText("確定");
        sweetAlertDialog.setConfirmClickListener(message -> {
            finishActivity(message);
        });
        sweetAlertDialog.setCancelText("取消");
        sweetAlertDialog.setCancelClickListener(message -> {
            message.dismissWithAnimation();
        });
        sweetAlertDialog.show();
    }

    /**
     * Opens the date dialog once per touch by reacting only to ACTION_DOWN, not to the move and up
     * events that follow.
     */
    private boolean processDatePickerResult(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showDatePickerDialog();
        }
        return false;
    }

    /**
     * Stays null until a date is picked. The time listener uses this to choose between its two
     * checks.
     */
    Calendar DatePicker;

    /**
     * Limits the date to today, and hides the calendar view so the picker shows only its date
     * fields.
     */
    public void showDatePickerDialog() {
        final Calendar calendar = Calendar.getInstance();
        int style = android.R.style.Theme_DeviceDefault_Dialog;
        DatePickerDialog dialog = new DatePickerDialog(this, style,
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        dialog.getDatePicker().setCalendarViewShown(false);
        dialog.show();
    }

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            String Month = "";
            String Day = "";
            if ((monthOfYear + 1) > 9)
                Month = Integer.toString(monthOfYear + 1);
            else
                Month = "0" + (monthOfYear + 1);
            if (dayOfMonth > 9)
                Day = Integer.toString(dayOfMonth);
            else
                Day = "0" + dayOfMonth;

            // Starts from the current moment and replaces only the date, so DatePicker keeps the
            // time of day when the date was set.
            DatePicker = Calendar.getInstance();
            DatePicker.set(Integer.parseInt(String.valueOf(year)), Integer.parseInt(String.valueOf(monthOfYear)), Integer.parseInt(String.valueOf(dayOfMonth)));

            button_Date.setText(year + "-" + Month + "-" + Day);
            SimpleDateFormat sdFormat2 = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String currentTime = sdFormat2.format(new Date());
            // Picking a new date resets the time to now, so a time chosen earlier has to be picked
            // again.
            button_Time.setText(currentTime);
        }
    };

    /**
     * Returns today shifted by distanceDay days as "yyyy-MM-dd". Calendar is lenient, so for
     * example day 30 plus 5 in a 30-day month becomes the 5th of the next month. The
     * format-then-parse step removes the time of day.
     */
    public static String getOldDate(int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dft.format(endDate);
    }

    public class EmojiFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {


            Pattern pattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(source);

            if (matcher.find()) {
                Toast.makeText(PassengerOpinion2024.this,"不支援表情符號", Toast.LENGTH_SHORT).show();
                return "";
            }
            return null;
        }

    }

    /**
     * Builds the JSON body and posts it without blocking the caller. It requires name and email to
     * be non-null, which both send handlers ensure before calling.
     */
    private void postOpinion(String name, String email, String mDate, String mTime, String phoneNumberStr, String mSex, String mPlacefield, String mTRTCLineNo, String mTRTCStationNo, String mCarNo, String mDirect, String mVenues, String mReason, String mFileName, String mFile, int mFileSzie, String mFileContentType) throws JSONException {
        final String encodedString;
        // Describes the app version, device model and SDK level in one comma-separated string sent
        // as device_info.
        final String device_info = "AppVer: " + AppUtils.getVersionName(MyFavoriteState.getContext())
                + ",AppVersionCode: " + AppUtils.getVersionCode(MyFavoriteState.getContext())
                + ",MODEL: " + android.os.Build.MODEL
                + ",SDK: " + android.os.Build.VERSION.SDK_INT;

        final String apiURL = getString(R.string.api_passengerOpinion);

        JSONObject obj = new JSONObject();

        // Android's JSONObject.put removes the key when the value is null. A file name or file
        // that was never set is therefore left out of the request, while an empty string is sent
        // as is.
        obj.put("col_Name", name.trim());
        obj.put("col_Email", email.trim());
        obj.put("col_EventDate", mDate);
        obj.put("col_EventTime", mTime);
        obj.put("col_Tel", phoneNumberStr);
        obj.put("col_Sex", mSex);
        obj.put("col_Placefield", mPlacefield);
        obj.put("col_TRTCLineNo", mTRTCLineNo);
        obj.put("col_TRTCStationNo", mTRTCStationNo);

        obj.put("col_CarNo", mCarNo);
        obj.put("col_Direct", mDirect);
        obj.put("col_Venues", mVenues);
        obj.put("col_Reason", mReason);
        obj.put("col_FileName", mFileName);
        obj.put("col_File", mFile);
        obj.put("col_FileSzie", mFileSzie);

        // Adds the fixed source "app" and the local IP address from AppUtil to the request.
        obj.put("source", "app");
        obj.put("IP", AppUtils.getLocalIpAddress());
        obj.put("device_info", device_info);

        final String jsonString = obj.toString();
        String TRTC_KEY = getString(R.string.TrainTimeTable_key);

        // The request header carries the key with the current epoch seconds appended, Base64-encoded
        Long timeStamp = System.currentTimeMillis() / 1000;
        TRTC_KEY = TRTC_KEY + timeStamp;

        encodedString = new String(
                Base64.encode(TRTC_KEY.getBytes(), Base64.DEFAULT)).trim();

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // A new client is built for every submission.
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(jsonString, JSON);

        Request request = new Request.Builder()
                .addHeader("KHD8YU", encodedString)
                .url(apiURL)
                .post(body)
                .build();
        // OkHttp runs these callbacks on its own worker thread, so every view change is posted
        // with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println(e.getMessage());
                Log.e("tag", "error " + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PassengerOpinion2024.this, "網路連線失敗，請稍候重試", Toast.LENGTH_LONG).show();
                        send_Button.setEnabled(true);
                        app_send_Button.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String msg;
                // Any 2xx response counts as success. Status codes 400, 500 and 503 get the
                // suffixes R1, R2 and R3, and all other failures share the plain message.
                if (response.isSuccessful()) {
                    msg = "已送出您寶貴的意見";
                } else {
                    String errorString;
                    if (response.code() == 400) {
                        errorString = "資料錯誤，請稍候重試(R1)";
                    } else if (response.code() == 500) {
                        errorString = "資料錯誤，請稍候重試(R2)";
                    } else if (response.code() == 503) {
                        errorString = "資料錯誤，請稍候重試(R3)";
                    } else {
                        errorString = "資料錯誤，請稍候重試";
                    }
                    msg = (errorString);
                }
                response.close();
                String finalMsg = msg;
                runOnUiThread(new Runnable() {

                    // Finishing depends on the message text exactly matching the success string.
                    // Changing one string without the other would keep the activity open after a
                    // successful send.
                    private void dismissAndFinish(String msg, SweetAlertDialog message) {
                        message.dismissWithAnimation();
                        if (msg.equals("已送出您寶貴的意見")) {
                            finish();
                        }
                    }

                    @Override
                    public void run() {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(PassengerOpinion2024.this, SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialog.setTitleText("提示");
                        sweetAlertDialog.setContentText(finalMsg);
                        sweetAlertDialog.setConfirmText("確定");
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.setConfirmClickListener(message -> dismissAndFinish(finalMsg, message));
                        // Re-enables both send buttons whatever the outcome, so the user can send
                        // again after an error.
                        send_Button.setEnabled(true);
                        app_send_Button.setEnabled(true);
                        sweetAlertDialog.show();
                    }
                });
            }

        });


    }

    /**
     * Uses reflection on Build's static getString to read the "net.hostname" property. Any
     * failure, including a null result whose toString throws, returns defValue.
     */
    public String getHostName(String defValue) {
        try {
            Method getString = Build.class.getDeclaredMethod("getString", String.class);
            getString.setAccessible(true);
            return getString.invoke(null, "net.hostname").toString();
        } catch (Exception ex) {
            return defValue;
        }
    }

    /**
     * Keeps CarNoresult equal to the car-number text and truncates the field to 10 characters.
     */
    class MypasswordText1Watcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // String.equals against an Editable is never true, so this body runs on every change.
            if (!s.toString().trim().equals(carno_et.getText())) {
                if (before > 0) {
                    // Replays the deletion in the mirror. For example, with "1234", removing one
                    // character at start 1 leaves "134".
                    CarNoresult = CarNoresult.substring(0,start) + CarNoresult.substring(start+before);
                }
                if (count > 0) {
                    // Copies the inserted characters, found at start through start plus count in
                    // the new text, into the mirror at the same position.
                    CharSequence NoPart = s.subSequence(start, count+start);

                    StringBuilder CarNoStr = new StringBuilder(CarNoresult);
                    CarNoStr.insert(start, NoPart);
                    CarNoresult = CarNoStr.toString();
                }
                // If the text exceeds 10 characters, it is replaced by the mirror's first 10. That
                // setText calls this watcher again as a full replacement, which rebuilds the
                // mirror to those 10 characters.
                if(carno_et.getText().length() >10){
                    Toast.makeText(getApplicationContext(), "文字長度過長", Toast.LENGTH_LONG).show();
                    carno_et.setText(CarNoresult.substring(0,10));
                    // Moves the cursor to the end of the truncated text.
                    carno_et.setSelection(CarNoresult.substring(0,10).length());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentPhotoPath", currentPhotoPath);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back asks for confirmation through ShowDialog instead of finishing right away.
     */
    @Override
    public void onBackPressed() {
        ShowDialog();
    }

    /**
     * Called when the notice is declined. It closes the notice and leaves the form.
     */
    private void onNegativeClick(DialogInterface di, int which) {
        di.dismiss();
        finish();
    }

}
