/*
 * Node view of an element that exposes its name and an untyped iterator over its attributes.
 */
package node;

import java.util.Iterator;

import xml.XmlName;

public interface ElementNode extends Node {

    XmlName getName();

    Iterator getAttributes();
}
