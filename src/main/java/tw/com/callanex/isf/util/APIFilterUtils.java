/*
 * Picks member point records out of lists. Transactions are selected by type (using or gaining
 * points, each with its Back counterpart), owned points by an expiry test in TimeUtils, and single
 * transactions by ID or relative ID. Type and ID matches ignore case. The list filters return a
 * new list in input order, or an empty list for null input. The ID lookups return the first match
 * or null.
 */
package tw.com.callanex.isf.util;

import static tw.com.callanex.isf.member.metropoint.enumeration.MetroPointTransactionType.GainPoint;
import static tw.com.callanex.isf.member.metropoint.enumeration.MetroPointTransactionType.GainPointBack;
import static tw.com.callanex.isf.member.metropoint.enumeration.MetroPointTransactionType.UsePoint;
import static tw.com.callanex.isf.member.metropoint.enumeration.MetroPointTransactionType.UsePointBack;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import tw.com.callanex.isf.member.metropoint.entity.MemberOwnPointListRes.MemberOwnPoint;
import tw.com.callanex.isf.member.metropoint.entity.MetroPointQueryMemberTransactionRes.MemberTransaction;
import tw.com.callanex.isf.member.metropoint.utils.TimeUtils;

public final class APIFilterUtils {
    private static final String TAG = APIFilterUtils.class.getSimpleName();

    /**
     * Compares the transaction type string with the enum constant names UsePoint and UsePointBack,
     * ignoring case. A null type throws NullPointerException.
     */
    public static boolean isUsePoint(MemberTransaction memberTransaction) {
        return (memberTransaction.getTransactionType().equalsIgnoreCase(UsePoint.name())
                || memberTransaction.getTransactionType().equalsIgnoreCase(UsePointBack.name())
        );
    }
    /**
     * The comparison is called on the record's own ID, so a null ID in the record throws, while a
     * null argument just returns false.
     */
    public static boolean matchesTransactionID(String transactionID, MemberTransaction memberTransaction) {
        return memberTransaction.getTransactionID().equalsIgnoreCase(transactionID);
    }
    public static boolean matchesRelativeTransactionID(String relativeTransactionID, MemberTransaction memberTransaction) {
        return memberTransaction.getRelativeTransactionID().equalsIgnoreCase(relativeTransactionID);
    }
    public static boolean isGainPoint(MemberTransaction memberTransaction) {
        return (memberTransaction.getTransactionType().equalsIgnoreCase(GainPoint.name())
                || memberTransaction.getTransactionType().equalsIgnoreCase(GainPointBack.name())
        );
    }
    /**
     * Passes the expire time straight to TimeUtils.isWithinSixMonths, which alone decides whether
     * the point is kept.
     */
    public static boolean isPointWithinSixMonths(MemberOwnPoint memberOwnPoint) {
        return TimeUtils.isWithinSixMonths(memberOwnPoint.getExpireTime());
    }
    /**
     * Null input yields a new empty list rather than null. Otherwise the result is a new list
     * holding only UsePoint and UsePointBack records, in their original order.
     */
    public static List<MemberTransaction> filterUsePointAndUsePointBack(List<MemberTransaction> memberTransactions) throws Exception {
        if(memberTransactions == null) return new ArrayList<>();

        List<MemberTransaction> filteredTransactions = memberTransactions.stream()
                .filter(APIFilterUtils::isUsePoint)
                .collect(Collectors.toList());

        for (MemberTransaction memberTransaction : filteredTransactions) {
        }
        return filteredTransactions;
    }
    /**
     * Works like the use-point filter but keeps GainPoint and GainPointBack records.
     */
    public static List<MemberTransaction> filterGainPointAndGainPointBack(List<MemberTransaction> memberTransactions) throws Exception {
        if(memberTransactions == null) return new ArrayList<>();

        List<MemberTransaction> filteredTransactions = memberTransactions.stream()
                .filter(APIFilterUtils::isGainPoint)
                .collect(Collectors.toList());

        for (MemberTransaction memberTransaction : filteredTransactions) {
        }
        return filteredTransactions;
    }
    /**
     * The list holds MemberOwnPoint records; each is kept when TimeUtils accepts its expire time.
     */
    public static List<MemberOwnPoint> filterIsWithinSixMonths(List<MemberOwnPoint> memberTransactions) throws Exception {
        if(memberTransactions == null) return new ArrayList<>();

        List<MemberOwnPoint> filteredTransactions = memberTransactions.stream()
                .filter(APIFilterUtils::isPointWithinSixMonths)
                .collect(Collectors.toList());

        for (MemberOwnPoint memberOwnPoint : filteredTransactions) {
        }
        return filteredTransactions;
    }
    /**
     * The list must not be null. Returns the first record in list order whose ID equals
     * transactionID ignoring case, so later duplicates are never returned, and returns null when
     * none match.
     */
    public static MemberTransaction filterTransactionID(String transactionID, List<MemberTransaction> memberTransactions) {
        MemberTransaction memberTransactionRes = memberTransactions.stream()
                .filter(memberTransaction -> matchesTransactionID(transactionID, memberTransaction))
                .findFirst()
                .orElseGet(() -> null);

        // Logs only on a hit; a miss returns null without logging.
        if(memberTransactionRes != null) {
            Log.d(TAG, "filterTransactionID memberTransaction: " + memberTransactionRes.toString());
        }
        return memberTransactionRes;
    }

    /**
     * Performs the same lookup on the relative transaction ID, with the same first-match and null
     * rules.
     */
    public static MemberTransaction filterRelativeTransactionID(String relativeTransactionID, List<MemberTransaction> memberTransactions) {
        MemberTransaction memberTransactionRes = memberTransactions.stream()
                .filter(memberTransaction -> matchesRelativeTransactionID(relativeTransactionID, memberTransaction))
                .findFirst()
                .orElseGet(() -> null);

        if(memberTransactionRes != null) {
            Log.d(TAG, "filterRelativeTransactionID memberTransaction: " + memberTransactionRes.toString());
        }
        return memberTransactionRes;
    }


}
