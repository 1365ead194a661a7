/*
 * Maps the SOAP response of a password-reset request onto nested classes for Simple XML to read.
 * The envelope holds a body, which holds the response element, then its result, then a root
 * element, and finally a RESULT element whose STATUS and DESC attributes carry the outcome. Every
 * level is optional and non-strict, so unknown elements are ignored and any missing level leaves
 * its field null. Callers must null-check each step of the chain before reading STATUS or DESC.
 * Lombok supplies the accessors, constructors and toString.
 */
package tw.com.callanex.isf.member.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;

@NamespaceList({
        @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance"),
        @Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema"),
        @Namespace(prefix = "soap", reference = "http://schemas.xmlsoap.org/soap/envelope/")
})
@org.simpleframework.xml.Root(name = "soap:Envelope", strict = false)
@AllArgsConstructor
@NoArgsConstructor
@ToString
@Data
public class RequestResetPasswordRes {
    // Matched by the local name Body; if the envelope has no body, this field stays null rather
    // than failing the parse.
    @Element(name="Body", required = false)
    private ResponseBody11 responseBody11;

    @org.simpleframework.xml.Root(name="Body", strict = false)
    @AllArgsConstructor
    @NoArgsConstructor
    @ToString
    @Data
    public static class ResponseBody11{
        @Element(name="RequestResetPasswordResponse", required = false)
        private RequestResetPasswordResponse requestResetPasswordResponse;
        
        /**
         * Binds the response element to the tempuri.org namespace.
         */
        @Namespace(reference = "http://tempuri.org/")
        @org.simpleframework.xml.Root(name="RequestResetPasswordResponse", strict = false)
        @AllArgsConstructor
        @NoArgsConstructor
        @ToString
        @Data
        public static class RequestResetPasswordResponse{
        
            @Element(name="RequestResetPasswordResult", required = false)
            private RequestResetPasswordResult requestResetPasswordResult;
        
            @org.simpleframework.xml.Root(name="RequestResetPasswordResult", strict = false)
            @AllArgsConstructor
            @NoArgsConstructor
            @ToString
            @Data
            public static class RequestResetPasswordResult{
        
                @Element(name="root", required = false)
                private Root root;
        
                @Namespace(reference = "")
                @org.simpleframework.xml.Root(name="root", strict = false)
                @AllArgsConstructor
                @NoArgsConstructor
                @ToString
                @Data
                public static class Root{
        
                    @Element(name="RESULT", required = false)
                    private RESULT result;
        
                    @org.simpleframework.xml.Root(name="RESULT", strict = false)
                    @AllArgsConstructor
                    @NoArgsConstructor
                    @ToString
                    @Data
                    public static class RESULT{
        
                        /**
                         * STATUS and DESC are read from attributes of RESULT, not from child
                         * elements, and each stays null when absent.
                         */
                        @Attribute(name="STATUS", required = false)
                        private String STATUS;
        
                        @Attribute(name="DESC", required = false)
                        private String DESC;
                    }
                }
            }
        }
    }
}
