package tw.com.callanex.isf.gomap;

/**
 * A Go! Map that can be told to show another category; T is the key the map takes (a category id).
 */
public interface IGoMap<T> {
    void onUpdateMap(T key);
}
