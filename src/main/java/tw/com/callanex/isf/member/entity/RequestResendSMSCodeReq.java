/*
 * Maps a SOAP request to resend an SMS code. It uses the same envelope, body and prefix
 * declarations as the password-change request, and its operation element carries a phone number
 * and a password. All elements are optional, so a null field is omitted when the XML is written.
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
public class RequestResendSMSCodeReq {
    @Element(name = "soap:Body", required = false)
    private RequestBody11 requestBody11;

    @AllArgsConstructor
    @NoArgsConstructor
    @Data
    @Root(name = "soap:Body", strict = false)
    public static class RequestBody11 {
        @Element(name = "RequestResendSMSCode", required = false)
        private RequestResendSMSCode requestResendSMSCode;

        /**
         * The operation element and its two children fall in the service's default namespace, not
         * the soap one.
         */
        @AllArgsConstructor
        @NoArgsConstructor
        @Data
        @Namespace(reference = "http://tempuri.org/")
        @Root(name = "RequestResendSMSCode", strict = false)
        public static class RequestResendSMSCode {
            /**
             * The phone number is a plain string with no format check in this mapping.
             */
            @Element(name = "phonenumber", required = false)
            private String phonenumber;
            @Element(name = "password", required = false)
            private String password;
        }
    }
}
