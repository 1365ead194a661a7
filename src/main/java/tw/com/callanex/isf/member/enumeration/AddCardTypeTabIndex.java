/*
 * Gives each of three card types an integer id and finds the constant for a given id.
 */
package tw.com.callanex.isf.member.enumeration;

public enum AddCardTypeTabIndex {
    easycard(0),
    ipass(1),
    icash2_0(2),
    ;

    private int id;
    private AddCardTypeTabIndex(int id){
        this.id=id;
    }
    public static AddCardTypeTabIndex getEnum(Integer id){
        // Null, -1 and any id with no matching constant all give null; setId changes the shared
        // constant for the whole app.
        if (id==null || id==-1)
            return null;
        for(AddCardTypeTabIndex record:AddCardTypeTabIndex.values()){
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
