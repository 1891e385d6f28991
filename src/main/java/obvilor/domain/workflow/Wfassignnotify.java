/*
 * Serializable bean with a Long id, a Long wfinstid and two Strings, behind plain getters and
 * setters.
 */
package obvilor.domain.workflow;

/**
 * 工作流通知(WFASSIGNNOTIFY)
 */
public class Wfassignnotify implements java.io.Serializable {
	private Long id;
	/**
	 * wfinstid has the same type as Wfinstance.id and Wfassignment.wfinstid; nothing here checks
	 * that the instance exists.
	 */
	private Long wfinstid;
	private String assigncode;
	private String description;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public Long getWfinstid() {return wfinstid;}
	public void setWfinstid(Long v) {wfinstid = v;}
	public String getAssigncode() {return assigncode;}
	public void setAssigncode(String v) {assigncode = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
}
