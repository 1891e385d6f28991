/*
 * Serializable bean for one labor record: twelve fields, all Strings except the Long id and the
 * Double otscale and payrate. Plain accessors store and return values without checks.
 */
package obvilor.domain.corp;

/**
 * 人员(LABOR)
 */
public class Labor implements java.io.Serializable {
	private Long id;
	private String labornum;
	private String displayname;
	private String corpnum;
	private String sitenum;
	private String employeetype;
	/**
	 * enabled and outside are Strings rather than booleans, so no set of allowed values is
	 * enforced here.
	 */
	private String enabled;
	private String navmenutype;
	/**
	 * Null until set, and unboxing it to double while unset throws NullPointerException. As binary
	 * floating point it cannot hold values such as 0.1 exactly.
	 */
	private Double otscale;
	private String outside;
	/**
	 * Follows the same nullability and unboxing rule as otscale.
	 */
	private Double payrate;
	private String department;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getLabornum() {return labornum;}
	public void setLabornum(String v) {labornum = v;}
	public String getDisplayname() {return displayname;}
	public void setDisplayname(String v) {displayname = v;}
	public String getCorpnum() {return corpnum;}
	public void setCorpnum(String v) {corpnum = v;}
	public String getSitenum() {return sitenum;}
	public void setSitenum(String v) {sitenum = v;}
	public String getEmployeetype() {return employeetype;}
	public void setEmployeetype(String v) {employeetype = v;}
	public String getEnabled() {return enabled;}
	public void setEnabled(String v) {enabled = v;}
	public String getNavmenutype() {return navmenutype;}
	public void setNavmenutype(String v) {navmenutype = v;}
	public Double getOtscale() {return otscale;}
	public void setOtscale(Double v) {otscale = v;}
	public String getOutside() {return outside;}
	public void setOutside(String v) {outside = v;}
	public Double getPayrate() {return payrate;}
	public void setPayrate(Double v) {payrate = v;}
	public String getDepartment() {return department;}
	public void setDepartment(String v) {department = v;}
}
