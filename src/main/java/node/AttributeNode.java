/*
 * Node view of an attribute that exposes its qualified name and string value.
 */
package node;

import xml.XmlName;

public interface AttributeNode extends Node {

    XmlName getName();

    String getValue();
}
