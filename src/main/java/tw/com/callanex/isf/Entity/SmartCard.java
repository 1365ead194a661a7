/*
 * Describes one smart card by ID, type, name and card number. Each constructor fills a different
 * subset of fields and leaves the rest null, false or zero. The four-argument constructor derives
 * CardType from the type name and chooses which ID field takes the number.
 */
package tw.com.callanex.isf.Entity;

import lombok.Data;

@Data
public class SmartCard {
    public SmartCard(String sid, String cardTypeName, String cardName, String cardSurfaceID, int status, boolean hasMarking) {
        this.CardSid = sid;
        this.CardTypeName = cardTypeName;
        this.CardName = cardName;
        this.CardSurfaceID = cardSurfaceID;
        IsMark = hasMarking;
    }

    @Deprecated
    public SmartCard(String sid, String cardTypeName, String cardName, String cardSurfaceID, String physicalcardid, int status) {
        this.CardSid = sid;
        this.CardTypeName = cardTypeName;
        this.CardName = cardName;
        this.CardSurfaceID = cardSurfaceID;
        this.CardPhysicalId = physicalcardid;
        this.Csc_status = status;
    }
    public SmartCard(String sid, String cardTypeName, String cardName, String cardSurfaceID, int status) {
        this.CardSid = sid;
        this.CardTypeName = cardTypeName;
        this.CardName = cardName;
        this.CardSurfaceID = cardSurfaceID;
    }
    public SmartCard(String cardIDType, String cardTypeName, String cardName, String cardID) {
        String cardTypeName1 = cardTypeName.trim();
        this.CardTypeName = cardTypeName1;
        // Matching stops at the first keyword found, in the order listed, and a name with none of
        // them leaves CardType null. contains runs on the untrimmed name, which gives the same
        // result as the trimmed one.
        if(cardTypeName.contains("悠遊卡"))
            CardType ="2";
        else if(cardTypeName.contains("一卡通"))
            CardType ="9";
        else if(cardTypeName.contains("愛金卡"))
            CardType ="11";
        else if(cardTypeName.contains("有錢卡"))
            CardType ="12";


        this.CardName = cardName;
        // Only "surfaceid", in any letter case and with any surrounding spaces, selects the
        // surface ID. Any other value, including a blank one, stores the number as the physical
        // ID.
        if(cardIDType.toLowerCase().trim().equals("surfaceid"))
            this.CardSurfaceID = cardID;
        else
            this.CardPhysicalId =cardID;
    }
    public String CardSid;
    public String CardName;
    public String CardType;
    public String CardTypeName;
    public String CardSurfaceID;
    public String CardPhysicalId;
    public boolean IsMark;
    @Deprecated
    public int Csc_status;
}
