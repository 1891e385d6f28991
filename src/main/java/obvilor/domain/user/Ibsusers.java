/*
 * Serializable bean for one user record, with plain getters and setters and no logic, so every
 * field starts null.
 */
package obvilor.domain.user;

/**
 * 用户(IBSUSERS)
 */
public class Ibsusers implements java.io.Serializable {
	private Long id;
	private String userid;
	private String password;
	private String labornum;
	/**
	 * status and issysuser are Strings with no fixed set of values enforced here.
	 */
	private String status;
	private String issysuser;
	/**
	 * failedlogins is a boxed Long that starts null, so a caller incrementing it has to handle
	 * null first.
	 */
	private Long failedlogins;
	/**
	 * paswdexpiration is a String, not a Date, so any date handling happens outside this class.
	 */
	private String paswdexpiration;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getUserid() {return userid;}
	public void setUserid(String v) {userid = v;}
	public String getPassword() {return password;}
	public void setPassword(String v) {password = v;}
	public String getLabornum() {return labornum;}
	public void setLabornum(String v) {labornum = v;}
	public String getStatus() {return status;}
	public void setStatus(String v) {status = v;}
	public String getIssysuser() {return issysuser;}
	public void setIssysuser(String v) {issysuser = v;}
	public Long getFailedlogins() {return failedlogins;}
	public void setFailedlogins(Long v) {failedlogins = v;}
	public String getPaswdexpiration() {return paswdexpiration;}
	public void setPaswdexpiration(String v) {paswdexpiration = v;}
}
