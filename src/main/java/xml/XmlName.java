package xml;

/** The qualified name of an XML element or attribute (node.ElementNode, node.AttributeNode). */
public interface XmlName {
}
