/*
 * Maps a SOAP reply to an SMS verification request onto nested objects that Simple XML fills in
 * when it reads the envelope. The data runs from Envelope to Body, RequestVerifySMSResponse,
 * RequestVerifySMSResult and root, and ends at RESULT, whose STATUS, UUID and DESC attributes
 * carry the outcome. Every element is optional and every Root is non-strict. Absent elements
 * therefore leave null fields, and unknown ones are skipped, so callers must null-check each
 * getter level.
 */
package tw.com.callanex.isf.member.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;

@org.simpleframework.xml.Root(name = "soap:Envelope", strict = false)
@NamespaceList({
    // These prefixes are registered on the envelope so that the soap-prefixed root name and its
    // children resolve against the standard SOAP namespace.
    @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi"),
    @Namespace(reference = "http://www.w3.org/2001/XMLSchema", prefix = "xsd"),
    @Namespace(reference = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soap")})
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RequestVerifySMSRes {

    @Element(name = "Body", required = false)
    private ResponseBody11 responseBody11;

  
    
 @org.simpleframework.xml.Root(name = "Body", strict = false)
 @Data
 @NoArgsConstructor
 @AllArgsConstructor
 public static class ResponseBody11 { 
  
  @Element(name = "RequestVerifySMSResponse", required = false)
  private RequestVerifySMSResponse requestVerifySMSResponse;
  
  /**
   * Sets the default namespace for the response element, which the elements below it inherit
   * unless they override it.
   */
  @Namespace(reference = "http://tempuri.org/")
  @org.simpleframework.xml.Root(name = "RequestVerifySMSResponse", strict = false)
  @Data
  @NoArgsConstructor
  @AllArgsConstructor
  public static class RequestVerifySMSResponse{
   
   @Element(name = "RequestVerifySMSResult", required = false)
   private RequestVerifySMSResult requestVerifySMSResult;
 
   @org.simpleframework.xml.Root(name = "RequestVerifySMSResult", strict = false)
   @Data
   @NoArgsConstructor
   @AllArgsConstructor
   public static class RequestVerifySMSResult{
    /**
     * The nested root element declares an empty namespace reference, which replaces the
     * tempuri.org default inherited from above.
     */
    @Element(name = "root", required = false)
    private Root root;
    
    // Fully qualified: the nested class Root shadows the annotation type here
    @Namespace(reference = "")
    @org.simpleframework.xml.Root(name = "root", strict = false)
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Root{
     
     @Element(name = "RESULT", required = false)
     private RESULT result;

     @org.simpleframework.xml.Root(name = "RESULT", strict = false)
     @Data
     @NoArgsConstructor
     @AllArgsConstructor
     public static class RESULT{
      
      /**
       * The attributes are kept as raw strings, and nothing here parses or checks STATUS.
       */
      @Attribute(name = "STATUS", required = false)
      private String STATUS;
      
      @Attribute(name = "UUID", required = false)
      private String UUID;
      
      @Attribute(name = "DESC", required = false)
      private String DESC;
     }
    } 
   }
  } 
 }
}
