/*
 * Describes one category: its ID and name, its root category, a sort key, an active window kept as
 * time strings, and icon references in PNG and SVG variants.
 */
package tw.com.callanex.isf.NextStationReminder.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The Lombok all-args constructor takes its parameters in field declaration order, so reordering
 * these fields changes that constructor's signature.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetCategoryInfo {
    // 分類/分群代碼
    private String CategoryID;
    // 分類/分群名稱
    private String CategoryName;
    // 根分類代碼
    private String RootCategoryID;
    // 根分類名稱
    private String RootCategoryName;
    // 排序
    private Float Sort;
    // 生效時間
    private String UpTime;
    // 停用時間
    private String DownTime;
    // PNG：預設狀態圖案
    private String PNGDefalut;
    // PNG：藍色圖案
    private String PNGBlue;
    // PNG：被選取圖案
    private String PNGSelected;
    // SVG：預設狀態圖案
    private String SVGDefault;
    // SVG：藍色圖案
    private String SVGBlue;
    // SVG：預設狀態圖案(按鈕)
    private String SVGBtnDefault;
    // SVG：被選取圖案(按鈕)
    private String SVGBtnSelected;
}
