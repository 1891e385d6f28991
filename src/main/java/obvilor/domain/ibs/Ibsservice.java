/*
 * Serializable bean with servicename, classname, description and enable Strings and a Long id.
 */
package obvilor.domain.ibs;

/**
 * Web服务(IBSSERVICE)
 */
public class Ibsservice implements java.io.Serializable {
	private Long id;
	private String servicename;
	/**
	 * Stored as given; this class does not load or check the named class.
	 */
	private String classname;
	private String description;
	/**
	 * A String, so no fixed on or off values are enforced.
	 */
	private String enable;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getServicename() {return servicename;}
	public void setServicename(String v) {servicename = v;}
	public String getClassname() {return classname;}
	public void setClassname(String v) {classname = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
	public String getEnable() {return enable;}
	public void setEnable(String v) {enable = v;}
}
