/*
 * Inflates or wraps the activity_bus_stations_list layout and exposes its title include, list, tab
 * layout, hint text and view pager as final fields. Callers either inflate, which always ends in
 * bind, or call bind on a view they already hold. bind checks the five ids in a fixed order,
 * builds a nested binding for the included title, and throws a NullPointerException naming the
 * first id it cannot find.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.view.CustomListView;

public final class ActivityBusStationsListBinding implements ViewBinding {
  /**
   * Layout root, reached through getRoot; bind casts the incoming view to ConstraintLayout, so
   * another root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included title layout, built in bind from the include's root view.
   */
  @NonNull
  public final ShareTitleForLnner4outerlinkLayout2024Binding includeTitle2024;

  @NonNull
  public final CustomListView listBus;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final ViewPager viewPager;

  private ActivityBusStationsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShareTitleForLnner4outerlinkLayout2024Binding includeTitle2024,
      @NonNull CustomListView listBus, @NonNull TabLayout tabLayout, @NonNull TextView tvHint,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.includeTitle2024 = includeTitle2024;
    this.listBus = listBus;
    this.tabLayout = tabLayout;
    this.tvHint = tvHint;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBusStationsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params until the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusStationsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns this layout's root for bind; the optional attach
    // is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bus_stations_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBusStationsListBinding bind(@NonNull View rootView) {
    // id records the lookup in progress; after a break it still holds the id that returned null,
    // and that id is the one reported.
    int id;
    missingId: {
      id = R.id.include_title_2024;
      View includeTitle2024 = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle2024 == null) {
        break missingId;
      }
      // The title binding is built before the remaining lookups, so it exists even when a later
      // check then fails.
      ShareTitleForLnner4outerlinkLayout2024Binding binding_includeTitle2024 = ShareTitleForLnner4outerlinkLayout2024Binding.bind(includeTitle2024);

      id = R.id.listBus;
      CustomListView listBus = ViewBindings.findChildViewById(rootView, id);
      if (listBus == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view.
      return new ActivityBusStationsListBinding((ConstraintLayout) rootView,
          binding_includeTitle2024, listBus, tabLayout, tvHint, viewPager);
    }
    // Converts the numeric id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
