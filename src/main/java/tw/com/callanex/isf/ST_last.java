/*
 * Fetches a station's last-train times from a SOAP web service on the server named by a string
 * resource, and shows them as plain text with one line per destination, all weekday lines before
 * the holiday lines. All the work runs in onCreate on the main thread: check for a network, post
 * the request with the station id from the intent, read the whole reply, parse it with DOM, build
 * the text, and then attach the arrow listeners. If there is no network or the reply cannot be
 * parsed, it shows a toast and finishes. The right arrow opens ST_transfer with the same two
 * extras, and ST_transfer's own right arrow hands them back to this class.
 */
package tw.com.callanex.isf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

public class ST_last extends Activity
{
    private ImageView previousButton,nextButton;
    private Button stationButton;
    String serverName;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_st_last);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
            // permitAll lifts StrictMode's thread checks, so the blocking HTTP request further
            // down can run on the main thread without raising NetworkOnMainThreadException.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        serverName=this.getString(R.string.cloudservername);
        previousButton = (ImageView) findViewById(R.id.imageButton1);
        nextButton = (ImageView)findViewById(R.id.imageButton2);
        stationButton =(Button) findViewById(R.id.button1);



        Bundle bundle = this.getIntent().getExtras();
        // The caller must supply both Stationid and StationName as CharSequence extras, because
        // toString is called on them directly. The name labels the button, and both values are
        // passed on to ST_transfer.
        CharSequence sName = bundle.getCharSequence("Stationid");
        CharSequence stationName = bundle.getCharSequence("StationName");
        String stationTitle = stationName.toString();
        setTitle("車站資訊");
        stationButton.setText(stationTitle);



        String result = "";
        // This is checked before any request is made, so with no active network the screen closes
        // at once with a toast instead of waiting out the 10-second timeouts.
        if (!isNetworkAvailable()){
            Toast.makeText(this.getApplicationContext() ,"無網路連線，請確認網路連線！", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        try {
            String serverIP = "http://"+serverName+"/trtcapp/firstlast.asmx";
            URL url = new URL(serverIP);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            String output = null, test = "";
            // The station id is placed inside stnid. The operation element, GetLastTrain, must
            // match the SOAPAction header set below.
            String msg = " <soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
                    "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                    "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n <soap:Body>\n  " +
                    "<GetLastTrain xmlns=\"http://tempuri.org/\">\n   " +
                    "<stnid>" + sName.toString() + "</stnid>\n  " +
                    "</GetLastTrain>\n </soap:Body>\n </soap:Envelope>";

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            stream.write(msg.getBytes());
            int jj = msg.length();
            byte[] b = stream.toByteArray();
            // The header counts the bytes of the encoded body, not its characters, so a body
            // holding non-ASCII text still gets the right length.
            conn.setRequestProperty("Content-Length", String.valueOf(b.length));
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setRequestProperty("SOAPAction", "http://tempuri.org/GetLastTrain");
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            OutputStream outputstream = conn.getOutputStream();
            outputstream.write(b);
            outputstream.close();

            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            try {
                // the response is only kept once it has been read completely
                String response = "";
                // readLine strips the line breaks, so the reply's lines are joined with nothing
                // between them before parsing.
                while ((output = in.readLine()) != null)
                {
                    test = output.toString();
                    response += test;
                }
                result = response;
            } finally {
                in.close();
                conn.disconnect();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String strxml =result;
        // The reply text is turned back into bytes because DocumentBuilder.parse reads from a
        // stream.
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

        // doc stays null whenever parse threw, so a failed or unreadable reply ends here with a
        // toast and finish(), before any element is read.
        if (doc == null) {
            Toast.makeText(this.getApplicationContext() ,"無法取得資料，請稍後再試！", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        Element root = doc.getDocumentElement();



        // getElementsByTagName searches all descendants, so the weekday element is found even when
        // it is nested inside the SOAP envelope and body; only the first match is used.
        Element weekdayElement = (Element)root.getElementsByTagName("weekday").item(0);
        NodeList weekdayslist = weekdayElement.getElementsByTagName("station");
        String listtemp="";
        for(int i=0;i<weekdayslist.getLength();i++)
        {

            Element stationelement = (Element)weekdayslist.item(i);
            String destname = stationelement.getAttribute("deststationname");
            // Each station line starts with 平日, a space, the destination name and a colon, and the
            // times follow, each with a trailing space. For destination X with two times, the line
            // reads "平日 X:23:40 00:05 " and then a newline.
            listtemp=listtemp+"平日"+" "+destname+":";

            NodeList timelist = stationelement.getElementsByTagName("Time");

            for(int j=0;j<timelist.getLength();j++)
            {

                Element timeelement = (Element)timelist.item(j);
                // Keeps the first five characters of the trimmed attribute, so " 23:40:00 "
                // becomes "23:40".
                listtemp = listtemp + timeelement.getAttribute("weekdaylast").trim().substring(0, 5) + " ";

            }
            listtemp = listtemp+"\n";

        }

        // Holiday lines are appended to the same string after every weekday line, built in the
        // same way from the holidaylast attribute and prefixed with 假日.
        Element holidayElement = (Element)root.getElementsByTagName("holiday").item(0);
        NodeList holidaylist = holidayElement.getElementsByTagName("station");

        for(int i=0;i<holidaylist.getLength();i++)
        {

            Element stationelement = (Element)holidaylist.item(i);
            String destname = stationelement.getAttribute("deststationname");
            listtemp=listtemp+"假日"+" "+destname+":";

            NodeList timelist = stationelement.getElementsByTagName("Time");

            for(int j=0;j<timelist.getLength();j++)
            {

                Element timeelement = (Element)timelist.item(j);
                listtemp = listtemp + timeelement.getAttribute("holidaylast").trim().substring(0, 5) + " ";

            }
            listtemp = listtemp+"\n";

        }

        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        TextView textDate = (TextView) findViewById(R.id.textView8);
        textDate.setText(listtemp.toString());




        // Both arrows use touch listeners that return true, which consumes every event. They act
        // only on ACTION_UP, once the finger lifts.
        previousButton.setOnTouchListener(new LastTrainPreviousTouchListener(this));
        nextButton.setOnTouchListener(new LastTrainNextTouchListener(this,sName,stationName));
    }

    private boolean isNetworkAvailable() {

        // Only reports whether the active network is connected and available. It sends no request,
        // so a network on which the server cannot be reached still passes, and that failure is
        // caught later at the parse step.
        ConnectivityManager cmgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cmgr.getActiveNetworkInfo();
        boolean Internet_StatusOK = false;

            try {
                // Any exception thrown by these checks is swallowed and leaves the result false.
                if ((networkInfo != null) && (networkInfo.isConnected()) && (networkInfo.isAvailable()))
                    Internet_StatusOK = true;
            } catch (Exception ex) {
            }
        return Internet_StatusOK;
    }

    /** The left arrow: back to the screen that opened this one. */
    static class LastTrainPreviousTouchListener implements View.OnTouchListener {
        private final ST_last activity;

        LastTrainPreviousTouchListener(ST_last activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                activity.finish();
            }
            return true;
        }
    }

    /** The right arrow: the same station's transfer times. */
    static class LastTrainNextTouchListener implements View.OnTouchListener {
        private final ST_last activity;
        private final CharSequence stationId;
        private final CharSequence stationName;

        LastTrainNextTouchListener(ST_last activity, CharSequence stationId, CharSequence stationName) {
            this.activity = activity;
            this.stationId = stationId;
            this.stationName = stationName;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The extras use the same keys, Stationid and StationName, that ST_transfer reads,
                // so the next screen shows the same station.
                Intent intent = new Intent(activity, ST_transfer.class);
                intent.putExtra("Stationid", stationId);
                intent.putExtra("StationName", stationName);
                activity.startActivity(intent);
            }
            return true;
        }
    }
}
