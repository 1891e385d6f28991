/*
 * Serializable bean for one portlet: portal, title and pagepath Strings, Long colpos, rowpos,
 * plwidth and plheight, and an ispercent String, all stored without checks.
 */
package obvilor.domain.ibs;

/**
 * 门户小部件(IBSPORTLETS)
 */
public class Ibsportlets implements java.io.Serializable {
	private Long id;
	/**
	 * Ibsportal carries a String field of the same name.
	 */
	private String portal;
	private String title;
	private String pagepath;
	/**
	 * All four Long fields are null until set, and unboxing any of them then throws
	 * NullPointerException. Negative values are accepted.
	 */
	private Long colpos;
	private Long rowpos;
	private Long plwidth;
	private Long plheight;
	/**
	 * A String, so no fixed set of values is enforced.
	 */
	private String ispercent;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getPortal() {return portal;}
	public void setPortal(String v) {portal = v;}
	public String getTitle() {return title;}
	public void setTitle(String v) {title = v;}
	public String getPagepath() {return pagepath;}
	public void setPagepath(String v) {pagepath = v;}
	public Long getColpos() {return colpos;}
	public void setColpos(Long v) {colpos = v;}
	public Long getRowpos() {return rowpos;}
	public void setRowpos(Long v) {rowpos = v;}
	public Long getPlwidth() {return plwidth;}
	public void setPlwidth(Long v) {plwidth = v;}
	public Long getPlheight() {return plheight;}
	public void setPlheight(Long v) {plheight = v;}
	public String getIspercent() {return ispercent;}
	public void setIspercent(String v) {ispercent = v;}
}
