package app.entity;

/**
 * One cell of a service grid: the service id, its icon and its title. The title is also the key
 * the menu actions switch on, which getType returns.
 */
public class ServiceItem {
    private final int itemId;
    private final int imageResId;
    private final String title;

    public ServiceItem(int itemId, int imageResId, String title) {
        this.itemId = itemId;
        this.imageResId = imageResId;
        this.title = title;
    }

    public int getItemId() {
        return itemId;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return title;
    }
}
