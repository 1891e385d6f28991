/*
 * Serializable bean with a userid, a Date logintime, an ipaddress and a hostname, plus a Long id.
 */
package obvilor.domain.ibs;

import java.util.Date;

/**
 * 在线用户(IBSSESSION)
 */
public class Ibssession implements java.io.Serializable {
	private Long id;
	private String userid;
	/**
	 * The setter stores the Date reference itself and the getter returns it, so changing that Date
	 * later also changes this bean.
	 */
	private Date logintime;
	private String ipaddress;
	private String hostname;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getUserid() {return userid;}
	public void setUserid(String v) {userid = v;}
	public Date getLogintime() {return logintime;}
	public void setLogintime(Date v) {logintime = v;}
	public String getIpaddress() {return ipaddress;}
	public void setIpaddress(String v) {ipaddress = v;}
	public String getHostname() {return hostname;}
	public void setHostname(String v) {hostname = v;}
}
