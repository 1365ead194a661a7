/*
 * Holds one banner page's drawable resource id. Lombok generates getImgResourceId and
 * setImgResourceId.
 */
package tw.com.callanex.isf.multilingual.entity;

import lombok.Data;

@Data
public class HomeBannerItem {

    private int ImgResourceId;

    public HomeBannerItem(int imgResourceId) {
        ImgResourceId = imgResourceId;
    }

    public HomeBannerItem() {
    }
}
