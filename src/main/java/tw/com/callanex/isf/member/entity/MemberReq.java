/*
 * Models a login request as a SOAP envelope mapped with the Simple XML framework: the envelope
 * holds a Body element, the Body holds RequestLogin, and RequestLogin carries the password and
 * phone number. Because strict = false is set on each root, unknown elements are ignored. Because
 * required = false is set on each element, a missing one leaves its field null.
 */
package tw.com.callanex.isf.member.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "soap:Envelope", strict = false)
//SOAP請求需指定命名空間集合
@NamespaceList(value = {
        @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi"),
        @Namespace(reference = "http://www.w3.org/2001/XMLSchema", prefix = "xsd"),
        @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soap")
})
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MemberReq {

    @Element(name = "soap:Body", required = false)
    private RequestBody11 requestBody11;


    @Root(name = "soap:Body", strict = false)
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class RequestBody11{

        @Element(name = "RequestLogin", required = false)
        private RequestLogin requestLogin;

        /**
         * Gives RequestLogin its own namespace, separate from the soap-prefixed envelope and body.
         */
        @Namespace(reference = "http://tempuri.org/")
        @Root(name = "RequestLogin", strict = false)
        @Data
        @NoArgsConstructor
        @AllArgsConstructor
        public static class RequestLogin {
            @Element(name = "password", required = false)
            private String password;

            @Element(name = "phonenumber", required = false)
            private String phonenumber;

        }

    }

}
