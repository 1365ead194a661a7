/*
 * Reply of the discount tab's business-ad service, read with Gson: a status flag, a message, and the
 * data the tab shows: business banners, coupons, the GoTrip banner, metro shops and the fun-trip
 * items. Accessor names such as getiD and gettYPE follow the JSON keys the callers use.
 */
package tw.com.callanex.isf.GoDiscount.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class GetBusinessADDataBean {
    private boolean status;
    private DataBean data;
    private String msg;

    @Data
    public static class DataBean {
        @SerializedName("BIZBNs")
        private List<BIZBNsBean> bIZBNs;
        @SerializedName("Coupons")
        private List<CouponsBean> coupons;
        @SerializedName("TravelBN")
        private TravelBNBean travelBN;
        @SerializedName("MetrShops")
        private List<MetrShopsBean> metrShops;
        @SerializedName("TravelFunItems")
        private List<TravelFunItemsBean> travelFunItems;

        public List<BIZBNsBean> getbIZBNs() {
            return bIZBNs;
        }

        /** A banner: its id, title, TYPE (1 outer link, 2 inner page ...), text, images, link and order. */
        @Data
        public static class BIZBNsBean {
            @SerializedName("ID")
            private int iD;
            @SerializedName("Title")
            private String title;
            @SerializedName("TYPE")
            private String tYPE;
            @SerializedName("cDESC")
            private String cDESC;
            private String imgLink1;
            private String imgLink2;
            @SerializedName("TYPE_Task")
            private String tYPE_Task;
            @SerializedName("Sort")
            private int sort;

            public int getiD() {
                return iD;
            }

            public void setiD(int iD) {
                this.iD = iD;
            }

            public String gettYPE() {
                return tYPE;
            }

            public void settYPE(String tYPE) {
                this.tYPE = tYPE;
            }

            public String getcDESC() {
                return cDESC;
            }

            public void setcDESC(String cDESC) {
                this.cDESC = cDESC;
            }

            public String gettYPE_Task() {
                return tYPE_Task;
            }

            public void settYPE_Task(String tYPE_Task) {
                this.tYPE_Task = tYPE_Task;
            }
        }

        /** The GoTrip banner has a business banner's fields. */
        public static class TravelBNBean extends BIZBNsBean {
        }

        @Data
        public static class CouponsBean {
            @SerializedName("CouponID")
            private String couponID;
            @SerializedName("CouponName")
            private String couponName;
            @SerializedName("CouponDes")
            private String couponDes;
            @SerializedName("CouponPicURL")
            private String couponPicURL;
            @SerializedName("EndTime")
            private String endTime;
        }

        @Data
        public static class MetrShopsBean {
            @SerializedName("Title")
            private String title;
            @SerializedName("SubTitle")
            private String subTitle;
            @SerializedName("ImgLink")
            private String imgLink;
            @SerializedName("Link")
            private String link;
        }

        /** A fun-trip item; SourceType 1, 2 or 3 tells which page (detail or guest) opens. */
        @Data
        public static class TravelFunItemsBean {
            private String title;
            private String imgurl;
            private String detailurl;
            private String guesturl;
            private int sourceType;
        }
    }
}
