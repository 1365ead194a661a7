/*
 * Fetches a station's last transfer trains from the same SOAP service ST_last uses, and lays them
 * out in two bordered tables, weekday and holiday. Each table has a header row and one row per
 * station element, made of a time cell and a cell listing the lines to change to. Before asking,
 * it checks reachability by requesting an update URL and requiring HTTP 200. When that check
 * fails, it uses a built-in document whose sections are empty, so only the headers appear.
 * Everything runs in onCreate on the main thread. TimetableCell draws each cell's border lines
 * according to its kind, and the arrows either close the screen or open ST_last with the same
 * extras.
 */
package tw.com.callanex.isf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import tw.com.callanex.is.android05.R;

public class ST_transfer extends Activity {
    String serverName;
    private ImageView previousButton,nextButton;
    private Button stationButton;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_st_transfer);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
            // Without permitAll, StrictMode would stop the reachability request and the SOAP call
            // below, since both block on the main thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        serverName=this.getString(R.string.cloudservername);
        previousButton = (ImageView) findViewById(R.id.imageButton1);
        nextButton = (ImageView)findViewById(R.id.imageButton2);

        Bundle bundle = this.getIntent().getExtras();
        // Both extras must be present as CharSequence values. The name labels the button, and both
        // are passed on to ST_last.
        CharSequence sName = bundle.getCharSequence("Stationid");
        CharSequence stationName = bundle.getCharSequence("StationName");


        setTitle("車站資訊");
        stationButton = (Button) findViewById(R.id.button1);
        stationButton.setText(stationName.toString());

        // This first check only shows the toast, and the second check below chooses the data
        // source. Each call sends its own request to the update URL, so the screen can wait on the
        // timeouts twice.
        if (!isUpdateServerReachable()) {

            Toast.makeText(this.getApplicationContext(),
                    "目前沒有網路連線，請稍後再試", Toast.LENGTH_LONG).show();
        }
        // The metrics supply the screen width in pixels, which sizes the right-hand column of both
        // tables.
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        String result = "";
        // The fallback root's station attributes are never read below. Only its empty weekday and
        // holiday elements matter, so both row loops run zero times.
        if (!isUpdateServerReachable()) {
            // offline: an empty timetable document
            result="<?xml version=\"1.0\" encoding=\"utf-8\" ?>" +
                    "<root station=\"051\" stationname=\"台北車站\" xmlns=\"\">" +
                    "<weekday></weekday><holiday></holiday></root>";
        } else {
            // conn is declared outside the try so that the finally can disconnect it whichever way
            // the request ends, including when a write or a read throws.
            HttpURLConnection conn = null;
            try {
                String serverIP = "http://"+serverName+"/trtcapp/firstlast.asmx";
                URL url = new URL(serverIP);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                String output = null, test = "";
                // The operation element, GetLastTransferTrain, must match the SOAPAction header
                // below. The station id goes into stnid.
                String msg = " <soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                        "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                        "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n <soap:Body>\n  " +
                        "<GetLastTransferTrain xmlns=\"http://tempuri.org/\">\n   " +
                        "<stnid>" + sName.toString() + "</stnid>\n  " +
                        "</GetLastTransferTrain>\n </soap:Body>\n </soap:Envelope>";

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                stream.write(msg.getBytes());
                int jj = msg.length();
                byte[] b = stream.toByteArray();
                // Content-Length is taken from the encoded bytes, not from the character count, so
                // that it matches what is written.
                conn.setRequestProperty("Content-Length", String.valueOf(b.length));
                conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
                conn.setRequestProperty("SOAPAction", "http://tempuri.org/GetLastTransferTrain");
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setDoInput(true);
                OutputStream outputstream = conn.getOutputStream();
                // The inner finally closes the output stream even when the write throws, before
                // the outer catch handles the exception.
                try {
                    outputstream.write(b);
                } finally {
                    outputstream.close();
                }

                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                try {
                    // the response is only kept once it has been read completely
                    String response = "";
                    // readLine drops the line breaks, so the reply is kept as one string with its
                    // lines joined directly together.
                    while ((output = in.readLine()) != null) {
                        test = output.toString();
                        response += test;
                    }
                    result = response;
                } finally {
                    in.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        TableLayout weekdayTable = (TableLayout) findViewById(R.id.weekday_list);
        TableLayout holidayTable = (TableLayout) findViewById(R.id.holiday_list);
        // Stretching lets the columns widen beyond the fixed cell widths until they fill the
        // table.
        weekdayTable.setStretchAllColumns(true);
        holidayTable.setStretchAllColumns(true);

        // tl sizes each row within its table, while tr and tr2 size the time cell and the route
        // cell. tr and tr2 are built with the same values.
        TableLayout.LayoutParams tl = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);


        TableRow.LayoutParams tr = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT);

        TableRow.LayoutParams tr2 = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT);

        String strxml =result;
        InputStream is = new ByteArrayInputStream(strxml.getBytes());

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = null;
        try
        {
            db = dbf.newDocumentBuilder();
        }
        catch (ParserConfigurationException e)
        {
            e.printStackTrace();
        }

        Document doc = null;
        try
        {
            doc = db.parse(is);
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // A null doc means parse threw. The screen then closes before building any table or
        // attaching the arrow listeners.
        if (doc == null) {
            Toast.makeText(this.getApplicationContext(),
                    "目前沒有網路連線，請稍後再試", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        TableRow trhead = new TableRow(this);
        trhead.setLayoutParams(tl);
        trhead.setGravity(Gravity.CENTER_HORIZONTAL);
        trhead.setBackgroundResource(R.drawable.textview_border_top);

        // The header takes kinds 1 and 2. The left cell draws all four sides and the right cell
        // draws its top, right and bottom, so the pair is closed without a doubled middle line.
        TextView tvhead =  new TimetableCell(this, this, 1);
        tvhead.setText("時間");
        tvhead.setTextSize(18);
        tvhead.setLayoutParams(tr);
        tvhead.setWidth(90);
        tvhead.setGravity(Gravity.CENTER);

        tvhead.setTextColor(Color.BLACK);


        TextView tvTheRestLinehead =  new TimetableCell(this, this, 2);
        tvTheRestLinehead.setText("其他轉乘路線");
        tvTheRestLinehead.setTextSize(18);
        tvTheRestLinehead.setLayoutParams(tr2);
        // The right column is the screen width less 10 pixels and the 90-pixel time column. On a
        // 1080-pixel-wide screen that gives 1080 - 10 - 90 = 980.
        tvTheRestLinehead.setWidth(metrics.widthPixels - 10 - 90);
        tvTheRestLinehead.setGravity(Gravity.CENTER);

        tvTheRestLinehead.setTextColor(Color.BLACK);

        trhead.addView(tvhead);
        trhead.addView(tvTheRestLinehead);

        weekdayTable.addView(trhead);
        Element root = doc.getDocumentElement();
        // getElementsByTagName searches every descendant, so the weekday section is found inside
        // the SOAP wrapper; only the first match is used.
        Element weekdayElement = (Element)root.getElementsByTagName("weekday").item(0);
        NodeList weekdayslist = weekdayElement.getElementsByTagName("station");

        for(int i=0;i<weekdayslist.getLength();i++)
        {
            Element stationelement = (Element)weekdayslist.item(i);
            TableRow tr_content = new TableRow(this);
            tr_content.setLayoutParams(tl);
            tr_content.setGravity(Gravity.CENTER_HORIZONTAL);


            TextView tv_time;

            // The first data row uses kinds 1 and 2, which draw a top line of their own. Every
            // later row gets kind 3 on the left, and on the right kind 4 for the last row and 5
            // otherwise. onDraw treats 4 and 5 alike.
            if (i==0)
                tv_time = new TimetableCell(this, this, 1);
            else if (i==weekdayslist.getLength() - 1)
                tv_time = new TimetableCell(this, this, 3);
            else
                tv_time = new TimetableCell(this, this, 3);


            // The time attribute is shown exactly as received, right-aligned in the narrow column.
            tv_time.setText(stationelement.getAttribute("time"));
            tv_time.setTextSize(18);
            tv_time.setLayoutParams(tr);
            tv_time.setWidth(90);
            tv_time.setGravity(Gravity.RIGHT);

            tv_time.setTextColor(Color.BLACK);

            String listtemp="";
            NodeList detaillist = stationelement.getElementsByTagName("detail");

            // Each detail adds 往, its destinationline, and its transferstation in brackets, and a
            // newline separates entries but none follows the last. Two details give
            // "往A(B)\n往C(D)", and a station with no details gives an empty cell.
            for(int j=0;j<detaillist.getLength();j++)
            {

                Element detailelement = (Element)detaillist.item(j);
                if(j==detaillist.getLength()-1){
                    listtemp +="往"+detailelement.getAttribute("destinationline").trim()+"("+detailelement.getAttribute("transferstation").trim()+")";
                }
                else {
                    listtemp+="往"+detailelement.getAttribute("destinationline").trim()+"("+detailelement.getAttribute("transferstation").trim()+")"+"\n";

                }

            }

            TextView tv_TheRestLine;

            if (i==0)
                tv_TheRestLine = new TimetableCell(this, this, 2);
            else if (i==weekdayslist.getLength() - 1)
                tv_TheRestLine = new TimetableCell(this, this, 4);
            else
                tv_TheRestLine = new TimetableCell(this, this, 5);


            tv_TheRestLine .setText(listtemp);
            tv_TheRestLine .setTextSize(18);
            tv_TheRestLine .setLayoutParams(tr2);
            tv_TheRestLine .setWidth(metrics.widthPixels - 10 - 90);

            tv_TheRestLine .setTextColor(Color.BLACK);

            // A station whose time is blank after trimming gets no cells, but its empty row is
            // still added to the table.
            if (!stationelement.getAttribute("time").trim().equals(""))
            {
                tr_content.addView(tv_time);
                tr_content.addView(tv_TheRestLine);
            }
            weekdayTable.addView(tr_content);
        }

        // The holiday header repeats the weekday header with new views, because a view can be
        // added to only one parent.
        TableRow trhead2 = new TableRow(this);
        trhead2.setLayoutParams(tl);
        trhead2.setGravity(Gravity.CENTER_HORIZONTAL);
        trhead2.setBackgroundResource(R.drawable.textview_border_top);

        TextView tvhead2 =  new TimetableCell(this, this, 1);
        tvhead2.setText("時間");
        tvhead2.setTextSize(18);
        tvhead2.setLayoutParams(tr);
        tvhead2.setWidth(90);
        tvhead2.setGravity(Gravity.CENTER);

        tvhead2.setTextColor(Color.BLACK);


        TextView tvTheRestLinehead2 =  new TimetableCell(this, this, 2);
        tvTheRestLinehead2.setText("其他轉乘路線");
        tvTheRestLinehead2.setTextSize(18);
        tvTheRestLinehead2.setLayoutParams(tr2);
        tvTheRestLinehead2.setWidth(metrics.widthPixels - 10 - 90);
        tvTheRestLinehead2.setGravity(Gravity.CENTER);

        tvTheRestLinehead2.setTextColor(Color.BLACK);

        trhead2.addView(tvhead2);
        trhead2.addView(tvTheRestLinehead2);

        holidayTable.addView(trhead2);

        Element holidayElement = (Element)root.getElementsByTagName("holiday").item(0);
        NodeList holidayslist = holidayElement.getElementsByTagName("station");

        for(int i=0;i<holidayslist.getLength();i++)
        {
            Element stationelement = (Element)holidayslist.item(i);
            TableRow tr_content = new TableRow(this);
            // Holiday rows set the row layout but not the centre gravity that weekday rows use.
            tr_content.setLayoutParams(tl);

            TextView tv_time;

            if (i==0)
                tv_time = new TimetableCell(this, this, 1);
            else if (i==holidayslist.getLength() - 1)
                tv_time = new TimetableCell(this, this, 3);
            else
                tv_time = new TimetableCell(this, this, 3);

            tv_time.setText(stationelement.getAttribute("time"));
            tv_time.setTextSize(18);
            tv_time.setLayoutParams(tr);
            // The holiday time column is 80 pixels wide, so the route cell is the width less 90,
            // which is 990 on a 1080-pixel screen. The holiday header still uses 90.
            tv_time.setWidth(80);
            tv_time.setGravity(Gravity.RIGHT);

            tv_time.setTextColor(Color.BLACK);

            String listtemp="";
            NodeList detaillist = stationelement.getElementsByTagName("detail");

            for(int j=0;j<detaillist.getLength();j++)
            {
                Element detailelement = (Element)detaillist.item(j);

                if(j==detaillist.getLength()-1){
                    listtemp +="往"+detailelement.getAttribute("destinationline").trim()+"("+detailelement.getAttribute("transferstation").trim()+")";
                }
                else {
                    listtemp+="往"+detailelement.getAttribute("destinationline").trim()+"("+detailelement.getAttribute("transferstation").trim()+")"+"\n";

                }

            }

            TextView tv_TheRestLine;

            if (i==0)
                tv_TheRestLine = new TimetableCell(this, this, 2);
            else if (i==holidayslist.getLength() - 1)
                tv_TheRestLine = new TimetableCell(this, this, 4);
            else
                tv_TheRestLine = new TimetableCell(this, this, 5);

            tv_TheRestLine .setText(listtemp);
            tv_TheRestLine .setTextSize(18);
            tv_TheRestLine .setLayoutParams(tr2);
            tv_TheRestLine .setWidth(metrics.widthPixels - 10 - 80);

            tv_TheRestLine .setTextColor(Color.BLACK);


            if (!stationelement.getAttribute("time").trim().equals(""))
            {
                tr_content.addView(tv_time);
                tr_content.addView(tv_TheRestLine);
            }
            holidayTable.addView(tr_content);
        }
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The left arrow reacts to ACTION_UP through a touch listener that consumes every event.
        // The right arrow uses a click listener, which fires on a completed tap.
        previousButton.setOnTouchListener(new TransferPreviousTouchListener(this));
        nextButton.setOnClickListener(new TransferNextClickListener(this,sName,stationName));

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Fills the options menu from the st_transfer menu resource. Returning true lets the menu
        // be shown.
        getMenuInflater().inflate(R.menu.st_transfer, menu);
        return true;
    }


    // true only when the update server answers with HTTP 200
    private boolean isUpdateServerReachable() {
        boolean result = false;
        ConnectivityManager cmgr = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cmgr.getActiveNetworkInfo();
        int web_responseCode = 0;

        try {
            // A request is sent only when the active network is connected and available; otherwise
            // the result is false at once.
            if ((networkInfo != null) && (networkInfo.isConnected()) && (networkInfo.isAvailable())) {
                HttpURLConnection httpConn = null;
                try {
                    String target = this.getString(R.string.updateurl);
                    String strDate = this.getString(R.string.updatecheckdate);
                    // The URL is the updateurl string resource followed directly by the
                    // updatecheckdate string resource.
                    URL url = new URL(target + strDate);
                    httpConn = (HttpURLConnection) url.openConnection();
                    // Asks the server to close the connection after replying rather than keep it
                    // open.
                    httpConn.setRequestProperty("Connection", "close");
                    httpConn.setConnectTimeout(10000);
                    httpConn.setReadTimeout(10000);
                    httpConn.connect();

                    // If connecting or reading the status throws, the code stays 0, so the method
                    // returns false.
                    web_responseCode = httpConn.getResponseCode();
                } catch (Exception ex) {
                } finally {
                    httpConn.disconnect();
                }

                // Only exactly 200 counts as reachable. A redirect, a 204 or any error status
                // returns false.
                if (web_responseCode == 200) {
                    result = true;
                } else {
                    result = false;
                }

            } else {
                result = false;
            }

        } catch (Exception ex) {
        }

        return (result);
    }

    /**
     * A cell of a two-column table, drawing its own border. The kind places it: 1 and 2 are the
     * left and right cells of the first row, 3 the left cell of any later row, 4 the right cell
     * of the last row, 5 any other cell.
     */
    static class TimetableCell extends TextView {
        /**
         * Fixed when the cell is built, kind decides in onDraw which of the left and top lines are
         * added.
         */
        private final int kind;
        private final Paint border = new Paint();

        TimetableCell(Context context, Activity activity, int kind) {
            super(context);
            this.kind = kind;
            border.setColor(Color.GRAY);
            // The gray 2-pixel paint is shared by every line the cell draws.
            border.setStrokeWidth(2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Lines run along the last pixel column and row, so in a 90-by-40 cell the right line
            // is at x=89 and the bottom line at y=39.
            int w = getWidth() - 1;
            int h = getHeight() - 1;
            // Every kind draws its right and bottom edges. Only kinds 1 and 3 add a left edge, and
            // only 1 and 2 add a top edge, so neighbouring cells share one line.
            canvas.drawLine(w, 0, w, h, border);
            if (kind == 1 || kind == 3) {
                canvas.drawLine(0, 0, 0, h, border);
            }
            if (kind == 1 || kind == 2) {
                canvas.drawLine(0, 0, w, 0, border);
            }
            canvas.drawLine(0, h, w, h, border);
        }
    }

    /** The left arrow: back to the screen that opened this one. */
    static class TransferPreviousTouchListener implements View.OnTouchListener {
        private final ST_transfer activity;

        TransferPreviousTouchListener(ST_transfer activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Acts on lift only and returns true for every event, so the arrow takes the whole
                // gesture.
                activity.finish();
            }
            return true;
        }
    }

    /** The right arrow: the same station's last trains. */
    static class TransferNextClickListener implements View.OnClickListener {
        private final ST_transfer activity;
        private final CharSequence stationId;
        private final CharSequence stationName;

        TransferNextClickListener(ST_transfer activity, CharSequence stationId, CharSequence stationName) {
            this.activity = activity;
            this.stationId = stationId;
            this.stationName = stationName;
        }

        @Override
        public void onClick(View v) {
            // Sends the same two extras under the keys ST_last reads, so that screen loads the
            // same station.
            Intent intent = new Intent(activity, ST_last.class);
            intent.putExtra("Stationid", stationId);
            intent.putExtra("StationName", stationName);
            activity.startActivity(intent);
        }
    }
}
