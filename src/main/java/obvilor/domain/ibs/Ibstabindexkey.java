/*
 * Serializable bean for one index-column record, with plain private fields behind getters and
 * setters. It has no logic, checks or defaults, so every field starts null and a setter stores
 * whatever it is given.
 */
package obvilor.domain.ibs;

/**
 * 表索引字段(IBSTABINDEXKEY)
 */
public class Ibstabindexkey implements java.io.Serializable {
	private Long id;
	private String tablename;
	private String idxname;
	private String colname;
	/**
	 * colseq is a boxed Long, so it may be null, and nothing here orders it or checks it against
	 * other records.
	 */
	private Long colseq;
	private String orderby;
	private String changed;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getTablename() {return tablename;}
	public void setTablename(String v) {tablename = v;}
	public String getIdxname() {return idxname;}
	public void setIdxname(String v) {idxname = v;}
	public String getColname() {return colname;}
	public void setColname(String v) {colname = v;}
	public Long getColseq() {return colseq;}
	public void setColseq(Long v) {colseq = v;}
	public String getOrderby() {return orderby;}
	public void setOrderby(String v) {orderby = v;}
	public String getChanged() {return changed;}
	public void setChanged(String v) {changed = v;}
}
