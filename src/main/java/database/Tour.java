/*
 * Holds one tour entry's id, date, place and purpose as a plain object with getters and setters,
 * without validation.
 */
package database;

public class Tour {
	/**
	 * Fields are package-private, so code in this package can read them without the getters.
	 */
	int id;
	String date;
	String place;
	String purpose;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTourDate() {
		return date;
	}
	public void setTourDate(String date) {
		this.date = date;
	}
	public String getTourPlace() {
		return place;
	}
	public void setTourPlace(String place) {
		this.place = place;
	}
	public String getTourPurpose() {
		return purpose;
	}
	public void setTourPurpose(String purpose) {
		this.purpose = purpose;
	}
	

}
