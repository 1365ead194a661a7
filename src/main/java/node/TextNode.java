/*
 * Node view of character data that exposes its text content.
 */
package node;

public interface TextNode extends Node {

    String getData();
}
