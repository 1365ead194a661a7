/*
 * Models the SOAP request envelope that asks for a password reset, for serialization with Simple
 * XML. The object nests Envelope, then Body, then the RequestResetPassword operation element,
 * which carries only the phone number. Lombok generates the accessors and the constructors used to
 * build this chain.
 */
package tw.com.callanex.isf.member.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NoArgsConstructor
@AllArgsConstructor
@Data
@Root(strict = false, name = "soap:Envelope")
@NamespaceList({
        @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance"),
        @Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema"),
        @Namespace(prefix = "soap", reference = "http://schemas.xmlsoap.org/soap/envelope/")
})
public class RequestResetPasswordReq {

    // The soap prefix is written literally into the element name, so the output element matches
    // the soap namespace declared on the envelope.
    @Element(name = "soap:Body", required = false)
    private RequestBody11 requestBody11;

    @NoArgsConstructor
    @AllArgsConstructor
    @Data
    @Root(strict = false, name = "soap:Body")
    public static class RequestBody11 {
        @Element(name = "RequestResetPassword", required = false)
        private RequestResetPassword requestResetPassword;

        @NoArgsConstructor
        @AllArgsConstructor
        @Data
        @Root(strict = false, name = "RequestResetPassword")
        @Namespace(reference = "http://tempuri.org/")
        public static class RequestResetPassword {
            @Element(name = "phoneNumber", required = false)
            private String phoneNumber;
        }
    }
}
