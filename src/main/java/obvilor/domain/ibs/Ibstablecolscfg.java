/*
 * Serializable bean for one table-column configuration record, with the same twenty-three fields,
 * types and order as Ibstablecols, each behind a plain getter and setter. Nothing here validates
 * or defaults a value, so every field starts null. The two classes share no supertype, so a field
 * added to or changed in one does not appear in the other, and any code moving data between them
 * has to handle each field itself.
 */
package obvilor.domain.ibs;

/**
 * 表字段配置(IBSTABLECOLSCFG)
 */
public class Ibstablecolscfg implements java.io.Serializable {
	private Long id;
	private String tablename;
	private String colname;
	private Long colno;
	private String dbtype;
	private String hbtype;
	private String ibsdatatype;
	/**
	 * length and scale are independent boxed Longs; either may be null, and nothing checks scale
	 * against length.
	 */
	private Long length;
	private Long scale;
	/**
	 * notnull, ispositive, isvirtual and searchable are Strings, so their values are whatever text
	 * a setter received, including null.
	 */
	private String notnull;
	private String listname;
	private String sameastable;
	private String sameascolumn;
	private String changed;
	private String ispositive;
	private String remarks;
	private String title;
	/**
	 * Boxed Long that may be null, with no uniqueness or range check here.
	 */
	private Long primarykeyseq;
	private String userdefined;
	private String inskey;
	/**
	 * Holds the same plain String as Ibstablecols.classname; this bean only stores it.
	 */
	private String classname;
	private String isvirtual;
	private String searchable;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getTablename() {return tablename;}
	public void setTablename(String v) {tablename = v;}
	public String getColname() {return colname;}
	public void setColname(String v) {colname = v;}
	public Long getColno() {return colno;}
	public void setColno(Long v) {colno = v;}
	public String getDbtype() {return dbtype;}
	public void setDbtype(String v) {dbtype = v;}
	public String getHbtype() {return hbtype;}
	public void setHbtype(String v) {hbtype = v;}
	public String getIbsdatatype() {return ibsdatatype;}
	public void setIbsdatatype(String v) {ibsdatatype = v;}
	public Long getLength() {return length;}
	public void setLength(Long v) {length = v;}
	public Long getScale() {return scale;}
	public void setScale(Long v) {scale = v;}
	public String getNotnull() {return notnull;}
	public void setNotnull(String v) {notnull = v;}
	public String getListname() {return listname;}
	public void setListname(String v) {listname = v;}
	public String getSameastable() {return sameastable;}
	public void setSameastable(String v) {sameastable = v;}
	public String getSameascolumn() {return sameascolumn;}
	public void setSameascolumn(String v) {sameascolumn = v;}
	public String getChanged() {return changed;}
	public void setChanged(String v) {changed = v;}
	public String getIspositive() {return ispositive;}
	public void setIspositive(String v) {ispositive = v;}
	public String getRemarks() {return remarks;}
	public void setRemarks(String v) {remarks = v;}
	public String getTitle() {return title;}
	public void setTitle(String v) {title = v;}
	public Long getPrimarykeyseq() {return primarykeyseq;}
	public void setPrimarykeyseq(Long v) {primarykeyseq = v;}
	public String getUserdefined() {return userdefined;}
	public void setUserdefined(String v) {userdefined = v;}
	public String getInskey() {return inskey;}
	public void setInskey(String v) {inskey = v;}
	public String getClassname() {return classname;}
	public void setClassname(String v) {classname = v;}
	public String getIsvirtual() {return isvirtual;}
	public void setIsvirtual(String v) {isvirtual = v;}
	public String getSearchable() {return searchable;}
	public void setSearchable(String v) {searchable = v;}
}
