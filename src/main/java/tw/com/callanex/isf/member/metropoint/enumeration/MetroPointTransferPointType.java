/*
 * Three transfer point kinds, identified only by name and ordinal, with no attached codes.
 */
package tw.com.callanex.isf.member.metropoint.enumeration;

public enum MetroPointTransferPointType {
    TreePoint, // 統一Point
    FamilyMartPoint, // 全家Point
    EasyWalletPoint // 悠遊點
}
