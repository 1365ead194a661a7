/*
 * Parses a "line,id" or bare "id" string and exposes the id through both the StationItem and Item
 * getters.
 */
package app.entity;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public class ItemDetails implements StationItem, tw.com.callanex.isf.Item {
    private String stationName;
    private String stationLine;
    private String stationId;

    public ItemDetails(String item) {

        // Splitting "X,12" gives line X and id 12, and a string with no comma, such as "12", gets
        // line B. Fields past the second are ignored, and "X," splits to a single field, giving
        // line B and id X.
        String[] value = item.split(",");
        if (value.length > 1) {
            stationLine = value[0];
            stationId = value[1];
        }else {
            stationLine = "B";
            stationId = value[0];
        }
    }

    public String getStationCode() {
        return stationId;
    }

    public String getStationLine() {
        return stationLine;
    }

    public String getStationName() {
        return stationName;
    }

    @Override
    public String getStationId() {
        return stationId;
    }

    @Override
    public String getName() {
        return stationName;
    }

    @Override
    public String getID() {
        return stationId;
    }

    @Override
    public String toString() {
        return "ItemDetails(stationName=" + getStationName() + ", stationLine=" + getStationLine() + ", stationID="
                + getStationCode() + ")";
    }
}
