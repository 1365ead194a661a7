/*
 * Describes the SOAP envelope that Simple XML writes to request verification of an SMS code for a
 * card service. A soap:Body wraps a requestVerifyBSCardServiceSMSCode element in the tempuri.org
 * namespace, carrying the client IP, the SMS code and cardSid. Callers build the chain with the
 * Lombok all-args constructors, from the innermost class outward.
 */
package tw.com.callanex.isf.member.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance"),
        @Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema"),
        @Namespace(prefix = "soap", reference = "http://schemas.xmlsoap.org/soap/envelope/")
})
@Root(name = "soap:Envelope", strict = false)
@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class RequestVerifyBSCardServiceSMSCodeReq {
    // Named with the soap prefix declared on the envelope, so it is written as soap:Body.
    @Element(name = "soap:Body", required = false)
    private RequestBody11 requestBody11;

    @Root(name = "soap:Body", strict = false)
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    @ToString
    public static class RequestBody11 {
        @Element(name = "requestVerifyBSCardServiceSMSCode", required = false)
        private RequestVerifyBSCardServiceSMSCode requestVerifyBSCardServiceSMSCode;

        @Namespace(reference = "http://tempuri.org/")
        @Root(name = "requestVerifyBSCardServiceSMSCode", strict = false)
        @Data
        @AllArgsConstructor
        @NoArgsConstructor
        @ToString
        public static class RequestVerifyBSCardServiceSMSCode {

            /**
             * All three values are plain strings, and none of them is required.
             */
            @Element(name = "userClientIP", required = false)
            private String userClientIP;

            @Element(name = "smsCode", required = false)
            private String smsCode;

            @Element(name = "cardSid", required = false)
            private String cardSid;
        }
    }
}
