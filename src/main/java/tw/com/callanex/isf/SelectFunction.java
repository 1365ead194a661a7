package tw.com.callanex.isf;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils2;
import app.util.MetroUi;

import tw.com.callanex.is.android05.databinding.ActivitySelectfunctionBinding;

/**
 * 文字查詢: opened from Main_2021Activity's options menu when a screen reader is on. Every home
 * service is one line of text that TalkBack reads in turn, instead of the paged icon grid; a tap
 * opens the service the way the home grid does.
 */
public class SelectFunction extends AppCompatActivity {

    private ActivitySelectfunctionBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelectfunctionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        List<SetService.ServiceDetail> services = MetroUi.companion.getAllServices();
        List<String> names = new ArrayList<>();
        for (SetService.ServiceDetail service : services) {
            names.add(service.getItemName());
        }
        binding.lvFunction.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        binding.lvFunction.setOnItemClickListener((parent, view, position, id) ->
                AppUtils2.openService(this, services.get(position).getItemID()));
    }
}
