/*
 * One customer record, filled through setters after the empty constructor. All values except id
 * are kept as text.
 */
package database;

public class User {

	int id;
	String et_id;
	String cust_id;
	String cust_name;
	String cust_contact;
	String cust_landline;
	String cust_addr;
	String cust_landmark;
	String cust_email;
	String cust_reg_date;
	String type;
	
	public User(){
		
	}

	/**
	 * id, et_id, cust_landmark, cust_reg_date and type have setters but no getters here. Only code
	 * in package database can read them back, through the package-private fields.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setEt_id(String et_id) {
		this.et_id = et_id;
	}

	public String getCust_id() {
		return cust_id;
	}

	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}

	public String getCust_name() {
		return cust_name;
	}

	public void setCust_name(String cust_name) {
		this.cust_name = cust_name;
	}

	public String getCust_contact() {
		return cust_contact;
	}

	public void setCust_contact(String cust_contact) {
		this.cust_contact = cust_contact;
	}

	public String getCust_landline() {
		return cust_landline;
	}

	public void setCust_landline(String cust_landline) {
		this.cust_landline = cust_landline;
	}

	public String getCust_addr() {
		return cust_addr;
	}

	public void setCust_addr(String cust_addr) {
		this.cust_addr = cust_addr;
	}

	public void setCust_landmark(String cust_landmark) {
		this.cust_landmark = cust_landmark;
	}

	public String getCust_email() {
		return cust_email;
	}

	public void setCust_email(String cust_email) {
		this.cust_email = cust_email;
	}

	public void setCust_reg_date(String cust_reg_date) {
		this.cust_reg_date = cust_reg_date;
	}

	public void setType(String type) {
		this.type = type;
	}
}
