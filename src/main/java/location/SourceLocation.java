package location;

/** Where a node stands in its source document (node.Node.getLocation). */
public interface SourceLocation {
}
