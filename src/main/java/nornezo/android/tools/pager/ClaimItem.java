/*
 * Plain holder for the string fields of one claim. The constructor fills every field, and every
 * field has a getter and setter whose names keep lower-case spellings such as getEnddate and
 * getManyudays. Nothing is validated, so nulls and short strings are stored as given and only fail
 * where a reader such as ClaimAdapter uses them.
 */
package nornezo.android.tools.pager;

public class ClaimItem {

	/**
	 * ClaimAdapter shows only the first ten characters of date and endDate, so both need at least
	 * ten characters.
	 */
	private String date;
	/**
	 * Passed straight to the image loader as the image address.
	 */
	private String photo;
	/**
	 * Kept as text and shown unchanged, followed by the 元 unit.
	 */
	private String price;
	private String productName;
	private String status;
	private String endDate;
	/**
	 * ClaimAdapter hides the price when this equals YG0000002 and throws if it is null.
	 */
	private String planCode;
	private String couponUse;
	private String claimPicture;
	private String policyNum;
	private String claimType;
	private String img1, img2;
	private String openUrl, proofType, manyDays, travelCode, pTravelCode;

	/**
	 * Argument order differs from field order: product name comes first, then photo, date, end
	 * date and price, so callers must pass values in exactly this sequence.
	 */
	public ClaimItem(String productname, String photo, String date, String enddate, String price,String status, 
					 String plancode, String coupon_use, String claimpicture, String policynum, String claimtype,
					 String img1,String img2, String openurl, String prooftype,String manyudays, String travelcode,String p_travelcode) {
		this.date = date;
		this.photo = photo;
		this.price = price;
		this.productName = productname;
		this.status = status;
		this.endDate=enddate;
		this.planCode = plancode;
		this.couponUse = coupon_use;
		this.claimPicture = claimpicture;
		this.policyNum = policynum;
		this.claimType = claimtype;
		this.img1 = img1;
		this.img2 = img2;
		this.openUrl=openurl;
		this.proofType=prooftype;
		this.manyDays = manyudays;
		this.travelCode = travelcode;
		this.pTravelCode  = p_travelcode;
	}

	public String getClaimpicture() {
		return claimPicture;
	}

	public String getClaimtype() {
		return claimType;
	}

	public String getCoupon_use() {
		return couponUse;
	}

	public String getDate() {
		return date;
	}

	public String getEnddate() {
		return endDate;
	}

	public String getImg1() {
		return img1;
	}

	public String getImg2() {
		return img2;
	}

	/**
	 * Returns manyDays; the accessor keeps the constructor's parameter spelling.
	 */
	public String getManyudays() {
		return manyDays;
	}

	public String getOpenurl() {
		return openUrl;
	}

	public String getP_travelcode() {
		return pTravelCode;
	}

	public String getPhoto() {
		return photo;
	}

	public String getPlancode() {
		return planCode;
	}

	public String getPolicynum() {
		return policyNum;
	}

	public String getPrice() {
		return price;
	}

	public String getProductname() {
		return productName;
	}

	public String getProoftype() {
		return proofType;
	}

	public String getStatus() {
		return status;
	}

	public String getTravelcode() {
		return travelCode;
	}

	public void setClaimpicture(String claimpicture) {
		this.claimPicture = claimpicture;
	}

	public void setClaimtype(String claimtype) {
		this.claimType = claimtype;
	}

	public void setCoupon_use(String coupon_use) {
		this.couponUse = coupon_use;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setEnddate(String enddate) {
		this.endDate = enddate;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public void setManyudays(String manyudays) {
		this.manyDays = manyudays;
	}

	public void setOpenurl(String openurl) {
		this.openUrl = openurl;
	}

	public void setP_travelcode(String p_travelcode) {
		this.pTravelCode = p_travelcode;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPlancode(String plancode) {
		this.planCode = plancode;
	}

	public void setPolicynum(String policynum) {
		this.policyNum = policynum;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setProductname(String productname) {
		this.productName = productname;
	}

	public void setProoftype(String prooftype) {
		this.proofType = prooftype;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTravelcode(String travelcode) {
		this.travelCode = travelcode;
	}
	
}
