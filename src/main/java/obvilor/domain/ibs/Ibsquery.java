/*
 * Serializable bean for one query record: app, userid, description, the querystr text and two
 * String markers, isdefault and ispublic.
 */
package obvilor.domain.ibs;

/**
 * 查询定义(IBSQUERY)
 */
public class Ibsquery implements java.io.Serializable {
	private Long id;
	private String app;
	private String userid;
	private String description;
	/**
	 * Stored exactly as given; this class neither parses nor escapes it.
	 */
	private String querystr;
	/**
	 * Both markers are Strings. Neither their values nor any limit of one default per app or
	 * userid is enforced here.
	 */
	private String isdefault;
	private String ispublic;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getApp() {return app;}
	public void setApp(String v) {app = v;}
	public String getUserid() {return userid;}
	public void setUserid(String v) {userid = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
	public String getQuerystr() {return querystr;}
	public void setQuerystr(String v) {querystr = v;}
	public String getIsdefault() {return isdefault;}
	public void setIsdefault(String v) {isdefault = v;}
	public String getIspublic() {return ispublic;}
	public void setIspublic(String v) {ispublic = v;}
}
