package tw.com.callanex.isf.gomap.fragment.kintetsu;

import java.util.List;

import tw.com.callanex.isf.gomap.entity.GetCategoryStationItem;
import tw.com.callanex.isf.gomap.fragment.GoMapBottomSheetFragment;

/**
 * The places of one category at the tapped station on the partner railway's map; the screens that
 * hold it hide it while a page opened from it is shown.
 */
public class KintetsuBottomSheetFragment extends GoMapBottomSheetFragment {
    public static final String TAG = KintetsuBottomSheetFragment.class.getSimpleName();

    public KintetsuBottomSheetFragment() {
    }

    public KintetsuBottomSheetFragment(List<GetCategoryStationItem> places) {
        super(places);
    }

    public void onFragmentHide(boolean isHide) {
        setSheetVisible(isHide);
    }
}
