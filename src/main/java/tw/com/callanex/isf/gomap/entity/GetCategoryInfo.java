/*
 * Holds one map category record: its ID, name, root category, Sort value, up and down times, and
 * PNG and SVG image fields; Lombok supplies accessors and both constructors.
 */
package tw.com.callanex.isf.gomap.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetCategoryInfo {
    private String CategoryID;
    private String CategoryName;
    private String RootCategoryID;
    private String RootCategoryName;
    private Float Sort;
    private String UpTime;
    private String DownTime;
    private String PNGDefalut;
    private String PNGBlue;
    private String PNGSelected;
    private String SVGDefault;
    private String SVGBlue;
    private String SVGBtnDefault;
    private String SVGBtnSelected;
}
