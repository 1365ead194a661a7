/*
 * Shows the user's chosen services and lets them edit, save or cancel that choice. Two JSON lists
 * of IDs live in the "Service" preferences: "MyService" holds the saved choice and "Temp" holds
 * the working copy during editing. Edit mode copies the saved IDs into Temp and rebuilds the list
 * and table in edit form; the list and table are expected to change Temp as the user edits. Save
 * writes Temp over MyService only when it holds exactly eight IDs, and cancel redraws from the
 * saved list without writing anything.
 */
package tw.com.callanex.isf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.gson.Gson;

import app.adapter.ServiceListAdapter;

import java.util.List;

import app.util.MetroUi;
import app.util.Navigator;

import tw.com.callanex.is.android05.R;

/**
 * The buttons switch between view mode (edit and back visible) and edit mode (save and cancel
 * visible).
 */
public class SetService extends AppCompatActivity {
	TableLayout serviceTable;
	AppCompatButton editButton;
	AppCompatButton saveButton;
	ListView serviceList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_service);
		final SharedPreferences pref = getSharedPreferences("Service",
				Context.MODE_PRIVATE);
		serviceList = findViewById(R.id.lv_ServiceList);

		List<Integer> savedServiceIds = MetroUi.Companion
				.getSavedServiceIds(this);
		serviceTable = findViewById(R.id.tb_MyService);
		MetroUi.Companion.fillServiceTable(savedServiceIds, serviceTable,
				serviceList, this, false, false);

		// This local list of ServiceDetail shadows the ListView field, so the field is reached
		// through this or SetService.this from here on.
		final List<ServiceDetail> serviceList = MetroUi.Companion
				.getSavedServiceList(this);
		this.serviceList
				.setAdapter(new ServiceListAdapter(this, serviceList,
						serviceTable, this.serviceList, false));
		MetroUi.Companion.setupStatusBar(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		editButton = (AppCompatButton) findViewById(R.id.btn_edit);
		editButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				titleView.setText("自訂服務");
				editButton.setVisibility(View.GONE);
				backButton.setVisibility(View.GONE);
				saveButton.setVisibility(View.VISIBLE);
				cancelView.setVisibility(View.VISIBLE);
				final List<Integer> savedServiceIds = MetroUi.Companion
						.getSavedServiceIds(SetService.this);
				List<Integer> tempServiceIds = MetroUi.Companion
						.getTempServiceIds(SetService.this);

				// start editing from the saved selection
				if (!tempServiceIds.equals(savedServiceIds)) {
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("Temp",
							new Gson().toJson(
									savedServiceIds));
					editor.apply();
				}

				ServiceListAdapter adpter = new ServiceListAdapter(
						SetService.this, serviceList,
						serviceTable, SetService.this.serviceList,
						true);
				SetService.this.serviceList.setAdapter(adpter);
				MetroUi.Companion.fillServiceTable(savedServiceIds,
						serviceTable, SetService.this.serviceList,
						SetService.this, true, false);
				SetService.this.serviceList.smoothScrollToPosition(0);
			}
		});

		saveButton = (AppCompatButton) findViewById(R.id.btn_save);
		saveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Integer> tempServiceIds = MetroUi.Companion
						.getTempServiceIds(SetService.this);
				// Any count other than eight, more or fewer, shows the hint dialog and leaves edit
				// mode on.
				if (tempServiceIds.size() != 8) {
					SetService.this.showHintDialog();
				} else {
					editButton.setVisibility(View.VISIBLE);
					backButton.setVisibility(View.VISIBLE);
					saveButton.setVisibility(View.GONE);
					cancelView.setVisibility(View.GONE);
					SharedPreferences.Editor editor = pref.edit();
					// Persists the working copy as the saved choice; apply writes in the
					// background.
					editor.putString("MyService",
							new Gson().toJson(tempServiceIds));
					editor.apply();
					ServiceListAdapter adpter = new ServiceListAdapter(
							SetService.this, serviceList,
							serviceTable, SetService.this.serviceList,
							false);
					SetService.this.serviceList.setAdapter(adpter);
					MetroUi.Companion.fillServiceTable(tempServiceIds,
							serviceTable,
							SetService.this.serviceList,
							SetService.this, false, false);
				}
			}
		});
		cancelView = (TextView) findViewById(R.id.tv_cancle);
		cancelView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				titleView.setText("自訂服務");
				// Temp is left as it is, since the next edit resets it from the saved list.
				List<Integer> savedServiceIds = MetroUi.Companion
						.getSavedServiceIds(SetService.this);
				editButton.setVisibility(View.VISIBLE);
				backButton.setVisibility(View.VISIBLE);
				saveButton.setVisibility(View.GONE);
				cancelView.setVisibility(View.GONE);
				ServiceListAdapter adpter = new ServiceListAdapter(
						SetService.this, serviceList,
						serviceTable, SetService.this.serviceList,
						false);
				SetService.this.serviceList.setAdapter(adpter);
				MetroUi.Companion.fillServiceTable(savedServiceIds,
						serviceTable, SetService.this.serviceList,
						SetService.this, false, false);
			}
		});

		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves this screen for the main activity with a named action and finishes this
				// one.
				Navigator.startActivityWithActionAndFinish(SetService.this,
						Main_2021Activity.class, "ToMainbySetServer");
			}
		});

	}

	/**
	 * Value type for one service entry; equality and hash cover all four fields, so two entries
	 * with equal fields count as the same.
	 */
	public static class ServiceDetail {

		public int getType() {
			return this.type;
		}

		public int getItemID() {
			return this.itemID;
		}

		public String getItemName() {
			return this.itemName;
		}

		public int getItemPic() {
			return this.itemPic;
		}

		protected boolean canEqual(Object other) {
			return other instanceof ServiceDetail;
		}

		public boolean equals(Object o) {
			if (o == this)
				return true;
			if (!(o instanceof ServiceDetail))
				return false;
			ServiceDetail other = (ServiceDetail) o;
			// Asking the other object's canEqual keeps equals symmetric when a subclass overrides
			// it.
			if (!other.canEqual(this))
				return false;
			if (getType() != other.getType())
				return false;
			if (getItemID() != other.getItemID())
				return false;
			if (getItemPic() != other.getItemPic())
				return false;
			Object this$itemName = getItemName(), other$itemName = other
					.getItemName();
			return !((this$itemName == null) ? (other$itemName != null)
					: (!this$itemName.equals(other$itemName)));
		}

		public int hashCode() {
			// Each field is folded in with a factor of 59, and a null name counts as 43; for
			// example type 1, ID 2, pic 3 and a null name give 60, 3542, 208981 and then 12329922.
			int result = 1;
			result = result * 59 + getType();
			result = result * 59 + getItemID();
			result = result * 59 + getItemPic();
			Object $itemName = getItemName();
			return result * 59 + (($itemName == null) ? 43 : $itemName
					.hashCode());
		}

		public String toString() {
			return "SetService.Model_ServiceDetail(Type=" + getType()
					+ ", itemID=" + getItemID() + ", ItemName="
					+ getItemName() + ", ItemPic=" + getItemPic() + ")";
		}

		public int type;
		public int itemID;
		public String itemName;
		public int itemPic;

		public ServiceDetail(int type, int itemID, String itemName,
				int itemPic) {
			this.type = type;
			this.itemID = itemID;
			this.itemName = itemName;
			this.itemPic = itemPic;
		}
	}

	/**
	 * Shows a dialog with a transparent window from the hint layout; its OK text cancels that
	 * shown dialog.
	 */
	public AlertDialog showHintDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		AlertDialog.Builder tmal_diag = new AlertDialog.Builder(this);
		View view = inflater.inflate(R.layout.hint_dialog_layout, null);
		tmal_diag.setView(view);
		TextView okView = (TextView) view.findViewById(R.id.ok_tv);
		final AlertDialog dialog = tmal_diag.create();
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
		okView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SetService.dismissDialog(dialog, v);
			}
		});
		return builder.create();
	}

	private static void dismissDialog(AlertDialog dialog, View v) {
		dialog.cancel();
	}

	/**
	 * The back, title and cancel views are assigned in onCreate and read by the button listeners.
	 */
	private ImageView backButton;

	private TextView titleView;

	private TextView cancelView;
}
