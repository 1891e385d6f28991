/*
 * Serializable bean recording a userid, a Date logtime and a sqltext, plus a Long id.
 */
package obvilor.domain.ibs;

import java.util.Date;

/**
 * SQL日志(IBSSQLLOG)
 */
public class Ibssqllog implements java.io.Serializable {
	private Long id;
	private String userid;
	/**
	 * As in Ibssession, the Date is kept by reference rather than copied.
	 */
	private Date logtime;
	/**
	 * Stored unchanged, exactly as given.
	 */
	private String sqltext;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getUserid() {return userid;}
	public void setUserid(String v) {userid = v;}
	public Date getLogtime() {return logtime;}
	public void setLogtime(Date v) {logtime = v;}
	public String getSqltext() {return sqltext;}
	public void setSqltext(String v) {sqltext = v;}
}
