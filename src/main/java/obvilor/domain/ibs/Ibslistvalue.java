/*
 * Serializable bean with listname, value, description and defaults Strings and a Long id.
 */
package obvilor.domain.ibs;

/**
 * 静态值列表(IBSLISTVALUE)
 */
public class Ibslistvalue implements java.io.Serializable {
	private Long id;
	private String listname;
	private String value;
	private String description;
	/**
	 * defaults is a String, so neither its allowed values nor a single default per listname is
	 * enforced here.
	 */
	private String defaults;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getListname() {return listname;}
	public void setListname(String v) {listname = v;}
	public String getValue() {return value;}
	public void setValue(String v) {value = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
	public String getDefaults() {return defaults;}
	public void setDefaults(String v) {defaults = v;}
}
