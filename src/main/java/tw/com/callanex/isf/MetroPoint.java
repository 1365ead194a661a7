/*
 * Shows a member's metro-credit history for the last 180 days as two lists, credits earned and
 * credits spent, switched by tabs, plus the current balance. onCreate wires the tab listener and
 * asks MemberApi to fill the balance view. It then sends two independent bearer-token POSTs whose
 * callbacks parse the JSON reply with Gson. On the UI thread each transaction becomes a
 * PointRecord shown through PointRecordAdapter. The two callbacks differ only in endpoint, target
 * views and record type, which decides how the adapter renders the amount. Failures show a toast
 * with a numeric code instead of data.
 */
package tw.com.callanex.isf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import app.util.AppUtils2;
import app.util.MetroUi;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Adapter.ObjectTypeAdapter;
import tw.com.callanex.isf.Entity.Model_Json;
import tw.com.callanex.isf.member.MemberApi;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.RequestBody;

@Deprecated
public class MetroPoint extends AppCompatActivity {

    /**
     * Row model for one credit transaction; equals, hashCode and toString cover all four fields.
     */
    public static class PointRecord {
        public String title;
        public String dateTime;
        public int point;
        public int type; // 1:獲得點數  2: 使用

        public PointRecord(String title, String dateTime, int point, int type) {
            this.title = title;
            this.dateTime = dateTime;
            this.point = point;
            this.type = type;
        }

        /**
         * A subclass can refuse equality by overriding this, and equals calls it on the other
         * object so the relation stays symmetric.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof PointRecord;
        }

        public String getDateTime() {
            return this.dateTime;
        }

        public int getPoint() {
            return this.point;
        }

        public String getTitle() {
            return this.title;
        }

        public int getType() {
            return this.type;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof PointRecord)) return false;
            final PointRecord other = (PointRecord) o;
            if (!other.canEqual(this)) return false;
            // Compares the two ints first, then title and dateTime with null-safe equality, so two
            // records whose titles are both null still match on that field.
            if (this.getPoint() != other.getPoint()) return false;
            if (this.getType() != other.getType()) return false;
            final Object this$Title = this.getTitle();
            final Object other$Title = other.getTitle();
            if (this$Title == null ? other$Title != null : !this$Title.equals(other$Title)) return false;
            final Object this$DateTime = this.getDateTime();
            final Object other$DateTime = other.getDateTime();
            if (this$DateTime == null ? other$DateTime != null : !this$DateTime.equals(other$DateTime)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the four fields into running products with 59, using 43 for a null string.
            // Example: point 10, type 1, both strings null gives 1*59+10=69, 69*59+1=4072,
            // 4072*59+43=240291, 240291*59+43=14177212.
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getPoint();
            result = result * PRIME + this.getType();
            final Object $Title = this.getTitle();
            result = result * PRIME + ($Title == null ? 43 : $Title.hashCode());
            final Object $DateTime = this.getDateTime();
            result = result * PRIME + ($DateTime == null ? 43 : $DateTime.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "MetroPoint.MetroPointDetail(Title=" + this.getTitle() + ", DateTime=" + this.getDateTime() + ", Point=" + this.getPoint() + ", Type=" + this.getType() + ")";
        }
    }

    /**
     * Inner rather than static because getView calls the activity's getSystemService. The -1
     * resource id passed to the super constructor is never inflated, since getView builds every
     * row itself.
     */
    public class PointRecordAdapter extends ArrayAdapter<PointRecord> {
        private final List<PointRecord> records;

        public PointRecordAdapter(Activity context, List<PointRecord> records) {
            super(context, -1, records);
            this.records = records;
        }

