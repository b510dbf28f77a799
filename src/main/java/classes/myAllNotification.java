/*
 * Immutable holder for a notification with an image reference; the long id is stored but has no
 * getter.
 */
package classes;

public class myAllNotification {

	long id;
	String notification;
	String noticeDate;
	String image;
	
	public myAllNotification(long id, String notification, String noticeDate, String image){
		this.id = id;
		this.notification = notification;
		this.noticeDate = noticeDate;
		this.image = image;
	}

	public String getNotification() {
		return notification;
	}

	public String getNoticeDate() {
		return noticeDate;
	}

	public String getImage() {
		return image;
	}
}
