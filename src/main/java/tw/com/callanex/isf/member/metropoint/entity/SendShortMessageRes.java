/*
 * Holds a short-message send reply: response code and text, the target phone number, message type,
 * message ID, message body and member ID.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SendShortMessageRes {
    private String ResponseCode;
    private String ResponseMessage;
    private String PhoneNumber;
    private String MessageType;
    private String ShortMessageID;
    private String Message;
    private String MemberID;
}
