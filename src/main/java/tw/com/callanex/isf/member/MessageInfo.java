package tw.com.callanex.isf.member;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One member message (an offer or event) of the member service: the message list
 * (RequestGooglePushMsgListV5), a message's detail (RequestPushMsgDetailV2) and its exchange
 * period (getExchangePeriod) all answer with one Detail element per message under root.
 */
public class MessageInfo {
	public String id;
	public String title;
	public String body;
	public String imageUrl;
	public String linkUrl;
	/** "2" for a message that can be exchanged. */
	public String type;
	/** "Y" once exchanged. */
	public String exchanged;
	/** "Y" once the exchange has expired. */
	public String expired;
	/** Seconds left of the exchange. */
	public String countdownSeconds;

	/** The messages of a service answer, in order; an answer that does not parse gives none. */
	public static ArrayList<MessageInfo> fromXml(String xml) {
		ArrayList<MessageInfo> messages = new ArrayList<MessageInfo>();
		try {
			NodeList details = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getElementsByTagName("Detail");
			for (int i = 0; i < details.getLength(); i++) {
				Element detail = (Element) details.item(i);
				MessageInfo info = new MessageInfo();
				info.id = detail.getAttribute("id");
				info.title = detail.getAttribute("title");
				info.body = detail.getAttribute("body");
				info.imageUrl = detail.getAttribute("image");
				info.linkUrl = detail.getAttribute("link");
				info.type = detail.getAttribute("type");
				info.exchanged = detail.getAttribute("exchanged");
				info.expired = detail.getAttribute("expired");
				info.countdownSeconds = detail.getAttribute("countdown");
				messages.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return messages;
	}

	/** The first message of a service answer, or null when it has none. */
	public static MessageInfo firstFromXml(String xml) {
		ArrayList<MessageInfo> messages = fromXml(xml);
		return messages.isEmpty() ? null : messages.get(0);
	}
}
