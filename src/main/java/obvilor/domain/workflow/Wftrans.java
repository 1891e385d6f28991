/*
 * Serializable bean for one workflow tracking record. It carries fields that also appear on
 * Wfassignment (wfinstid, wfname, wfrevision, nodeid, ownertable, ownerid, assigncode, priority)
 * plus nodetype, assignid, transtype, transdate and memo. It holds data only, and nothing here
 * fills these fields from another record.
 */
package obvilor.domain.workflow;

import java.util.Date;

/**
 * 工作流任务跟踪(WFTRANS)
 */
public class Wftrans implements java.io.Serializable {
	private Long id;
	private Long wfinstid;
	private String wfname;
	private Long wfrevision;
	private Long nodeid;
	private String nodetype;
	private String ownertable;
	private Long ownerid;
	/**
	 * assignid is a boxed Long, the same type as Wfassignment.id; nothing here checks that such a
	 * record exists.
	 */
	private Long assignid;
	private String assigncode;
	private String transtype;
	/**
	 * transdate is a mutable java.util.Date held by reference, and this bean never sets it itself.
	 */
	private Date transdate;
	private String memo;
	private Long priority;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public Long getWfinstid() {return wfinstid;}
	public void setWfinstid(Long v) {wfinstid = v;}
	public String getWfname() {return wfname;}
	public void setWfname(String v) {wfname = v;}
	public Long getWfrevision() {return wfrevision;}
	public void setWfrevision(Long v) {wfrevision = v;}
	public Long getNodeid() {return nodeid;}
	public void setNodeid(Long v) {nodeid = v;}
	public String getNodetype() {return nodetype;}
	public void setNodetype(String v) {nodetype = v;}
	public String getOwnertable() {return ownertable;}
	public void setOwnertable(String v) {ownertable = v;}
	public Long getOwnerid() {return ownerid;}
	public void setOwnerid(Long v) {ownerid = v;}
	public Long getAssignid() {return assignid;}
	public void setAssignid(Long v) {assignid = v;}
	public String getAssigncode() {return assigncode;}
	public void setAssigncode(String v) {assigncode = v;}
	public String getTranstype() {return transtype;}
	public void setTranstype(String v) {transtype = v;}
	public Date getTransdate() {return transdate;}
	public void setTransdate(Date v) {transdate = v;}
	public String getMemo() {return memo;}
	public void setMemo(String v) {memo = v;}
	public Long getPriority() {return priority;}
	public void setPriority(Long v) {priority = v;}
}
