/*
 * Minimal view of a station: its id and a display name.
 */
package app.entity;

public interface StationItem {
    String getStationId();
    String getName();
}
