/*
 * Gson model of a JSON reply with a status flag, a message and one banner record, whose
 * SAD_-prefixed keys map onto id, title, type, image link and target link.
 */
package tw.com.callanex.isf;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import com.google.gson.annotations.SerializedName;

@Getter
@EqualsAndHashCode
@ToString
public class SADBannerTable {
    @SerializedName("status")
    private Boolean status;
    @SerializedName("data")
    private DataDTO data;
    @SerializedName("msg")
    private String msg;
    @Data
    public static class DataDTO{
        @SerializedName("SAD_ID")
        private Integer id;
        @SerializedName("SAD_Title")
        private String title;
        @SerializedName("SAD_Type")
        private Integer type;
        @SerializedName("SAD_Pic")
        private String imgLink;
        @SerializedName("SAD_Url")
        private String urlLink;
    }
}
