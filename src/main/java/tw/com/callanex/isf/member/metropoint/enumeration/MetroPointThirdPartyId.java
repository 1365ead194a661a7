/*
 * Each third-party constant carries a fixed integer id, 1 to 5 in declaration order, which is
 * assigned in the constructor and read via getId.
 */
package tw.com.callanex.isf.member.metropoint.enumeration;

public enum MetroPointThirdPartyId {
    EDENERED(1), // 益點紅
    TTPUSH(2), // 大豆天地
    TREE_POINT(3), // 統一Point
    FAMILYMART(4), // 全家Point
    EASY_WALLET(5); // 悠遊卡

    private int id;

    MetroPointThirdPartyId(int id) {

        this.id = id;
    }

    public int getId() {
        return this.id;
    }
}
