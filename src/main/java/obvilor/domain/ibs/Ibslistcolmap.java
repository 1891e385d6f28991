/*
 * Serializable bean of five Strings (listname, tablename, targetcol, colname, nullfill) and a Long
 * id, each stored as given.
 */
package obvilor.domain.ibs;

/**
 * 动态值列表字段映射(IBSLISTCOLMAP)
 */
public class Ibslistcolmap implements java.io.Serializable {
	private Long id;
	private String listname;
	private String tablename;
	private String targetcol;
	private String colname;
	/**
	 * Stored and returned unchanged; the bean applies no fill of its own when other fields are
	 * null.
	 */
	private String nullfill;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getListname() {return listname;}
	public void setListname(String v) {listname = v;}
	public String getTablename() {return tablename;}
	public void setTablename(String v) {tablename = v;}
	public String getTargetcol() {return targetcol;}
	public void setTargetcol(String v) {targetcol = v;}
	public String getColname() {return colname;}
	public void setColname(String v) {colname = v;}
	public String getNullfill() {return nullfill;}
	public void setNullfill(String v) {nullfill = v;}
}
