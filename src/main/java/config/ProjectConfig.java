/*
 * Central table of server endpoint URLs and a few shared app-wide flags, all static so any class
 * reads them without an instance. Nearly every endpoint is built by appending a script name to
 * MAIN_URL, so editing MAIN_URL in one place moves them all; the two image base URLs are the
 * exceptions. Endpoints ending in "?" or in a parameter name followed by "=" expect the caller to
 * append the query string or the id value directly. The non-final String fields are mutable global
 * state that any code can overwrite at run time.
 */
package config;

public class ProjectConfig 
{	 	
	/*  Google Project Number	  */
	public static final String GCM_PROJECT_NO = "YOUR_GCM_PROJECT_NUMBER";
	
	
	/*  Main URL	*/
	public static final String MAIN_URL = "http://app-server.example/web_services/";
	                                                 
	
	/* Register in GCM */
	public static final String REGISTER_GCM = MAIN_URL+"register1.php";
	
	/* For Register User */
	public static final String SIGNUP = MAIN_URL+"reg_cust.php";
	 
	/*	For Login  */
	public static final String LOGIN = MAIN_URL+"login.php?";
	
	/**
	 * SMSMOBILE and SMSCODE are not final, so they act as shared run-time state; both start as the
	 * text "NO" and keep whatever value a caller last assigned for the life of the process.
	 */
	public static String SMSMOBILE = "NO" ; 
	public static String SMSCODE = "NO" ; 
	
	/*	For Update User  */
	public static final String UPDATE_USER = MAIN_URL+"UpdateUserDetail"; 
	 /*	For Update User Mine Company Info */
	public static final String UpdateUserInfo = MAIN_URL+"UpdateUserInfo";
	/*	List of Business  */
	public static final String GET_BUSINESS = MAIN_URL+"GetBusiness"; 
	/* District list */
	public static final String DISTRICT = MAIN_URL+"district_list.php?";
	/* Taluka List */
	public static final String TALUKA = MAIN_URL+"taluka_list.php?dt_id=";
	
	/*  For Employee Module */
	public static final String EMPLIST = MAIN_URL+"customer_specific.php?";
	/**
	 * Ends in "?" so the caller appends its own query parameters, e.g. appending "a=1&b=2" yields
	 * MAIN_URL + "product_list.php?a=1&b=2".
	 */
	public static final String PRODUCTLIST = MAIN_URL+"product_list.php?";
	public static final String PRODUCTLIST1 = MAIN_URL+"another_product_list.php?";
	/**
	 * PACKAGE resolves to the same string as PRODUCTLIST, so both reach the same script; they are
	 * separate constants, so editing one does not change the other.
	 */
	public static final String PACKAGE = MAIN_URL+"product_list.php?";
	/**
	 * Ends in "tt_id=" so the id value is concatenated straight after it, e.g. PLACE + "7" gives
	 * MAIN_URL + "place_list.php?tt_id=7".
	 */
	public static final String PLACE = MAIN_URL+"place_list.php?tt_id=";
	public static final String CITY = MAIN_URL+"all_city.php?";
	public static final String CROP = MAIN_URL+"crop_list.php?";
	public static final String AREA = MAIN_URL+"area_fromcity.php?";
	/* For Leave Application */
	public static final String LEAVE = MAIN_URL+"leave_appli.php?";
    /**
     * The employee id is appended directly after "et_id=", with no "?" needed from the caller.
     */
    public static final String VIEWLEAVE = MAIN_URL+"view_leave_appli.php?et_id=";
    public static final String PRODUCTDetailsLIST = MAIN_URL+"product_detail.php?";
    public static final String ORDERPLACE_CUST = MAIN_URL+"order_place.php?";
    public static final String ORDERPLACE_EMP = MAIN_URL+"emp_order_place.php?";  
    /**
     * PRICELIST has no trailing "?", unlike prize_list further down, which targets a different
     * script; a caller adding parameters here must supply the "?" itself.
     */
    public static final String PRICELIST = MAIN_URL + "prize_list.php" ; 
	/* For Expenses  */
	public static final String EXPENSES_SUBMIT = MAIN_URL+"ptr_expence.php";
	public static final String PROJECTED_TOUR_SUBMIT = MAIN_URL +"project_tour.php" ; 
	/**
	 * Same string as VIEWPTRDEALER, so the two names reach the same endpoint.
	 */
	public static final String VIEW_ALL_DEALER = MAIN_URL + "view_ptr_delear.php?";    
	/* For Field Promotion  */
	public static final String EMP_REPORT_SUBMIT = MAIN_URL+"ptr_dealer.php";
	public static final String PROMOTION_SUBMIT = MAIN_URL +"field_promotion.php";

	/*   For Demonstration*/ 
	public static final String DEMONSTRATION_SUBMIT = MAIN_URL+"field_demonstration.php";

	/*   For Farmer Report*/ 
	public static final String FARMER_REPORT_SUBMIT = MAIN_URL + "ptr_farmer.php";


