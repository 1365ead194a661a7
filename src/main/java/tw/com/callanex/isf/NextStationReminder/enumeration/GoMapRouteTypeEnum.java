/*
 * Route networks: Taipei Metro lines or Kintetsu lines.
 */
package tw.com.callanex.isf.NextStationReminder.enumeration;

public enum GoMapRouteTypeEnum {
    //北捷路線
    TAIPEI_METRO,
    //近鐵路線
    KINTETSU
}
