/*
 * Exposes one shared StationHelper through a static field. The helper maps line and station codes
 * to integer codes, converts dp to pixels, sets a title view, and builds destination display
 * names.
 */
package app.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import tw.com.callanex.is.android05.R;

public final class StationUtils {

  public static final StationHelper instance = new StationHelper(null);

  public static final class StationHelper {
    private StationHelper() {}

    public final int colorCodeOf(String st) {
      // A switch on a null string throws NullPointerException. Codes not listed, including
      // lowercase ones, return 0.
      switch (st) {
        case "B":
          return 11;
        case "G":
          return 12;
        case "O":
          return 8;
        case "R":
          return 7;
        case "Y":
          return 13;
        case "BL":
          return 9;
        case "BR":
          return 10;
        case "B11":
          return 6;
        case "G11":
        // These three codes deliberately fall through to the same result.
        case "G12":
        case "G13":
          return 3;
        case "R27":
          return 5;
        case "BL18":
          return 2;
        case "G01A":
          return 4;
        default:
          return 0;
      }
    }

    public final int dpToPx(Context context, int dp) {
      // The cast truncates the result. At density 1.5, 3 dp gives 4.5, which becomes 4 px.
      return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public final void setTitle(View v, String title, TextView textView) {
      ((TextView) v.findViewById(R.id.tv_title)).setText(title);
      if (textView != null) {
        // Only the optional textView is made visible; the title view's visibility is left
        // unchanged.
        textView.setVisibility(View.VISIBLE);
      }
    }

    // Destinations that occur at least twice get a route hint or indentation.
    public final String formatDestName(String DestName, int count, String[] Dests) {
      // Occurrences are counted with the original name before "站" is stripped, and added to the
      // count passed in.
      for (String dest : Dests) {
        if (Intrinsics.areEqual(DestName, dest)) {
          count++;
        }
      }
      if (!Intrinsics.areEqual(DestName, "台北車站")) {
        // Removes every "站" character from all names except "台北車站".
        DestName = StringsKt.replace(DestName, "站", "", false);
      }
      // This initial value survives only for the case that just breaks, so that name gets two
      // leading spaces.
      String displayName = "  亞東醫院";
      // Take DestName "淡水站", count 0, and Dests containing "淡水站" twice. The count becomes 2,
      // stripping gives "淡水", and the result is "淡水(經北投)". With a count below 2, the stripped name
      // is returned.
      if (count >= 2) {
        switch (DestName) {
          case "亞東醫院":
            break;
          case "頂埔":
            displayName = "頂埔(經亞東醫院)";
            break;
          case "北投":
            displayName = "  北投";
            break;
          case "大安":
            displayName = "  大安";
            break;
          case "台電大樓":
            displayName = "  台電大樓";
            break;
          case "象山":
            displayName = "象山(經大安)";
            break;
          case "淡水":
            displayName = "淡水(經北投)";
            break;
          case "新店":
            displayName = "新店(經台電大樓)";
            break;
          default:
            displayName = DestName;
        }
      } else {
        displayName = DestName;
      }
      return displayName;
    }

    // Used by the outer class to create its single instance.
    public StationHelper(DefaultConstructorMarker marker) {
      this();
    }
  }
}
