/*
 * Immutable holder for a notification's numeric id, text and date string, each set once in the
 * constructor and read through getters.
 */
package classes;

public class MyNotification {

	long id;
	String notification;
	String noticeDate;
	
	public MyNotification(long id, String notification, String noticeDate){
		this.id = id;
		this.notification = notification;
		this.noticeDate = noticeDate;
	}

	public long getId() {
		return id;
	}

	public String getNotification() {
		return notification;
	}

	public String getNoticeDate() {
		return noticeDate;
	}
}
