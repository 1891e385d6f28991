/*
 * Serializable bean with listname, listtype and description Strings. IbslistImpl.reConfig passes
 * one to the server through setIbslist.
 */
package obvilor.domain.ibs;

/**
 * 公共值列表(IBSLIST)
 */
public class Ibslist implements java.io.Serializable {
	private Long id;
	/**
	 * Ibslistvalue, Ibslisttable and Ibslistcolmap each carry a field of the same name.
	 */
	private String listname;
	private String listtype;
	private String description;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getListname() {return listname;}
	public void setListname(String v) {listname = v;}
	public String getListtype() {return listtype;}
	public void setListtype(String v) {listtype = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
}
