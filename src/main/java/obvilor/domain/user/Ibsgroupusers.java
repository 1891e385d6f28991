/*
 * Serializable bean pairing a grpname String with a userid String under a Long id; nothing here
 * prevents duplicate pairs.
 */
package obvilor.domain.user;

/**
 * 权限组用户(IBSGROUPUSERS)
 */
public class Ibsgroupusers implements java.io.Serializable {
	private Long id;
	private String grpname;
	private String userid;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getGrpname() {return grpname;}
	public void setGrpname(String v) {grpname = v;}
	public String getUserid() {return userid;}
	public void setUserid(String v) {userid = v;}
}
