/*
 * Serializable bean for one workflow node record, with plain getters and setters and no logic.
 */
package obvilor.domain.workflow;

/**
 * 工作流节点(WFNODE)
 */
public class Wfnode implements java.io.Serializable {
	private Long id;
	private String wfname;
	private Long wfrevision;
	private String title;
	/**
	 * nodetype is a String; Wftrans carries a field of the same name and type.
	 */
	private String nodetype;
	/**
	 * xpos and ypos are boxed Longs that may be null; nothing here bounds them.
	 */
	private Long xpos;
	private Long ypos;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getWfname() {return wfname;}
	public void setWfname(String v) {wfname = v;}
	public Long getWfrevision() {return wfrevision;}
	public void setWfrevision(Long v) {wfrevision = v;}
	public String getTitle() {return title;}
	public void setTitle(String v) {title = v;}
	public String getNodetype() {return nodetype;}
	public void setNodetype(String v) {nodetype = v;}
	public Long getXpos() {return xpos;}
	public void setXpos(Long v) {xpos = v;}
	public Long getYpos() {return ypos;}
	public void setYpos(Long v) {ypos = v;}
}
