package tw.com.callanex.isf.lbs;

import lombok.Data;
import tw.com.callanex.isf.ticket.Station;

@Data
public class StationNotificationDAO {
    public int ID;
    public boolean isEnable;
    public boolean isShowTransfer=true;
    public boolean hasTransfer=true;
    public Station destStation = null;
    public boolean isShowReplan=false;
    public long StartTime=0L;
    public String desc="";
    public boolean isSchedule;

    public StationNotificationDAO(int ID, boolean isSchedule, boolean isEnable) {
        this.ID = ID;
        this.isSchedule = isSchedule;
        this.isEnable = isEnable;
    }

}
