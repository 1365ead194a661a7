/*
 * Shows a grid of four stamp-book entries and opens the chosen one in StampsBookViewWeb, passing
 * the entry name as the Action extra. onCreate reads the shared StampParticipated from GlobalStamp
 * and turns its status code into an activity-state label. That label picks the image set, in which
 * only the download tile differs once the activity has ended. It also gates the download entry,
 * which shows a notice until the activity has ended. The back view returns to CollectStampsMain
 * with the fromSubView action.
 */
package tw.com.callanex.isf.CollectStamps.TwentyFiveVersion;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Entity.CollectStamps.StampParticipated;
import tw.com.callanex.isf.util.IntentUtil;

public class StampsBookView extends AppCompatActivity {
    ImageView iv_back_icon, sub_view_main;
    View view_back_icon;
    String activity_Sttring ;  //活動狀態
    /**
     * Both image arrays must match itemNames in length and order, since entry i pairs image i with
     * name i. Only the last entry differs between the two arrays.
     */
    int[] imageIds_end = {R.drawable.st_book, R.drawable.jm_book,R.drawable.sp_book ,R.drawable.download_book};
    int[] imageIds = {R.drawable.st_book, R.drawable.jm_book,R.drawable.sp_book ,R.drawable.download_n_book};
    String[] itemNames ={"st_book", "jm_book", "sp_book", "download_book"};
    GridView gridView ;
    StampParticipated res ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_stamps_book_view);
        iv_back_icon = (ImageView)  findViewById(R.id.iv_back_icon);
        view_back_icon = findViewById(R.id.view_back_icon);
        sub_view_main = (ImageView)  findViewById(R.id.sub_view_main);
        gridView = findViewById(R.id.gridView);

        view_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back through IntentUtil with the fromSubView action and then finishes this
                // screen, so it is not left on the stack.
                IntentUtil.goAppInnerPageWithAction(StampsBookView.this, CollectStampsMain.class, "fromSubView");
                StampsBookView.this.finish();
            }
        });

        // A null result counts as not started, and so does a NullPointerException while reading
        // the status below.
        res = GlobalStamp.get();
        if(res==null){
            activity_Sttring = "未開始";
        }else {
            try {
                int status = res.getStatus();
                // Status 1 means active, 0 not started and 2 ended; any other value gives the
                // unknown label. For example, status 5 is labelled unknown and, not being ended,
                // still keeps the download entry locked.
                switch (status) {
                    case 1:
                        activity_Sttring = "活動中";
                        break;
                    case 0:
                        activity_Sttring = "未開始";
                        break;
                    case 2:
                        activity_Sttring = "已結束";
                        break;
                    default:
                        activity_Sttring = "未知";
                }
            }catch (NullPointerException e)
            {
                activity_Sttring = "未開始";
            }
        }

        //活動結束時使用
        final int[] imIds = activity_Sttring.equals("已結束") ? imageIds_end:imageIds;

        final List<Map<String,Object>> list = new ArrayList<>(); //存放GridView元件內的資料
        for(int i=0;i<imIds.length;i++) {      //將圖檔資料放入List中
            Map<String,Object> item = new HashMap<>();
            item.put("image", imIds[i]);
            item.put("name", itemNames[i]);
            list.add(item);
        }

        // Only the "image" key is bound to R.id.imageView. The "name" key is never displayed and
        // is read back in onBookItemClick.
        SimpleAdapter simpleAdapter = new SimpleAdapter(this,list,R.layout.grid_book_item,new String[]{"image"},new int[]{R.id.imageView});
        gridView.setAdapter(simpleAdapter);  //設定圖片到gridview上
        gridView.setOnItemClickListener((parent, view, position, id) -> onBookItemClick(parent, view, position, id));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void onBookItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is a SimpleAdapter over the list built in onCreate, so each item is one of
        // those maps; the unchecked cast relies on that.
        final Map<String, Object> itemMap = (Map<String, Object>) parent.getItemAtPosition(position);

        String name = (String) itemMap.get("name");

        // Download opens only after the activity has ended. For example, with status 1 a tap on
        // download_book shows the notice, while st_book opens the web view with Action "st_book".
        if(name.equals("download_book") && !activity_Sttring.equals("已結束")){
            showUnavailableDialog(false, "");
        }else {
            Intent intent = new Intent(StampsBookView.this, StampsBookViewWeb.class); //建立切換Activity的Intent
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |   //開啟新的Activity的旗標
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("Action", name);
            startActivity(intent);
        }

    }

    /**
     * resultFlag only picks the dialog style, and the only caller passes false. msg is not used,
     * because the content text is fixed.
     */
    private void showUnavailableDialog(boolean resultFlag, String msg) {
        int dlgType = resultFlag ? SweetAlertDialog.SUCCESS_TYPE : SweetAlertDialog.WARNING_TYPE;
        SweetAlertDialog resultDialog = new SweetAlertDialog(this, dlgType);

        resultDialog.setTitleText("提示")
                .setContentText("於活動結束後開啟\n下載集章冊功能")
                .setConfirmText("確定")
                .setCancelable(false);
        resultDialog.setConfirmButton("確定", new SweetAlertDialog.OnSweetClickListener() {
            @SuppressLint("MissingPermission")
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });

        // Together with setCancelable(false), which blocks outside taps, consuming the back key
        // leaves the confirm button as the only way to close the notice.
        resultDialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
            //提醒對話框按下back不關閉
            if (i == KeyEvent.KEYCODE_BACK) return true;      //按下back不做任何事情
            return false;
        });

        resultDialog.show();
    }


}
