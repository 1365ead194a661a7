/*
 * Maps a SOAP parking-availability reply onto nested Simple XML classes that follow the element
 * path Envelope, Body, GetRestParkingResponse, GetRestParkingResult, root and then the repeated
 * Detail rows. Parsing starts at CityParkingRes and fills each level's single child field in turn.
 * Every class is non-strict, so unknown elements and attributes are ignored. Every member is
 * optional, so a missing level leaves its field null and every deeper read must check for null.
 */
package tw.com.callanex.isf.Entity.cityparking;

import java.util.List;

import lombok.Data;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * The xsi, xsd and soap prefixes are declared here so that the prefixed root name "soap:Envelope"
 * resolves against the soap namespace.
 */
@NamespaceList({
        @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance")
        ,
        @Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema"),
        @Namespace(prefix = "soap", reference = "http://schemas.xmlsoap.org/soap/envelope/") })
@Root(name = "soap:Envelope", strict = false)
@Data
public class CityParkingRes {
    // Stays null when the envelope has no Body, for example an empty or fault-only reply.
    @Element(name = "Body", required = false)
    private ResponseBody11 responseBody11;

    @Data
    @Root(name = "Body",strict = false)
    public static class ResponseBody11{
        @Element(name = "GetRestParkingResponse", required = false)
        private GetRestParkingResponse getRestParkingResponse;

        @Data
        @Root(strict = false, name = "GetRestParkingResponse")
        @Namespace(reference = "http://tempuri.org/")
        public static class GetRestParkingResponse {
            @Element(name = "GetRestParkingResult", required = false)
            private GetRestParkingResult getRestParkingResult;

            @Data
            @Root(name = "GetRestParkingResult", strict = false)
            public static class GetRestParkingResult {
                /**
                 * Holds the single root element carried inside the result element.
                 */
                @Element(name = "root", required = false)
                private Root root;

                /**
                 * The annotation is written fully qualified because this nested class is itself
                 * named Root and would otherwise shadow the Simple XML annotation. The empty
                 * namespace reference keeps root and its children out of the enclosing namespace.
                 */
                @org.simpleframework.xml.Root(name = "root", strict = false)
                @Namespace(reference = "")
                @Data
                public static class Root {
                    @Attribute(name = "station", required = false)
                    private String station;

                    /**
                     * With inline set, Detail elements sit directly under root with no wrapping
                     * list element. If none are present, the list stays null rather than empty.
                     */
                    @ElementList(name = "Detail", required = false,inline = true)
                    private List<Detail> detailList;

                    @Data
                    @org.simpleframework.xml.Root(name = "Detail", strict = false)
                    public static class Detail {
                        /**
                         * All Detail attributes, counts included, are read as raw text. Callers
                         * must parse them and handle null or non-numeric values.
                         */
                        @Attribute(name = "NAME", required = false)
                        private String NAME;
                        @Attribute(name = "ADDRESS", required = false)
                        private String ADDRESS;
                        @Attribute(name = "TEL", required = false)
                        private String TEL;
                        @Attribute(name = "PAYEX", required = false)
                        private String PAYEX;
                        @Attribute(name = "SERVICETIME", required = false)
                        private String SERVICETIME;
                        @Attribute(name = "TOTALCAR", required = false)
                        private String TOTALCAR;
                        @Attribute(name = "AVAILABLECAR", required = false)
                        private String AVAILABLECAR;
                        @Attribute(name = "TOTALMOTOR", required = false)
                        private String TOTALMOTOR;
                        /**
                         * TW97X and TW97Y are kept as strings exactly as the service sends them.
                         */
                        @Attribute(name = "TW97X", required = false)
                        private String TW97X;
                        @Attribute(name = "TW97Y", required = false)
                        private String TW97Y;
                        @Attribute(name = "TYPE", required = false)
                        private String TYPE;
                    }
                }
            }
        }
    }

}
