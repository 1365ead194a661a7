/*
 * Models the SOAP envelope for a deleteUserRegCard call, which Simple XML writes as Envelope, then
 * soap:Body, then the deleteUserRegCard element holding password, userClientIP, cardSid and UUID
 * as child elements. Each of the three levels has an all-arguments and a no-argument constructor,
 * so the nesting can be built from the innermost object outward.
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
 * Declares the xsi, xsd and soap prefixes on the envelope, so the soap: names below resolve to the
 * SOAP envelope namespace.
 */
@NamespaceList({@Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance"),
@Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema"),
@Namespace(prefix = "soap", reference = "http://schemas.xmlsoap.org/soap/envelope/")})
@Root(name = "soap:Envelope", strict = false)
@AllArgsConstructor
@NoArgsConstructor
@Data
public class DeleteUserRegCardReq {
	
	@Element(name = "soap:Body", required = false)
	private RequestBody11 requestBody11;

	@Root(name = "soap:Body", strict = false)
	@AllArgsConstructor
	@NoArgsConstructor
	@Data
	public static class RequestBody11 {
		
		@Element(name = "deleteUserRegCard", required = false)
		private DeleteUserRegCard deleteUserRegCard;

		/**
		 * Gives deleteUserRegCard the tempuri default namespace, which its four child elements
		 * inherit.
		 */
		@Namespace(reference = "http://tempuri.org/")
		@Root(name = "deleteUserRegCard", strict = false)
		@AllArgsConstructor
		@NoArgsConstructor
		@Data
		public static class DeleteUserRegCard {
			@Element(name = "password", required = false)
			private String password;
			
			@Element(name = "userClientIP", required = false)
			private String userClientIP;
			
			@Element(name = "cardSid", required = false)
			private String cardSid;
			
			@Element(name = "UUID", required = false)
			private String UUID;
		}
	}
}
