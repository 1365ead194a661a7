/*
 * Returns the first transaction in the list whose ID equals the given ID, ignoring case. It
 * returns null when nothing matches or the list is empty, and logs a match at debug level.
 */
package app.util;

import android.util.Log;


import java.util.List;

import tw.com.callanex.isf.member.metropoint.entity.MetroPointQueryMemberTransactionRes;

public final class MemberTransactionFinder {
  private static final String tag = "c";

  public static MetroPointQueryMemberTransactionRes.MemberTransaction findTransaction(String transactionID,
                                                                                      List<MetroPointQueryMemberTransactionRes.MemberTransaction> memberTransactionList) {
    MetroPointQueryMemberTransactionRes.MemberTransaction memberTransaction = memberTransactionList
        .stream().filter(memberTransactionObj -> matchesTransactionId(transactionID, memberTransactionObj))
        .findFirst().orElse(null);
    if (memberTransaction != null) {
      Log.d(tag, "filterTransactionID memberTransaction: " + memberTransaction.toString());
    }
    return memberTransaction;
  }

  private static boolean matchesTransactionId(String transactionID, MetroPointQueryMemberTransactionRes.MemberTransaction memberTransaction) {
    // equalsIgnoreCase is called on the entry's ID, so "ab12" matches "AB12" and a null
    // transactionID never matches. A null entry ID throws NullPointerException instead.
    return memberTransaction.getTransactionID().equalsIgnoreCase(transactionID);
  }
}
