/*
 * Inflates the password tab's layout and does nothing else; it has no fields, listeners or
 * arguments.
 */
package tw.com.callanex.isf.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import tw.com.callanex.is.android05.R;

/**
 * MemberDataMaintain's password tab, beside Tab_MemberData_Fragment: it shows its layout,
 * fragment_tab_changepw.
 */
public class Tab_ChangePW_Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_tab_changepw, container, false);
    }
}
