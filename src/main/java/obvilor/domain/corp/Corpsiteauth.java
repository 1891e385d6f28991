/*
 * Serializable bean with a Long id, a grpname and a sitenum. Every field starts null and the
 * setters store values unchecked.
 */
package obvilor.domain.corp;

/**
 * 权限组地点授权(CORPSITEAUTH)
 */
public class Corpsiteauth implements java.io.Serializable {
	private Long id;
	private String grpname;
	private String sitenum;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getGrpname() {return grpname;}
	public void setGrpname(String v) {grpname = v;}
	public String getSitenum() {return sitenum;}
	public void setSitenum(String v) {sitenum = v;}
}
