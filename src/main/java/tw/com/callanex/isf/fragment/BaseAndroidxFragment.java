package tw.com.callanex.isf.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base class of the newer screens' fragments.
 */
public class BaseAndroidxFragment extends Fragment {
}
