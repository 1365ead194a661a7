/*
 * Maps the SOAP request that changes a user's registered card to XML with Simple XML. Callers fill
 * the innermost updateUserRegCard object, place it in the body and place the body in the envelope
 * before serializing.
 */
package tw.com.callanex.isf.member.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Declares the xsi, xsd and soap prefixes on the envelope so that the soap: element names below
 * resolve. strict = false lets reads ignore unknown elements.
 */
@NamespaceList({@Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance"),
@Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema"),
@Namespace(prefix = "soap", reference = "http://schemas.xmlsoap.org/soap/envelope/")})
@Root(name = "soap:Envelope", strict = false)
@AllArgsConstructor
@NoArgsConstructor
@Data
public class UpdateUserRegCardReq {
	
	@Element(name = "soap:Body", required = false)
	private RequestBody11 requestBody11;

	@Root(name = "soap:Body", strict = false)
	@AllArgsConstructor
	@NoArgsConstructor
	@Data
	public static class RequestBody11 {
		
		@Element(name = "updateUserRegCard", required = false)
		private UpdateUserRegCard updateUserRegCard;

		/**
		 * Puts the call element and its parameters in the tempuri.org namespace.
		 */
		@Namespace(reference = "http://tempuri.org/")
		@Root(name = "updateUserRegCard", strict = false)
		@AllArgsConstructor
		@NoArgsConstructor
		@Data
		public static class UpdateUserRegCard {
			
			/**
			 * Every parameter is optional. A null field is left out when writing, and it stays
			 * null when its element is absent on read.
			 */
			@Element(name = "password", required = false)
			private String password;
			
			@Element(name = "userClientIP", required = false)
			private String userClientIP;
			
			@Element(name = "cardNameOld", required = false)
			private String cardNameOld;
			
			@Element(name = "cardSid", required = false)
			private String cardSid;
			
			@Element(name = "cardNameNew", required = false)
			private String cardNameNew;
			
			@Element(name = "UUID", required = false)
			private String UUID;
		}
	}
}
