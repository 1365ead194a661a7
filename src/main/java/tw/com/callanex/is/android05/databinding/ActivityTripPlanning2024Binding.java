/*
 * Wraps the view tree inflated from R.layout.activity_trip_planning2024 in an object whose final
 * fields point straight at the layout's named children, so callers don't repeat lookups. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks up every required
 * child id in a fixed order, then either builds the object through the private constructor or
 * throws with the name of the first id it could not find. The header and the two icon views are
 * held as their own binding objects, not as plain views. Once an instance exists, every field is
 * non-null and never changes.
 */
package tw.com.callanex.is.android05.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.callanex.is.android05.R;

/**
 * Instances come only from bind, because the constructor is private, so a caller never holds one
 * with a missing view.
 */
public final class ActivityTripPlanning2024Binding implements ViewBinding {
  /**
   * The exact view passed to bind, cast to LinearLayout. getRoot returns it, and it is the view a
   * caller attaches or sets as content.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding, not a view. It is built by HeaderNormalNoHome2024Binding.bind on the
   * child found under R.id.bar, so the header's own children are reached through this object.
   */
  @NonNull
  public final HeaderNormalNoHome2024Binding bar;

  @NonNull
  public final TextView discountprice;

  @NonNull
  public final TextView discounttext;

  @NonNull
  public final TextView first1;

  @NonNull
  public final TextView first2;

  @NonNull
  public final TextView first3;

  @NonNull
  public final TextView firsttitle;

  @NonNull
  public final TextView firsttitle2;

  @NonNull
  public final TextView fullprice;

  @NonNull
  public final TextView fulltext;

  @NonNull
  public final TextView hfirst1;

  @NonNull
  public final TextView hfirst2;

  @NonNull
  public final TextView hfirst3;

  @NonNull
  public final TextView hlast1;

  @NonNull
  public final TextView hlast2;

  @NonNull
  public final TextView hlast3;

  @NonNull
  public final TableRow holdayfirstrow;

  /**
   * iconSt1 and iconSt2 share one binding type but wrap two different views, found under
   * R.id.icon_st1 and R.id.icon_st2, so each can be changed on its own.
   */
  @NonNull
  public final VStIconV2Binding iconSt1;

  @NonNull
  public final VStIconV2Binding iconSt2;

  @NonNull
  public final TextView last1;

  @NonNull
  public final TextView last2;

  @NonNull
  public final TextView last3;

  @NonNull
  public final TextView lastsun1;

  @NonNull
  public final TextView lastsun2;

  @NonNull
  public final TextView lastsun3;

  @NonNull
  public final TextView lasttitle;

  @NonNull
  public final TextView lasttitle2;

  @NonNull
  public final TextView lasttitle3;

  @NonNull
  public final ImageView priceinfo;

  @NonNull
  public final TextView pricetitle2;

  @NonNull
  public final LinearLayout routecontent;

  @NonNull
  public final ImageView routeinfo;

  @NonNull
  public final TableLayout routerow;

  @NonNull
  public final TableRow satdaylastrow;

  @NonNull
  public final TextView satdaytitle;

  @NonNull
  public final TextView secondtitle;

  @NonNull
  public final TextView sfirst1;

  @NonNull
  public final TextView sfirst2;

  @NonNull
  public final TextView sfirst3;

  @NonNull
  public final TableRow sundayfirstrow;

  @NonNull
  public final TableRow sundaylastrow;

  /**
   * Field names come from the resource ids with underscores dropped and the next letter
   * upper-cased: tb_first3 becomes tbFirst3 and tb_Last3 becomes tbLast3. tb_TicketPirce becomes
   * tbTicketPirce, which keeps the id's spelling. Renaming an id in the layout renames the field.
   */
  @NonNull
  public final TableLayout tbFirst3;

  @NonNull
  public final TableLayout tbLast3;

  @NonNull
  public final TableLayout tbTicketPirce;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView thirdtitle;

