/*
 * Maps a SOAP response envelope onto nested Lombok value classes so the Simple XML framework can
 * read it. Reading descends Envelope, Body, regCardByNFCResponse, regCardByNFCResult and root down
 * to a single RESULT element whose attributes carry the outcome. Each level holds just one child,
 * so a caller reaches the data through a chain of getters. Any of those getters may return null,
 * because every element and attribute is optional and unknown content is ignored.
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

/**
 * RegCardByNFCResponse
 *
 */
@EqualsAndHashCode
@org.simpleframework.xml.Root(name = "soap:Envelope", strict = false)
@NamespaceList({
  @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi"),
  @Namespace(reference = "http://www.w3.org/2001/XMLSchema", prefix = "xsd"),
  @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soap")
})
@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class RegCardByNFCRes {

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
    @Element(name = "regCardByNFCResponse", required = false)
    private RegCardByNFCResponse regCardByNFCResponse;

    @Namespace(reference = "http://tempuri.org/")
    @org.simpleframework.xml.Root(name = "regCardByNFCResponse", strict = false)
    @Getter
    @Setter
    @EqualsAndHashCode
    @ToString
    @AllArgsConstructor
    @NoArgsConstructor
    public static class RegCardByNFCResponse {

      @Element(name = "regCardByNFCResult", required = false)
      private RegCardByNFCResult regCardByNFCResult;

      @org.simpleframework.xml.Root(name = "regCardBySurfaceIdResult", strict = false)
      @Getter
      @Setter
      @EqualsAndHashCode
      @ToString
      @AllArgsConstructor
      @NoArgsConstructor
      public static class RegCardByNFCResult {
        @Element(name = "root", required = false)
        private Root root;

        /**
         * The empty namespace reference declares no namespace for root and RESULT, setting them
         * apart from the tempuri.org default declared on regCardByNFCResponse.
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
             * All five values are attributes of RESULT rather than child elements; a missing
             * attribute leaves its String null, so STATUS must be null-checked before it is
             * compared.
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
