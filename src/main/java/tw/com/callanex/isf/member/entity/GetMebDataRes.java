/*
 * Describes a member-data response: a status flag, a message text, a basic profile and a fuller
 * record, with each record in its own nested type. Lombok's @Data generates accessors, equals and
 * hashCode. @AllArgsConstructor takes its arguments in field declaration order, so reordering
 * fields changes every all-args constructor call.
 */
package tw.com.callanex.isf.member.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 取得會員資料提供 response res
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetMebDataRes {

    /**
     * 回傳狀態
     */
    private boolean status;
    /**
     * 回傳基礎資料
     */
    private GetMebDataResData data;

    /**
     * 回傳訊息文字
     */
    private String msg;

    /**
     * 回傳 data full 資料
     */
    private GetMebDataResFullData FullData;


    /**
     * 回傳基礎資料
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class GetMebDataResData {

        private String PHONENUMBER;

        private String Name;

        private String BIRTHDAY;

        private String SEX;

        private boolean IsReset;

        private String Email;

        private boolean IsEmailValid;

        private String MyInviteCode;

        private String ReferrerCode;

        /**
         * Kept as a plain String, so this type imposes no time format.
         */
        private String SMSVerifyTime;

        private String MyInviteCodeMessage;
    }


    /**
     * 回傳 data full 資料
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class GetMebDataResFullData {

        /**
         * Unlike the basic profile, this record also carries the UUID and password next to the
         * name, birthday and sex.
         */
        private String UUID;

        private String PassWord;

        private String Name;

        private String BIRTHDAY;

        private String SEX;
    }


    /**
     * 回傳 email 資料
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class GetMebDataResEmailData {

        private String UUID;

        private String PassWord;

        private String Email;
    }

}
