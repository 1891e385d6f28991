/*
 * Serializable bean with tablename, idxname and description Strings, two String markers, isunique
 * and changed, and a Long id.
 */
package obvilor.domain.ibs;

/**
 * 表索引(IBSTABINDEX)
 */
public class Ibstabindex implements java.io.Serializable {
	private Long id;
	/**
	 * Ibsidgen carries a tablename field of the same name.
	 */
	private String tablename;
	private String idxname;
	/**
	 * Both markers are Strings, so no fixed set of values is enforced here.
	 */
	private String isunique;
	private String description;
	private String changed;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getTablename() {return tablename;}
	public void setTablename(String v) {tablename = v;}
	public String getIdxname() {return idxname;}
	public void setIdxname(String v) {idxname = v;}
	public String getIsunique() {return isunique;}
	public void setIsunique(String v) {isunique = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
	public String getChanged() {return changed;}
	public void setChanged(String v) {changed = v;}
}
