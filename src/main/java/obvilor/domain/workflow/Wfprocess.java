/*
 * Serializable bean for one workflow process record, with plain getters and setters and no logic.
 */
package obvilor.domain.workflow;

import java.util.Date;

/**
 * 工作流程(WFPROCESS)
 */
public class Wfprocess implements java.io.Serializable {
	private Long id;
	private String wfname;
	/**
	 * wfrevision is a boxed Long; this bean does not increment it or check that wfname and
	 * wfrevision together are unique.
	 */
	private Long wfrevision;
	private String description;
	private String ownertable;
	private String active;
	private String changeby;
	/**
	 * changedate is a mutable java.util.Date held by reference, and nothing here sets it when
	 * other fields change.
	 */
	private Date changedate;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getWfname() {return wfname;}
	public void setWfname(String v) {wfname = v;}
	public Long getWfrevision() {return wfrevision;}
	public void setWfrevision(Long v) {wfrevision = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
	public String getOwnertable() {return ownertable;}
	public void setOwnertable(String v) {ownertable = v;}
	public String getActive() {return active;}
	public void setActive(String v) {active = v;}
	public String getChangeby() {return changeby;}
	public void setChangeby(String v) {changeby = v;}
	public Date getChangedate() {return changedate;}
	public void setChangedate(Date v) {changedate = v;}
}
