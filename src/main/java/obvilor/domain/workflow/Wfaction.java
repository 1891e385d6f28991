/*
 * Serializable bean for one workflow action record, with Long ids for its start and end nodes and
 * Strings for the rest, behind plain getters and setters with no logic.
 */
package obvilor.domain.workflow;

/**
 * 工作流动作(WFACTION)
 */
public class Wfaction implements java.io.Serializable {
	private Long id;
	private String wfname;
	/**
	 * wfname and wfrevision appear together on most of the workflow beans here; this class stores
	 * them as plain fields and does not check them against a Wfprocess.
	 */
	private Long wfrevision;
	private String title;
	/**
	 * startnodeid and endnodeid are boxed Longs, the same type as Wfnode.id, and either may be
	 * null.
	 */
	private Long startnodeid;
	private Long endnodeid;
	/**
	 * startpt and endpt are Strings held apart from the node ids; nothing here keeps the two pairs
	 * consistent.
	 */
	private String startpt;
	private String endpt;
	private String ispositive;
	private String defaultsel;
	private String conditionclass;
	/**
	 * actorderby may be null; this class does not sort or compare actions.
	 */
	private Long actorderby;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getWfname() {return wfname;}
	public void setWfname(String v) {wfname = v;}
	public Long getWfrevision() {return wfrevision;}
	public void setWfrevision(Long v) {wfrevision = v;}
	public String getTitle() {return title;}
	public void setTitle(String v) {title = v;}
	public Long getStartnodeid() {return startnodeid;}
	public void setStartnodeid(Long v) {startnodeid = v;}
	public Long getEndnodeid() {return endnodeid;}
	public void setEndnodeid(Long v) {endnodeid = v;}
	public String getStartpt() {return startpt;}
	public void setStartpt(String v) {startpt = v;}
	public String getEndpt() {return endpt;}
	public void setEndpt(String v) {endpt = v;}
	public String getIspositive() {return ispositive;}
	public void setIspositive(String v) {ispositive = v;}
	public String getDefaultsel() {return defaultsel;}
	public void setDefaultsel(String v) {defaultsel = v;}
	public String getConditionclass() {return conditionclass;}
	public void setConditionclass(String v) {conditionclass = v;}
	public Long getActorderby() {return actorderby;}
	public void setActorderby(Long v) {actorderby = v;}
}
