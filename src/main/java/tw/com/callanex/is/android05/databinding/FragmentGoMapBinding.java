/*
 * Binds the fragment_go_map layout, a ConstraintLayout root, to a GestureImageView, a horizontal
 * scroll view with a tab container inside it, and a nested title bar binding. Both inflate
 * overloads inflate the layout and hand its root to bind, which finds each required child by id
 * and either builds the binding through the private constructor or throws naming the missing id.
 * Fields are final, so a binding keeps the views it was built with.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.polites.android.GestureImageView;

import tw.com.callanex.is.android05.R;

public final class FragmentGoMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GestureImageView mapImage;

  @NonNull
  public final HorizontalScrollView tabScroll;

  @NonNull
  public final LinearLayout tabGroup;

  @NonNull
  public final TitlebarHomeBinding titlebar;

  private FragmentGoMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull GestureImageView mapImage, @NonNull HorizontalScrollView tabScroll,
      @NonNull LinearLayout tabGroup, @NonNull TitlebarHomeBinding titlebar) {
    this.rootView = rootView;
    this.mapImage = mapImage;
    this.tabScroll = tabScroll;
    this.tabGroup = tabGroup;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, comes back for bind; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_go_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoMapBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup stores its id and leaves this labeled block for the error path below; ids are
    // checked as giv_map, hsv_tab, ll_tab_group, titlebar, so with giv_map and titlebar both
    // absent the message names giv_map.
    missingId: {
      // mapImage is read from id giv_map, tabScroll from hsv_tab and tabGroup from ll_tab_group.
      GestureImageView mapImage = ViewBindings.findChildViewById(rootView, R.id.giv_map);
      if (mapImage == null) {
        id = R.id.giv_map;
        break missingId;
      }
      HorizontalScrollView tabScroll = ViewBindings.findChildViewById(rootView, R.id.hsv_tab);
      if (tabScroll == null) {
        id = R.id.hsv_tab;
        break missingId;
      }
      LinearLayout tabGroup = ViewBindings.findChildViewById(rootView, R.id.ll_tab_group);
      if (tabGroup == null) {
        id = R.id.ll_tab_group;
        break missingId;
      }
      View titlebar = ViewBindings.findChildViewById(rootView, R.id.titlebar);
      if (titlebar == null) {
        id = R.id.titlebar;
        break missingId;
      }
      // The title bar's subtree is wrapped in its own binding, exposed as the titlebar field.
      TitlebarHomeBinding binding_titlebar = TitlebarHomeBinding.bind(titlebar);

      return new FragmentGoMapBinding((ConstraintLayout) rootView, mapImage, tabScroll, tabGroup,
          binding_titlebar);
    }
    // Resolves the id to its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
