/*
 * Three-valued member classification that carries nothing beyond each constant's name and ordinal.
 */
package tw.com.callanex.isf.member.metropoint.enumeration;

public enum MemberLevelForMetroPointTest {
    notMember,
    member,
    memberHasMetroPointTest
}
