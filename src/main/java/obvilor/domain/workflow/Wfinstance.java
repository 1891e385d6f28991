/*
 * Serializable bean for one workflow instance record, with plain getters and setters and no logic.
 */
package obvilor.domain.workflow;

import java.util.Date;

/**
 * 工作流实例(WFINSTANCE)
 */
public class Wfinstance implements java.io.Serializable {
	private Long id;
	private String wfname;
	private Long wfrevision;
	private String ownertable;
	private Long ownerid;
	/**
	 * curnodeid is a boxed Long, the same type as Wfnode.id; it may be null, and nothing here
	 * keeps it in step with Wfassignment or Wftrans records.
	 */
	private Long curnodeid;
	/**
	 * active is a String, not a boolean, so its meaning rests on the text callers store.
	 */
	private String active;
	private String startor;
	/**
	 * startdate is a mutable java.util.Date held by reference.
	 */
	private Date startdate;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getWfname() {return wfname;}
	public void setWfname(String v) {wfname = v;}
	public Long getWfrevision() {return wfrevision;}
	public void setWfrevision(Long v) {wfrevision = v;}
	public String getOwnertable() {return ownertable;}
	public void setOwnertable(String v) {ownertable = v;}
	public Long getOwnerid() {return ownerid;}
	public void setOwnerid(Long v) {ownerid = v;}
	public Long getCurnodeid() {return curnodeid;}
	public void setCurnodeid(Long v) {curnodeid = v;}
	public String getActive() {return active;}
	public void setActive(String v) {active = v;}
	public String getStartor() {return startor;}
	public void setStartor(String v) {startor = v;}
	public Date getStartdate() {return startdate;}
	public void setStartdate(Date v) {startdate = v;}
}
