package tw.com.callanex.isf;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import n0.c_2;

@Getter
@EqualsAndHashCode
@ToString
public class SADBannerTable {
    @c_2("status")
    private Boolean status;
    @c_2("data")
    private DataDTO data;
    @c_2("msg")
    private String msg;
    @Data
    public static class DataDTO{
        @c_2("SAD_ID")
        private Integer id;
        @c_2("SAD_Title")
        private String title;
        @c_2("SAD_Type")
        private Integer type;
        @c_2("SAD_Pic")
        private String imgLink;
        @c_2("SAD_Url")
        private String urlLink;
    }
}