	/*   All Category Product*/ 
	public static final String ALL_PROD_CATEGORY = MAIN_URL + "category_list.php";
	public static final String PRODUCTOFFER = MAIN_URL +"product_offer.php" ; 
	/**
	 * PRODUCTLOGOS and JUICELOGO are absolute bases, not built from MAIN_URL, so they do not
	 * follow a change of MAIN_URL; both end in "/" so a file name can be appended directly.
	 */
	public static final String PRODUCTLOGOS = "http://logos.example/" ; 
       public static final String JUICELOGO = "http://drinks.example/admin/images/Juice_img/" ;
	 /*   Customer*/
	public static final String VIEWPTRDEALER = MAIN_URL+"view_ptr_delear.php?";
	/**
	 * VIEWFDEMO and VIEWFDEMODATA both end in "fd_id=", so the demonstration id is appended as the
	 * last part of the URL.
	 */
	public static final String VIEWFDEMO = MAIN_URL+"view_field_demonstration.php?fd_id=";
	public static final String VIEWFDEMODATA = MAIN_URL+"view_field_demonstration_data.php?fd_id=";
	 
	
	/*   All Customer*/ 
			public static final String ALL_CUST = MAIN_URL + "customer_list.php";
			 /*   All Dealer*/ 
			public static final String ALL_DEALER = MAIN_URL + "customer_list.php";
			/*   All Farmer*/ 
			public static final String ALL_FARMER = MAIN_URL + "farmer_list.php";
	
		/*	For Notifications  */
	public static final String NOTIFICATIONS = MAIN_URL+"comp_alert.php?"; 
	/*	For FeedBack  */
	public static final String FEEDBACK = MAIN_URL+"feedback.php?"; 
	/*	For Orders  */
	public static final String ORDER = MAIN_URL+"myorder.php?"; 
	public static final String ORDERDETAILS = MAIN_URL+"order_product.php?";
	/*	For Go Down  */
	public static final String SETGODOWN = MAIN_URL+"set_godown.php?"; 
	// For Followout of today's 1. Dealer
	public static final String FOLLOWOUPDEALER = MAIN_URL+"frollow_dealer_report.php?ptr_did=";
	// For Followout of today's 1. Farmers 
	public static final String FOLLOWOUPFARMER = MAIN_URL+"frollow_farmer_report.php?ptr_did=";
	// For Followout Count of today's 
	public static final String FOLLOWCOUNT = MAIN_URL+"total_follow_count.php?et_id=";
	// For today's Follow Out 
	public static final String TODAYSFOLLOWOUP = MAIN_URL+"today_follow.php?et_id=";
	// For Submit Stock data 
	public static final String SUBMIT_STOCK = MAIN_URL + "ava_product_data.php?";
	
	/*	URLs for MIS in APP  */
	
			//company_detail
		public static final String company_detail = MAIN_URL + "company_detail.php";
		//new_order
		public static final String new_order = MAIN_URL + "new_order.php";
		//new_order_detail
		public static final String new_order_detail = MAIN_URL + "new_order_detail.php";
		//delete_order_item
		public static final String delete_order_item = MAIN_URL + "delete_order_item.php";
		//update_order_item
		public static final String update_order_item = MAIN_URL + "update_order_item.php";
		//set_godown
		public static final String set_godown = MAIN_URL + "set_godown.php";
		//godown_list
		public static final String godown_list = MAIN_URL + "godown_list.php";
		//order_report
		public static final String order_report = MAIN_URL + "order_report.php";
		//payment_report
		public static final String payment_report = MAIN_URL + "payment_report.php";
		//old_payment_customer
		public static final String old_payment_customer = MAIN_URL + "old_payment_customer.php";
		//old_payment_customer_detail
		public static final String old_payment_customer_detail = MAIN_URL + "old_payment_customer_detail.php";
		//company_bank_detail
		public static final String company_bank_detail = MAIN_URL + "company_bank_detail.php";
		//add_complaint
		public static final String add_complaint = MAIN_URL + "add_complaint.php";
		//pay_by_cash
		public static final String pay_by_cash = MAIN_URL + "pay_by_cash.php?";
		//pay_by_cheque
		public static final String pay_by_cheque = MAIN_URL + "pay_by_cheque.php?";		
		//pay_by_netbanking
		public static final String pay_by_netbanking = MAIN_URL + "pay_by_netbanking.php?";		
		//total_paid_payment
		public static final String total_paid_payment = MAIN_URL + "total_paid_payment.php?";		
		//prize_list
		public static final String prize_list = MAIN_URL + "prize_list_detail.php?";
		//product_info
		public static final String product_info = MAIN_URL + "product_info.php?";		
	
		/**
		 * These tab and channel flags are mutable shared state; ActivBrandChannel starts as "No"
		 * while the others use "NO", so String.equals checks must match the exact case of the
		 * value last stored.
		 */
		public static String ActivBrandChannel = "No" ; 
		public static String ActivNotificationTab = "NO" ; 
		public static String ActivOfferTab = "NO" ;
		/**
		 * SelectCat starts as an empty string and ActivTAB holds a tab number as text, "2" by
		 * default; both are plain Strings, so any numeric use needs parsing first.
		 */
		public static String SelectCat="";
		public static String ActivTAB="2";
}
