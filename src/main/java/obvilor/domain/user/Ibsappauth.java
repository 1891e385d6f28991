/*
 * Serializable bean with a Long id and three Strings behind plain getters and setters, with no
 * logic.
 */
package obvilor.domain.user;

/**
 * 应用授权(IBSAPPAUTH)
 */
public class Ibsappauth implements java.io.Serializable {
	private Long id;
	/**
	 * grpname has the same name and type as in Ibsgroups and Ibsgroupusers; nothing here checks
	 * that the group exists.
	 */
	private String grpname;
	private String app;
	private String keyvalue;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getGrpname() {return grpname;}
	public void setGrpname(String v) {grpname = v;}
	public String getApp() {return app;}
	public void setApp(String v) {app = v;}
	public String getKeyvalue() {return keyvalue;}
	public void setKeyvalue(String v) {keyvalue = v;}
}