        @androidx.annotation.NonNull
        @Override
        public View getView(int position, @androidx.annotation.Nullable View convertView, @androidx.annotation.NonNull ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Every call inflates a fresh row with no parent and does not reuse convertView.
            View rowView = inflater.inflate(R.layout.metropoint_detail, null);

            ((TextView)rowView.findViewById(R.id.tv_Title)).setText(records.get(position).title);
            ((TextView)rowView.findViewById(R.id.tv_datetime)).setText(records.get(position).dateTime);

            // Type 1 shows the plain amount; any other type, which is 2 from the redeem callback,
            // gets a minus sign and red color.
            if (records.get(position).type != 1) {
                var pointStr = new SpannableStringBuilder("-" + records.get(position).point + "點");
                ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.RED);
                // The span covers the minus sign and the digits but not the trailing 點: for point
                // 25 the text is "-25點" and the span runs from 0 to 3. Flag 33 is
                // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                pointStr.setSpan(fcsRed, 0, String.valueOf(records.get(position).point).length() + 1, 33);
                ((TextView)rowView.findViewById(R.id.tv_point)).setText(pointStr);
            } else {
                ((TextView)rowView.findViewById(R.id.tv_point)).setText(records.get(position).point + "點");
            }

            return rowView;
        }
    }

    /**
     * Balance view, passed to MemberApi.fetchBalance in onCreate.
     */
    TextView pointTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metro_point);

        var utils = MetroUi.companion;
        utils.setupStatusBar(this);
        utils.setupToolbar(this, "捷運金紀錄", false, "account", false);

        ListView lv_gainPoint = findViewById(R.id.lv_gainpoint);
        ListView lv_usePoint = findViewById(R.id.lv_usepoint);

        TabLayout TabL = findViewById(R.id.tabs);

        TextView tv_gainPoint = findViewById(R.id.tv_gainpoint_more);
        TextView tv_getPointDesc = findViewById(R.id.tv_getpoint_desc);

        TextView tv_usePoint = findViewById(R.id.tv_usehestory_more);
        TextView tv_usePointDesc = findViewById(R.id.tv_usehestory_desc);

        // 先顯示獲得紀錄
        tv_getPointDesc.setVisibility(View.VISIBLE);
        // Only the spent list is hidden here; the earned list and the spent description keep the
        // visibility set in the layout until the first tab change.
        lv_usePoint.setVisibility(View.GONE);

        // Each tab change hides the old tab's list and description and shows the new tab's.
        // Position 0 means earned, and any other position is treated as spent.
        TabL.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    lv_gainPoint.setVisibility(View.VISIBLE);
                    tv_getPointDesc.setVisibility(View.VISIBLE);
                } else {
                    lv_usePoint.setVisibility(View.VISIBLE);
                    tv_usePointDesc.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    lv_gainPoint.setVisibility(View.GONE);
                    tv_getPointDesc.setVisibility(View.GONE);
                } else {
                    lv_usePoint.setVisibility(View.GONE);
                    tv_usePointDesc.setVisibility(View.GONE);
                }

            }

            // Reselecting the current tab changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        pointTextView = findViewById(R.id.tv_point);
        TextView tv_deadline = findViewById(R.id.tv_deadline);

        // 取得餘額
        try {
            // The try catches only exceptions thrown out of fetchBalance itself, and those show
            // code 999.
            MemberApi.fetchBalance(this, pointTextView);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "系統忙碌中(999)", Toast.LENGTH_SHORT).show();
        }
        // Both dates use the default time zone and the yyyy-MM-dd pattern that is sent to the
        // server.
        SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        String szToday = sft.format(cal.getTime());
        // Moves the same calendar back 180 days after today's string is taken, so these lines must
        // keep this order; Calendar.add rolls month and year over as needed.
        cal.add(Calendar.DATE, -180);
        String szBegDay = sft.format(cal.getTime());

        Log.d("MetroPoint-szBegDay", szBegDay);
        Log.d("MetroPoint-szToday", szToday);

        // 取得獲得捷運金紀錄
        try {
            // Posts the user id and date range as a JSON body, built by string concatenation, to
            // the reward-record endpoint under the base URL from R.string.ITRIMeb, with the stored
            // access token as bearer.
            MemberApi.postWithBearer(
                    getString(R.string.ITRIMeb) + "/api/get_reward_record",
                    RequestBody.create("{ " +
                            "\"user_id\" : \"" + AppUtils2.getUuid(this) + "\", " +
                            "  \"start_date\" : \"" +szBegDay + "\", "+
                            "  \"end_date\" : \"" + szToday + "\" }",
                            MediaType.parse("application/json")),
                    MemberApi.getAccessToken(this)
            ).enqueue(new Callback() {

                // onFailure posts this to the UI thread because OkHttp runs the callback on a
                // worker thread.
                private void showServerBusy() {
                    Toast.makeText(MetroPoint.this, "系統忙碌中(900)", Toast.LENGTH_SHORT).show();
                }

                private void bindRecords(
                        Model_Json.MRTP_Response_200_4 rb200,
                        TextView tv_getPointDesc,
                        ListView lv_gainPoint
                ) {
                    // A null or empty data list shows the no-record message and leaves the list
                    // without an adapter.
                    if (rb200.getData() == null || rb200.getData().size() == 0) {
                        //無資料顯示訊息
                        tv_getPointDesc.setText("查無捷運金相關紀錄");
                    } else {
                        List<Model_Json.MRPT_Transactions> data = rb200.getData();
                        if (data.size() > 0) {
                            List<PointRecord> records = new ArrayList<>();

                            for (Model_Json.MRPT_Transactions tran : data) {
                                Model_Json.MRPT_Points2 points = tran.getPoints();
                                // Each transaction becomes one record with type 1, which the
                                // adapter shows as a plain, uncolored amount.
                                records.add(new PointRecord(
                                        points.getPoint_name(),
                                        tran.getTransaction_time(),
                                        points.getPoint_amount(),
                                        1
                                ));
                            }

                            PointRecordAdapter adapter = new PointRecordAdapter(MetroPoint.this, records);
                            lv_gainPoint.setAdapter(adapter);

                            MetroUi.companion.fitListViewHeight(lv_gainPoint);
                            tv_getPointDesc.setText("");

                        } else { //無資料顯示訊息
                            tv_getPointDesc.setText("查無捷運金相關紀錄");
                        } //end if(data.size() > 0)
                    }
                }

                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    e.printStackTrace();
                    runOnUiThread(this::showServerBusy);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // Non-2xx replies are closed and dropped silently, and the list keeps its
                    // previous state.
                    if (!response.isSuccessful()) {
                        response.close();
                        return;
                    }
                    // Only 2xx codes other than 200 reach here; they are logged and closed without
                    // a toast.
                    if (response.code() != 200) { //有異常時
                        Log.d("MetroPoint", "系統忙碌中(HTTP:" + response.code() + ")");
                        response.close();
                        return;
                    }

                    // string() reads and closes the body, so the later paths need no close.
                    var responseString = response.body().string();

                    var gson = new GsonBuilder();
                    // ObjectTypeAdapter is registered for Map<String, Object>, so any field of
                    // that type in the reply is parsed by it instead of by Gson's default
                    // handling.
                    var rb200 = gson.registerTypeAdapter(
                            new com.google.gson.reflect.TypeToken<Map<String, Object>>(){}.getType(),
                            new ObjectTypeAdapter()
                    ).create().fromJson(responseString, Model_Json.MRTP_Response_200_4.class);


                    // Any err_msg other than "success", ignoring case, shows the server's err_code
                    // in a toast and binds nothing.
                    if (!rb200.getErr_msg().equalsIgnoreCase("success")) {
                        runOnUiThread(() ->
                                Toast.makeText(MetroPoint.this, "系統忙碌中(" + rb200.getErr_code() + ")", Toast.LENGTH_SHORT).show()
                        );
                        return;
                    }

                    // Views may only be touched on the UI thread, so binding is posted there.
                    runOnUiThread(() ->
                            bindRecords(rb200, tv_getPointDesc, lv_gainPoint)
                    );
                } //end onResponse
            });
        } catch (Exception e) {
            // Catches exceptions raised while building or enqueuing the request, not errors inside
            // the callback.
            e.printStackTrace();
            Toast.makeText(this, "系統忙碌中(999)", Toast.LENGTH_SHORT).show();
        }


        // 取得使用捷運金紀錄
        try {
            // Same request shape as the reward query, sent to the redeem-record endpoint; its
            // callback fills the spent list.
            MemberApi.postWithBearer(
                    getString(R.string.ITRIMeb) + "/api/get_redeem_record",
                    RequestBody.create("{ " +
                            "\"user_id\" : \"" + AppUtils2.getUuid(this) + "\", " +
                            "  \"start_date\" : \"" +szBegDay + "\", "+
                            "  \"end_date\" : \"" + szToday + "\" }",
                            MediaType.parse("application/json")),
                    MemberApi.getAccessToken(this)
            ).enqueue(new Callback() {

                private void showServerBusy() {
                    Toast.makeText(MetroPoint.this, "系統忙碌中(900)", Toast.LENGTH_SHORT).show();
                }

                private void bindRecords(
                        Model_Json.MRTP_Response_200_4 rb200,
                        TextView tv_usePointDesc,
                        ListView lv_usePoint
                ) {

                    if (rb200.getData() == null || rb200.getData().size() == 0) {
                        //無資料顯示訊息
                        tv_usePointDesc.setText("查無捷運金相關紀錄");
                    } else {
                        List<Model_Json.MRPT_Transactions> data = rb200.getData();
                        if (data.size() > 0) {
                            List<PointRecord> records = new ArrayList<>();

                            for (Model_Json.MRPT_Transactions tran : data) {
                                Model_Json.MRPT_Points2 points = tran.getPoints();
                                // Type 2 makes the adapter show each amount with a red minus sign.
                                records.add(new PointRecord(
                                        points.getPoint_name(),
                                        tran.getTransaction_time(),
                                        points.getPoint_amount(),
                                        2
                                ));
                            }

                            PointRecordAdapter adapter = new PointRecordAdapter(MetroPoint.this, records);
                            lv_usePoint.setAdapter(adapter);

                            MetroUi.companion.fitListViewHeight(lv_usePoint);
                            tv_usePointDesc.setText("");

                        } else { //無資料顯示訊息
                            tv_usePointDesc.setText("查無捷運金相關紀錄");
                        } //end if(data.size() > 0)
                    }
                }

                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    e.printStackTrace();
                    runOnUiThread(this::showServerBusy);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // Same handling as the reward callback: non-2xx and non-200 replies are
                    // closed, a non-success err_msg shows its code, and success binds on the UI
                    // thread.
                    if (!response.isSuccessful()) {
                        response.close();
                        return;
                    }
                    if (response.code() != 200) { //有異常時
                        Log.d("MetroPoint", "系統忙碌中(HTTP:" + response.code() + ")");
                        response.close();
                        return;
                    }

                    var responseString = response.body().string();

                    var gson = new GsonBuilder();
                    var rb200 = gson.registerTypeAdapter(
                            new com.google.gson.reflect.TypeToken<Map<String, Object>>(){}.getType(),
                            new ObjectTypeAdapter()
                    ).create().fromJson(responseString, Model_Json.MRTP_Response_200_4.class);


                    if (!rb200.getErr_msg().equalsIgnoreCase("success")) {
                        runOnUiThread(() ->
                                Toast.makeText(MetroPoint.this, "系統忙碌中(" + rb200.getErr_code() + ")", Toast.LENGTH_SHORT).show()
                        );
                        return;
                    }
                    runOnUiThread(() ->
                            bindRecords(rb200, tv_usePointDesc, lv_usePoint)
                    );
                } //end onResponse
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "系統忙碌中(999)", Toast.LENGTH_SHORT).show();
        }

    }


}
