/*
 * Maps card profile constants to two-digit code strings and resolves a code back to its constant.
 */
package tw.com.callanex.isf.member.enumeration;

public enum CardProfileEnum {
    Regular("00"),//一般
    Senior_1("01"),//老人1
    Senior_2("02"),//老人2
    Disabled("03"),//身障
    Periodic("99"),//定期
    ;

    private String value;
    // 私有建構子
    private CardProfileEnum(String value){
        this.value=value;
    }

    public static CardProfileEnum getEnum(String value){
        if(value==null || value.length()<1)
            return null;
        for(CardProfileEnum record: CardProfileEnum.values()){
            if(record.getValue().equalsIgnoreCase(value)){
                return record;
            }
        }
        // A non-empty code that matches nothing, e.g. "05", falls back to Periodic, while null or
        // empty input returns null.
        return CardProfileEnum.Periodic;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
