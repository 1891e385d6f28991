/*
 * Serializable bean with a Long id and three Strings behind plain getters and setters, holding
 * data only.
 */
package obvilor.domain.user;

/**
 * 权限组(IBSGROUPS)
 */
public class Ibsgroups implements java.io.Serializable {
	private Long id;
	private String grpname;
	private String description;
	/**
	 * allsite is a String rather than a boolean, so callers compare its text.
	 */
	private String allsite;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getGrpname() {return grpname;}
	public void setGrpname(String v) {grpname = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
	public String getAllsite() {return allsite;}
	public void setAllsite(String v) {allsite = v;}
}
