/*
 * Gson data model for a weather reply: a status flag, a message and a list of per-station entries,
 * with JSON keys mapped to fields by SerializedName. Lombok's Data generates accessors, equals,
 * hashCode and toString for both classes.
 */
package tw.com.callanex.isf.weather;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class WeatherTable {

    @Data
    public static class DataDTO {
        @SerializedName("outputTemp")
        private String temp;
        @SerializedName("sid")
        private String stationSid;
        @SerializedName("weathercode")
        private String weathercode;
        @SerializedName("weather")
        private String weather;
        @SerializedName("writedatetime")
        private String writedatetime;
        @SerializedName("pop6h")
        private String pop6h;
        @SerializedName("img")
        private String weatherImg;

        /**
         * A plain void method, not a constructor. It fills every entry field except stationSid,
         * which keeps whatever was deserialized or stays null.
         */
        public void WeatherDataList(String temp, String weathercode, String weather, String writedatetime, String pop6h, String weatherImg){

            this.temp = temp;
            this.weathercode = weathercode;
            this.weather = weather;
            this.writedatetime = writedatetime;
            this.pop6h = pop6h;
            this.weatherImg = weatherImg;

        }

        public String getpop6h() {
            return pop6h;
        }

        public void setpop6h(String pop6h) {
            this.pop6h = pop6h;
        }
    }

    @SerializedName("status")
    private Boolean status;
    @SerializedName("data")
    private List<DataDTO> data;
    @SerializedName("msg")
    private String msg;

    /**
     * Sid carries no SerializedName, so Gson fills it only from a JSON key spelled exactly "Sid";
     * otherwise it is set by the WeatherTable method below.
     */
    private Integer Sid;

    /**
     * A void method named after the class, so it is not a constructor. It sets Sid and data and
     * leaves status and msg as they were.
     */
    public void WeatherTable (Integer Sid, List<DataDTO> data){
        this.Sid = Sid;
        this.data = data;

    }
}
