package tw.com.callanex.isf.util;

/**
 * A banner of the older home screen: its picture, its kind (1 and 3 open a web link, 2 a member
 * message, 99 the route map) and the link or message id that the kind acts on.
 */
public class BannerItem {
	private final String imageUrl;
	private final String type;
	private final String typeTask;

	public BannerItem(String imageUrl, String type, String typeTask) {
		this.imageUrl = imageUrl;
		this.type = type;
		this.typeTask = typeTask;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getType() {
		return type;
	}

	public String getTypeTask() {
		return typeTask;
	}
}
