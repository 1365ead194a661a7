/*
 * Builds the SOAP envelope for a card registration call that Simple XML serializes. The envelope
 * declares the xsi, xsd and soap prefixes and wraps a soap:Body, which in turn wraps a
 * regCardByNFC element in the tempuri namespace. That element holds the call's string parameters.
 * Because every element is marked required false, null fields are left out instead of causing a
 * failure.
 */
package tw.com.callanex.isf.member.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Root(name = "soap:Envelope", strict = false)
@NamespaceList({
        @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance"),
        @Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema"),
        @Namespace(prefix = "soap", reference = "http://schemas.xmlsoap.org/soap/envelope/")})
public class RegCardByNFCReq {

    // The name includes the soap prefix literally, so the element is written as soap:Body and
    // relies on the prefix declared on the envelope.
    @Element(name = "soap:Body", required = false)
    private RequestBody11 requestBody11;

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    @Root(name = "soap:Body", strict = false)
    public static class RequestBody11 {
        @Element(name = "regCardByNFC", required = false)
        private RegCardByNFC regCardByNFC;

        @Data
        @NoArgsConstructor
        @AllArgsConstructor
        @Namespace(reference = "http://tempuri.org/")
        @Root(name = "regCardByNFC", strict = false)
        public static class RegCardByNFC {
            @Element(name = "password", required = false)
            private String password;

            @Element(name = "userClientIP", required = false)
            private String userClientIP;

            @Element(name = "usercardType", required = false)
            private String usercardType;

            @Element(name = "usercardPhysicalId", required = false)
            private String usercardPhysicalId;

            @Element(name = "usercardName", required = false)
            private String usercardName;

            /**
             * Every element name is given explicitly, so renaming a field such as this mixed-case
             * UUID does not change the XML it produces.
             */
            @Element(name = "UUID", required = false)
            private String UUID;

            @Element(name = "platform", required = false)
            private String platform;
        }
    }

}
