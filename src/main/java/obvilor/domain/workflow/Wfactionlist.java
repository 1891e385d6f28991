/*
 * Serializable bean for one action-chain record, holding a Long id, a Long actionid and six
 * Strings behind plain getters and setters.
 */
package obvilor.domain.workflow;

/**
 * 动作链(WFACTIONLIST)
 */
public class Wfactionlist implements java.io.Serializable {
	private Long id;
	/**
	 * actionid is a boxed Long, the same type as Wfaction.id; nothing here checks that it refers
	 * to an existing record.
	 */
	private Long actionid;
	private String actiontype;
	private String actionstring;
	/**
	 * statuslist is a single String; any splitting into separate values happens outside this
	 * class.
	 */
	private String statuslist;
	private String tablename;
	private String tablecol;
	private String description;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public Long getActionid() {return actionid;}
	public void setActionid(Long v) {actionid = v;}
	public String getActiontype() {return actiontype;}
	public void setActiontype(String v) {actiontype = v;}
	public String getActionstring() {return actionstring;}
	public void setActionstring(String v) {actionstring = v;}
	public String getStatuslist() {return statuslist;}
	public void setStatuslist(String v) {statuslist = v;}
	public String getTablename() {return tablename;}
	public void setTablename(String v) {tablename = v;}
	public String getTablecol() {return tablecol;}
	public void setTablecol(String v) {tablecol = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
}
