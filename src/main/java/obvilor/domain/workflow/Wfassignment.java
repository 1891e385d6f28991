/*
 * Serializable bean for one workflow assignment record, with plain getters and setters and no
 * logic. Its wfinstid, nodeid, ownertable and ownerid have the same names and types as fields on
 * Wfinstance and Wftrans, but nothing here enforces a link between them.
 */
package obvilor.domain.workflow;

import java.util.Date;

/**
 * 工作流任务(WFASSIGNMENT)
 */
public class Wfassignment implements java.io.Serializable {
	private Long id;
	private Long wfinstid;
	private String wfname;
	private Long wfrevision;
	private Long nodeid;
	private String ownertable;
	/**
	 * ownertable and ownerid are independent fields, so either may be set without the other.
	 */
	private Long ownerid;
	private String assigncode;
	private String assignstatus;
	private String description;
	/**
	 * priority is a boxed Long and may be null; nothing here bounds it.
	 */
	private Long priority;
	/**
	 * startdate is a java.util.Date stored and returned by reference, so mutating the returned
	 * object changes this bean.
	 */
	private Date startdate;
	private String lastmemo;
	private String reassign;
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
	public String getOwnertable() {return ownertable;}
	public void setOwnertable(String v) {ownertable = v;}
	public Long getOwnerid() {return ownerid;}
	public void setOwnerid(Long v) {ownerid = v;}
	public String getAssigncode() {return assigncode;}
	public void setAssigncode(String v) {assigncode = v;}
	public String getAssignstatus() {return assignstatus;}
	public void setAssignstatus(String v) {assignstatus = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
	public Long getPriority() {return priority;}
	public void setPriority(Long v) {priority = v;}
	public Date getStartdate() {return startdate;}
	public void setStartdate(Date v) {startdate = v;}
	public String getLastmemo() {return lastmemo;}
	public void setLastmemo(String v) {lastmemo = v;}
	public String getReassign() {return reassign;}
	public void setReassign(String v) {reassign = v;}
}
