/*
 * Serializable bean with the same wfname, wfrevision, nodeid, rolename, emailnotify and sitefilter
 * fields as Wftaskassign, plus a conditionclass String, behind plain getters and setters with no
 * logic.
 */
package obvilor.domain.workflow;

/**
 * 节点任务通知(WFTASKNOTIFY)
 */
public class Wftasknotify implements java.io.Serializable {
	private Long id;
	private String wfname;
	private Long wfrevision;
	private Long nodeid;
	private String rolename;
	/**
	 * conditionclass is stored as text only; this class does not load or instantiate anything from
	 * it.
	 */
	private String conditionclass;
	private String emailnotify;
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
	public String getConditionclass() {return conditionclass;}
	public void setConditionclass(String v) {conditionclass = v;}
	public String getEmailnotify() {return emailnotify;}
	public void setEmailnotify(String v) {emailnotify = v;}
	public String getSitefilter() {return sitefilter;}
	public void setSitefilter(String v) {sitefilter = v;}
}
