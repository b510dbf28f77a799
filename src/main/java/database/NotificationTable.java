/*
 * One notice with its id and its date kept as text, filled through setters after the empty
 * constructor.
 */
package database;

public class NotificationTable {

	int id;
	String notice;
	String date;
	
	public NotificationTable(){
		
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
