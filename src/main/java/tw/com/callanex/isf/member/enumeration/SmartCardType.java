/*
 * Assigns the three card types the ids 2, 9 and 11 and finds a constant by id.
 */
package tw.com.callanex.isf.member.enumeration;

public enum SmartCardType {
    easycard(2),
    ipass(9),
    icash2_0(11),
    ;

    private int id;
    private SmartCardType(int id){
        this.id=id;
    }
    public static SmartCardType getEnum(Integer id){
        // Null, -1 or any unmatched id returns null; these ids differ from the 0 to 2 used by
        // AddCardTypeTabIndex.
        if (id==null || id==-1)
            return null;
        for(SmartCardType record:SmartCardType.values()){
            if(record.getId()==id.intValue()){
                return record;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
