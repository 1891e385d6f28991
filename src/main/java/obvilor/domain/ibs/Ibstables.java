/*
 * Serializable bean for one table record, with eleven private fields behind plain getters and
 * setters and no logic. Only id is numeric; every other field, including those named like flags,
 * is a String, and all of them start null until set.
 */
package obvilor.domain.ibs;

/**
 * 数据表(IBSTABLES)
 */
public class Ibstables implements java.io.Serializable {
	private Long id;
	private String tablename;
	private String description;
	private String classname;
	private String servicename;
	private String changed;
	/**
	 * authlevel is a String, not a number, so any comparison between its values happens outside
	 * this class.
	 */
	private String authlevel;
	/**
	 * issystem, logenable and restoredata are free Strings; nothing here limits them to a fixed
	 * set of values.
	 */
	private String issystem;
	private String logenable;
	private String restoredata;
	private String userdefined;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getTablename() {return tablename;}
	public void setTablename(String v) {tablename = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
	public String getClassname() {return classname;}
	public void setClassname(String v) {classname = v;}
	public String getServicename() {return servicename;}
	public void setServicename(String v) {servicename = v;}
	public String getChanged() {return changed;}
	public void setChanged(String v) {changed = v;}
	public String getAuthlevel() {return authlevel;}
	public void setAuthlevel(String v) {authlevel = v;}
	public String getIssystem() {return issystem;}
	public void setIssystem(String v) {issystem = v;}
	public String getLogenable() {return logenable;}
	public void setLogenable(String v) {logenable = v;}
	public String getRestoredata() {return restoredata;}
	public void setRestoredata(String v) {restoredata = v;}
	public String getUserdefined() {return userdefined;}
	public void setUserdefined(String v) {userdefined = v;}
}
