/*
 * Serializable bean of seven Strings (relname, parent, child, reltype, relwhere, defaultvalue,
 * description) plus a Long id, with unchecked accessors.
 */
package obvilor.domain.ibs;

/**
 * 表之间关联关系(IBSRELATION)
 */
public class Ibsrelation implements java.io.Serializable {
	private Long id;
	private String relname;
	/**
	 * parent and child are plain Strings, and nothing here checks that they name existing records.
	 */
	private String parent;
	private String child;
	private String reltype;
	/**
	 * Kept as raw text; this class does not parse, validate or escape it.
	 */
	private String relwhere;
	private String defaultvalue;
	private String description;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getRelname() {return relname;}
	public void setRelname(String v) {relname = v;}
	public String getParent() {return parent;}
	public void setParent(String v) {parent = v;}
	public String getChild() {return child;}
	public void setChild(String v) {child = v;}
	public String getReltype() {return reltype;}
	public void setReltype(String v) {reltype = v;}
	public String getRelwhere() {return relwhere;}
	public void setRelwhere(String v) {relwhere = v;}
	public String getDefaultvalue() {return defaultvalue;}
	public void setDefaultvalue(String v) {defaultvalue = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
}
