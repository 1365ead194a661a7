/*
 * Maps a SOAP response envelope onto nested classes using the Simple XML framework, with one class
 * for each element along the path Envelope, Body, RequestResendSMSCodeResponse,
 * RequestResendSMSCodeResult, root and RESULT. The outcome is carried in the STATUS and DESC
 * attributes of the innermost RESULT element. Every element is optional and every root is
 * non-strict, so unknown content is skipped and a missing level leaves its field null. Callers
 * must check each level for null before reading the next one.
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
@NamespaceList (value = {
        @Namespace( reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi" ),
        @Namespace( reference = "http://www.w3.org/2001/XMLSchema", prefix = "xsd" ),
        @Namespace( reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soap" )
})
@org.simpleframework.xml.Root( name = "soap:Envelope", strict = false )
public class RequestResendSMSCodeRes {
    // Matched by the local name Body; when it is absent, every object below it stays null.
    @Element( name = "Body",required = false)
    private ResponseBody11 responseBody11;

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    @org.simpleframework.xml.Root(name = "Body", strict = false)
    public static class ResponseBody11 {

        @Element( name = "RequestResendSMSCodeResponse",required = false)
        private RequestResendSMSCodeResponse requestResendSMSCodeResponse;

        /**
         * Binds the operation's response wrapper to the tempuri namespace, unlike the
         * envelope-level prefixes declared above.
         */
        @Namespace( reference = "http://tempuri.org/" )
        @Data
        @NoArgsConstructor
        @AllArgsConstructor
        @org.simpleframework.xml.Root( name = "RequestResendSMSCodeResponse", strict = false )
        public static class RequestResendSMSCodeResponse {
            @Element( name = "RequestResendSMSCodeResult",required = false)
            private RequestResendSMSCodeResult requestResendSMSCodeResult;

            @Data
            @NoArgsConstructor
            @AllArgsConstructor
            @org.simpleframework.xml.Root( name = "RequestResendSMSCodeResult", strict = false )
            public static class RequestResendSMSCodeResult {
                @Element( name = "root",required = false)
                private Root root;

                @Data
                @NoArgsConstructor
                @AllArgsConstructor
                @org.simpleframework.xml.Root( name = "root", strict = false )
                @Namespace( reference = "" )
                public static class Root {
                    /**
                     * RESULT has no child elements here, so all of its data is read from
                     * attributes.
                     */
                    @Element( name = "RESULT",required = false)
                    private RESULT result;

                    @Data
                    @NoArgsConstructor
                    @AllArgsConstructor
                    @org.simpleframework.xml.Root( name = "RESULT", strict = false )
                    public static class RESULT {
                        /**
                         * Both attributes stay null when the reply omits them, so a null STATUS
                         * means no status was sent, not a particular code.
                         */
                        @Attribute(name = "STATUS",required = false)
                        private String STATUS;

                        @Attribute(name = "DESC",required = false)
                        private String DESC;
                    }
                }
            }
        }
    }
}
