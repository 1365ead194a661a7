package tw.com.callanex.isf;

/**
 * A favourite station in the newer screens' lists, known by its station id.
 */
public interface Item {
    String getID();
}
