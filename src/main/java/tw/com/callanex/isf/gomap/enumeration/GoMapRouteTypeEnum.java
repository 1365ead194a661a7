/*
 * Marks which rail system a GoMap route is planned over.
 */
package tw.com.callanex.isf.gomap.enumeration;

/**
 * GoMap 內部規劃路線的類型
 */
public enum GoMapRouteTypeEnum {
    TAIPEI_METRO, //單獨臺北捷運軌道系統 號誌
    KINTETSU //包含近鐵 號誌
}
