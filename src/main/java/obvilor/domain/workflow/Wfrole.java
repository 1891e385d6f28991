/*
 * Serializable bean for one workflow role record, a Long id and seven Strings behind plain getters
 * and setters.
 */
package obvilor.domain.workflow;

/**
 * 工作流角色(WFROLE)
 */
public class Wfrole implements java.io.Serializable {
	private Long id;
	private String rolename;
	private String description;
	/**
	 * roletype and value are plain Strings; nothing here ties the content of value to roletype.
	 */
	private String roletype;
	private String value;
	/**
	 * labor, laborgroup and department are separate Strings, so any of them may be set or null
	 * regardless of the others.
	 */
	private String labor;
	private String laborgroup;
	private String department;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getRolename() {return rolename;}
	public void setRolename(String v) {rolename = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
	public String getRoletype() {return roletype;}
	public void setRoletype(String v) {roletype = v;}
	public String getValue() {return value;}
	public void setValue(String v) {value = v;}
	public String getLabor() {return labor;}
	public void setLabor(String v) {labor = v;}
	public String getLaborgroup() {return laborgroup;}
	public void setLaborgroup(String v) {laborgroup = v;}
	public String getDepartment() {return department;}
	public void setDepartment(String v) {department = v;}
}
