/*
 * Serializable bean tying an app and rptname to a description and rptpath. Ibsrptauth and
 * Ibsrptparam carry the same app and rptname fields.
 */
package obvilor.domain.ibs;

/**
 * 报表(IBSREPORT)
 */
public class Ibsreport implements java.io.Serializable {
	private Long id;
	private String app;
	private String rptname;
	private String description;
	/**
	 * Stored as given, without checks on its form.
	 */
	private String rptpath;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getApp() {return app;}
	public void setApp(String v) {app = v;}
	public String getRptname() {return rptname;}
	public void setRptname(String v) {rptname = v;}
	public String getDescription() {return description;}
	public void setDescription(String v) {description = v;}
	public String getRptpath() {return rptpath;}
	public void setRptpath(String v) {rptpath = v;}
}
