/*
 * Maps a SOAP response for a BS card SMS code verification request onto nested Java objects so
 * Simple XML can read it. The nesting mirrors the XML path Envelope → Body →
 * requestVerifyBSCardServiceSMSCodeResponse → requestVerifyBSCardServiceSMSCodeResult → root →
 * RESULT, and the outcome sits in the STATUS and DESC attributes of RESULT. Every level is
 * non-strict and optional, so unknown content is skipped and absent elements leave null fields.
 * Lombok supplies the accessors and both constructors.
 */
package tw.com.callanex.isf.member.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;

@Data
@AllArgsConstructor
@NoArgsConstructor
@org.simpleframework.xml.Root(name = "soap:Envelope", strict = false)
@NamespaceList({
        @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi"),
        @Namespace(reference = "http://www.w3.org/2001/XMLSchema", prefix = "xsd"),
        @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soap")
})
public class RequestVerifyBSCardServiceSMSCodeRes {
    // Null when the envelope has no Body, so a caller reaching STATUS must null-check each level
    // down the chain.
    @Element(name = "Body", required = false)
    private ResponseBody11 responseBody11;

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    @org.simpleframework.xml.Root(name = "Body", strict = false)
    public static class ResponseBody11 {
        @Element(name = "requestVerifyBSCardServiceSMSCodeResponse", required = false)
        private RequestVerifyBSCardServiceSMSCodeResponse requestVerifyBSCardServiceSMSCodeResponse;

        @Data
        @AllArgsConstructor
        @NoArgsConstructor
        @Namespace(reference = "http://tempuri.org/")
        @org.simpleframework.xml.Root(name = "requestVerifyBSCardServiceSMSCodeResponse", strict = false)
        public static class RequestVerifyBSCardServiceSMSCodeResponse {

            @Element(name = "requestVerifyBSCardServiceSMSCodeResult", required = false)
            private RequestVerifyBSCardServiceSMSCodeResult requestVerifyBSCardServiceSMSCodeResult;

            @Data
            @AllArgsConstructor
            @NoArgsConstructor
            @org.simpleframework.xml.Root(name = "requestVerifyBSCardServiceSMSCodeResult", strict = false)
            public static class RequestVerifyBSCardServiceSMSCodeResult {

                /**
                 * The payload wrapper below this element sits outside the tempuri namespace.
                 */
                @Element(name = "root", required = false)
                private Root root;

                /**
                 * An empty reference resets the default namespace, so root and RESULT are matched
                 * without the tempuri URI inherited from the response element.
                 */
                @Data
                @AllArgsConstructor
                @NoArgsConstructor
                @Namespace(reference = "")
                @org.simpleframework.xml.Root(name = "root", strict = false)
                public static class Root {
                    @Element(name = "RESULT", required = false)
                    private RESULT result;

                    @Data
                    @AllArgsConstructor
                    @NoArgsConstructor
                    @org.simpleframework.xml.Root(name = "RESULT", strict = false)
                    public static class RESULT {
                        /**
                         * Read as a raw string, with no conversion or check of its value, and left
                         * null when the attribute is missing.
                         */
                        @Attribute(name = "STATUS", required = false)
                        private String STATUS;

                        /**
                         * Read the same way as STATUS, and null when absent.
                         */
                        @Attribute(name = "DESC", required = false)
                        private String DESC;
                    }
                }
            }
        }
    }
}
