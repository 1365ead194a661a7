/*
 * Gson reads the "status", "data" and "msg" JSON keys into these fields, which are exposed through
 * Lombok getters. Equals and hashCode compare all three fields, and any key missing from the JSON
 * leaves its field null.
 */
package app.entity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;

import tw.com.callanex.isf.Entity.Model_Json;

@Getter
@EqualsAndHashCode
public class BannerTable {

    @SerializedName("status")
    private Boolean status;

    @SerializedName("data")
    private List<Model_Json.TrtcBN> data;

    @SerializedName("msg")
    private String message;

    @Override
    public String toString() {
        return "BannerTable(status=" + getStatus() + ", data=" + getData() + ", msg=" + getMessage() + ")";
    }
}
