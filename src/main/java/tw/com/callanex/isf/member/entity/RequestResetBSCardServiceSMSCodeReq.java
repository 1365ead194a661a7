/*
 * Models the SOAP request envelope for the requestResetBSCardServiceSMSCode operation, which
 * Simple XML writes as Envelope, then soap:Body, then the operation element in the tempuri
 * namespace holding three parameters. Callers fill the innermost class first, then wrap it in
 * RequestBody11 and the outer class through the all-args constructors, and finally serialize the
 * result.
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
@AllArgsConstructor
@NoArgsConstructor
@NamespaceList (value = {
        @Namespace( reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi" ),
        @Namespace( reference = "http://www.w3.org/2001/XMLSchema", prefix = "xsd" ),
        @Namespace( reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soap" )
})
@Root( name = "soap:Envelope", strict = false )
public class RequestResetBSCardServiceSMSCodeReq {

        // The soap prefix in this name depends on the namespace list declared on the enclosing
        // envelope class.
        @Element( name = "soap:Body",required = false)
        private RequestBody11 requestBody11;

        @Data
        @NoArgsConstructor
        @AllArgsConstructor
        @Root( name = "soap:Body", strict = false )
        public static class RequestBody11 {
            @Element( name = "requestResetBSCardServiceSMSCode",required = false)
            private RequestResetBSCardServiceSMSCode requestResetBSCardServiceSMSCode;

            @Namespace (reference = "http://tempuri.org/")
            @Root(name = "requestResetBSCardServiceSMSCode",strict = false)
            @Data
            @AllArgsConstructor
            @NoArgsConstructor
            public static class RequestResetBSCardServiceSMSCode{
                // Each parameter is optional, so a null value is left out of the written XML
                // rather than sent as an empty element.
                @Element(name = "userClientIP",required = false)
                private String userClientIP;
                @Element(name = "phoneNumber",required = false)
                private String phoneNumber;
                @Element(name = "cardSid",required = false)
                private String cardSid;
            }
        }
}
