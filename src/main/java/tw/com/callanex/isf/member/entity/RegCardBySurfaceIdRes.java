/*
 * Maps the SOAP reply of regCardBySurfaceId: Envelope, Body, regCardBySurfaceIdResponse,
 * regCardBySurfaceIdResult, root and RESULT, each the single object field of the level above.
 * RESULT's five attributes carry the outcome, STATUS and DESC, along with CARDSID, CARDTYPENAME
 * and CARDNAME. Every level spells out Lombok's Getter, Setter, EqualsAndHashCode, ToString and
 * both constructors in place of Data. Non-strict roots let undeclared content pass without failing
 * the parse.
 */
package tw.com.callanex.isf.member.entity;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
@EqualsAndHashCode
@org.simpleframework.xml.Root(name = "soap:Envelope", strict = false)
@NamespaceList({
  // The envelope declares the xsi, xsd and soap prefixes that its soap:Envelope name relies on.
  @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi"),
  @Namespace(reference = "http://www.w3.org/2001/XMLSchema", prefix = "xsd"),
  @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soap")
})
@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class RegCardBySurfaceIdRes {

  // Matched by its local name Body, without the soap prefix; if the element is absent this stays
  // null, so every deeper getter call needs a null check first.
  @Element(name = "Body", required = false)
  private ResponseBody11 responseBody11;

  @org.simpleframework.xml.Root(name = "Body", strict = false)
  @Getter
  @Setter
  @EqualsAndHashCode
  @ToString
  @AllArgsConstructor
  @NoArgsConstructor
  public static class ResponseBody11 {
    @Element(name = "regCardBySurfaceIdResponse", required = false)
    private RegCardBySurfaceIdResponse regCardBySurfaceIdResponse;

    /**
     * Sets the tempuri default namespace on regCardBySurfaceIdResponse.
     */
    @Namespace(reference = "http://tempuri.org/")
    @org.simpleframework.xml.Root(name = "regCardBySurfaceIdResponse", strict = false)
    @Getter
    @Setter
    @EqualsAndHashCode
    @ToString
    @AllArgsConstructor
    @NoArgsConstructor
    public static class RegCardBySurfaceIdResponse {

      @Element(name = "regCardBySurfaceIdResult", required = false)
      private RegCardBySurfaceIdResult regCardBySurfaceIdResult;

      @org.simpleframework.xml.Root(name = "regCardBySurfaceIdResult", strict = false)
      @Getter
      @Setter
      @EqualsAndHashCode
      @ToString
      @AllArgsConstructor
      @NoArgsConstructor
      public static class RegCardBySurfaceIdResult {
        @Element(name = "root", required = false)
        private Root root;
        /**
         * Because this nested class is named Root, every Simple XML Root annotation in the file is
         * written with its package. The empty namespace reference resets root's default namespace
         * to none, clearing the tempuri one declared higher up.
         */
        @org.simpleframework.xml.Root(name = "root", strict = false)
        @Namespace(reference = "")
        @Getter
        @Setter
        @EqualsAndHashCode
        @ToString
        @AllArgsConstructor
        @NoArgsConstructor
        public static class Root {
          @Element(name = "RESULT", required = false)
          private RESULT result;

          @org.simpleframework.xml.Root(name = "RESULT", strict = false)
          @Getter
          @Setter
          @EqualsAndHashCode
          @ToString
          @AllArgsConstructor
          @NoArgsConstructor
          public static class RESULT {
            /**
             * All five values are optional attributes of RESULT, so a missing one leaves its field
             * null rather than failing the parse.
             */
            @Attribute(name = "STATUS", required = false)
            private String STATUS;

            @Attribute(name = "DESC", required = false)
            private String DESC;

            @Attribute(name = "CARDSID", required = false)
            private String CARDSID;

            @Attribute(name = "CARDTYPENAME", required = false)
            private String CARDTYPENAME;

            @Attribute(name = "CARDNAME", required = false)
            private String CARDNAME;
          }
        }
      }
    }
  }
}
