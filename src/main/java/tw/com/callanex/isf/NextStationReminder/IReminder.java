/*
 * Callback contract with one method that receives a task of type T.
 */
package tw.com.callanex.isf.NextStationReminder;

public interface IReminder<T> {
    /**
     * 同步/更新沿線地圖
     */
    void onUpdateMap(T task);

}