  @NonNull
  public final TextView trantime;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  /**
   * Only stores its arguments. Most parameters are TextViews, so two swapped arguments in the call
   * from bind would still compile and silently point fields at the wrong views. The argument order
   * there must match this list exactly.
   */
  private ActivityTripPlanning2024Binding(@NonNull LinearLayout rootView,
      @NonNull HeaderNormalNoHome2024Binding bar, @NonNull TextView discountprice,
      @NonNull TextView discounttext, @NonNull TextView first1, @NonNull TextView first2,
      @NonNull TextView first3, @NonNull TextView firsttitle, @NonNull TextView firsttitle2,
      @NonNull TextView fullprice, @NonNull TextView fulltext, @NonNull TextView hfirst1,
      @NonNull TextView hfirst2, @NonNull TextView hfirst3, @NonNull TextView hlast1,
      @NonNull TextView hlast2, @NonNull TextView hlast3, @NonNull TableRow holdayfirstrow,
      @NonNull VStIconV2Binding iconSt1, @NonNull VStIconV2Binding iconSt2, @NonNull TextView last1,
      @NonNull TextView last2, @NonNull TextView last3, @NonNull TextView lastsun1,
      @NonNull TextView lastsun2, @NonNull TextView lastsun3, @NonNull TextView lasttitle,
      @NonNull TextView lasttitle2, @NonNull TextView lasttitle3, @NonNull ImageView priceinfo,
      @NonNull TextView pricetitle2, @NonNull LinearLayout routecontent,
      @NonNull ImageView routeinfo, @NonNull TableLayout routerow, @NonNull TableRow satdaylastrow,
      @NonNull TextView satdaytitle, @NonNull TextView secondtitle, @NonNull TextView sfirst1,
      @NonNull TextView sfirst2, @NonNull TextView sfirst3, @NonNull TableRow sundayfirstrow,
      @NonNull TableRow sundaylastrow, @NonNull TableLayout tbFirst3,
      @NonNull TableLayout tbLast3, @NonNull TableLayout tbTicketPirce,
      @NonNull TextView textView13, @NonNull TextView thirdtitle, @NonNull TextView trantime,
      @NonNull TextView tv1, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.bar = bar;
    this.discountprice = discountprice;
    this.discounttext = discounttext;
    this.first1 = first1;
    this.first2 = first2;
    this.first3 = first3;
    this.firsttitle = firsttitle;
    this.firsttitle2 = firsttitle2;
    this.fullprice = fullprice;
    this.fulltext = fulltext;
    this.hfirst1 = hfirst1;
    this.hfirst2 = hfirst2;
    this.hfirst3 = hfirst3;
    this.hlast1 = hlast1;
    this.hlast2 = hlast2;
    this.hlast3 = hlast3;
    this.holdayfirstrow = holdayfirstrow;
    this.iconSt1 = iconSt1;
    this.iconSt2 = iconSt2;
    this.last1 = last1;
    this.last2 = last2;
    this.last3 = last3;
    this.lastsun1 = lastsun1;
    this.lastsun2 = lastsun2;
    this.lastsun3 = lastsun3;
    this.lasttitle = lasttitle;
    this.lasttitle2 = lasttitle2;
    this.lasttitle3 = lasttitle3;
    this.priceinfo = priceinfo;
    this.pricetitle2 = pricetitle2;
    this.routecontent = routecontent;
    this.routeinfo = routeinfo;
    this.routerow = routerow;
    this.satdaylastrow = satdaylastrow;
    this.satdaytitle = satdaytitle;
    this.secondtitle = secondtitle;
    this.sfirst1 = sfirst1;
    this.sfirst2 = sfirst2;
    this.sfirst3 = sfirst3;
    this.sundayfirstrow = sundayfirstrow;
    this.sundaylastrow = sundaylastrow;
    this.tbFirst3 = tbFirst3;
    this.tbLast3 = tbLast3;
    this.tbTicketPirce = tbTicketPirce;
    this.textView13 = textView13;
    this.thirdtitle = thirdtitle;
    this.trantime = trantime;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  /**
   * Returns the same LinearLayout that bind received. It never inflates or looks anything up
   * again.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere. The caller must attach it, for example by making it the content view.
   */
  @NonNull
  public static ActivityTripPlanning2024Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets matching layout params. Attaching
   * is always done here instead, which keeps the returned view as the layout's own root, not the
   * parent, so bind receives the right view. parent must not be null when attachToParent is true,
   * or addView fails.
   */
  @NonNull
  public static ActivityTripPlanning2024Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_trip_planning2024, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if R.id.bar and R.id.discountprice are found but R.id.discounttext is not, the block
   * exits with id holding R.id.discounttext, and the exception message names that resource. The
   * lookups for later ids never run. Each id must be found somewhere under rootView.
   */
  @NonNull
  public static ActivityTripPlanning2024Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so when a break leaves the block, id already holds the id of
    // the view that was missing. The code after the block relies on this.
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // The nested bind runs right away. If the header lacks one of its own required children,
      // that call throws before any later id in this block is checked.
      HeaderNormalNoHome2024Binding binding_bar = HeaderNormalNoHome2024Binding.bind(bar);
      id = R.id.discountprice;
      TextView discountprice = ViewBindings.findChildViewById(rootView, id);
      if (discountprice == null) {
        break missingId;
      }

      id = R.id.discounttext;
      TextView discounttext = ViewBindings.findChildViewById(rootView, id);
      if (discounttext == null) {
        break missingId;
      }

      id = R.id.first1;
      TextView first1 = ViewBindings.findChildViewById(rootView, id);
      if (first1 == null) {
        break missingId;
      }

      id = R.id.first2;
      TextView first2 = ViewBindings.findChildViewById(rootView, id);
      if (first2 == null) {
        break missingId;
      }

      id = R.id.first3;
      TextView first3 = ViewBindings.findChildViewById(rootView, id);
      if (first3 == null) {
        break missingId;
      }

      id = R.id.firsttitle;
      TextView firsttitle = ViewBindings.findChildViewById(rootView, id);
      if (firsttitle == null) {
        break missingId;
      }

      id = R.id.firsttitle2;
      TextView firsttitle2 = ViewBindings.findChildViewById(rootView, id);
      if (firsttitle2 == null) {
        break missingId;
      }

      id = R.id.fullprice;
      TextView fullprice = ViewBindings.findChildViewById(rootView, id);
      if (fullprice == null) {
        break missingId;
      }

      id = R.id.fulltext;
      TextView fulltext = ViewBindings.findChildViewById(rootView, id);
      if (fulltext == null) {
        break missingId;
      }

      id = R.id.hfirst1;
      TextView hfirst1 = ViewBindings.findChildViewById(rootView, id);
      if (hfirst1 == null) {
        break missingId;
      }

      id = R.id.hfirst2;
      TextView hfirst2 = ViewBindings.findChildViewById(rootView, id);
      if (hfirst2 == null) {
        break missingId;
      }

      id = R.id.hfirst3;
      TextView hfirst3 = ViewBindings.findChildViewById(rootView, id);
      if (hfirst3 == null) {
        break missingId;
      }

      id = R.id.hlast1;
      TextView hlast1 = ViewBindings.findChildViewById(rootView, id);
      if (hlast1 == null) {
        break missingId;
      }

      id = R.id.hlast2;
      TextView hlast2 = ViewBindings.findChildViewById(rootView, id);
      if (hlast2 == null) {
        break missingId;
      }

      id = R.id.hlast3;
      TextView hlast3 = ViewBindings.findChildViewById(rootView, id);
      if (hlast3 == null) {
        break missingId;
      }

      id = R.id.holdayfirstrow;
      TableRow holdayfirstrow = ViewBindings.findChildViewById(rootView, id);
      if (holdayfirstrow == null) {
        break missingId;
      }

      // The icon is looked up as a plain View because only its binding is stored. The real widget
      // type is left to VStIconV2Binding.bind.
      id = R.id.icon_st1;
      View iconSt1 = ViewBindings.findChildViewById(rootView, id);
      if (iconSt1 == null) {
        break missingId;
      }
      // Built before the next lookup, the same way as bar. A failure inside this nested bind stops
      // the whole bind.
      VStIconV2Binding binding_iconSt1 = VStIconV2Binding.bind(iconSt1);
      id = R.id.icon_st2;
      View iconSt2 = ViewBindings.findChildViewById(rootView, id);
      if (iconSt2 == null) {
        break missingId;
      }
      VStIconV2Binding binding_iconSt2 = VStIconV2Binding.bind(iconSt2);
      id = R.id.last1;
      TextView last1 = ViewBindings.findChildViewById(rootView, id);
      if (last1 == null) {
        break missingId;
      }

      id = R.id.last2;
      TextView last2 = ViewBindings.findChildViewById(rootView, id);
      if (last2 == null) {
        break missingId;
      }

      id = R.id.last3;
      TextView last3 = ViewBindings.findChildViewById(rootView, id);
      if (last3 == null) {
        break missingId;
      }

      id = R.id.lastsun1;
      TextView lastsun1 = ViewBindings.findChildViewById(rootView, id);
      if (lastsun1 == null) {
        break missingId;
      }

      id = R.id.lastsun2;
      TextView lastsun2 = ViewBindings.findChildViewById(rootView, id);
      if (lastsun2 == null) {
        break missingId;
      }

      id = R.id.lastsun3;
      TextView lastsun3 = ViewBindings.findChildViewById(rootView, id);
      if (lastsun3 == null) {
        break missingId;
      }

      id = R.id.lasttitle;
      TextView lasttitle = ViewBindings.findChildViewById(rootView, id);
      if (lasttitle == null) {
        break missingId;
      }

      id = R.id.lasttitle2;
      TextView lasttitle2 = ViewBindings.findChildViewById(rootView, id);
      if (lasttitle2 == null) {
        break missingId;
      }

      id = R.id.lasttitle3;
      TextView lasttitle3 = ViewBindings.findChildViewById(rootView, id);
      if (lasttitle3 == null) {
        break missingId;
      }

      id = R.id.priceinfo;
      ImageView priceinfo = ViewBindings.findChildViewById(rootView, id);
      if (priceinfo == null) {
        break missingId;
      }

      id = R.id.pricetitle2;
      TextView pricetitle2 = ViewBindings.findChildViewById(rootView, id);
      if (pricetitle2 == null) {
        break missingId;
      }

      id = R.id.routecontent;
      LinearLayout routecontent = ViewBindings.findChildViewById(rootView, id);
      if (routecontent == null) {
        break missingId;
      }

      id = R.id.routeinfo;
      ImageView routeinfo = ViewBindings.findChildViewById(rootView, id);
      if (routeinfo == null) {
        break missingId;
      }

      id = R.id.routerow;
      TableLayout routerow = ViewBindings.findChildViewById(rootView, id);
      if (routerow == null) {
        break missingId;
      }

      id = R.id.satdaylastrow;
      TableRow satdaylastrow = ViewBindings.findChildViewById(rootView, id);
      if (satdaylastrow == null) {
        break missingId;
      }

      id = R.id.satdaytitle;
      TextView satdaytitle = ViewBindings.findChildViewById(rootView, id);
      if (satdaytitle == null) {
        break missingId;
      }

      id = R.id.secondtitle;
      TextView secondtitle = ViewBindings.findChildViewById(rootView, id);
      if (secondtitle == null) {
        break missingId;
      }

      id = R.id.sfirst1;
      TextView sfirst1 = ViewBindings.findChildViewById(rootView, id);
      if (sfirst1 == null) {
        break missingId;
      }

      id = R.id.sfirst2;
      TextView sfirst2 = ViewBindings.findChildViewById(rootView, id);
      if (sfirst2 == null) {
        break missingId;
      }

      id = R.id.sfirst3;
      TextView sfirst3 = ViewBindings.findChildViewById(rootView, id);
      if (sfirst3 == null) {
        break missingId;
      }

      id = R.id.sundayfirstrow;
      TableRow sundayfirstrow = ViewBindings.findChildViewById(rootView, id);
      if (sundayfirstrow == null) {
        break missingId;
      }

      id = R.id.sundaylastrow;
      TableRow sundaylastrow = ViewBindings.findChildViewById(rootView, id);
      if (sundaylastrow == null) {
        break missingId;
      }

      id = R.id.tb_first3;
      TableLayout tbFirst3 = ViewBindings.findChildViewById(rootView, id);
      if (tbFirst3 == null) {
        break missingId;
      }

      id = R.id.tb_Last3;
      TableLayout tbLast3 = ViewBindings.findChildViewById(rootView, id);
      if (tbLast3 == null) {
        break missingId;
      }

      id = R.id.tb_TicketPirce;
      TableLayout tbTicketPirce = ViewBindings.findChildViewById(rootView, id);
      if (tbTicketPirce == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.thirdtitle;
      TextView thirdtitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdtitle == null) {
        break missingId;
      }

      id = R.id.trantime;
      TextView trantime = ViewBindings.findChildViewById(rootView, id);
      if (trantime == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view. The cast requires the layout's root to
      // be a LinearLayout; any other root type throws ClassCastException here, even though every
      // child was found.
      return new ActivityTripPlanning2024Binding((LinearLayout) rootView, binding_bar,
          discountprice, discounttext, first1, first2, first3, firsttitle, firsttitle2, fullprice,
          fulltext, hfirst1, hfirst2, hfirst3, hlast1, hlast2, hlast3, holdayfirstrow,
          binding_iconSt1, binding_iconSt2, last1, last2, last3, lastsun1, lastsun2, lastsun3,
          lasttitle, lasttitle2, lasttitle3, priceinfo, pricetitle2, routecontent, routeinfo,
          routerow, satdaylastrow, satdaytitle, secondtitle, sfirst1, sfirst2, sfirst3,
          sundayfirstrow, sundaylastrow, tbFirst3, tbLast3, tbTicketPirce, textView13, thirdtitle,
          trantime, tv1, tv2);
    }
    // Turns the numeric id left over from the broken block into its full resource name, so the
    // message names the view, not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
