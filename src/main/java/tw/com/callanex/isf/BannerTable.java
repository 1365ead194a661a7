/*
 * Gson-mapped response holding a status flag, a list of Model_Json.TrtcBN entries and a message;
 * Lombok @Data generates the accessors.
 */
package tw.com.callanex.isf;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;
import tw.com.callanex.isf.Entity.Model_Json;

@Data
public class BannerTable {
    @SerializedName("status")
    private Boolean status;
    @SerializedName("data")
    private List<Model_Json.TrtcBN> data;
    @SerializedName("msg")
    private String msg;
}
