/*
 * Maps a SOAP password-change request onto XML for the Simple XML serializer, nesting envelope,
 * body and operation element. The envelope root declares the xsi, xsd and soap prefixes that the
 * inner names rely on. Every element is optional, so a field left null is simply left out of the
 * written XML.
 */
package tw.com.callanex.isf.member.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@AllArgsConstructor
@NoArgsConstructor
@Data
@NamespaceList({@Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance"),
        @Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema"),
        @Namespace(prefix = "soap", reference = "http://schemas.xmlsoap.org/soap/envelope/")})
@Root(name = "soap:Envelope", strict = false)
public class RequestChangePasswordReq {

    // The name carries the soap prefix as literal text, which resolves against the namespace list
    // declared on the envelope.
    @Element(name = "soap:Body", required = false)
    private RequestBody11 requestBody11;

    @AllArgsConstructor
    @NoArgsConstructor
    @Data
    @Root(name = "soap:Body", strict = false)
    public static class RequestBody11 {
        @Element(name = "RequestChangePassword", required = false)
        private RequestChangePassword requestChangePassword;

        /**
         * Places the operation element and its three string children in the service's default
         * namespace rather than the soap one.
         */
        @Namespace(reference = "http://tempuri.org/")
        @AllArgsConstructor
        @NoArgsConstructor
        @Data
        @Root(name = "RequestChangePassword", strict = false)
        public static class RequestChangePassword {
            @Element(name = "oldPassword", required = false)
            private String oldPassword;
            @Element(name = "newPassword", required = false)
            private String newPassword;
            @Element(name = "UUID", required = false)
            private String UUID;
        }
    }
}
