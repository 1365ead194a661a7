/*
 * Binds the multilingual home layout, whose root is a DrawerLayout, to typed fields for the
 * banner, the header buttons, the locale switch row, the service pager, the hamburger menu list
 * and the version text. inflate builds the view tree and hands it to bind. bind checks seventeen
 * child ids in a fixed order before constructing the binding, and the first id not found ends the
 * search and is reported by name in a NullPointerException. The constructor takes every looked-up
 * view but keeps only nine as public fields. rootView and drawerLayout end up as the same object.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.youth.banner.Banner;

import tw.com.callanex.is.android05.R;
import tw.com.callanex.isf.myservice.CustomLoopViewPager;

public final class FragmentMultilingualHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageButton btnHamburgerMenu;

  @NonNull
  public final ImageButton btnMultilingualSwitchLocale;

  @NonNull
  public final CustomLoopViewPager clvpServiceGrid;

  @NonNull
  public final LinearLayout llMultilingualSwitchLocale;

  @NonNull
  public final ListView lvHamburgerMenu;

  /**
   * Same object as rootView; bind gets it by casting the root, not by an id lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView tvMultilingualSwitchLocale;

  @NonNull
  public final TextView tvVersion;

  /**
   * Receives the header, guideline, title and navigation views so that bind can require them, but
   * stores only the views that have fields; the rest are not kept after construction.
   */
  private FragmentMultilingualHomeBinding(@NonNull DrawerLayout rootView, @NonNull Banner banner,
      @NonNull ImageButton btnHamburgerMenu, @NonNull ImageButton btnMultilingualSwitchLocale,
      @NonNull ConstraintLayout clHeader, @NonNull CustomLoopViewPager clvpServiceGrid,
      @NonNull Guideline glBottom, @NonNull Guideline glHeaderEnd,
      @NonNull Guideline glHeaderStart, @NonNull Guideline glHeaderTop, @NonNull Guideline glLeft,
      @NonNull Guideline glRight, @NonNull ImageView headerTitle,
      @NonNull LinearLayout llMultilingualSwitchLocale, @NonNull ListView lvHamburgerMenu,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navView,
      @NonNull TextView tvMultilingualSwitchLocale, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnHamburgerMenu = btnHamburgerMenu;
    this.btnMultilingualSwitchLocale = btnMultilingualSwitchLocale;
    this.clvpServiceGrid = clvpServiceGrid;
    this.llMultilingualSwitchLocale = llMultilingualSwitchLocale;
    this.lvHamburgerMenu = lvHamburgerMenu;
    this.drawerLayout = drawerLayout;
    this.tvMultilingualSwitchLocale = tvMultilingualSwitchLocale;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultilingualHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_* attributes get no layout params; use the
    // three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultilingualHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the DrawerLayout itself and not the parent;
    // attaching happens by hand next, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_multilingual_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultilingualHomeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names the view in the error below.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_hamburger_menu;
      ImageButton btnHamburgerMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnHamburgerMenu == null) {
        break missingId;
      }

      id = R.id.btn_multilingual_switch_locale;
      ImageButton btnMultilingualSwitchLocale = ViewBindings.findChildViewById(rootView, id);
      if (btnMultilingualSwitchLocale == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.clvp_service_grid;
      CustomLoopViewPager clvpServiceGrid = ViewBindings.findChildViewById(rootView, id);
      if (clvpServiceGrid == null) {
        break missingId;
      }

      // The six Guideline lookups still make bind fail when a guideline id is absent, even though
      // none of them is kept as a field.
      id = R.id.gl_bottom;
      Guideline glBottom = ViewBindings.findChildViewById(rootView, id);
      if (glBottom == null) {
        break missingId;
      }

      id = R.id.gl_header_end;
      Guideline glHeaderEnd = ViewBindings.findChildViewById(rootView, id);
      if (glHeaderEnd == null) {
        break missingId;
      }

      id = R.id.gl_header_start;
      Guideline glHeaderStart = ViewBindings.findChildViewById(rootView, id);
      if (glHeaderStart == null) {
        break missingId;
      }

      id = R.id.gl_header_top;
      Guideline glHeaderTop = ViewBindings.findChildViewById(rootView, id);
      if (glHeaderTop == null) {
        break missingId;
      }

      id = R.id.gl_left;
      Guideline glLeft = ViewBindings.findChildViewById(rootView, id);
      if (glLeft == null) {
        break missingId;
      }

      id = R.id.gl_right;
      Guideline glRight = ViewBindings.findChildViewById(rootView, id);
      if (glRight == null) {
        break missingId;
      }

      id = R.id.header_title;
      ImageView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.ll_multilingual_switch_locale;
      LinearLayout llMultilingualSwitchLocale = ViewBindings.findChildViewById(rootView, id);
      if (llMultilingualSwitchLocale == null) {
        break missingId;
      }

      id = R.id.lv_hamburger_menu;
      ListView lvHamburgerMenu = ViewBindings.findChildViewById(rootView, id);
      if (lvHamburgerMenu == null) {
        break missingId;
      }

      // Casting here, between the menu list and nav_view lookups, means a root that is not a
      // DrawerLayout throws ClassCastException before the last three ids are checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.tv_multilingual_switch_locale;
      TextView tvMultilingualSwitchLocale = ViewBindings.findChildViewById(rootView, id);
      if (tvMultilingualSwitchLocale == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root is cast again for rootView, so both rootView and drawerLayout refer to the one
      // DrawerLayout.
      return new FragmentMultilingualHomeBinding((DrawerLayout) rootView, banner, btnHamburgerMenu,
          btnMultilingualSwitchLocale, clHeader, clvpServiceGrid, glBottom, glHeaderEnd,
          glHeaderStart, glHeaderTop, glLeft, glRight, headerTitle, llMultilingualSwitchLocale,
          lvHamburgerMenu, drawerLayout, navView, tvMultilingualSwitchLocale, tvVersion);
    }
    // id still holds the lookup that broke out, so the message names the first missing view by its
    // resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
