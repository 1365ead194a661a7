/*
 * Pairs each gender constant with its Chinese display label and finds the constant from a label.
 */
package tw.com.callanex.isf.member.enumeration;

public enum AddMemberGenderEnum {
    MALE("男"),
    FEMALE("女"),
    OTHER("不提供"),
    ;

    private String gender;
    // 私有建構子
    private AddMemberGenderEnum(String gender){
        this.gender=gender;
    }

    public static AddMemberGenderEnum getEnum(String gender){
        // Null or empty input, or a label that matches no constant, gives null; matching ignores
        // case, though these labels have no letter case.
        if(gender==null || gender.length()<1)
            return null;
        for(AddMemberGenderEnum record:AddMemberGenderEnum.values()){
            if(record.getGender().equalsIgnoreCase(gender)){
                return record;
            }
        }
        return null;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
