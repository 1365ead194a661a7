/*
 * Maps the SOAP envelope returned for a BS-card reset SMS-code request onto Java objects with the
 * Simple XML framework. Each nested static class mirrors one level of element nesting, from Body
 * down to the RESULT element, whose attributes carry the outcome. Lombok supplies the getters,
 * setters and both constructors that the deserializer and callers use. Since strict is false,
 * unexpected elements are skipped rather than causing a failure.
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
 * The Root annotation is fully qualified throughout because the nested class named Root would
 * otherwise shadow the imported annotation type.
 */
@NoArgsConstructor
@AllArgsConstructor
@Data
@org.simpleframework.xml.Root(strict = false, name = "soap:Envelope")
@NamespaceList({
        @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance"),
        @Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema"),
        @Namespace(prefix = "soap", reference = "http://schemas.xmlsoap.org/soap/envelope/")
})
public class RequestResetBSCardServiceSMSCodeRes {

    // Every element at every level is optional, so any missing level leaves its field null;
    // callers must null-check each step of the chain before reading STATUS.
    @Element(name = "Body", required = false)
    private ResponseBody11 responseBody11;

    @NoArgsConstructor
    @AllArgsConstructor
    @Data
    @org.simpleframework.xml.Root(strict = false, name = "Body")
    public static class ResponseBody11 {
        @Element(name = "requestResetBSCardServiceSMSCodeResponse", required = false)
        private RequestResetBSCardServiceSMSCodeResponse requestResetBSCardServiceSMSCodeResponse;

        @NoArgsConstructor
        @AllArgsConstructor
        @Data
        @org.simpleframework.xml.Root(strict = false, name = "requestResetBSCardServiceSMSCodeResponse")
        @Namespace(reference = "http://tempuri.org/")
        public static class RequestResetBSCardServiceSMSCodeResponse {

            @Element(name = "requestResetBSCardServiceSMSCodeResult", required = false)
            private RequestResetBSCardServiceSMSCodeResult requestResetBSCardServiceSMSCodeResult;

            @NoArgsConstructor
            @AllArgsConstructor
            @Data
            @org.simpleframework.xml.Root(strict = false, name = "requestResetBSCardServiceSMSCodeResult")
            public static class RequestResetBSCardServiceSMSCodeResult {

                @Element(name = "root", required = false)
                private Root root;

                @NoArgsConstructor
                @AllArgsConstructor
                @Data
                @org.simpleframework.xml.Root(strict = false, name = "root")
                @Namespace(reference = "")
                public static class Root {

                    @Element(name = "RESULT", required = false)
                    private RESULT result;

                    @NoArgsConstructor
                    @AllArgsConstructor
                    @Data
                    @org.simpleframework.xml.Root(strict = false, name = "RESULT")
                    public static class RESULT {

                        /**
                         * STATUS and DESC come from attributes on the RESULT element, not from
                         * child elements or text, and each stays null when its attribute is
                         * absent.
                         */
                        @Attribute(name = "STATUS", required = false)
                        private String STATUS;
                        @Attribute(name = "DESC", required = false)
                        private String DESC;

                    }


                }
            }
        }
    }
}
