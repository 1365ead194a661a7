/*
 * Maps a SOAP reply to a card-registration call into nested objects, one class per XML level:
 * Envelope, Body, regCardResponse, regCardResult, root and finally RESULT, whose attributes hold
 * the outcome. Lombok generates the accessors and constructors, so a caller reaches the data
 * through getResponseBody11().getRegCardResponse().getRegCardResult().getRoot().getResult(). Every
 * level is optional, so any link in that chain may be null.
 */
package tw.com.callanex.isf.member.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;

/**
 * With strict set to false, the parser skips elements and attributes this tree does not map, such
 * as a soap:Header, instead of failing.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
@org.simpleframework.xml.Root(name = "soap:Envelope", strict = false)
@NamespaceList({
		@Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi"),
		@Namespace(reference = "http://www.w3.org/2001/XMLSchema", prefix = "xsd"),
		@Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soap") })
public class RegCardByQRCodeRes {

    @AllArgsConstructor
    @NoArgsConstructor
    @Data
    @org.simpleframework.xml.Root(name = "Body", strict = false)
    public static class ResponseBody11 {
        /**
         * Declared in the tempuri namespace, matching the service's response element.
         */
        @AllArgsConstructor
        @NoArgsConstructor
        @Data
        @org.simpleframework.xml.Root(name = "regCardResponse", strict = false)
        @Namespace(reference = "http://tempuri.org/")
        public static class RegCardResponse {
            @AllArgsConstructor
            @NoArgsConstructor
            @Data
            @org.simpleframework.xml.Root(name = "regCardResult", strict = false)
            public static class RegCardResult {
                /**
                 * The empty namespace reference keeps root and its RESULT child outside the
                 * tempuri namespace declared on regCardResponse.
                 */
                @AllArgsConstructor
                @NoArgsConstructor
                @Data
                @org.simpleframework.xml.Root(name = "root", strict = false)
                @Namespace(reference = "")
                public static class Root {
                    /**
                     * The outcome arrives only as attributes. Each one is kept as a raw string
                     * with no parsing, and any attribute missing from the reply stays null.
                     */
                    @AllArgsConstructor
                    @NoArgsConstructor
                    @Data
                    @org.simpleframework.xml.Root(name = "RESULT", strict = false)
                    public static class RESULT {
                        @Attribute(name = "STATUS", required = false)
                        private String STATUS;
                        @Attribute(name = "DESC", required = false)
                        private String DESC;
                        /**
                         * Lombok keeps the upper-case field names, so the generated accessors are
                         * getCARDSID() and setCARDSID(), and likewise for the other attributes.
                         */
                        @Attribute(name = "CARDSID", required = false)
                        private String CARDSID;
                        @Attribute(name = "CARDTYPENAME", required = false)
                        private String CARDTYPENAME;
                        @Attribute(name = "CARDNAME", required = false)
                        private String CARDNAME;
                    }

                    /**
                     * Marked as not required, so a root element with no RESULT child leaves this
                     * null rather than rejecting the reply.
                     */
                    @Element(name = "RESULT", required = false)
                    private RESULT result;
                }

                @Element(name = "root", required = false)
                private Root root;
            }

            @Element(name = "regCardResult", required = false)
            private RegCardResult regCardResult;
        }

        @Element(name = "regCardResponse", required = false)
        private RegCardResponse regCardResponse;
    }

    // This is the top of the null chain: a reply without a Body element leaves every nested value
    // unreachable.
    @Element(name = "Body", required = false)
	private ResponseBody11 responseBody11;

}
