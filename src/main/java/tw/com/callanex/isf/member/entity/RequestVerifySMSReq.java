/*
 * Builds the SOAP request envelope that sends a phone number and an SMS code to the
 * RequestVerifySMS operation, for Simple XML to serialize. The wrapper classes nest as Envelope →
 * soap:Body → RequestVerifySMS, which carries the two string fields.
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
@Root(name = "soap:Envelope", strict = false)
@NamespaceList({
        @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi"),
        @Namespace(reference = "http://www.w3.org/2001/XMLSchema", prefix = "xsd"),
        @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soap")
})
public class RequestVerifySMSReq {

    // The soap prefix is written literally into the element name, matching the prefix declared on
    // the envelope.
    @Element(name = "soap:Body", required = false)
    private RequestBody11 requestBody11;

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    @Root(name = "soap:Body", strict = false)
    public static class RequestBody11 {

        @Element(name = "RequestVerifySMS", required = false)
        private RequestVerifySMS requestVerifySMS;

        /**
         * The default tempuri namespace applies to RequestVerifySMS and to its phonenumber and
         * smsCode children.
         */
        @Data
        @AllArgsConstructor
        @NoArgsConstructor
        @Namespace(reference = "http://tempuri.org/")
        @Root(name = "RequestVerifySMS", strict = false)
        public static class RequestVerifySMS {
            /**
             * Both fields are optional, so a null value does not stop serialization.
             */
            @Element(name = "phonenumber", required = false)
            private String phonenumber;

            @Element(name = "smsCode", required = false)
            private String smsCode;

        }

    }

}
