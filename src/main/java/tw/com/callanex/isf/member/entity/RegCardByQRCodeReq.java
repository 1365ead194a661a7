/*
 * Builds the SOAP envelope for a card registration call, written out by the Simple XML framework.
 * The envelope declares the xsi, xsd and soap prefixes, and its body wraps one regCard element
 * carrying five text fields. A caller fills a RegCard, wraps it in a RequestBody11 and places that
 * in the envelope, through the Lombok constructors or setters.
 */
package tw.com.callanex.isf.member.entity;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * RegCardByQRCodeRequest
 *
 */
@Root(name = "soap:Envelope", strict = false)
@NamespaceList({
  @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi"),
  @Namespace(reference = "http://www.w3.org/2001/XMLSchema", prefix = "xsd"),
  @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soap")
})
@Getter
@Setter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class RegCardByQRCodeReq {
  // The name carries the soap prefix literally, so the written element reads soap:Body under the
  // prefix declared above.
  @Element(name = "soap:Body", required = false)
  private RequestBody11 requestBody11;

  @Root(name = "soap:Body", strict = false)
  @Getter
  @Setter
  @EqualsAndHashCode
  @ToString
  @AllArgsConstructor
  @NoArgsConstructor
  public static class RequestBody11 {

    @Element(name = "regCard", required = false)
    private RegCard regCard;

    @Namespace(reference = "http://tempuri.org/")
    @Root(name = "regCard", strict = false)
    @Getter
    @Setter
    @EqualsAndHashCode
    @ToString
    @AllArgsConstructor
    @NoArgsConstructor
    public static class RegCard {
      /**
       * Every field is optional, so a null one is left out of the written request.
       */
      @Element(name = "password", required = false)
      private String password;

      @Element(name = "userClientIP", required = false)
      private String userClientIP;

      @Element(name = "usercardName", required = false)
      private String usercardName;

      @Element(name = "UUID", required = false)
      private String UUID;

      @Element(name = "encryptCardNumber", required = false)
      private String encryptCardNumber;
    }
  }
}
