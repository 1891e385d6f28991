/*
 * Serializable bean with systemid, description and sysicon Strings and a Long id. Ibsmenus carries
 * a field of the same systemid name.
 */
package obvilor.domain.ibs;

/**
 * 子系统(IBSSYSTEM)
 */
public class Ibssystem implements java.io.Serializable {
	private Long id;
	private String systemid;
	private String description;
	/**
	 * Stored as given, with no check on its form.
	 */
	private String sysicon;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getSystemid() {return systemid;}
	public void setSystemid(String v) {systemid = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
	public String getSysicon() {return sysicon;}
	public void setSysicon(String v) {sysicon = v;}
}
