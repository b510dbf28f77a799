package classes;

public class Old_payment_customer {


	int old_payment_customer;
    String cust_name;
    String emp_id;
    String amt;
    String pay_date;
    String pay_status;

    public Old_payment_customer() {

    }

    /**
    * @return the old_payment_customer
    */
    public int getOld_payment_customer() {
        return old_payment_customer;
    }

    /**
    * @param old_payment_customer the old_payment_customer to set
    */
    public void setOld_payment_customer(int old_payment_customer) {
        this.old_payment_customer = old_payment_customer;
    }

    /**
    * @return the cust_name
    */
    public String getCust_name() {
        return cust_name;
    }

    /**
    * @param cust_name the cust_name to set
    */
    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    /**
    * @return the emp_id
    */
    public String getEmp_id() {
        return emp_id;
    }

    /**
    * @param emp_id the emp_id to set
    */
    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    /**
    * @return the amt
    */
    public String getAmt() {
        return amt;
    }

    /**
    * @param amt the amt to set
    */
    public void setAmt(String amt) {
        this.amt = amt;
    }

    /**
    * @return the pay_date
    */
    public String getPay_date() {
        return pay_date;
    }

    /**
    * @param pay_date the pay_date to set
    */
    public void setPay_date(String pay_date) {
        this.pay_date = pay_date;
    }
    /**
    * @return the pay_status
    */
    public String getPay_Status() {
        return pay_status;
    }
    /**
    * @param pay_status the pay_status to set
    */
    public void setPay_Status(String pay_status) {
        this.pay_status = pay_status;
    }

    /**
    * @param old_payment_customer
    * @param cust_name
    * @param emp_id
    * @param amt
    * @param pay_date
    * @param pay_status
    */
    public Old_payment_customer(int old_payment_customer, String cust_name, String emp_id, String amt, String pay_date,String pay_status) {

        this.old_payment_customer = old_payment_customer;
        this.cust_name = cust_name;
        this.emp_id = emp_id;
        this.amt = amt;
        this.pay_date = pay_date;
        this.pay_status = pay_status;
    }
}
