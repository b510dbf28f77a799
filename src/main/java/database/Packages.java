/*
 * Plain data holder for one package entry: an int id and String name, description, price, image
 * and quantity, set via the full constructor or the setters and read back via the getters, with no
 * validation.
 */
package database;

public class Packages {

	int pk_id;
	String pk_name;
	String pk_desc;
	/**
	 * Price and quantity are kept as text, so any arithmetic on them needs parsing first.
	 */
	String pk_price;
	String pk_image;
	String qty;
	
	/**
	 * Leaves pk_id at 0 and all String fields null.
	 */
	public Packages(){
		
	}

	/**
	 * Argument order is id, name, desc, price, image, qty; every argument after the id is a
	 * String, so a swap compiles silently.
	 */
	public Packages(int pk_id,String pk_name, String pk_desc, String pk_price, String pk_image, String qty){
		this.pk_id = pk_id;
		this.pk_name = pk_name;
		this.pk_desc = pk_desc;
		this.pk_price = pk_price;
		this.pk_image = pk_image;
		this.qty = qty;
	}

	
	// getting ID
	public int getPk_id(){
		return this.pk_id;
	}
	
	// setting pk_id
	public void setPk_id(int pk_id){
		this.pk_id = pk_id;
	}

	//getting name
	public String getPk_name(){
		return this.pk_name;
	}
	
	// setting name
	public void setPk_name(String pk_name){
		this.pk_name = pk_name;
	}
	
	//getting desc
	public String getPk_desc(){
		return this.pk_desc;
	}
	
	// setting desc
	public void setPk_desc(String pk_desc){
		this.pk_desc = pk_desc;
	}
	
	//getting image
	public String getPk_image(){
		return this.pk_image;
	}
	
	// setting image
	public void setPk_image(String pk_image){
		this.pk_image = pk_image;
	}
	
	//getting price
	public String getPk_price(){
		return this.pk_price;
	}
	
	// setting price
	public void setPk_price(String pk_price){
		this.pk_price = pk_price;
	}
	
	//getting qty
		public String getQty(){
			return this.qty;
		}
		
		// setting qty
		public void setQty(String qty){
			this.qty = qty;
		}
}
