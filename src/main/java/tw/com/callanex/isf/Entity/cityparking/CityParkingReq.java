/*
 * Builds the request as three nested objects that Simple XML writes as Envelope, then Body, then
 * GetRestParking, then stnid. A caller builds a GetRestParking with the station id, wraps it in a
 * RequestBody11, and hands that to the envelope's Lombok setter, since the inner classes have
 * getters but no setters.
 */
package tw.com.callanex.isf.Entity.cityparking;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * 查詢停車場剩餘車位數的 SOAP 請求.
 */
@Data
@Root(name = "soap:Envelope", strict = false)
@NamespaceList({
        // Declares these prefixes on the root element, so the literal soap prefix in the element
        // names below has a binding.
        @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi"),
        @Namespace(reference = "http://www.w3.org/2001/XMLSchema", prefix = "xsd"),
        @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soap")

})
public class CityParkingReq {
    @Element(name = "soap:Body", required = false)
    private RequestBody11 requestBody11;

    @NoArgsConstructor
    @Getter
    @EqualsAndHashCode
    @ToString
    @Root(name = "soap:Body", strict = false)
    public static class RequestBody11 {
        @Element(name = "GetRestParking", required = false)
        private GetRestParking getRestParking;

        public RequestBody11(GetRestParking getRestParking) {
            this.getRestParking = getRestParking;
        }

        /**
         * The namespace annotation makes tempuri the default namespace of this element and its
         * stnid child.
         */
        @NoArgsConstructor
        @Getter
        @EqualsAndHashCode
        @ToString
        @Namespace(reference = "http://tempuri.org/")
        @Root(name = "GetRestParking", strict = false)
        public static class GetRestParking {
            @Element(name = "stnid", required = false)
            private String stnid;

            public GetRestParking(String stnid) {
                this.stnid = stnid;
            }
        }
    }
}
