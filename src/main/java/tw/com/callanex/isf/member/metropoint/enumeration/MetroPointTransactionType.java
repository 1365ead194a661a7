/*
 * Transaction kinds, plus a text lookup that returns null on a miss instead of throwing like
 * valueOf.
 */
package tw.com.callanex.isf.member.metropoint.enumeration;

public enum MetroPointTransactionType {
    UsePoint, // 使用點數
    UsePointBack, // 使用點數退回
    GainPoint, // 點數獲得
    GainPointBack; // 點數獲得退回

    /**
     * Matches names exactly and case-sensitively, so null or "usePoint" yields null and callers
     * must check the result.
     */
    public static MetroPointTransactionType fromString(String value) {
        if (value == null) return null;
        for (MetroPointTransactionType type : MetroPointTransactionType.values()) {
            if (type.name().equals(value)) {
                return type;
            }
        }
        return null;
    }
}
