/*
 * Maps a SOAP login response envelope onto nested value classes that Simple XML fills when reading
 * it, so a caller reaches the outcome by going through Body, RequestLoginResponse,
 * RequestLoginResult, root and RESULT in turn. Every element and attribute is optional and every
 * root is non-strict, so unknown content is skipped. Anything absent leaves a null at that level,
 * and callers must check each level before going deeper.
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
@NoArgsConstructor
@AllArgsConstructor
@org.simpleframework.xml.Root(name = "soap:Envelope", strict = false)
@NamespaceList({
        @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance"),
        @Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema"),
        @Namespace(prefix = "soap", reference = "http://schemas.xmlsoap.org/soap/envelope/")})

public class MemberRes {

    // Stays null when the envelope has no Body because required is false, and then none of the
    // nested types are populated.
    @Element(name = "Body",required = false)
    private ResponseBody11 responseBody11;

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    @org.simpleframework.xml.Root(name = "Body", strict = false)
    public static class ResponseBody11 {

        @Element(name = "RequestLoginResponse",required = false)
        private RequestLoginResponse requestLoginResponse;

        @Data
        @NoArgsConstructor
        @AllArgsConstructor
        @Namespace(reference = "http://tempuri.org/")
        @org.simpleframework.xml.Root(name = "RequestLoginResponse", strict = false)
        public static class RequestLoginResponse {
            /**
             * The tempuri namespace declared on the enclosing class is the namespace the response
             * wrapper is bound to; this result element sits inside that wrapper.
             */
            @Element(name = "RequestLoginResult",required = false)
            private RequestLoginResult requestLoginResult;

            @Data
            @NoArgsConstructor
            @AllArgsConstructor
            @org.simpleframework.xml.Root(name = "RequestLoginResult", strict = false)
            public static class RequestLoginResult {
                @Element(name = "root",required = false)
                private Root root;

                /**
                 * The empty namespace reference on this class takes root and its children out of
                 * the tempuri namespace used by the wrapper above it.
                 */
                @Data
                @NoArgsConstructor
                @AllArgsConstructor
                @Namespace(reference = "")
                @org.simpleframework.xml.Root(name = "root", strict = false)
                public static class Root {

                    @Element(name = "RESULT",required = false)
                    private RESULT result;

                    @Data
                    @NoArgsConstructor
                    @AllArgsConstructor
                    @org.simpleframework.xml.Root(name = "RESULT", strict = false)
                    public static class RESULT {
                        /**
                         * STATUS, UUID and DESC are read as attributes on RESULT rather than as
                         * child elements. Each one is a null String when its attribute is missing.
                         */
                        @Attribute(name = "STATUS",required = false)
                        private String STATUS;
                        @Attribute(name = "UUID",required = false)
                        private String UUID;
                        @Attribute(name = "DESC",required = false)
                        private String DESC;
                    }
                }
            }
        }
    }
}
