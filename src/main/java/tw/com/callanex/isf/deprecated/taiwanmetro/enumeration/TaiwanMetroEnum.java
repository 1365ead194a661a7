/*
 * Names the five regions the metro home map can select; the map fragment receives their name()
 * values.
 */
package tw.com.callanex.isf.deprecated.taiwanmetro.enumeration;

@Deprecated
public enum TaiwanMetroEnum {
    Taipei,
    NewTaipei,
    Taoyuan,
    Taichung,
    Kaohsiung,
}
