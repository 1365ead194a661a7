/*
 * Each SMS kind carries a fixed integer code, one above its ordinal, which is set only in the
 * constructor and read through getType.
 */
package tw.com.callanex.isf.member.metropoint.enumeration;

public enum MetroPointSmsType {
    PIN_CODE(1),    // Redeem Pin
    TREE_POINT(2),  // 統一Point
    FAMILYMART(3);  // 全家Point

    private int type;

    MetroPointSmsType(int type) {

        this.type = type;
    }

    public int getType() {
        return this.type;
    }
}
