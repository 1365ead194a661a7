/*
 * Maps the SOAP reply to a password change, where the outcome sits several levels deep: envelope,
 * Body, response, result, root, then a RESULT element whose STATUS and DESC attributes carry the
 * answer. Roots are non-strict, so unknown siblings are skipped while reading. Every element is
 * optional, so any missing level reads back as null, and callers must null-check each getter on
 * the way down before reaching STATUS.
 */
package tw.com.callanex.isf.member.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;

@AllArgsConstructor
@NoArgsConstructor
@Data
@NamespaceList({@Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance"),
        @Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema"),
        @Namespace(prefix = "soap", reference = "http://schemas.xmlsoap.org/soap/envelope/")})
@org.simpleframework.xml.Root(name = "soap:Envelope", strict = false)
public class RequestChangePasswordRes {
    // Unlike the request classes, this body name has no soap prefix.
    @Element(name = "Body", required = false)
    private ResponseBody11 responseBody11;

    @AllArgsConstructor
    @NoArgsConstructor
    @Data
    @org.simpleframework.xml.Root(name = "Body", strict = false)
    public static class ResponseBody11 {
        @Element(name = "RequestChangePasswordResponse", required = false)
        private RequestChangePasswordResponse requestChangePasswordResponse;

        /**
         * The response element sits in the service's default namespace and holds only the result
         * wrapper.
         */
        @NoArgsConstructor
        @AllArgsConstructor
        @Data
        @Namespace(reference = "http://tempuri.org/")
        @org.simpleframework.xml.Root(name = "RequestChangePasswordResponse", strict = false)
        public static class RequestChangePasswordResponse {
            @Element(name = "RequestChangePasswordResult", required = false)
            private RequestChangePasswordResult requestChangePasswordResult;

            /**
             * This is a pure wrapper level, and its single child holds the nested root element.
             */
            @AllArgsConstructor
            @NoArgsConstructor
            @Data
            @org.simpleframework.xml.Root(name = "RequestChangePasswordResult", strict = false)
            public static class RequestChangePasswordResult {
                @Element(name = "root", required = false)
                private Root root;

                /**
                 * The empty reference takes root, and the RESULT element under it, out of the
                 * service namespace declared on the response element.
                 */
                @Namespace(reference = "")
                @AllArgsConstructor
                @NoArgsConstructor
                @Data
                @org.simpleframework.xml.Root(name = "root", strict = false)
                public static class Root {
                    @Element(name = "RESULT", required = false)
                    private RESULT result;

                    @AllArgsConstructor
                    @NoArgsConstructor
                    @Data
                    @org.simpleframework.xml.Root(name = "RESULT", strict = false)
                    public static class RESULT {
                        /**
                         * STATUS is kept as a raw string and is never parsed or checked here. It
                         * is null when the attribute is absent.
                         */
                        @Attribute(name = "STATUS", required = false)
                        private String STATUS;
                        //狀態碼說明
                        @Attribute(name = "DESC", required = false)
                        private String DESC;
                    }
                }
            }
        }
    }
}
