/*
 * Builds the screen for choosing which services appear on the home page, with a table of chosen
 * services above a grouped list of all services. Edit switches both views into edit mode and seeds
 * a "Temp" list in the "Service" preferences from the saved first-page list. Save stores that temp
 * list under "MyService" only when it holds exactly eight entries; otherwise it shows a hint
 * dialog. Cancel rebinds both views from the saved list. Every mode switch replaces the list
 * adapter and rebinds the table together, so both views always get the same edit flag.
 */
package tw.com.callanex.isf.fragment;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.Adapter.ServiceAdapter;
import tw.com.callanex.isf.Main_2024Activity;
import tw.com.callanex.isf.util.TrtcUtil_k;

/*
*
* 首頁編輯
* */
public class SetServiceFragment extends Fragment {
    ListView lv_ServiceList;
    TableLayout tb_MyService;
    /**
     * btn_save and tv_cancle are assigned only after btn_edit's listener is set, so the click
     * handlers rely on all three being bound before any click arrives.
     */
    AppCompatButton btn_save, btn_edit, tv_cancle;

    public static Main_2024Activity.Backpressedlistener backpressedlistener;

    /**
     * Inflates hint_dialog_layout into a dialog, shows it at once, and closes it when ok_tv is
     * tapped; the save handler calls this when the temp list does not hold exactly eight items.
     */
    public AlertDialog UserEditTextDialog() {
        AlertDialog.Builder DialogAlertBuilder = new AlertDialog.Builder(getActivity());
        // 获取布局
        LayoutInflater li = getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = li.inflate(R.layout.hint_dialog_layout, null);

        builder.setView(dialogView);

        TextView ok_tv = (TextView) dialogView.findViewById(R.id.ok_tv);
        final AlertDialog dlg = builder.create();
        // The window is available after create() and before show(); a transparent background means
        // only the inflated layout is drawn, without the default dialog background.
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dlg.show();

        ok_tv.setOnClickListener(v -> dlg.cancel());

        return DialogAlertBuilder.create();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        //返回view
        View view = inflater.inflate(R.layout.activity_set_service_fragment, container, false);
        SharedPreferences sp = getActivity().getSharedPreferences("Service", 0);//需要"MyService"的key値
        lv_ServiceList = view.findViewById(R.id.lv_ServiceList);
        TrtcUtil_k.Companion trtcUtil = TrtcUtil_k.Companion;

        //我的服务
        List<Integer> myList = trtcUtil.getSavedFirstPageServiceList(getActivity());
        tb_MyService = view.findViewById(R.id.tb_MyService);
        // The screen starts in view mode: both flags here are false, and the first adapter below
        // also gets false.
        trtcUtil.BindTB(myList, tb_MyService, lv_ServiceList, getActivity(), false, false);

        //全部服务
        List<Model_ServiceDetail> mlist = trtcUtil.getSavedServiceListForSetService(getActivity());
        ServiceAdapter adapter = new ServiceAdapter(getActivity(), mlist, tb_MyService, lv_ServiceList, false);
        lv_ServiceList.setAdapter(adapter);

        btn_edit = view.findViewById(R.id.btn_edit);
        btn_edit.setOnClickListener(v -> {
            btn_edit.setVisibility(View.GONE);
            btn_save.setVisibility(View.VISIBLE);
            tv_cancle.setVisibility(View.VISIBLE);

            //起始 表格=清單
            List<Integer> DataListMyServices = trtcUtil.getSavedFirstPageServiceList(getContext());

            // The copy is written only when the two lists differ, for example after a cancelled
            // edit left changes in Temp, so each edit session starts from the saved first-page
            // list.
            if (!(trtcUtil.getTempSavedFirstPageListForSetService(getContext()).equals(DataListMyServices))) {
                Editor editor = sp.edit();
                editor.putString("Temp", new Gson().toJson(DataListMyServices));
                editor.apply();
            }

            // A new adapter with true, followed by rebinding the table with true, puts the list
            // and the table into edit mode together.
            lv_ServiceList.setAdapter(new ServiceAdapter(getActivity(), mlist, tb_MyService, lv_ServiceList, true));
            trtcUtil.BindTB(DataListMyServices, tb_MyService, lv_ServiceList, getActivity(), true, false);
            //回到頂端
            lv_ServiceList.smoothScrollToPosition(0);
        });

        btn_save = view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(v -> {
            List<Integer> TempList = trtcUtil.getTempSavedFirstPageListForSetService(getContext());
            // Exactly eight entries are required; with seven or nine, the buttons stay in edit
            // mode, nothing is saved, and only the hint dialog appears.
            if (TempList.size() == 8) {
                btn_edit.setVisibility(View.VISIBLE);
                btn_save.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.GONE);
                Editor editor = sp.edit();
                editor.putString("MyService", new Gson().toJson(TempList));//存服务清单
                editor.apply();

                // After saving, both views are rebuilt from TempList, which now matches the value
                // stored under MyService.
                lv_ServiceList.setAdapter(new ServiceAdapter(getActivity(), mlist, tb_MyService, lv_ServiceList, false));
                trtcUtil.BindTB(TempList, tb_MyService, lv_ServiceList, getActivity(), false, false);
            } else {
                UserEditTextDialog();
            }
        });

        tv_cancle = view.findViewById(R.id.tv_cancle);
        // Cancel does not reset Temp; the next Edit press overwrites it, because Temp then differs
        // from the saved list.
        tv_cancle.setOnClickListener(v -> {
            //起始表格=清單
            List<Integer> DataListMyServices = trtcUtil.getSavedFirstPageServiceList(getContext());
            btn_edit.setVisibility(View.VISIBLE);
            btn_save.setVisibility(View.GONE);
            tv_cancle.setVisibility(View.GONE);

            lv_ServiceList.setAdapter(new ServiceAdapter(getActivity(), mlist, tb_MyService, lv_ServiceList, false));
            trtcUtil.BindTB(DataListMyServices, tb_MyService, lv_ServiceList, getActivity(), false, false);
        });

        return view;
    }

    /**
     * One named group of services and the detail entries shown under it.
     */
    public static class Model_Service {
        public String GroupName;
        public List<Model_ServiceDetail> mlist;

        public Model_Service(String GroupName, List<Model_ServiceDetail> mlist) {
            this.GroupName = GroupName;
            this.mlist = mlist;
        }
    }

    /**
     * Lombok generates a constructor taking Type, itemID, ItemName and ItemPic in declaration
     * order, plus accessors, equals, hashCode and toString.
     */
    @AllArgsConstructor
    @Data
    public static class Model_ServiceDetail {
        public int Type;
        public int itemID;
        public String ItemName;
        public int ItemPic;
    }
}
