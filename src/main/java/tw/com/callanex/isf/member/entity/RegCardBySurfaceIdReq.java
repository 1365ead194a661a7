/*
 * Builds the SOAP request envelope for registering a card by its surface id. A caller fills a
 * RegCardBySurfaceId with seven string parameters, wraps it in RequestBody11, and sets that on the
 * envelope before serialising. The soap, xsi and xsd prefixes are declared once on the envelope
 * for the whole document.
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
@Root(name = "soap:Envelope", strict = false)
@NamespaceList({
		@Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi"),
		@Namespace(reference = "http://www.w3.org/2001/XMLSchema", prefix = "xsd"),
		@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soap") })
public class RegCardBySurfaceIdReq {
    // The body element is named with the soap prefix written directly into its name, matching the
    // prefix declared on the envelope.
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    @Root(name = "soap:Body", strict = false)
    public static class RequestBody11 {
        /**
         * Placed in the tempuri namespace so the operation element and its parameters carry that
         * namespace.
         */
        @NoArgsConstructor
        @Data
        @AllArgsConstructor
        @Root(name = "regCardBySurfaceId", strict = false)
        @Namespace(reference = "http://tempuri.org/")
        public static class RegCardBySurfaceId {
            /**
             * All parameters are plain strings and none is checked here, so any value, including
             * null, passes through unchanged.
             */
            @Element(name = "password", required = false)
            private String password;
            @Element(name = "userClientIP", required = false)
            private String userClientIP;
            @Element(name = "usercardType", required = false)
            private String usercardType;
            @Element(name = "usercardSurfaceId", required = false)
            private String usercardSurfaceId;
            @Element(name = "usercardName", required = false)
            private String usercardName;
            @Element(name = "UUID", required = false)
            private String UUID;
            @Element(name = "platform", required = false)
            private String platform;
        }

        @Element(name = "regCardBySurfaceId", required = false)
        private RegCardBySurfaceId regCardBySurfaceId;

    }

    // Left null unless a caller sets it, since the no-argument constructor builds an envelope with
    // no body.
    @Element(name = "soap:Body", required = false)
	private RequestBody11 requestBody11;

}
