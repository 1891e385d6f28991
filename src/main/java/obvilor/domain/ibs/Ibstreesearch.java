/*
 * Serializable bean for one tree-search record, holding one Long id and seven Strings behind plain
 * getters and setters. It has no checks or defaults.
 */
package obvilor.domain.ibs;

/**
 * 树形查询(IBSTREESEARCH)
 */
public class Ibstreesearch implements java.io.Serializable {
	private Long id;
	private String app;
	private String searchbandfld;
	private String description;
	private String searchlist;
	private String listtype;
	/**
	 * islabor and isdepartment are separate Strings, so nothing here stops both, or neither, from
	 * being set.
	 */
	private String islabor;
	private String isdepartment;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getApp() {return app;}
	public void setApp(String v) {app = v;}
	public String getSearchbandfld() {return searchbandfld;}
	public void setSearchbandfld(String v) {searchbandfld = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
	public String getSearchlist() {return searchlist;}
	public void setSearchlist(String v) {searchlist = v;}
	public String getListtype() {return listtype;}
	public void setListtype(String v) {listtype = v;}
	public String getIslabor() {return islabor;}
	public void setIslabor(String v) {islabor = v;}
	public String getIsdepartment() {return isdepartment;}
	public void setIsdepartment(String v) {isdepartment = v;}
}
