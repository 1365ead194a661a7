/*
 * Binds the fragment_go_map_detail layout, whose root is a ConstraintLayout, to a CardView, an
 * ImageView, four TextViews and two nested bindings for the included title bar and title layout.
 * Both inflate overloads inflate the layout and pass its root to bind, which finds each child by
 * id in a fixed order and throws a NullPointerException naming the first missing id. Besides the
 * views kept in fields, bind also requires cl_detail_bottom, ll_detail_top, ll_top_info and
 * v_divider to be present. The private constructor takes all found views, and fields are final, so
 * a binding stays tied to the tree it was built from.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

public final class FragmentGoMapDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Read from id cv_goTo; goToLabel comes from tv_goTo, topPic from iv_top_pic and fromServer from
   * tv_from_server.
   */
  @NonNull
  public final CardView goToCard;

  @NonNull
  public final ImageView topPic;

  @NonNull
  public final TitlebarHomeBinding titlebar;

  @NonNull
  public final TextView fromServer;

  @NonNull
  public final TextView goToLabel;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView venue;

  @NonNull
  public final ShareTitleForLnner4outerlinkLayout2024Binding includeTitle2024;

  /**
   * Takes every view bind finds, including cl_detail_bottom, ll_detail_top, ll_top_info and
   * v_divider, in lookup order, except includeTitle2024, which comes last.
   */
  private FragmentGoMapDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDetailBottom, @NonNull CardView goToCard,
      @NonNull ImageView topPic, @NonNull LinearLayout llDetailTop, @NonNull LinearLayout llTopInfo,
      @NonNull TitlebarHomeBinding titlebar, @NonNull TextView fromServer,
      @NonNull TextView goToLabel, @NonNull TextView name, @NonNull TextView venue,
      @NonNull View vDivider,
      @NonNull ShareTitleForLnner4outerlinkLayout2024Binding includeTitle2024) {
    this.rootView = rootView;
    this.goToCard = goToCard;
    this.topPic = topPic;
    this.titlebar = titlebar;
    this.fromServer = fromServer;
    this.goToLabel = goToLabel;
    this.name = name;
    this.venue = venue;
    this.includeTitle2024 = includeTitle2024;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoMapDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoMapDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, is returned for bind; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_go_map_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoMapDetailBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup stores its id and breaks out of this labeled block to the throw after it;
    // since checks run from cl_detail_bottom to v_divider, a layout lacking both tv_name and
    // v_divider yields a message naming tv_name.
    missingId: {
      // Required even though the binding exposes no field for it: if missing, bind throws naming
      // cl_detail_bottom.
      ConstraintLayout clDetailBottom = ViewBindings.findChildViewById(rootView, R.id.cl_detail_bottom);
      if (clDetailBottom == null) {
        id = R.id.cl_detail_bottom;
        break missingId;
      }
      CardView goToCard = ViewBindings.findChildViewById(rootView, R.id.cv_goTo);
      if (goToCard == null) {
        id = R.id.cv_goTo;
        break missingId;
      }
      // The included title layout is found by its include id and handed to the nested binding's
      // bind.
      View includeTitle2024 = ViewBindings.findChildViewById(rootView, R.id.include_title_2024);
      if (includeTitle2024 == null) {
        id = R.id.include_title_2024;
        break missingId;
      }
      // Built before the later lookups, so a missing id further down still throws and this nested
      // binding is dropped.
      ShareTitleForLnner4outerlinkLayout2024Binding binding_includeTitle2024 = ShareTitleForLnner4outerlinkLayout2024Binding.bind(includeTitle2024);
      ImageView topPic = ViewBindings.findChildViewById(rootView, R.id.iv_top_pic);
      if (topPic == null) {
        id = R.id.iv_top_pic;
        break missingId;
      }
      LinearLayout llDetailTop = ViewBindings.findChildViewById(rootView, R.id.ll_detail_top);
      if (llDetailTop == null) {
        id = R.id.ll_detail_top;
        break missingId;
      }
      LinearLayout llTopInfo = ViewBindings.findChildViewById(rootView, R.id.ll_top_info);
      if (llTopInfo == null) {
        id = R.id.ll_top_info;
        break missingId;
      }
      View titlebar = ViewBindings.findChildViewById(rootView, R.id.titlebar);
      if (titlebar == null) {
        id = R.id.titlebar;
        break missingId;
      }
      // Wraps the title bar subtree in its own binding, exposed as the titlebar field.
      TitlebarHomeBinding binding_titlebar = TitlebarHomeBinding.bind(titlebar);

      TextView fromServer = ViewBindings.findChildViewById(rootView, R.id.tv_from_server);
      if (fromServer == null) {
        id = R.id.tv_from_server;
        break missingId;
      }
      TextView goToLabel = ViewBindings.findChildViewById(rootView, R.id.tv_goTo);
      if (goToLabel == null) {
        id = R.id.tv_goTo;
        break missingId;
      }
      TextView name = ViewBindings.findChildViewById(rootView, R.id.tv_name);
      if (name == null) {
        id = R.id.tv_name;
        break missingId;
      }
      TextView venue = ViewBindings.findChildViewById(rootView, R.id.tv_venue);
      if (venue == null) {
        id = R.id.tv_venue;
        break missingId;
      }
      // v_divider is checked last; only after it is found does bind build the binding.
      View vDivider = ViewBindings.findChildViewById(rootView, R.id.v_divider);
      if (vDivider == null) {
        id = R.id.v_divider;
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; includeTitle2024 is passed last to
      // match the constructor.
      return new FragmentGoMapDetailBinding((ConstraintLayout) rootView, clDetailBottom, goToCard,
          topPic, llDetailTop, llTopInfo, binding_titlebar, fromServer, goToLabel, name, venue,
          vDivider, binding_includeTitle2024);
    }
    // Turns the id into its resource name so the exception names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
