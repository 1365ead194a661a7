/*
 * The SOAP reply to regCardBySurfaceId, read with Simple XML down Body, regCardBySurfaceIdResponse
 * and regCardBySurfaceIdResult to root/RESULT, whose STATUS, DESC and CARDSID attributes carry the
 * outcome and the new card's sid.
 */
package tw.com.callanex.isf.member.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;

@NamespaceList({@Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance"),
@Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema"),
@Namespace(prefix = "soap", reference = "http://schemas.xmlsoap.org/soap/envelope/")})
@org.simpleframework.xml.Root(name = "soap:Envelope", strict = false)
@AllArgsConstructor
@NoArgsConstructor
@Data
public class RegCardBySurfaceIdRes {
	
	@Element(name = "Body", required = false)
	private ResponseBody11 responseBody11;

	// The annotation is written with its package because the nested class named Root below would
	// otherwise shadow it.
	@org.simpleframework.xml.Root(name = "Body", strict = false)
	@AllArgsConstructor
	@NoArgsConstructor
	@Data
	public static class ResponseBody11 {
		
		@Element(name = "regCardBySurfaceIdResponse", required = false)
		private RegCardBySurfaceIdResponse regCardBySurfaceIdResponse;

		@Namespace(reference = "http://tempuri.org/")
		@org.simpleframework.xml.Root(name = "regCardBySurfaceIdResponse", strict = false)
		@AllArgsConstructor
		@NoArgsConstructor
		@Data
		public static class RegCardBySurfaceIdResponse {
			
			@Element(name = "regCardBySurfaceIdResult", required = false)
			private RegCardBySurfaceIdResult regCardBySurfaceIdResult;

			@org.simpleframework.xml.Root(name = "regCardBySurfaceIdResult", strict = false)
			@AllArgsConstructor
			@NoArgsConstructor
			@Data
			public static class RegCardBySurfaceIdResult {

				@Element(name = "root", required = false)
				private Root root;

				/**
				 * An empty namespace reference keeps root and RESULT out of the tempuri.org
				 * namespace declared on the enclosing response.
				 */
				@Namespace(reference = "")
				@org.simpleframework.xml.Root(name = "root", strict = false)
				@AllArgsConstructor
				@NoArgsConstructor
				@Data
				public static class Root {
					
					@Element(name = "RESULT", required = false)
					private RESULT result;

					@org.simpleframework.xml.Root(name = "RESULT", strict = false)
					@AllArgsConstructor
					@NoArgsConstructor
					@Data
					public static class RESULT {
						
						/**
						 * STATUS and DESC are read from attributes of RESULT, not from child
						 * elements.
						 */
						@Attribute(name = "STATUS", required = false)
						private String STATUS;
						
						@Attribute(name = "DESC", required = false)
						private String DESC;

						@Attribute(name = "CARDSID", required = false)
						private String CARDSID;
					}
				}
			}
		}
	}
}
