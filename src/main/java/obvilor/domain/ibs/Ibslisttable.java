/*
 * Serializable bean with listname, tablename and targetfield, all Strings, and a Long id.
 */
package obvilor.domain.ibs;

/**
 * 动态值列表(IBSLISTTABLE)
 */
public class Ibslisttable implements java.io.Serializable {
	private Long id;
	private String listname;
	private String tablename;
	/**
	 * Named targetfield here, while Ibslistcolmap uses targetcol, so the two classes do not share
	 * this field name.
	 */
	private String targetfield;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getListname() {return listname;}
	public void setListname(String v) {listname = v;}
	public String getTablename() {return tablename;}
	public void setTablename(String v) {tablename = v;}
	public String getTargetfield() {return targetfield;}
	public void setTargetfield(String v) {targetfield = v;}
}
