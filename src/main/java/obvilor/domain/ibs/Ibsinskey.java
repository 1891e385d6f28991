/*
 * Serializable bean for one inskey with a description, a String prefix and a Long idvalue, each
 * stored as given.
 */
package obvilor.domain.ibs;

/**
 * 系统主键控制(IBSINSKEY)
 */
public class Ibsinskey implements java.io.Serializable {
	private Long id;
	private String inskey;
	private String description;
	private String prefix;
	/**
	 * Null until set, and unboxing it while unset throws NullPointerException. The setter accepts
	 * negative values as well.
	 */
	private Long idvalue;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getInskey() {return inskey;}
	public void setInskey(String v) {inskey = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
	public String getPrefix() {return prefix;}
	public void setPrefix(String v) {prefix = v;}
	public Long getIdvalue() {return idvalue;}
	public void setIdvalue(Long v) {idvalue = v;}
}
