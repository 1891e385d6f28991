/*
 * Serializable bean for a help entry: Strings for parent, description, helppath, haschild,
 * menutype and appmenu, plus a Long position and a Long id.
 */
package obvilor.domain.ibs;

/**
 * 帮助(IBSHELPS)
 */
public class Ibshelps implements java.io.Serializable {
	private Long id;
	private String parent;
	private String description;
	private String helppath;
	/**
	 * haschild is a String, so no true or false values are enforced here.
	 */
	private String haschild;
	private String menutype;
	private String appmenu;
	/**
	 * Null until set, and unboxing it while unset throws NullPointerException. The setter accepts
	 * negative values too.
	 */
	private Long position;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getParent() {return parent;}
	public void setParent(String v) {parent = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
	public String getHelppath() {return helppath;}
	public void setHelppath(String v) {helppath = v;}
	public String getHaschild() {return haschild;}
	public void setHaschild(String v) {haschild = v;}
	public String getMenutype() {return menutype;}
	public void setMenutype(String v) {menutype = v;}
	public String getAppmenu() {return appmenu;}
	public void setAppmenu(String v) {appmenu = v;}
	public Long getPosition() {return position;}
	public void setPosition(Long v) {position = v;}
}
