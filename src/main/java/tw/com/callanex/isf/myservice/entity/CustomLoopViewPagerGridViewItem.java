/*
 * One cell of a service grid page: the service's id, its icon resource and its name.
 */
package tw.com.callanex.isf.myservice.entity;

public class CustomLoopViewPagerGridViewItem {
    private final int id;
    private final int ivResourceId;
    private final String name;

    public CustomLoopViewPagerGridViewItem(int id, int ivResourceId, String name) {
        this.id = id;
        this.ivResourceId = ivResourceId;
        this.name = name;
    }

    public int getIvResourceId() {
        return ivResourceId;
    }

    public String getName() {
        return name;
    }
}
