/*
 * Serializable bean with app, rptname and grpname Strings and a Long id. Nothing here prevents the
 * same triple from appearing twice.
 */
package obvilor.domain.ibs;

/**
 * 报表授权(IBSRPTAUTH)
 */
public class Ibsrptauth implements java.io.Serializable {
	private Long id;
	private String app;
	private String rptname;
	private String grpname;
	public Long getId() {return id;}
	public void setId(Long v) {id = v;}
	public String getApp() {return app;}
	public void setApp(String v) {app = v;}
	public String getRptname() {return rptname;}
	public void setRptname(String v) {rptname = v;}
	public String getGrpname() {return grpname;}
	public void setGrpname(String v) {grpname = v;}
}
