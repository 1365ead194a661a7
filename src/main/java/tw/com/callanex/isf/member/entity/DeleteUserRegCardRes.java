/*
 * Maps the SOAP reply of deleteUserRegCard onto nested classes: Envelope, Body,
 * deleteUserRegCardResponse, deleteUserRegCardResult, root, and last RESULT, whose STATUS and DESC
 * attributes hold the outcome. Each level is the one object field of the level above, so reading
 * the outcome means walking five getters down from the envelope. strict=false lets Simple XML skip
 * any elements or attributes these classes do not declare.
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
public class DeleteUserRegCardRes {
	
	// Every element in the chain is optional, so any level, this one included, may come back null,
	// and each getter call needs a guard before the next one.
	@Element(name = "Body", required = false)
	private ResponseBody11 responseBody11;

	// The annotation is written with its package because the nested class named Root below would
	// otherwise shadow it.
	@org.simpleframework.xml.Root(name = "Body", strict = false)
	@AllArgsConstructor
	@NoArgsConstructor
	@Data
	public static class ResponseBody11 {
		
		@Element(name = "deleteUserRegCardResponse", required = false)
		private DeleteUserRegCardResponse deleteUserRegCardResponse;

		@Namespace(reference = "http://tempuri.org/")
		@org.simpleframework.xml.Root(name = "deleteUserRegCardResponse", strict = false)
		@AllArgsConstructor
		@NoArgsConstructor
		@Data
		public static class DeleteUserRegCardResponse {
			
			@Element(name = "deleteUserRegCardResult", required = false)
			private DeleteUserRegCardResult deleteUserRegCardResult;

			@org.simpleframework.xml.Root(name = "deleteUserRegCardResult", strict = false)
			@AllArgsConstructor
			@NoArgsConstructor
			@Data
			public static class DeleteUserRegCardResult {

				@Element(name = "root", required = false)
				private Root root;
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
						 * STATUS and DESC are read from attributes of the RESULT element, not from
						 * child elements, and stay null when absent.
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
