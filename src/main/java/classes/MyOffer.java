/*
 * Same fields and getters as MyNotification, passed unchanged to its constructor, but as a
 * separate type.
 */
package classes;

public class MyOffer extends MyNotification {

	public MyOffer(long id, String notification, String noticeDate){
		super(id, notification, noticeDate);
	}
}
