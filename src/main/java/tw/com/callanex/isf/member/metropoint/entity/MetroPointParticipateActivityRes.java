/*
 * Holds the outcome of taking part in an activity: response code and message, member, activity,
 * point category and point identifiers and names, points gained and the member's balance. Lombok's
 * @Data adds getters, setters, equals, hashCode and toString, and the object can be built empty or
 * filled at once.
 */
package tw.com.callanex.isf.member.metropoint.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class MetroPointParticipateActivityRes {

  private String ResponseCode;
  private String ResponseMessage;
  private String MemberID;
  private String ActivityID;
  private String ActivityName;
  private String PointCategoryID;
  private String PointCategoryName;
  private String PointID;
  private String PointName;
  /**
   * Boxed Float, so this stays null until set when the no-argument constructor is used, and
   * unboxing it then throws.
   */
  private Float GainPointAmount;
  private Float MemberBalance;

  /**
   * Arguments are positional in field order, so swapping two String arguments compiles silently.
   */
  public MetroPointParticipateActivityRes(String responseCode, String responseMessage,
      String memberID, String activityID, String activityName, String pointCategoryID,
      String pointCategoryName, String pointID, String pointName, Float gainPointAmount,
      Float memberBalance) {
    ResponseCode = responseCode;
    ResponseMessage = responseMessage;
    MemberID = memberID;
    ActivityID = activityID;
    ActivityName = activityName;
    PointCategoryID = pointCategoryID;
    PointCategoryName = pointCategoryName;
    PointID = pointID;
    PointName = pointName;
    GainPointAmount = gainPointAmount;
    MemberBalance = memberBalance;
  }
}
