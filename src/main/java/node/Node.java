/*
 * Common node contract: root and leaf tests, kind tests, conversion to text or element views, and
 * the source location.
 */
package node;

import location.SourceLocation;

public interface Node {

    boolean isRoot();

    boolean isLeaf();

    TextNode asText();

    boolean isAttribute();

    ElementNode asElement();

    boolean isSpecial();

    SourceLocation getLocation();
}
