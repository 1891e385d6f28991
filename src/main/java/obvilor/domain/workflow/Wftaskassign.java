/*
 * Serializable bean for one node task-assignment record, carrying wfname, wfrevision and nodeid as
 * Wfassignment does, with plain getters and setters and no logic.
 */
package obvilor.domain.workflow;

/**
 * 节点任务分配(WFTASKASSIGN)
 */
public class Wftaskassign implements java.io.Serializable {
	private Long id;
	private String wfname;
	private Long wfrevision;
	private Long nodeid;
	/**
	 * rolename has the same name and type as Wfrole.rolename; nothing here checks that the role
	 * exists.
	 */
	private String rolename;
	private String dealtype;
	/**
	 * dealtimeout is the only Double among these beans, so it may hold fractional values; this
	 * class does not round or bound it.
	 */
	private Double dealtimeout;
	private Long priority;
	/**
	 * emailnotify and needpass are Strings, not booleans.
	 */
	private String emailnotify;
	private String needpass;
	private String sitefilter;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getWfname() {return wfname;}
	public void setWfname(String v) {wfname = v;}
	public Long getWfrevision() {return wfrevision;}
	public void setWfrevision(Long v) {wfrevision = v;}
	public Long getNodeid() {return nodeid;}
	public void setNodeid(Long v) {nodeid = v;}
	public String getRolename() {return rolename;}
	public void setRolename(String v) {rolename = v;}
	public String getDealtype() {return dealtype;}
	public void setDealtype(String v) {dealtype = v;}
	public Double getDealtimeout() {return dealtimeout;}
	public void setDealtimeout(Double v) {dealtimeout = v;}
	public Long getPriority() {return priority;}
	public void setPriority(Long v) {priority = v;}
	public String getEmailnotify() {return emailnotify;}
	public void setEmailnotify(String v) {emailnotify = v;}
	public String getNeedpass() {return needpass;}
	public void setNeedpass(String v) {needpass = v;}
	public String getSitefilter() {return sitefilter;}
	public void setSitefilter(String v) {sitefilter = v;}
}
