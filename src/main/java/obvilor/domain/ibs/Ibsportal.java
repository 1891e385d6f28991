/*
 * Serializable bean with portal and description Strings, Long portcols and portrows, a roworcol
 * String and a Long id.
 */
package obvilor.domain.ibs;

/**
 * 客户门户(IBSPORTAL)
 */
public class Ibsportal implements java.io.Serializable {
	private Long id;
	private String portal;
	private String description;
	/**
	 * Both counts are Long wrappers, null until set, with no check against zero or negative
	 * values.
	 */
	private Long portcols;
	private Long portrows;
	private String roworcol;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getPortal() {return portal;}
	public void setPortal(String v) {portal = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
	public Long getPortcols() {return portcols;}
	public void setPortcols(Long v) {portcols = v;}
	public Long getPortrows() {return portrows;}
	public void setPortrows(Long v) {portrows = v;}
	public String getRoworcol() {return roworcol;}
	public void setRoworcol(String v) {roworcol = v;}
}
